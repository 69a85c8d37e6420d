/*
 * Cable block that adds nothing to the storage cable it extends.
 */
package com.welbero.block;

import com.tom.storagemod.block.InventoryCableBlock;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class FluidCableBlock extends InventoryCableBlock {
	public FluidCableBlock(final BlockBehaviour.Properties properties) {
		super(properties);
	}
}
