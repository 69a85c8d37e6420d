/*
 * Drives a fluid hopper placed between an empty cauldron at x 0 and whatever block is set at x 2,
 * ticking the server and comparing block states. The tests check its facing, the eight-tick rhythm
 * and the stop under redstone. They check that a pull from a cable network waits for a water
 * filter card and for the configurator's keep-last and skip settings to be off. They also check
 * that fluid held in the hopper's buffer is saved, loaded and delivered before anything new is
 * pulled.
 */
package com.welbero.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.filter.SimpleItemFilterComponent;
import com.tom.storagemod.menu.InventoryConfiguratorMenu;
import com.welbero.Siphon;
import com.welbero.TestWorld;
import com.welbero.fabric.FluidStack;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

/** A fluid hopper placed against a cauldron pulls from behind it every 8th tick while unpowered. */
class HopperTest {
	private final TestWorld world = new TestWorld();
	/**
	 * Shared states compared by equality, so each check on a cauldron is an exact match of its
	 * block state.
	 */
	private final BlockState empty = Blocks.CAULDRON.defaultBlockState(), lava = Blocks.LAVA_CAULDRON.defaultBlockState();
	/**
	 * The hopper sits on one row between front at x 0 and behind at x 2, all at y 64.
	 */
	private final BlockPos front = new BlockPos(0, 64, 0), hopper = new BlockPos(1, 64, 0), behind = new BlockPos(2, 64, 0);

	/** An empty cauldron, the hopper placed against its east face, and what is behind the hopper. */
	private void build(final BlockState back) {
		world.set(front, empty);
		// Clicking the cauldron's east face puts the hopper at x 1, facing west: it pushes into
		// front and pulls from behind.
		world.place(Siphon.FLUID_HOPPER.get().asItem(), front, Direction.EAST);
		world.set(behind, back);
	}

	private BlockState at(final BlockPos pos) {
		return world.level.getBlockState(pos);
	}

	@Test
	void facesClickedBlockAndMovesOneFluidEveryEighthTickUnlessPowered() {
		build(TestWorld.water(3));
		assertEquals(Direction.WEST, at(hopper).getValue(FluidHopperBlock.FACING));
		// On the first tick after placement the whole three layers move at once, leaving behind as
		// an empty cauldron.
		world.tick(1);
		assertEquals(TestWorld.water(3), at(front));
		assertEquals(empty, at(behind));

		// Refilled by hand, the next move must wait: seven ticks change nothing and the eighth
		// moves the water, so moves come eight ticks apart.
		world.set(behind, TestWorld.water(3));
		world.set(front, empty);
		world.tick(7);
		assertEquals(empty, at(front), "the seven ticks between");
		world.tick(1);
		assertEquals(TestWorld.water(3), at(front));

		world.set(front, empty);
		world.set(behind, TestWorld.water(3));
		// A redstone block north of the hopper clears ENABLED at once through neighborChanged.
		// Sixteen ticks then move nothing; once the block is removed, ENABLED returns and the next
		// eight ticks deliver.
		world.set(hopper.relative(Direction.NORTH), Blocks.REDSTONE_BLOCK.defaultBlockState());
		assertFalse(at(hopper).getValue(FluidHopperBlock.ENABLED));
		world.tick(16);
		assertEquals(empty, at(front), "powered");
		world.level.removeBlock(hopper.relative(Direction.NORTH), false);
		assertTrue(at(hopper).getValue(FluidHopperBlock.ENABLED));
		world.tick(8);
		assertEquals(TestWorld.water(3), at(front));
	}

