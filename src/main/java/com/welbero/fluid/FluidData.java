/*
 * Encodes a fluid stack to an NBT tag with its codec, using a serialization context built from the
 * given registries.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/**
 * Shared serialization rules for fluids.
 */
public final class FluidData {
  private FluidData() {}

  public static Tag save(HolderLookup.Provider registries, FluidStack fluid) {
    // An encoding failure throws instead of returning a fallback tag.
    return FluidStack.CODEC
        .encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), fluid)
        .getOrThrow();
  }
}
