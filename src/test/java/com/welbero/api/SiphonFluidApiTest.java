/*
 * Exercises the public API on one connector placed on top of a cauldron holding one water layer.
 * It checks the API version, the snapshot of the network's tanks, an insert through the network
 * storage inside a committed transaction, and that null arguments throw.
 */
package com.welbero.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.welbero.Siphon;
import com.welbero.TestWorld;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.Fluids;

import org.junit.jupiter.api.Test;

/** Another mod reads and moves a network's fluid through the public API. */
class SiphonFluidApiTest {
	@Test
	void versionSnapshotAndNetworkStorage() {
		final var world = new TestWorld();
		final var cauldron = new BlockPos(0, 64, 0);
		world.set(cauldron, TestWorld.water(1));
		final var connector = world.place(Siphon.CONNECTOR.get().asItem(), cauldron, Direction.UP);
		final var water = FluidVariant.of(Fluids.WATER);
		assertEquals(1, SiphonFluidApi.apiVersion());
		// One layer is 27000 droplets, a third of the 81000 a full cauldron holds, so the snapshot
		// has one water entry with amount 27000 and capacity 81000.
		assertEquals(List.of(new FluidSnapshot(water, 27000, 81000)), SiphonFluidApi.snapshot(world.level, connector));
		try (var transaction = Transaction.openOuter()) {
			// Offering a full bucket to a cauldron already holding 27000 accepts only the 54000
			// that fit, and the commit turns the cauldron into three layers.
			assertEquals(54000, SiphonFluidApi.network(world.level, connector).insert(water, 81000, transaction));
			transaction.commit();
		}
		assertEquals(TestWorld.water(3), world.level.getBlockState(cauldron));
		assertThrows(NullPointerException.class, () -> SiphonFluidApi.snapshot(null, connector));
		assertThrows(NullPointerException.class, () -> SiphonFluidApi.network(world.level, null));
	}
}
