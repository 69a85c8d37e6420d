/*
 * Uses a held fluid filter card to open its screen and drops a carried water bucket onto the first
 * filter slot. It then draws the screen once with the mouse over that slot and checks four things:
 * the water's still texture sits at the slot's corner in place of the bucket, the lava bucket from
 * inventory slot 9 sits in the player grid, and the tooltip names the fluid.
 */
package com.welbero.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welbero.Siphon;
import com.welbero.TestWorld;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The fluid filter screen shows a filter slot's fluid and names it. */
class FluidFilterScreenTest {
	private final TestWorld world = new TestWorld();

	@Test
	void filterSlotDrawsAndNamesItsFluid() {
		world.hold(new ItemStack(Siphon.FLUID_FILTER.get()));
		// Index 9 is the first slot of the main inventory above the hotbar; the check below
		// expects it at panel offset 8,84.
		world.player.getInventory().setItem(9, new ItemStack(Items.LAVA_BUCKET));
		world.player.gameMode.useItem(world.player, world.level, world.player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND);
		final var screen = (FluidFilterScreen) Minecraft.getInstance().screen;
		// Centres a 176 by 166 panel to find the top-left corner that all slot offsets below are
		// measured from.
		final int left = (screen.width - 176) / 2, top = (screen.height - 166) / 2;
		world.player.containerMenu.setCarried(new ItemStack(Items.WATER_BUCKET));
		// The filter slot's corner is at 62,17 in the panel; adding 8 aims at the middle of its
		// 16-pixel square, so the click with the bucket carried lands on it.
		screen.mouseClicked(new MouseButtonEvent(left + 62 + 8, top + 17 + 8, 0), false);

		final var graphics = new GuiGraphicsExtractor();
		// The mouse is left over the filter slot so this pass also produces that slot's tooltip.
		screen.extractRenderState(graphics, left + 62 + 8, top + 17 + 8, 0);
		final var sprite = graphics.sprites.getFirst();
		assertEquals(List.of(Identifier.withDefaultNamespace("block/water_still"), left + 62, top + 17),
			List.of(sprite.sprite(), sprite.x(), sprite.y()));
		// Exactly one sprite is expected, so the water texture is the only sprite drawn in this
		// pass.
		assertEquals(1, graphics.sprites.size());
		assertTrue(graphics.items.stream().noneMatch(item -> item.stack().is(Items.WATER_BUCKET)), "no bucket in its place");
		assertTrue(graphics.items.stream().anyMatch(item -> item.stack().is(Items.LAVA_BUCKET) && item.x() == left + 8 && item.y() == top + 84),
			"an inventory slot draws its item");
		assertEquals(List.of("Water"), graphics.tooltips.getFirst().lines().stream().map(Component::getString).toList());
	}
}
