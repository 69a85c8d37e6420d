package com.welbero.fluid;

import com.welbero.fabric.FluidStack;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/** 流体栈与 NBT 之间的序列化辅助 */
public final class FluidSerialization {

    private FluidSerialization() {}

    public static CompoundTag save(
            net.minecraft.core.HolderLookup.Provider registries,
            FluidStack fluid) {
        // An empty stack is written as an empty tag without using the codec; parse turns that tag
        // back into EMPTY.
        if (fluid.isEmpty()) return new CompoundTag();
        return (CompoundTag) FluidStack.CODEC.encodeStart(
                registries.createSerializationContext(NbtOps.INSTANCE), fluid).getOrThrow();
    }

    public static FluidStack parse(
            net.minecraft.core.HolderLookup.Provider registries,
            net.minecraft.nbt.Tag tag) {
        var parsedTag = FluidStack.CODEC.parse(
                registries.createSerializationContext(NbtOps.INSTANCE), tag).result();
        // Any tag that fails to decode, including an empty one, gives EMPTY instead of throwing.
        return parsedTag.orElse(FluidStack.EMPTY);
    }
}
