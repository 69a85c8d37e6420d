/*
 * Checks that a 40500-droplet water stack survives four save-and-load routes: its own NBT save
 * read by parseOptional, its codec through NbtOps, FluidData's save read by FluidSerialization,
 * and FluidSerialization's own save. The second test feeds three inputs and expects the shared
 * EMPTY instance back each time, not merely an equal empty stack: an empty stack's save, a tag
 * with an amount but no fluid, and a saved stack whose variant names an unknown fluid.
 */
package com.welbero.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.welbero.TestWorld;
import com.welbero.fluid.FluidData;
import com.welbero.fluid.FluidSerialization;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** Fluid stacks to NBT and back. */
class FluidStackTest {
	private final TestWorld world = new TestWorld();
	/**
	 * Half of Fabric's 81000-droplet bucket, so every route must keep an amount that is not a
	 * whole bucket.
	 */
	private final FluidStack water = new FluidStack(Fluids.WATER, 40500);

	@Test
	void waterStackRoundTripsThroughEveryForm() {
		final var registries = world.level.registryAccess();
		for (final var back : List.of(FluidStack.parseOptional(registries, water.save(registries)),
				FluidStack.CODEC.parse(NbtOps.INSTANCE, FluidStack.CODEC.encodeStart(NbtOps.INSTANCE, water).getOrThrow()).getOrThrow(),
				FluidSerialization.parse(registries, FluidData.save(registries, water)),
				FluidSerialization.parse(registries, FluidSerialization.save(registries, water)))) {
			assertEquals(List.of(Fluids.WATER, 40500L), List.of(back.getFluid(), back.getAmount()));
		}
	}

	@Test
	void emptyMissingOrBrokenDataGivesEmpty() {
		final var registries = world.level.registryAccess();
		final var missing = new CompoundTag();
		// A tag with an amount only, and no fluid key at all.
		missing.putLong("droplets", 40500);
		final var unknown = new CompoundTag();
		// minecraft:honey is not a vanilla fluid id, so reading this variant must fail.
		unknown.put("fluid", new StringTag("minecraft:honey"));
		final var broken = water.save(registries);
		// Replaces the valid variant of a real save with the unknown one and keeps the rest of the
		// tag.
		broken.put("variant", unknown);
		for (final var back : List.of(FluidStack.parseOptional(registries, FluidStack.EMPTY.save(registries)), FluidStack.parseOptional(registries, missing),
				FluidStack.parseOptional(registries, broken), FluidSerialization.parse(registries, FluidSerialization.save(registries, FluidStack.EMPTY)),
				FluidSerialization.parse(registries, broken))) {
			// assertSame rather than assertEquals: each failure path must return the EMPTY
			// constant itself.
			assertSame(FluidStack.EMPTY, back);
		}
	}
}
