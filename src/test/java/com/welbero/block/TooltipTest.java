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

/** Job 10: the connector and hopper items' tooltips. */
class TooltipTest {
	private final TestWorld world = new TestWorld();

	private List<String> lines(final Block block) {
		return new ItemStack(block.asItem()).getTooltipLines(Item.TooltipContext.EMPTY, world.player, TooltipFlag.NORMAL)
			.stream().map(Component::getString).toList();
	}

	@Test
	void shiftHintThenHelpLinesSplitAtEachBackslash() {
		final var connector = Siphon.CONNECTOR.get();
		final var hopper = Siphon.FLUID_HOPPER.get();
		try {
			Minecraft.getInstance().pressKeys(false, true);
			assertEquals(List.of("Fluid Connector", "Hold SHIFT for info"), lines(connector), "control is not shift");
			assertEquals(List.of("Fluid Hopper", "Hold SHIFT for info"), lines(hopper));

			Minecraft.getInstance().pressKeys(true, false);
			assertEquals(List.of("Fluid Hopper", "Moves fluid from the block behind it into the block it faces.",
				"Stops while powered by redstone.", "Pulling from a cable network needs a filter card in its configurator."), lines(hopper));
			final var help = lines(connector);
			assertEquals(4, help.size());
			assertEquals(Component.translatable("tooltip.siphon.connector").getString(), String.join("\\", help.subList(1, 4)));
		} finally {
			Minecraft.getInstance().pressKeys(false, false);
		}
	}
}
