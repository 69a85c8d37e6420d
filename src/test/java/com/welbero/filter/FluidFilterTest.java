/*
 * Tests the fluid filter card. Using it opens FluidFilterMenu, where a fluid container put in a
 * slot is stored as an item in the card's SimpleItemFilterComponent. Other items are refused
 * whether they arrive by click, shift-click or a setPhantom message. The tooltip lists only the
 * fluids of the stored containers, plus the list mode, which a label on the screen toggles.
 * FluidFilterItem.matches is checked against allow and deny lists, an empty or unset card, a plain
 * fluid container and an empty fluid. The helpers build cards directly, read back stored items,
 * render tooltips with keys held and click text found by drawing.
 */
package com.welbero.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.filter.SimpleItemFilterComponent;
import com.welbero.Siphon;
import com.welbero.TestWorld;
import com.welbero.fabric.FluidStack;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;

import org.junit.jupiter.api.Test;

/** The fluid filter card, its menu, tooltip and matching rules. */
class FluidFilterTest {
	/**
	 * One bucket of each fluid, 81000 droplets in Fabric's units.
	 */
	private static final FluidStack WATER = new FluidStack(Fluids.WATER, 81000), LAVA = new FluidStack(Fluids.LAVA, 81000);
	private final TestWorld world = new TestWorld();

	private static ItemStack card(final boolean allowList, final boolean matchComp, final Item... listed) {
		final var card = new ItemStack(Siphon.FLUID_FILTER.get());
		// Writes the component directly without going through the menu; each listed item becomes a
		// one-count stack, in the order given.
		card.set(Content.simpleItemFilterComponent.get(), new SimpleItemFilterComponent(Arrays.stream(listed).map(ItemStack::new).toList(), allowList, matchComp));
		return card;
	}

	private static List<Item> listed(final ItemStack card) {
		// Vanilla's get returns null when the card has no component, so this fails on a card the
		// menu never wrote to.
		return card.get(Content.simpleItemFilterComponent.get()).stacks().stream().map(ItemStack::getItem).toList();
	}

	private List<String> tooltip(final ItemStack card, final boolean shift, final boolean control) {
		// The tooltip shows its info and details blocks only while SHIFT and CTRL are held. The
		// finally releases both keys so that one call's keys never carry into the next.
		Minecraft.getInstance().pressKeys(shift, control);
		try {
			return card.getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
		} finally {
			Minecraft.getInstance().pressKeys(false, false);
		}
	}

	/** Draws the open screen, then clicks the text drawn so. */
	private static void clickLabel(final String label) {
		final var screen = Minecraft.getInstance().screen;
		final var graphics = new GuiGraphicsExtractor();
		// Drawing fills graphics.texts with each string and its position. The click lands one
		// pixel inside the first text equal to the label; orElseThrow fails the test if no such
		// text is drawn.
		screen.extractRenderState(graphics, 0, 0, 0);
		final var text = graphics.texts.stream().filter(drawn -> drawn.text().equals(label)).findFirst().orElseThrow();
		screen.mouseClicked(new MouseButtonEvent(text.x() + 1, text.y() + 1, 0), false);
	}

	@Test
	void useOpensMenuKeepsBucketOnCardAndListsIt() {
		final var card = new ItemStack(Siphon.FLUID_FILTER.get());
		world.hold(card);
		world.player.gameMode.useItem(world.player, world.level, card, InteractionHand.MAIN_HAND);
		final var menu = assertInstanceOf(FluidFilterMenu.class, world.player.containerMenu);
		menu.setCarried(new ItemStack(Items.WATER_BUCKET));
		// Slot 0 is the first filter slot; a PICKUP click with the bucket carried records it on
		// the card in the hand.
		menu.clicked(0, 0, ContainerInput.PICKUP, world.player);
		assertEquals(Items.WATER_BUCKET, listed(card).getFirst());
		// With no keys held, the tooltip only names the card and hints at both keys.
		assertEquals(List.of("Fluid Filter", "Hold SHIFT for info", "Hold CTRL for details"), tooltip(card, false, false));
		assertEquals(List.of("Fluid Filter", "Use it and put fluid containers in its slots to choose fluids.",
			"Place it in the configurator of a fluid connector or hopper to filter what passes.", "Contents:", " - Water", "Deny list"), tooltip(card, true, true));
		// A new card is a deny list, as its tooltip shows, so listing water makes water fail to
		// match.
		assertFalse(FluidFilterItem.matches(card, WATER));
		// Clicking the mode label flips the list mode stored on the card the player holds.
		clickLabel("Deny list");
		assertTrue(FluidFilterItem.matches(card, WATER), "switched to an allow list on the screen");
		assertFalse(FluidFilterItem.matches(card, LAVA));
		assertEquals("Allow list", tooltip(card, false, true).getLast());
		clickLabel("Allow list");
		assertEquals("Deny list", tooltip(card, false, true).getLast());
		assertTrue(FluidFilterItem.matches(card, LAVA));

		// A player whose level reports client side, to check that use there opens no menu.
		final var client = new ServerPlayer(world.server, new ServerLevel(world.server, Level.OVERWORLD) {
			@Override
			public boolean isClientSide() {
				return true;
			}
		});
		Siphon.FLUID_FILTER.get().use(client.level(), client, InteractionHand.MAIN_HAND);
		assertNull(client.containerMenu, "the client side opens nothing");
	}

