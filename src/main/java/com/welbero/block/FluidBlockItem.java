/*
 * Block item whose tooltip comes from a help key given at construction; Siphon uses it only for
 * blocks that have such a key.
 */
package com.welbero.block;

import com.welbero.client.SiphonTooltips;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.block.Block;

public final class FluidBlockItem extends BlockItem {
	private final String help;

	public FluidBlockItem(final Block block, final Item.Properties properties, final String help) {
		super(block, properties);
		this.help = help;
	}

	@Override
	public void appendHoverText(
		final ItemStack stack,
		final Item.TooltipContext context,
		final TooltipDisplay display,
		final Consumer<Component> tooltip,
		final TooltipFlag flag
	) {
		// SiphonTooltips.help fills a local list from the stored key, and those lines are passed
		// to the tooltip consumer in order. The stack, context and flag are ignored.
		final var lines = new ArrayList<Component>();
		SiphonTooltips.help(help, lines);
		lines.forEach(tooltip);
	}
}
