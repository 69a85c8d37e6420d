package com.welbero.filter;

import com.welbero.block.FluidConnectorBlock;
import com.welbero.block.FluidHopperBlock;
import com.tom.storagemod.inventory.BlockFilter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Get-or-create the shared {@link BlockFilter} config of a fluid
 * connector/hopper, so every caller sees the same one. An instance is the
 * config a {@code FluidConfiguredBlockEntity} keeps itself.
 */
public final class FluidConfig extends BlockFilter {
	/**
	 * Returns an existing filter untouched. Otherwise returns null unless the block is a fluid
	 * connector or fluid hopper.
	 */
	public static BlockFilter getOrCreate(Level level, BlockPos pos) {
		BlockFilter config = BlockFilter.getFilterAt(level, pos);
		if (config != null) return config;

		BlockState state = level.getBlockState(pos);
		Direction facing;
		if (state.getBlock() instanceof FluidConnectorBlock) {
			// Network side is the opposite of the remote side it points at.
			facing = state.getValue(FluidConnectorBlock.FACING);
		} else if (state.getBlock() instanceof FluidHopperBlock) {
			facing = state.getValue(FluidHopperBlock.FACING);
		} else {
			return null;
		}

		config = BlockFilter.getOrCreateFilterAt(level, pos);
		if (config != null) {
			// The side is set only when the filter is first created here. The block entity is then
			// marked changed so the new filter is saved.
			config.setSide(facing.getOpposite());
			BlockEntity be = level.getBlockEntity(pos);
			if (be != null) be.setChanged();
		}
		return config;
	}
}
