/*
 * Opens Tom's storage terminal between two cauldrons, each behind a fluid connector that touches
 * it, and drives the screen by clicks at fixed positions. A button switches the grid between items
 * and fluids, and equal fluids from both cauldrons merge into one entry with a tooltip. Updated
 * fluid lists reach the client only on every fifth broadcast, only when they changed, and only for
 * the menu they name. Right-clicking the fluid entry fills an empty bucket taken from the
 * inventory, and a carried filled bucket is emptied into the network. The search box filters the
 * sorted fluids by name.
 */
package com.welbero.terminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tom.storagemod.block.entity.StorageTerminalBlockEntity;
import com.tom.storagemod.network.NetworkHandler;
import com.tom.storagemod.screen.AbstractStorageTerminalScreen;
import com.welbero.Siphon;
import com.welbero.TestWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Tom's storage terminal, opened by the player, shows and moves the network's fluids. */
class TerminalTest {
	/**
	 * The grid identifies each fluid by the id of its still texture.
	 */
	private static final String WATER = "minecraft:block/water_still", LAVA = "minecraft:block/lava_still";
	/** Screen positions (the screen is 427x240): the first grid slot, the mode buttons, the first hotbar slot. */
	private static final int SLOT_X = 134, SLOT_Y = 37, BUTTON_X = 310, ITEMS_Y = 40, FLUIDS_Y = 62, HOTBAR_Y = 199;

	private final TestWorld world = new TestWorld();
	private final BlockPos west = new BlockPos(0, 64, 0), east = new BlockPos(4, 64, 0), terminal = new BlockPos(2, 64, 0);
	private AbstractStorageTerminalScreen<?> screen;

	/** Cauldrons west (full of water) and east, each behind a fluid connector touching the terminal, which the player opens. */
	private void open(final BlockState eastTank) {
		for (final var cauldron : List.of(west, east)) world.placeOnFloor(Items.CAULDRON, cauldron);
		world.place(Siphon.CONNECTOR.get().asItem(), west, Direction.EAST);
		world.place(Siphon.CONNECTOR.get().asItem(), east, Direction.WEST);
		world.placeOnFloor(TestWorld.item("toms_storage", "storage_terminal"), terminal);
		world.set(west, TestWorld.water(3));
		// The west cauldron always starts full; the east one takes the state each test passes in.
		world.set(east, eastTank);
		world.player.setPos(2, 65, 0);
		world.hold(ItemStack.EMPTY);
		// Clicking the terminal with an empty hand opens its screen, which is read back just
		// after.
		world.click(terminal, Direction.UP);
		screen = (AbstractStorageTerminalScreen<?>) Minecraft.getInstance().screen;
	}

	private boolean click(final int x, final int y, final int button) {
		return screen.mouseClicked(new MouseButtonEvent(x, y, button), false);
	}

	private GuiGraphicsExtractor draw() {
		final var graphics = new GuiGraphicsExtractor();
		// The mouse rests on the first grid slot, so each draw also produces that slot's tooltip.
		screen.extractRenderState(graphics, SLOT_X, SLOT_Y, 0);
		return graphics;
	}

	/** What the grid shows: the fluid sprites in order, then the texts drawn inside the grid. */
	private List<String> grid() {
		final var graphics = draw();
		final var shown = new ArrayList<String>();
		graphics.sprites.forEach(sprite -> shown.add(sprite.sprite().toString()));
		// Keeps only texts inside the grid area, with y from 36 to below 126 and x left of 300,
		// which leaves out the mode buttons at x 310.
		graphics.texts.stream().filter(text -> text.y() >= 36 && text.y() < 126 && text.x() < 300).forEach(text -> shown.add(text.text()));
		return shown;
	}

	private ItemStack carried() {
		return world.player.containerMenu.getCarried();
	}

	@Test
	void showsTheNetworksFluidsInTheFluidView() {
		open(TestWorld.water(2));
		assertEquals(List.of(), grid(), "opens on the item grid");
		assertTrue(click(BUTTON_X, FLUIDS_Y, 0));
		// Three levels (1000 mB) and two levels (54000 droplets, 666 mB after rounding down) merge
		// into one entry of 1666.
		assertEquals(List.of(WATER, "1666"), grid(), "both cauldrons' water merged");
		assertEquals(List.of("Water", "1666 mB", "Right click: fill an empty bucket", "Right click with a fluid container: empty it into the network"),
			draw().tooltips.getFirst().lines().stream().map(line -> line.getString()).toList());
		assertTrue(click(BUTTON_X, ITEMS_Y, 0));
		assertEquals(List.of(), grid());
	}

