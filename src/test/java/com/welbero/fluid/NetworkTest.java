/*
 * Builds rows of cauldrons, each with a fluid connector placed on top, so that neighbouring
 * connectors touch and form one network. The network is reached through the Fabric
 * FluidStorage.SIDED lookup on a connector's top face, as another mod would reach it. The tests
 * check several rules: a transaction changes cauldrons only when committed; an insert goes to the
 * highest-priority storage its filter accepts; skip and keep-last settings steer inserts and
 * drains; a cauldron reached by two connectors counts once; and two networks linked through Tom's
 * cable connectors on one channel report and drain as one.
 */
package com.welbero.fluid;

import static com.welbero.TestWorld.water;
import static net.minecraft.world.level.material.Fluids.LAVA;
import static net.minecraft.world.level.material.Fluids.WATER;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tom.storagemod.Content;
import com.tom.storagemod.block.entity.InventoryCableConnectorBlockEntity;
import com.tom.storagemod.inventory.BlockFilter;
import com.tom.storagemod.inventory.filter.SimpleItemFilterComponent;
import com.tom.storagemod.util.Priority;
import com.welbero.Siphon;
import com.welbero.TestWorld;
import com.welbero.block.FluidConnectorBlockEntity;
import com.welbero.filter.FluidConfig;
import com.welbero.fluid.NetworkFluidHandler.Summary;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.redstone.Orientation;

import org.junit.jupiter.api.Test;

/** A network's storages act as one, reached through a connector's side as other mods do. */
class NetworkTest {
	private final TestWorld world = new TestWorld();
	/**
	 * An empty cauldron. The moves below show that water(n) gives one filled to level n, with each
	 * level worth 27000 droplets.
	 */
	private final BlockState empty = Blocks.CAULDRON.defaultBlockState();

	/** A cauldron at x and a connector placed on it; the connectors of a row touch. */
	private BlockPos tank(final int x, final BlockState state) {
		world.set(new BlockPos(x, 64, 0), state);
		// Returns the connector's position, which move and config take.
		return world.place(Siphon.CONNECTOR.get().asItem(), new BlockPos(x, 64, 0), Direction.UP);
	}

	private BlockState cauldron(final int x) {
		return world.level.getBlockState(new BlockPos(x, 64, 0));
	}

	private BlockFilter config(final BlockPos connector) {
		return FluidConfig.getOrCreate(world.level, connector);
	}

	/** Fills (amount > 0) or drains through the connector's top side. */
	private long move(final BlockPos connector, final Fluid fluid, final long amount, final boolean commit) {
		// The public Fabric lookup, so the test sees the network as another mod's pipe would; a
		// missing storage fails with an exception here.
		final var storage = FluidStorage.SIDED.find(world.level, connector, Direction.UP);
		try (var transaction = Transaction.openOuter()) {
			// A negative amount means drain, with its absolute value as the extract limit.
			final var moved = amount > 0 ? storage.insert(FluidVariant.of(fluid), amount, transaction)
				: storage.extract(FluidVariant.of(fluid), -amount, transaction);
			// Without the commit, closing the outer transaction aborts it, which must undo every
			// change.
			if (commit) transaction.commit();
			return moved;
		}
	}

