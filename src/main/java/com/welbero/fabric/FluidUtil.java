/*
 * Reads fluid from item stacks through the Fabric item fluid lookup, wrapping each stack in a
 * constant container context for the lookup.
 */
package com.welbero.fabric;

import java.util.Optional;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.minecraft.world.item.ItemStack;

/**
 * Fabric helpers for Transfer API fluid storages on items.
 */
public final class FluidUtil {
    private FluidUtil() {
    }

    public static Optional<Storage<FluidVariant>> getFluidHandler(ItemStack stack) {
        // A null lookup result, for items without fluid storage, becomes an empty Optional.
        return Optional.ofNullable(ContainerItemContext.withConstant(stack).find(FluidStorage.ITEM));
    }

    public static Optional<FluidStack> getFluidContained(ItemStack stack) {
        Storage<FluidVariant> storage = getFluidHandler(stack).orElse(null);
        if (storage != null) {
            // Returns the first view that is non-blank with a positive amount; later views are not
            // read, so an item holding two fluids reports only the first.
            for (StorageView<FluidVariant> view : storage) {
                if (!view.isResourceBlank() && view.getAmount() > 0L) {
                    return Optional.of(new FluidStack(view.getResource(), view.getAmount()));
                }
            }
        }
        return Optional.empty();
    }
}
