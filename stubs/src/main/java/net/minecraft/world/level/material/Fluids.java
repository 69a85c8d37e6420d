// Stand-in for Minecraft's Fluids (host engine).
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;

public final class Fluids {
	/**
	 * Minecraft's empty fluid has air as bucket; here the empty bucket.
	 */
	public static final Fluid EMPTY = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("empty"), new Fluid(() -> Items.BUCKET));
	public static final Fluid WATER = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("water"), new Fluid(() -> Items.WATER_BUCKET));
	public static final Fluid LAVA = Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace("lava"), new Fluid(() -> Items.LAVA_BUCKET));

	private Fluids() {
	}
}
