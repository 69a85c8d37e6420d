/*
 * Converts fluid stacks to and from NBT through the stack codec, using a registry-aware NbtOps
 * context so registry entries can be encoded and resolved.
 */
package com.welbero.fluid;

import com.welbero.fabric.FluidStack;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;

/** Serialization helpers between fluid stacks and NBT. */
public final class FluidSerialization {

    private FluidSerialization() {}

    public static CompoundTag save(
            HolderLookup.Provider registries,
            FluidStack fluid) {
        // Empty stacks become a fresh empty compound without going through the codec.
        if (fluid.isEmpty()) return new CompoundTag();
        return (CompoundTag) FluidStack.CODEC.encodeStart(
                registries.createSerializationContext(NbtOps.INSTANCE), fluid).getOrThrow();
    }

    public static FluidStack parse(
            HolderLookup.Provider registries,
            Tag tag) {
        // Any decode error yields FluidStack.EMPTY rather than throwing.
        return FluidStack.CODEC.parse(
                registries.createSerializationContext(NbtOps.INSTANCE), tag).result().orElse(FluidStack.EMPTY);
    }
}
