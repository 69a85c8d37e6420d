// Stand-in for Minecraft's Blocks (host engine): the vanilla blocks the mod and its tests reach.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
	public static final Block AIR = register("air", Block::new, BlockBehaviour.Properties.of());
	public static final Block STONE = register("stone", Block::new, BlockBehaviour.Properties.of());
	/**
	 * Cauldron, lava cauldron and beacon are plain blocks here with no behaviour or block entity;
	 * vanilla gives each its own block class.
	 */
	public static final Block CAULDRON = register("cauldron", Block::new, BlockBehaviour.Properties.of());
	public static final Block WATER_CAULDRON = register("water_cauldron", LayeredCauldronBlock::new, BlockBehaviour.Properties.of());
	public static final Block LAVA_CAULDRON = register("lava_cauldron", Block::new, BlockBehaviour.Properties.of());
	public static final Block BEACON = register("beacon", Block::new, BlockBehaviour.Properties.of());
	public static final Block IRON_BLOCK = register("iron_block", Block::new, BlockBehaviour.Properties.of());
	public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new, BlockBehaviour.Properties.of().signal(15));

	private static Block register(String name, Function<BlockBehaviour.Properties, Block> factory, BlockBehaviour.Properties properties) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.BLOCK, id, factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id))));
	}

	private Blocks() {
	}
}
