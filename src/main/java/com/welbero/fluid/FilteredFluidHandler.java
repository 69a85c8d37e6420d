/*
 * Wraps another fluid handler behind a block's filter config. Reads, validity checks, fills and
 * drains each pass through allows, which applies the fluid filter card in slot 0 of the config; a
 * skipped config hides every tank. Drains also honour the keep-last setting and go through
 * drainMatching so only the asked-for variant leaves.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;
import com.welbero.filter.FluidFilterItem;
import com.tom.storagemod.inventory.BlockFilter;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;

/** A BlockFilter-applied transfer endpoint for mod or vanilla fluid storage. */
public record FilteredFluidHandler(IFluidHandler source, BlockFilter config) implements IFluidHandler {
	private boolean allows(FluidStack stack) {
		// An empty slot 0 lets any non-empty fluid through, following FluidFilterItem.matches.
		return !config.skip() && FluidFilterItem.matches(config.filter.getItem(0), stack);
	}

	@Override
	public int getTanks() {
		return config.skip() ? 0 : source.getTanks();
	}

	@Override
	public FluidStack getFluidInTank(int tank) {
		FluidStack stored = source.getFluidInTank(tank);
		// Filtered-out tanks read as empty rather than vanishing, so tank indices stay aligned
		// with the source.
		return allows(stored) ? stored.copy() : FluidStack.EMPTY;
	}

	@Override
	public long getTankCapacity(int tank) {
		// Capacity is passed through unfiltered, even for tanks that read as empty.
		return source.getTankCapacity(tank);
	}

	@Override
	public boolean isFluidValid(int tank, FluidStack stack) {
		return allows(stack) && source.isFluidValid(tank, stack);
	}

	@Override
	public long fill(FluidStack resource, FluidAction action) {
		return allows(resource) ? source.fill(resource, action) : 0;
	}

	@Override
	public FluidStack drain(FluidStack resource, FluidAction action) {
		if (!allows(resource)) return FluidStack.EMPTY;
		long transferable = resource.getAmount();
		if (this.config.isKeepLast()) {
			long available = 0;
			for (FluidStack stored : FluidTransfers.contents(this.source)) {
				if (FluidStack.isSameFluidSameComponents(stored, resource)) {
					available = FluidStack.total(available, stored.getAmount());
				}
			}
			// Keep one bucket (81000) of this fluid behind.
			transferable = Math.min(transferable, Math.max(0, available - FluidConstants.BUCKET));
		}
		if (transferable == 0) return FluidStack.EMPTY;
		return FluidTransfers.drainMatching(
				this.source,
				resource.copyWithAmount(transferable),
				action);
	}

	@Override
	public FluidStack drain(long maxDrain, FluidAction action) {
		if (maxDrain <= 0) return FluidStack.EMPTY;
		// Tanks are tried in order and the first drain that yields anything is returned, so the
		// result holds one variant.
		for (int tank = 0; tank < this.getTanks(); tank++) {
			FluidStack stored = this.getFluidInTank(tank);
			if (stored.isEmpty()) continue;
			// The request is maxDrain of the tank's variant, not the tank's own amount, so
			// keep-last counts that variant across every tank.
			FluidStack drained = this.drain(stored.copyWithAmount(maxDrain), action);
			if (!drained.isEmpty()) return drained;
		}
		return FluidStack.EMPTY;
	}
}
