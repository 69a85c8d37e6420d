// Stand-in for Minecraft's Items (host engine): the vanilla items the mod and its tests reach.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.Fluids;

/**
 * Only a few vanilla items are registered here, all in the default namespace.
 */
public final class Items {
	public static final Item AIR = register("air", new BlockItem(Blocks.AIR, Item.Properties.of("air")));
	public static final Item STICK = register("stick", new Item(Item.Properties.of("stick")));
	public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, Item.Properties.of("bucket").stacksTo(16)));
	public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, Item.Properties.of("water_bucket").stacksTo(1)));
	public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, Item.Properties.of("lava_bucket").stacksTo(1)));
	public static final Item CAULDRON = block(Blocks.CAULDRON, "cauldron");

	private static Item block(Block block, String name) {
		return register(name, new BlockItem(block, Item.Properties.of(name).useBlockDescriptionPrefix()));
	}

	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, net.minecraft.resources.Identifier.withDefaultNamespace(name), item);
	}

	private Items() {
	}
}