	@Test
	void tooltipListsOnlyFluidsAndTheListMode() {
		// A card with no component reads as a deny list with no fluids.
		assertEquals(List.of("Fluid Filter", "Hold SHIFT for info", "Contents:", "No fluids", "Deny list"),
			tooltip(new ItemStack(Siphon.FLUID_FILTER.get()), false, true));
		// A stick holds no fluid, so it stays out of Contents even though it is stored on the
		// card.
		assertEquals(List.of("Fluid Filter", "Hold SHIFT for info", "Contents:", "No fluids", "Allow list"), tooltip(card(true, false, Items.STICK), false, true));
		// Index 3 is the first line under Contents: the stick listed before the lava bucket is
		// skipped.
		assertEquals(" - Lava", tooltip(card(true, false, Items.STICK, Items.LAVA_BUCKET), false, true).get(3));
	}

	@Test
	void menuTakesFluidContainersOnly() {
		final var card = new ItemStack(Siphon.FLUID_FILTER.get());
		world.hold(card);
		final var inventory = world.player.getInventory();
		inventory.setItem(9, new ItemStack(Items.STICK));
		// The menu slots clicked below by index, 9 and 10, are expected to hold these two items.
		inventory.setItem(10, new ItemStack(Items.LAVA_BUCKET));
		Siphon.FLUID_FILTER.get().use(world.level, world.player, InteractionHand.MAIN_HAND);
		final var menu = (FluidFilterMenu) world.player.containerMenu;

		menu.setCarried(new ItemStack(Items.STICK));
		menu.clicked(0, 0, ContainerInput.PICKUP, world.player);
		// Shift-clicking the stick out of the inventory must not put it in a filter slot.
		menu.clicked(9, 0, ContainerInput.QUICK_MOVE, world.player);
		// A setPhantom message in the shape receive reads, naming slot 1 and carrying an encoded
		// stick; it must be refused like the clicks.
		final var phantom = new CompoundTag();
		phantom.putInt("slot", 1);
		phantom.put("item", ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, new ItemStack(Items.STICK)).getOrThrow());
		final var message = new CompoundTag();
		message.put("setPhantom", phantom);
		menu.receive(ValueInput.of(message, world.player.registryAccess()));
		assertNull(card.get(Content.simpleItemFilterComponent.get()), "a stick changes nothing");
		// The refused click leaves the stick on the cursor.
		assertTrue(menu.getCarried().is(Items.STICK));

		// Shift-clicking the lava bucket lists it in the first filter slot.
		menu.clicked(10, 0, ContainerInput.QUICK_MOVE, world.player);
		assertEquals(Items.LAVA_BUCKET, listed(card).getFirst());
		menu.setCarried(ItemStack.EMPTY);
		menu.clicked(0, 0, ContainerInput.PICKUP, world.player);
		// An empty cursor sets the entry to air rather than removing it, so every stored item is
		// AIR.
		assertTrue(listed(card).stream().allMatch(Items.AIR::equals), "an empty hand clears the entry");
	}

	@Test
	void matchesByListModeAndContainedFluid() {
		// An empty fluid is checked first: it fails even against an empty filter, which otherwise
		// matches everything.
		assertFalse(FluidFilterItem.matches(ItemStack.EMPTY, FluidStack.EMPTY), "an empty fluid never matches");
		assertTrue(FluidFilterItem.matches(ItemStack.EMPTY, LAVA), "an empty filter matches all");
		assertTrue(FluidFilterItem.matches(new ItemStack(Siphon.FLUID_FILTER.get()), LAVA), "a card with nothing set matches all");
		final var allow = card(true, false, Items.STICK, Items.WATER_BUCKET);
		final var deny = card(false, false, Items.WATER_BUCKET);
		assertTrue(FluidFilterItem.matches(allow, WATER));
		assertFalse(FluidFilterItem.matches(allow, LAVA));
		assertFalse(FluidFilterItem.matches(deny, WATER));
		assertTrue(FluidFilterItem.matches(deny, LAVA));
		// An item that is not a card filters by the fluid it holds itself.
		assertTrue(FluidFilterItem.matches(new ItemStack(Items.WATER_BUCKET), WATER), "another item matches the fluid it holds");
		assertFalse(FluidFilterItem.matches(new ItemStack(Items.WATER_BUCKET), LAVA));
		assertFalse(FluidFilterItem.matches(new ItemStack(Items.STICK), WATER));
	}
}
