/*
 * Opens the storage mod's configurator on a connector, a hopper and one of that mod's own cable
 * connectors, then reads the drawn screen. The tests check which buttons show and their heights
 * within the panel, the title lines and the tooltips. They also check how Skip changes the network
 * status line and the hopper's transfers. draw finds buttons by their drawn labels, and layout
 * turns one drawing into comparable lists.
 */
package com.welbero.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.BlockFilter;
import com.welbero.Siphon;
import com.welbero.TestWorld;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Tom's configurator on the fluid blocks; its panel starts at 27 on the screen. */
class ConfiguratorTest {
	/**
	 * Labels looked up by layout; "East" is the side button's label for blocks placed against a
	 * cauldron's east face.
	 */
	private static final String[] BUTTONS = {"Normal", "East", "Skip", "Keep last", "A", "R"};
	private final TestWorld world = new TestWorld();
	private final BlockPos tank = new BlockPos(0, 64, 0);

	/**
	 * Stands the player over the block, clicks its top with the configurator, and draws once with
	 * the mouse at -1, -1.
	 */
	private GuiGraphicsExtractor configure(final BlockPos pos) {
		world.player.setPos(0, 65, 0);
		world.hold(new ItemStack(Content.invConfig));
		world.click(pos, Direction.UP);
		return draw(null, null, false);
	}

	/** Draws the screen, the mouse on the button labelled so in before (clicked first if asked). */
	private static GuiGraphicsExtractor draw(final GuiGraphicsExtractor before, final String label, final boolean click) {
		// Aims one pixel inside the top-left corner of the first drawn text equal to label; with
		// no earlier drawing the mouse stays at -1, -1.
		final var on = before == null ? null : before.texts.stream().filter(text -> text.text().equals(label)).findFirst().orElseThrow();
		final int x = on == null ? -1 : on.x() + 1, y = on == null ? -1 : on.y() + 1;
		// The click reaches the screen before drawing, so the returned drawing already shows its
		// effect, such as the changed tooltip.
		if (click) Minecraft.getInstance().screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
		final var graphics = new GuiGraphicsExtractor();
		Minecraft.getInstance().screen.extractRenderState(graphics, x, y, 0);
		return graphics;
	}

	/** Heights of the button labels in the panel (null: hidden), then the texts drawn without shadow (title, inventory). */
	private static List<Object> layout(final GuiGraphicsExtractor graphics, final String... buttons) {
		// Each height is the text's y minus the panel top of 27, so 9 means 36 on screen; a label
		// that is not drawn gives null, which is why expected lists use Arrays.asList.
		return List.of(Arrays.stream(buttons).map(label -> graphics.texts.stream().filter(text -> text.text().equals(label))
			.map(text -> text.y() - 27).findFirst().orElse(null)).toList(),
			graphics.texts.stream().filter(text -> !text.shadow()).map(GuiGraphicsExtractor.Text::text).toList());
	}

	private static String tooltip(final GuiGraphicsExtractor graphics) {
		// First line of the first tooltip drawn, which is the one for the button under the mouse.
		return graphics.tooltips.getFirst().lines().getFirst().getString();
	}

	@Test
	void connectorGetsItsSideAndFluidLayoutAndTheNetworkFollowsItsButtons() {
		world.set(tank, TestWorld.water(3));
		final var connector = world.place(Siphon.CONNECTOR.get().asItem(), tank, Direction.EAST);
		final var graphics = configure(connector);
		// The connector faces west, so the side set on its filter is east.
		assertEquals(Direction.EAST, BlockFilter.getFilterAt(world.level, connector).getSide(), "opposite its facing");
		// The connector shows four buttons 18 apart from 9 and hides A and R, and its title wraps
		// onto two lines.
		assertEquals(List.of(Arrays.asList(9, 27, 45, 63, null, null), List.of("Configure Fluid", "Connector", "Inventory")), layout(graphics, BUTTONS));
		assertEquals(Component.translatable("gui.siphon.keep_last_off").getString(), tooltip(draw(graphics, "Keep last", false)));
		assertEquals(Component.translatable("gui.siphon.keep_last_on").getString(), tooltip(draw(graphics, "Keep last", true)));

		// Empty-hand clicks before and after Skip is turned on: the first status counts the
		// cauldron, and once skipped the connector reports 0 tanks.
		world.hold(ItemStack.EMPTY);
		world.click(connector, Direction.UP);
		draw(graphics, "Skip", true);
		world.click(connector, Direction.UP);
		assertEquals(List.of("Fluid network: 1 tanks, 1000 / 1000 mB", "Fluid network: 0 tanks, 0 / 0 mB"),
			world.player.overlayMessages.stream().map(Component::getString).toList());
	}

	@Test
	void hopperAlsoHidesPriorityAndOtherBlocksKeepTomsLayout() {
		world.set(tank, Blocks.CAULDRON.defaultBlockState());
		final var hopper = world.place(Siphon.FLUID_HOPPER.get().asItem(), tank, Direction.EAST);
		world.set(hopper.relative(Direction.EAST), TestWorld.water(3));
		final var graphics = configure(hopper);
		// The hopper hides the Normal button as well, so its side button moves up to 9.
		assertEquals(List.of(Arrays.asList(null, 9, 27, 45, null, null), List.of("Configure Fluid", "Hopper", "Inventory")), layout(graphics, BUTTONS));
		// With Skip on, eight ticks leave the cauldron empty; turning it off lets the next eight
		// ticks move the three layers from x 2.
		draw(graphics, "Skip", true);
		world.tick(8);
		assertEquals(Blocks.CAULDRON.defaultBlockState(), world.level.getBlockState(tank), "skipped");
		draw(graphics, "Skip", true);
		world.tick(8);
		assertEquals(TestWorld.water(3), world.level.getBlockState(tank));

		// The storage mod's own cable connector keeps all six buttons, with A and R side by side
		// at 77, and its own side label and tooltip text.
		final var other = new BlockPos(5, 64, 0);
		world.set(other, Content.inventoryCableConnector.defaultBlockState());
		final var tom = configure(other);
		assertEquals(List.of(List.of(9, 27, 45, 63, 77, 77), List.of("Configure", "Inventory Cable", "Inventory")),
			layout(tom, "Normal", "Any side", "Skip", "Keep last", "A", "R"), "title on at most two lines");
		assertEquals("Takes every item out", tooltip(draw(tom, "Keep last", false)));
	}
}
