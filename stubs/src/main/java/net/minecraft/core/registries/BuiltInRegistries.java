// Stand-in for Minecraft's BuiltInRegistries (host engine).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
	/**
	 * These registries start empty, without the game's vanilla entries, so the air default gives
	 * null until something registers it.
	 */
	public static final Registry<Block> BLOCK = new Registry<>(Identifier.withDefaultNamespace("air"));
	public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("air"));
	public static final Registry<Fluid> FLUID = new Registry<>(Identifier.withDefaultNamespace("empty"));
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(null);
	public static final Registry<MenuType<?>> MENU = new Registry<>(null);
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(null);

	private BuiltInRegistries() {
	}
}