	@Test
	void drainsAndFillsCauldronsThroughAnotherConnectorInTransactions() {
		// A block under the first cauldron counts its neighbour updates: only a commit gives one.
		final int[] updates = {0};
		world.set(new BlockPos(0, 63, 0), new Block(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Siphon.id("neighbour_test")))) {
			@Override
			protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, Orientation orientation, boolean moving) {
				updates[0]++;
			}
		}.defaultBlockState());
		final var first = tank(0, water(3));
		final var second = tank(1, empty);
		// Placing the cauldrons and connectors already caused updates; resetting here counts only
		// those caused by the moves.
		updates[0] = 0;
		// Draining through the second connector reaches the first cauldron's water because both
		// are on one network. Left uncommitted, the cauldron stays full and no neighbour is told.
		assertEquals(81000, move(second, WATER, -81000, false));
		assertEquals(water(3), cauldron(0));
		assertEquals(0, updates[0]);
		assertEquals(81000, move(second, WATER, -81000, true));
		assertEquals(empty, cauldron(0));
		assertEquals(1, updates[0]);

		// Water enters a cauldron only by whole 27000-droplet levels, so an offer of 40000 fills
		// one level and the remaining 13000 is refused.
		assertEquals(27000, move(first, WATER, 40000, true));
		assertEquals(water(1), cauldron(0));
		// Lava fills a cauldron only a whole 81000 at a time, so 27000 moves nothing, while 100000
		// fills the empty second cauldron and leaves the rest.
		assertEquals(0, move(first, LAVA, 27000, true));
		assertEquals(81000, move(first, LAVA, 100000, true));
		assertEquals(Blocks.LAVA_CAULDRON.defaultBlockState(), cauldron(1));
	}

	@Test
	void priorityFilterSkipAndKeepLastChooseTheStorage() {
		final var first = tank(0, empty);
		final var second = tank(1, empty);
		final var high = tank(2, empty);
		// High priority makes this cauldron take the insert even though it comes through the first
		// connector.
		config(high).setPriority(Priority.HIGH);
		assertEquals(27000, move(first, WATER, 27000, true));
		assertEquals(water(1), cauldron(2));

		final var card = new ItemStack(Siphon.FLUID_FILTER.get());
		// An allow list holding only a lava bucket, so the high cauldron now refuses water.
		card.set(Content.simpleItemFilterComponent.get(), new SimpleItemFilterComponent(List.of(new ItemStack(Items.LAVA_BUCKET)), true, false));
		config(high).filter.setItem(0, card);
		// With the high cauldron filtered out, the water goes to the first cauldron.
		assertEquals(27000, move(first, WATER, 27000, true));
		assertEquals(water(1), cauldron(0));
		config(first).setSkip(true);
		// With the first connector skipped and the high one filtered, all 54000 go to the second
		// cauldron as two levels.
		assertEquals(54000, move(first, WATER, 54000, true));
		assertEquals(List.of(water(1), water(2), water(1)), List.of(cauldron(0), cauldron(1), cauldron(2)));

		config(first).setSkip(false);
		config(second).setKeepLast(true);
		// Fills the second cauldron directly, without going through the network.
		world.set(new BlockPos(1, 64, 0), water(3));
		// The second cauldron keeps its last and the high one is still filtered to lava. Asking
		// for 162000 then drains only the first cauldron's single level of 27000, and the other
		// two keep their water.
		assertEquals(27000, move(high, WATER, -162000, true));
		assertEquals(List.of(empty, water(3), water(1)), List.of(cauldron(0), cauldron(1), cauldron(2)));
	}

	@Test
	void oneCauldronCountsOnceAndBeaconLinkedNetworksActAsOne() {
		final var top = tank(0, water(3));
		world.place(Siphon.CONNECTOR.get().asItem(), new BlockPos(0, 64, 0), Direction.EAST);
		// This cable touches both the top connector at 0,65 and the east one at 1,64, joining them
		// into one network.
		world.set(new BlockPos(1, 65, 0), Siphon.FLUID_CABLE.get().defaultBlockState());
		final var connector = (FluidConnectorBlockEntity) world.level.getBlockEntity(top);
		// Summary holds the storage count, the amount stored and the capacity; the cauldron
		// reached by both connectors counts once.
		assertEquals(new Summary(1, 81000, 81000), connector.summary());

		final var far = tank(10, empty);
		final var channel = UUID.randomUUID();
		for (final var x : List.of(0, 10)) {
			final var beacon = new BlockPos(x, 65, 2);
			world.set(beacon, Blocks.BEACON.defaultBlockState());
			// Placing against the beacon's north face puts Tom's connector at z 1, next to the
			// fluid connector at z 0; both use one channel.
			final var tom = world.place(TestWorld.item("toms_storage", "inventory_cable_connector"), beacon, Direction.NORTH);
			((InventoryCableConnectorBlockEntity) world.level.getBlockEntity(tom)).setChannel(channel);
		}
		assertEquals(new Summary(2, 81000, 162000), connector.summary());
		// The far network is empty, so this drain pulls cauldron 0's water across the link.
		assertEquals(81000, move(far, WATER, -81000, true));
		// Removing one beacon breaks the link, leaving the first network alone with its now empty
		// cauldron.
		world.set(new BlockPos(10, 65, 2), Blocks.AIR.defaultBlockState());
		assertEquals(new Summary(1, 0, 81000), connector.summary());
	}
}
