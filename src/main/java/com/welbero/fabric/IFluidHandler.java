/*
 * Tank-indexed fluid storage with fill and two forms of drain. Each change takes a FluidAction:
 * SIMULATE asks for the result without applying it, and EXECUTE applies it.
 */
package com.welbero.fabric;

/**
 * Small synthetic fluid storage contract used by Siphon's neutral algorithms.
 */
public interface IFluidHandler {
    int getTanks();

    FluidStack getFluidInTank(int tank);

    long getTankCapacity(int tank);

    boolean isFluidValid(int tank, FluidStack stack);

    long fill(FluidStack stack, FluidAction action);

    FluidStack drain(FluidStack stack, FluidAction action);

    FluidStack drain(long maxAmount, FluidAction action);

    enum FluidAction {
        EXECUTE,
        SIMULATE;

        public boolean simulate() {
            return this == SIMULATE;
        }
    }
}
