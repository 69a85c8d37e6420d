/*
 * Wraps NeoForge fluid lookups on an item stack in Optionals, so callers test for presence instead
 * of checking for empty stacks or null handlers.
 */
package com.welbero.fluid;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.access.ItemAccess;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidUtil;

/**
 * Lookup for fluids carried by item containers such as buckets and tanks.
 */
public final class ContainerFluids {
  private ContainerFluids() {}

  public static Optional<FluidStack> getFluidContained(ItemStack stack) {
    FluidStack fluid = FluidUtil.getFirstStackContained(stack);
    // An empty result from the first-contained lookup maps to Optional.empty().
    return fluid.isEmpty() ? Optional.empty() : Optional.of(fluid);
  }

  public static Optional<ResourceHandler<FluidResource>> getFluidHandler(ItemStack stack) {
    // An empty stack yields empty before any capability query, and a null capability result also
    // becomes empty.
    return stack.isEmpty()
        ? Optional.empty()
        : Optional.ofNullable(ItemAccess.forStack(stack).oneByOne().getCapability(Capabilities.Fluid.ITEM));
  }
}