	@Test
	void networkSourceNeedsFilterCardAndKeepsItsConfig() {
		// Behind the hopper a cable; connectors on it face a water and a lava cauldron.
		build(Siphon.FLUID_CABLE.get().defaultBlockState());
		// The cable sits at (2, 64, 0). The water connector lands at (3, 64, 0) and the lava
		// connector at (2, 64, 1), each next to the cable and facing into its cauldron.
		final BlockPos waterAt = new BlockPos(4, 64, 0), lavaAt = new BlockPos(2, 64, 2);
		world.set(waterAt, TestWorld.water(3));
		world.set(lavaAt, lava);
		world.place(Siphon.CONNECTOR.get().asItem(), waterAt, Direction.WEST);
		world.place(Siphon.CONNECTOR.get().asItem(), lavaAt, Direction.NORTH);
		// With no card in the configurator's filter slot, eight ticks pull nothing from the
		// network.
		world.tick(8);
		assertEquals(empty, at(front), "empty filter slot");

		world.player.setPos(1, 65, 1);
		world.hold(new ItemStack(TestWorld.item("toms_storage", "inventory_configurator")));
		world.click(hopper, Direction.UP);
		final var menu = (InventoryConfiguratorMenu) world.player.containerMenu;
		final var card = new ItemStack(Siphon.FLUID_FILTER.get());
		// The card's filter lists a water bucket; clicking the carried card onto slot 0 puts it in
		// the configurator's filter slot.
		card.set(Content.simpleItemFilterComponent.get(), new SimpleItemFilterComponent(List.of(new ItemStack(Items.WATER_BUCKET)), true, false));
		menu.setCarried(card);
		menu.clicked(0, 0, ContainerInput.PICKUP, world.player);
		// Each setting on its own must block the pull for eight ticks; the second click on the
		// same button turns it off again before the next one is tried.
		for (final int button : new int[] {InventoryConfiguratorMenu.KEEP_LAST, InventoryConfiguratorMenu.SKIP}) {
			assertTrue(menu.clickMenuButton(world.player, button));
			world.tick(8);
			assertEquals(empty, at(front), "keep-last, then skip");
			menu.clickMenuButton(world.player, button);
		}
		// With both settings off, the filtered pull moves all the water and empties the cauldron
		// at x 4.
		world.tick(8);
		assertEquals(TestWorld.water(3), at(front));
		assertEquals(empty, at(waterAt));

		// After the water is gone only lava remains on the network, and the water filter keeps it
		// back.
		world.set(front, empty);
		world.tick(8);
		assertEquals(empty, at(front), "lava is filtered out");
		assertEquals(lava, at(lavaAt));
	}

	@Test
	void undeliveredFluidStaysSavedAndGoesFirst() {
		build(TestWorld.water(3));
		final var registries = world.level.registryAccess();
		final var tag = new CompoundTag();
		// Stores one bucket (81000) of water under the key the hopper loads, while front already
		// holds two layers, so the load fills the buffer with the full bucket.
		ValueOutput.of(tag, registries).store("siphon_buffer", FluidStack.CODEC, new FluidStack(Fluids.WATER, 81000));
		world.set(front, TestWorld.water(2));
		((FluidHopperBlockEntity) world.level.getBlockEntity(hopper)).loadWithComponents(ValueInput.of(tag, registries));
		// One tick delivers only the 27000 that fit as front's third layer, leaving 54000 in the
		// buffer for the save below.
		world.tick(1);
		assertEquals(TestWorld.water(3), at(front));
		final var saved = world.level.getBlockEntity(hopper).saveWithoutMetadata(registries);

		// A new hopper in its place, loaded from what the old one saved.
		world.level.removeBlock(hopper, false);
		// The cauldron is emptied before the replacement hopper is placed against its east face,
		// so the buffered water has room.
		world.set(front, empty);
		world.place(Siphon.FLUID_HOPPER.get().asItem(), front, Direction.EAST);
		final var loaded = (FluidHopperBlockEntity) world.level.getBlockEntity(hopper);
		// Loading the old hopper's save into the fresh one restores the 54000 left over.
		loaded.loadWithComponents(ValueInput.of(saved, registries));
		assertEquals(54000, loaded.buffer().getAmount());
		// One tick drains all 54000 into front as two layers, behind stays full, and an empty
		// buffer is left out of the save entirely.
		world.tick(1);
		assertEquals(TestWorld.water(2), at(front));
		assertEquals(TestWorld.water(3), at(behind), "nothing new pulled while the buffer drains");
		assertTrue(loaded.buffer().isEmpty());
		assertFalse(loaded.saveWithoutMetadata(registries).contains("siphon_buffer"));

		// With the buffer empty, the normal eight-tick pull from behind resumes and moves all
		// three layers.
		world.set(front, empty);
		world.tick(8);
		assertEquals(TestWorld.water(3), at(front));
		assertEquals(empty, at(behind));
	}
}