	@Test
	void sendsChangedFluidsEveryFifthBroadcastToItsMenuOnly() {
		open(Blocks.CAULDRON.defaultBlockState());
		click(BUTTON_X, FLUIDS_Y, 0);
		world.set(west, TestWorld.water(2));
		// Opening sent the full west cauldron's 1000; four ticks are not enough for the level 2
		// change to be sent.
		world.tick(4);
		assertEquals(List.of(WATER, "1000"), grid(), "sent on opening, then not before the fifth broadcast");
		world.tick(1);
		assertEquals(List.of(WATER, "666"), grid());

		final var entity = (StorageTerminalBlockEntity) world.level.getBlockEntity(terminal);
		final var id = world.player.containerMenu.containerId;
		world.set(west, Blocks.LAVA_CAULDRON.defaultBlockState());
		// Snapshots are taken while the west cauldron holds lava: one for this menu's id and one
		// for an id no open menu has.
		final var lava = TerminalFluids.snapshot(entity, id);
		final var other = TerminalFluids.snapshot(entity, id + 1);
		world.set(west, TestWorld.water(2));
		NetworkHandler.sendTo(world.player, other);
		// The client drops the snapshot for id + 1 because no open menu has that id.
		assertEquals(List.of(WATER, "666"), grid(), "another menu's snapshot is dropped");
		NetworkHandler.sendTo(world.player, lava);
		// The server last sent 666 of water, and the world holds that again. No broadcast
		// therefore replaces the lava snapshot, even after ten ticks.
		world.tick(10);
		assertEquals(List.of(LAVA, "1000"), grid(), "unchanged fluids are not sent again");
	}

	@Test
	void rightClickFillsABucketFromTheInventoryAndACarriedBucketIsEmptied() {
		open(Blocks.CAULDRON.defaultBlockState());
		click(BUTTON_X, FLUIDS_Y, 0);
		final var inventory = world.player.getInventory();
		// With no bucket anywhere, the right click is still consumed but moves nothing.
		assertTrue(click(SLOT_X, SLOT_Y, 1), "consumed without a bucket");
		assertEquals(TestWorld.water(3), world.level.getBlockState(west));
		assertTrue(carried().isEmpty());

		inventory.setItem(20, new ItemStack(Items.BUCKET, 2));
		assertTrue(click(SLOT_X, SLOT_Y, 0), "a left click is consumed");
		assertEquals(TestWorld.water(3), world.level.getBlockState(west));
		// The right click takes one empty bucket from inventory slot 20, fills it with the west
		// cauldron's 1000 mB and puts it on the cursor.
		assertTrue(click(SLOT_X, SLOT_Y, 1));
		assertEquals(Blocks.CAULDRON.defaultBlockState(), world.level.getBlockState(west));
		assertEquals(Items.WATER_BUCKET, carried().getItem());
		assertEquals(1, inventory.getItem(20).getCount());
		assertEquals(List.of("No fluids stored"), grid());

		inventory.setItem(0, new ItemStack(Items.LAVA_BUCKET));
		// Clicking the first hotbar slot swaps the carried water bucket with the lava bucket
		// there.
		click(SLOT_X, HOTBAR_Y, 0);
		assertEquals(Items.LAVA_BUCKET, carried().getItem(), "swapped with the water bucket");
		// A right click with a full bucket on the cursor empties it into the network and leaves
		// the empty bucket carried.
		assertTrue(click(SLOT_X, SLOT_Y, 1));
		assertEquals(Items.BUCKET, carried().getItem());
		assertEquals(List.of(LAVA, "1000"), grid());
	}

	@Test
	void searchFiltersTheSortedFluidsByName() throws ReflectiveOperationException {
		open(Blocks.LAVA_CAULDRON.defaultBlockState());
		click(BUTTON_X, FLUIDS_Y, 0);
		// Sprites come before texts in grid(), so the order is both sprites, lava then water,
		// followed by their two counts.
		assertEquals(List.of(LAVA, WATER, "1000", "1000"), grid());
		// searchField is a private field of Tom's screen, so it is reached by reflection;
		// getDeclaredField throws if that field is renamed.
		final var field = AbstractStorageTerminalScreen.class.getDeclaredField("searchField");
		field.setAccessible(true);
		final var search = (EditBox) field.get(screen);
		// A leading space and upper case still match Water, so the search trims its input and
		// ignores case.
		search.setValue(" WAT");
		assertEquals(List.of(WATER, "1000"), grid());
		search.setValue("milk");
		assertEquals(List.of("No fluids stored"), grid());
	}
}
