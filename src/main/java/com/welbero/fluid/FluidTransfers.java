/*
 * Helpers for reading and draining fluid handlers. contents snapshots the non-empty tanks,
 * variants merges that snapshot by fluid and components, and drainMatching takes one variant
 * without touching others. NetworkFluidHandler is special-cased in contents and drainMatching and
 * answers through its own methods.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;
import com.welbero.fabric.IFluidHandler.FluidAction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Fluid-only helpers layered over Tom's item routing. */
public final class FluidTransfers {
	public static List<FluidStack> contents(IFluidHandler handler) {
		// The network handler's own list is returned as it stands, without copying.
		if (handler instanceof NetworkFluidHandler network) return network.contents();
		List<FluidStack> contents = new ArrayList<>();
		for (int tank = 0, tanks = handler.getTanks(); tank < tanks; tank++) {
			FluidStack stored = handler.getFluidInTank(tank);
			// Copies let callers change the returned stacks without touching the handler's tanks.
			if (!stored.isEmpty()) contents.add(stored.copy());
		}
		return contents;
	}

	public static List<FluidStack> variants(IFluidHandler handler) {
		LinkedHashMap<Variant, FluidStack> variants = new LinkedHashMap<>();
		for (FluidStack stored : contents(handler)) {
			// The key copy has amount 1; Variant compares fluid and components only, so amounts
			// never split keys.
			Variant key = new Variant(stored.copyWithAmount(1));
			FluidStack previous = variants.putIfAbsent(key, stored);
			// The first stack of a variant becomes its total and later ones add to it: tanks of
			// 27000 and 54000 water give one 81000 water stack.
			if (previous != null) previous.grow(stored.getAmount());
		}
		return new ArrayList<>(variants.values());
	}

	private record Variant(FluidStack sample) {
		@Override
		public int hashCode() {
			return FluidStack.hashFluidAndComponents(this.sample);
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof Variant variant
					&& FluidStack.isSameFluidSameComponents(this.sample, variant.sample);
		}
	}

	/**
	 * Drains only the requested variant, simulating first so no other fluid
	 * and no more than the requested amount is taken.
	 */
	public static FluidStack drainMatching(
			IFluidHandler handler,
			FluidStack requested,
			FluidAction action) {
		if (requested.isEmpty()) return FluidStack.EMPTY;
		// The network handler is drained directly, without the simulate check below.
		if (handler instanceof NetworkFluidHandler) return handler.drain(requested.copy(), action);

		FluidStack sample = handler.drain(requested.copy(), FluidAction.SIMULATE);
		if (sample.isEmpty()
				|| sample.getAmount() > requested.getAmount()
				|| !FluidStack.isSameFluidSameComponents(sample, requested)) return FluidStack.EMPTY;
		// A real drain asks for exactly the simulated sample, so it cannot exceed what was
		// checked.
		return action.simulate() ? sample.copy() : handler.drain(sample.copy(), action);
	}
}
