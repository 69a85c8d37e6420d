/*
 * Block entity that owns one NetworkFluidHandler built over itself. It hands that handler out
 * under its concrete type and as an IFluidHandler, and forwards summary requests to it.
 */
package com.welbero.block;

import com.welbero.Siphon;
import com.welbero.fabric.IFluidHandler;
import com.welbero.fluid.NetworkFluidHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidConnectorBlockEntity extends BlockEntity {
	/**
	 * Created once per entity. network() and fluids() return this same object.
	 */
	private final NetworkFluidHandler fluids = new NetworkFluidHandler(this);

	public FluidConnectorBlockEntity(final BlockPos pos, final BlockState state) {
		super(Siphon.CONNECTOR_ENTITY.get(), pos, state);
	}

	public NetworkFluidHandler network() {
		return fluids;
	}

	public IFluidHandler fluids() {
		return fluids;
	}

	public NetworkFluidHandler.Summary summary() {
		return fluids.summary();
	}
}
