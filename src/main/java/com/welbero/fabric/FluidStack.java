/*
 * Pairs a Fabric FluidVariant with a long amount and serves as the fluid value passed through
 * IFluidHandler. A stack is empty when its amount is at most zero or its variant is blank;
 * getAmount then reports 0 whatever is stored. Constructor amounts are clamped at zero, and grow
 * saturates at Long.MAX_VALUE. Both the codec and NBT store a variant plus a "droplets" count.
 */
package com.welbero.fabric;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariantAttributes;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.material.Fluid;

/**
 * Lightweight Fabric fluid identity and amount used as the common contract for fluid-device algorithms.
 */
public final class FluidStack {
    /**
     * Decoding goes through the constructor, so a negative droplets value loads as 0.
     */
    public static final Codec<FluidStack> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        FluidVariant.CODEC.fieldOf("variant").forGetter(FluidStack::variant),
        Codec.LONG.fieldOf("droplets").forGetter(FluidStack::getAmount)
    ).apply(instance, FluidStack::new));

    /**
     * This instance is shared, and amount is mutable, so it must not be grown or shrunk.
     */
    public static final FluidStack EMPTY = new FluidStack(FluidVariant.blank(), 0L);

    private final FluidVariant variant;
    private long amount;

    public FluidStack(Fluid fluid, long amount) {
        this(FluidVariant.of(fluid), amount);
    }

    public FluidStack(FluidVariant variant, long amount) {
        this.variant = variant;
        // Negative amounts are stored as 0; for example, -5 becomes 0.
        this.amount = Math.max(0L, amount);
    }

    public FluidVariant variant() {
        return variant;
    }

    public Fluid getFluid() {
        return variant.getFluid();
    }

    public long getAmount() {
        // A blank variant with a positive stored amount still reports 0.
        return isEmpty() ? 0L : amount;
    }

    public DataComponentPatch getComponentsPatch() {
        return variant.getComponentsPatch();
    }

    public boolean isEmpty() {
        return amount <= 0L || variant.isBlank();
    }

    public boolean is(Fluid fluid) {
        return getFluid() == fluid;
    }

    public Component getHoverName() {
        return FluidVariantAttributes.getName(variant);
    }

    public FluidStack copy() {
        return copyWithAmount(getAmount());
    }

    public FluidStack copyWithAmount(long newAmount) {
        return new FluidStack(variant, newAmount);
    }

    /**
     * Adds two non-negative amounts without allowing overflow.
     */
    public static long total(long first, long second) {
        if (first < 0L || second < 0L) {
            throw new IllegalArgumentException("Negative fluid total");
        }
        // Comparing second > MAX - first detects overflow without computing the overflowing sum;
        // first = MAX - 10 and second = 20 give MAX instead of wrapping to a negative value.
        return second > Long.MAX_VALUE - first ? Long.MAX_VALUE : first + second;
    }

    public void grow(long amountToAdd) {
        // A negative argument throws IllegalArgumentException, because total rejects negatives.
        amount = total(amount, amountToAdd);
    }

    public void shrink(long amountToRemove) {
        // Clamps at 0; for example, 100 shrunk by 250 leaves 0.
        amount = Math.max(0L, amount - amountToRemove);
    }

    public static boolean isSameFluidSameComponents(FluidStack stack1, FluidStack stack2) {
        // Components are compared as part of the variant; amounts are ignored.
        return stack1.variant.equals(stack2.variant);
    }

    public static int hashFluidAndComponents(FluidStack stack) {
        return stack.variant.hashCode();
    }

    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        // getOrThrow makes a variant that cannot be encoded raise an error rather than leave the
        // tag without a variant.
        tag.put("variant", FluidVariant.CODEC.encodeStart(provider.createSerializationContext(NbtOps.INSTANCE), variant).getOrThrow());
        // Written through getAmount, so an empty stack saves 0 droplets.
        tag.putLong("droplets", getAmount());
        return tag;
    }

    public static FluidStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) {
        // A missing variant or non-positive droplets returns EMPTY before any parsing; a variant
        // that fails to parse also yields EMPTY.
        if (!tag.contains("variant") || tag.getLongOr("droplets", 0L) <= 0L) {
            return EMPTY;
        }
        return FluidVariant.CODEC.parse(provider.createSerializationContext(NbtOps.INSTANCE), tag.get("variant"))
            .result()
            .map(variant -> new FluidStack(variant, tag.getLongOr("droplets", 0L)))
            .orElse(EMPTY);
    }
}
