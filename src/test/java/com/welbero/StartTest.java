/*
 * Checks, in one test, that starting the mod registered its blocks, items, block entity types,
 * menus and creative tab contents. It also checks that a placed connector exposes fluid storage
 * through the sided lookup, that both menu types open the mod's screens, and that mixins reached
 * the storage mod's classes. The world comes from TestWorld, whose static block launches
 * everything once per JVM before any registry is read.
 */
package com.welbero;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tom.storagemod.menu.StorageTerminalMenu;
import com.welbero.client.FluidConfigScreen;
import com.welbero.client.FluidFilterScreen;
import com.welbero.filter.FluidConfigMenu;
import com.welbero.filter.FluidFilterMenu;
import com.welbero.mixin.StorageTerminalMenuAccess;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The loader stand-in starts the mod; everything below comes from its own registration code. */
class StartTest {
	/**
	 * As an instance field, each test gets a fresh server world, and building it runs TestWorld's
	 * static launch before the test body touches a registry.
	 */
	private final TestWorld world = new TestWorld();

	/**
	 * Fills the tab, then maps each displayed stack to its registry id as text, such as
	 * "siphon:fluid_connector", keeping display order so the caller can check order as well as
	 * membership.
	 */
	private static List<String> build(final CreativeModeTab tab) {
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		return tab.getDisplayItems().stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList();
	}

	@Test
	void registersContentTabsLookupScreensAndMixins() {
		// The three placeable parts each need a block and a block item under the same id; the
		// filter card is item-only and is checked on its own below.
		for (final var name : List.of("basic_fluid_cable", "fluid_connector", "fluid_hopper")) {
			assertTrue(BuiltInRegistries.BLOCK.containsKey(Siphon.id(name)), name);
			assertTrue(BuiltInRegistries.ITEM.containsKey(Siphon.id(name)), name);
		}
		assertTrue(BuiltInRegistries.ITEM.containsKey(Siphon.id("fluid_filter")));
		assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(Siphon.CONNECTOR_ENTITY.get()));
		assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(Siphon.HOPPER_ENTITY.get()));
		assertNotNull(BuiltInRegistries.MENU.getKey(Siphon.FLUID_FILTER_MENU.get()));
		assertNotNull(BuiltInRegistries.MENU.getKey(Siphon.FLUID_CONFIG_MENU.get()));

		// The mod's own tab must list exactly these seven ids in this order, including entries
		// from the storage mod and a vanilla lava bucket; any extra, missing or reordered entry
		// fails.
		assertEquals(List.of("siphon:basic_fluid_cable", "siphon:fluid_connector", "siphon:fluid_hopper", "siphon:fluid_filter",
			"toms_storage:inventory_configurator", "toms_storage:storage_terminal", "minecraft:lava_bucket"),
			build(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(Siphon.id(Siphon.ID))));
		// The vanilla functional blocks tab also holds vanilla entries, so it is only checked to
		// contain the three blocks.
		assertTrue(build(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(CreativeModeTabs.FUNCTIONAL_BLOCKS.identifier()))
			.containsAll(List.of("siphon:basic_fluid_cable", "siphon:fluid_connector", "siphon:fluid_hopper")));

		final var cauldron = world.placeOnFloor(Items.CAULDRON, new BlockPos(0, 64, 0));
		// Clicked on the cauldron's east face, the connector lands at x 1 and faces west, into the
		// cauldron.
		final var connector = world.place(Siphon.CONNECTOR.get().asItem(), cauldron, Direction.EAST);
		final var entity = world.level.getBlockEntity(connector);
		// The lookup must give null only on the west side, the one facing the cauldron, and a
		// storage on each of the other five sides.
		for (final var side : Direction.values()) {
			final var storage = FluidStorage.SIDED.find(world.level, connector, side);
			if (side == Direction.WEST) assertNull(storage, "the side it faces");
			else assertNotNull(storage, side.getName());
		}
		assertInstanceOf(com.welbero.block.FluidConnectorBlockEntity.class, entity);

		final var inventory = world.player.getInventory();
		assertInstanceOf(FluidFilterScreen.class, MenuScreens.create(Siphon.FLUID_FILTER_MENU.get(),
			new FluidFilterMenu(1, inventory), inventory, Component.empty()));
		assertInstanceOf(FluidConfigScreen.class, MenuScreens.create(Siphon.FLUID_CONFIG_MENU.get(),
			new FluidConfigMenu(2, inventory), inventory, Component.empty()));

		// The accessor interface being assignable from the terminal menu class shows that the
		// accessor mixin was applied.
		assertTrue(StorageTerminalMenuAccess.class.isAssignableFrom(StorageTerminalMenu.class));
		// Each of these classes must carry at least one method whose name contains "siphon$",
		// which mixedIn looks for.
		for (final var target : List.of("com.tom.storagemod.item.InventoryConfiguratorItem", "com.tom.storagemod.menu.StorageTerminalMenu",
			"com.tom.storagemod.screen.InventoryConfiguratorScreen", "com.tom.storagemod.screen.AbstractStorageTerminalScreen")) {
			assertTrue(mixedIn(target), target);
		}
	}

	/**
	 * Searches only the methods the class declares itself, not inherited ones; a class that cannot
	 * be loaded fails the test with an AssertionError instead of returning false.
	 */
	private static boolean mixedIn(final String name) {
		try {
			return Arrays.stream(Class.forName(name).getDeclaredMethods()).anyMatch(method -> method.getName().contains("siphon$"));
		} catch (final ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
