// Stand-in for Minecraft's Fluid (host engine).
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;

public class Fluid {
	private final Supplier<Item> bucket;

	public Fluid(Supplier<Item> bucket) {
		this.bucket = bucket;
	}

	/** The bucket item that holds one bucket of this fluid; the empty bucket for the empty fluid. */
	public Item getBucket() {
		return bucket.get();
	}
}
