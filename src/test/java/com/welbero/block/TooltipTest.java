/*
 * Reads the connector and hopper item tooltips, once with shift up and once with it down, checking
 * the hint line and the help lines that replace it.
 */
package com.welbero.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.welbero.Siphon;
import com.welbero.TestWorld;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

/** The connector and hopper items' tooltips. */
class TooltipTest {
	private final TestWorld world = new TestWorld();

	/**
	 * pressKeys takes shift, then control: the hint case holds control alone, which shows that
	 * control does not reveal the help. The finally block releases both keys, so later tooltips
	 * start with no key held.
	 */
	private List<String> lines(final Block block, final boolean shift) {
		Minecraft.getInstance().pressKeys(shift, !shift);
		try {
			return new ItemStack(block.asItem()).getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.NORMAL)
				.stream().map(Component::getString).toList();
		} finally {
			Minecraft.getInstance().pressKeys(false, false);
		}
	}

	@Test
	void shiftHintThenHelpLinesSplitAtEachBackslash() {
		assertEquals(List.of("Fluid Connector", "Hold SHIFT for info"), lines(Siphon.CONNECTOR.get(), false), "control is not shift");
		// Under shift the hint line is gone, and the help text follows the item name as three
		// separate lines.
		assertEquals(List.of("Fluid Hopper", "Moves fluid from the block behind it into the block it faces.", "Stops while powered by redstone.",
			"Pulling from a cable network needs a filter card in its configurator."), lines(Siphon.FLUID_HOPPER.get(), true));
	}
}
