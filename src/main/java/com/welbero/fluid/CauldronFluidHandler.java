/*
 * Exposes a vanilla cauldron as one tank, reading the block state afresh on every call. Water
 * moves only in whole layers of 27000 (three make a full 81000); lava moves only as a full 81000.
 * Fill and drain choose the new state, write it unless simulating, and report the amount the state
 * change stands for.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

/** Lazy vanilla cauldron block view: 27000 per water layer, 81000 capacity. */
public final class CauldronFluidHandler implements IFluidHandler {
	/**
	 * Amounts are counted in units of 1000: a layer is 27 units (27000), a full cauldron 81 units
	 * (81000).
	 */
	private static final long UNIT = 1_000;
	private final ServerLevel level;
	private final BlockPos pos;

	public CauldronFluidHandler(ServerLevel level, BlockPos pos) {
		this.level = level;
		// Stored immutable so a mutable position passed in cannot move this handler later.
		this.pos = pos.immutable();
	}

	private BlockState state() {
		// Off the server thread or in an unloaded chunk the cauldron reads as air, so the handler
		// then has zero tanks, zero capacity and refuses fill and drain.
		return this.level.getServer().isSameThread() && this.level.isLoaded(this.pos)
				? this.level.getBlockState(this.pos)
				: Blocks.AIR.defaultBlockState();
	}

	private static boolean supported(BlockState state) {
		return state.is(Blocks.CAULDRON)
				|| state.is(Blocks.WATER_CAULDRON)
				|| state.is(Blocks.LAVA_CAULDRON);
	}

	private static long waterAmount(int layers) {
		// Layers 0 to 3 give 0, 27000, 54000 and 81000.
		return layers * UNIT * 27;
	}

	private static FluidStack contents(BlockState state) {
		if (state.is(Blocks.WATER_CAULDRON)) {
			return new FluidStack(Fluids.WATER, waterAmount(state.getValue(LayeredCauldronBlock.LEVEL)));
		}
		// A lava cauldron has no layers and is always full.
		if (state.is(Blocks.LAVA_CAULDRON)) return new FluidStack(Fluids.LAVA, 81 * UNIT);
		return FluidStack.EMPTY;
	}

	@Override
	public int getTanks() {
		return supported(this.state()) ? 1 : 0;
	}

	@Override
	public FluidStack getFluidInTank(int tank) {
		return tank == 0 ? contents(this.state()) : FluidStack.EMPTY;
	}

	@Override
	public long getTankCapacity(int tank) {
		return tank == 0 && supported(this.state()) ? 81 * UNIT : 0;
	}

	@Override
	public boolean isFluidValid(int tank, FluidStack stack) {
		// Only plain water or lava is valid; the current contents are checked later by fill.
		return tank == 0 && supported(this.state()) && !stack.isEmpty()
				&& stack.getComponentsPatch().isEmpty()
				&& (stack.is(Fluids.WATER) || stack.is(Fluids.LAVA));
	}

	@Override
	public long fill(FluidStack resource, FluidAction action) {
		if (!this.isFluidValid(0, resource)) return 0;
		BlockState state = this.state();
		if (resource.is(Fluids.LAVA)) {
			// Lava goes only into an empty cauldron and only as a whole; an offer above 81000
			// still takes exactly 81000.
			if (!state.is(Blocks.CAULDRON) || resource.getAmount() < 81 * UNIT) return 0;
			// A simulation reports the amount without writing; if the real setBlock fails, nothing
			// is reported as filled.
			if (!action.simulate()
					&& !this.level.setBlock(this.pos, Blocks.LAVA_CAULDRON.defaultBlockState(), 0)) return 0;
			return 81 * UNIT;
		}

		if (state.is(Blocks.LAVA_CAULDRON)) return 0;
		int oldLayers = state.is(Blocks.WATER_CAULDRON) ? state.getValue(LayeredCauldronBlock.LEVEL) : 0;
		int newLayers = oldLayers;
		long available = resource.getAmount();
		// Picks the highest layer count whose added volume fits the offer. Example: 1 layer and
		// 60000 offered: 2 layers adds 27000 and 3 adds 54000, both fit, so 54000 is filled.
		for (int candidate = oldLayers + 1; candidate <= 3; candidate++) {
			if (waterAmount(candidate) - waterAmount(oldLayers) <= available) {
				newLayers = candidate;
			}
		}
		// Less than one layer's worth is refused outright, as partial layers do not exist.
		if (newLayers == oldLayers) return 0;

		BlockState newState = Blocks.WATER_CAULDRON.defaultBlockState()
				.setValue(LayeredCauldronBlock.LEVEL, newLayers);
		if (!action.simulate() && !this.level.setBlock(this.pos, newState, 0)) return 0;
		return waterAmount(newLayers) - waterAmount(oldLayers);
	}

	@Override
	public FluidStack drain(FluidStack resource, FluidAction action) {
		FluidStack available = contents(this.state());
		// Only the cauldron's exact fluid and components may be asked for; the amount then goes
		// through the amount-based drain.
		return !resource.isEmpty() && FluidStack.isSameFluidSameComponents(available, resource)
				? this.drain(resource.getAmount(), action)
				: FluidStack.EMPTY;
	}

	@Override
	public FluidStack drain(long maxDrain, FluidAction action) {
		if (maxDrain <= 0) return FluidStack.EMPTY;
		BlockState state = this.state();
		FluidStack available = contents(state);
		if (available.isEmpty()) return FluidStack.EMPTY;

		if (available.is(Fluids.LAVA)) {
			// Lava leaves only all at once, so at least 81000 must be asked for.
			if (maxDrain < 81 * UNIT) return FluidStack.EMPTY;
			if (!action.simulate()
					&& !this.level.setBlock(this.pos, Blocks.CAULDRON.defaultBlockState(), 0)) {
				return FluidStack.EMPTY;
			}
			return available;
		}

		int oldLayers = state.getValue(LayeredCauldronBlock.LEVEL);
		int newLayers = oldLayers;
		// Picks the fewest layers left whose removed volume fits maxDrain. Example: 3 layers and
		// 60000: leaving 1 removes 54000, leaving 0 would remove 81000, so 54000 is drained.
		for (int candidate = oldLayers - 1; candidate >= 0; candidate--) {
			if (waterAmount(oldLayers) - waterAmount(candidate) <= maxDrain) {
				newLayers = candidate;
			}
		}
		if (newLayers == oldLayers) return FluidStack.EMPTY;
		// Vanilla's water cauldron LEVEL starts at 1, so an empty result becomes a plain cauldron.
		BlockState newState = newLayers == 0
				? Blocks.CAULDRON.defaultBlockState()
				: Blocks.WATER_CAULDRON.defaultBlockState()
						.setValue(LayeredCauldronBlock.LEVEL, newLayers);
		if (!action.simulate() && !this.level.setBlock(this.pos, newState, 0)) {
			return FluidStack.EMPTY;
		}
		return available.copyWithAmount(waterAmount(oldLayers) - waterAmount(newLayers));
	}
}
