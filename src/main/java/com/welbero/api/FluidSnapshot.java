/*
 * Immutable reading of one tank; the fluid must be non-null, while the amount and capacity are not
 * checked.
 */
package com.welbero.api;

import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;

public record FluidSnapshot(FluidVariant fluid, long amount, long capacity) {
	public FluidSnapshot {
		Objects.requireNonNull(fluid, "fluid");
	}
}
