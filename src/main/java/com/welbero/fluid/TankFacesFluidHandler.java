/*
 * Merges handlers reached through different faces of the same storage, treating them as views of
 * one set of tanks. Reads take the largest tank count and capacity and the first non-empty fluid
 * at an index. Fill and drain simulate on every face and then act only on the face that moves the
 * most. Ties go to the earliest face, so a single storage is never filled or drained twice through
 * two of its faces.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;

import java.util.List;

public record TankFacesFluidHandler(List<IFluidHandler> faces) implements IFluidHandler {
    /**
     * Copies the list so later changes by the caller cannot alter the faces; List.copyOf also
     * rejects null elements.
     */
    public TankFacesFluidHandler { faces = List.copyOf(faces); }
    /**
     * Uses max rather than sum because the faces share the same tanks.
     */
    @Override public int getTanks() { return faces.stream().mapToInt(IFluidHandler::getTanks).max().orElse(0); }
    @Override public FluidStack getFluidInTank(int index) {
        for (IFluidHandler face : faces) {
            if (index >= face.getTanks()) continue;
            FluidStack fluid = face.getFluidInTank(index);
            if (!fluid.isEmpty()) return fluid.copy();
        }
        return FluidStack.EMPTY;
    }
    @Override public long getTankCapacity(int index) {
        return faces.stream().filter(face -> index < face.getTanks())
                .mapToLong(face -> face.getTankCapacity(index)).max().orElse(0L);
    }
    @Override public boolean isFluidValid(int index, FluidStack fluid) {
        return faces.stream().anyMatch(face -> index < face.getTanks() && face.isFluidValid(index, fluid));
    }
    @Override public long fill(FluidStack fluid, FluidAction action) {
        IFluidHandler selected = null;
        long selectedAmount = 0;
        for (IFluidHandler face : faces) {
            long amount = face.fill(fluid.copy(), FluidAction.SIMULATE);
            if (amount > selectedAmount) { selectedAmount = amount; selected = face; }
        }
        if (selected == null) return 0;
        // When executing, only the amount the chosen face accepted in simulation is passed on.
        return action.simulate() ? selectedAmount : selected.fill(fluid.copyWithAmount(selectedAmount), action);
    }
    @Override public FluidStack drain(FluidStack fluid, FluidAction action) {
        IFluidHandler selected = null;
        FluidStack selectedFluid = FluidStack.EMPTY;
        for (IFluidHandler face : faces) {
            FluidStack candidate = FluidTransfers.drainMatching(face, fluid, FluidAction.SIMULATE);
            if (candidate.getAmount() > selectedFluid.getAmount()) { selected = face; selectedFluid = candidate; }
        }
        if (selected == null) return FluidStack.EMPTY;
        // The real drain asks for exactly the fluid the chosen face yielded in simulation.
        return action.simulate() ? selectedFluid.copy()
                : FluidTransfers.drainMatching(selected, selectedFluid, action);
    }
    @Override public FluidStack drain(long maxDrain, FluidAction action) {
        // Walks tank indices in order and drains up to maxDrain of the first fluid that yields
        // anything, reusing the face selection of drain by fluid.
        for (int index = 0; index < getTanks(); index++) {
            FluidStack fluid = getFluidInTank(index);
            if (fluid.isEmpty()) continue;
            FluidStack candidate = drain(fluid.copyWithAmount(maxDrain), action);
            if (!candidate.isEmpty()) return candidate;
        }
        return FluidStack.EMPTY;
    }
}
