/*
 * Filter card whose entries are item stacks holding fluids. Opening it shows the fluid-only menu,
 * its tooltip names the fluid in each entry, and the static matches check is what
 * FilteredFluidHandler calls to test a fluid against the filter slot.
 */
package com.welbero.filter;

import com.welbero.client.SiphonTooltips;
import com.welbero.fabric.FluidStack;
import com.welbero.fabric.FluidUtil;
import com.tom.storagemod.Content;
import com.tom.storagemod.item.FilterItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/**
 * Fluid filter card — stores its entries in Tom's SimpleItemFilterComponent
 * (as fluid-containing items) but opens its own fluid-only menu.
 */
public final class FluidFilterItem extends FilterItem {
	public FluidFilterItem(Item.Properties props) {
		super(props);
	}

	@Override
	public void openGui(ItemStack stack, Player player, BooleanSupplier validTester, Runnable listener) {
		// Only the server side opens the menu; on the client this call does nothing.
		if (!player.level().isClientSide()) {
			player.openMenu(new SimpleMenuProvider(
					(id, inv, p) -> new FluidFilterMenu(id, inv, stack, validTester, listener),
					stack.getHoverName()));
		}
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
		// Lines are gathered into a list first so appendTooltip can work on a List, then passed to
		// the consumer in order.
		var lines = new ArrayList<Component>();
		appendTooltip(stack, lines);
		lines.forEach(tooltip);
	}

	private void appendTooltip(ItemStack stack, List<Component> tooltip) {
		SiphonTooltips.help("tooltip.siphon.fluid_filter", tooltip);
		// When configuration returns false, only the help line is shown and the contents and list
		// mode are skipped.
		if (!SiphonTooltips.configuration(tooltip)) return;
		var cmp = stack.get(Content.simpleItemFilterComponent.get());
		tooltip.add(Component.translatable("tooltip.toms_storage.item_filter.contents"));
		boolean empty = true;
		if (cmp != null) {
			// Entries holding no fluid are passed over, so a card holding only such items still
			// ends with the no-fluids line.
			for (ItemStack s : cmp.stacks()) {
				var fs = FluidUtil.getFluidContained(s);
				if (fs.isPresent()) {
					tooltip.add(Component.translatable("tooltip.toms_storage.item_filter.prefix", fs.get().getHoverName()));
					empty = false;
				}
			}
		}
		if (empty) {
			tooltip.add(Component.translatable("tooltip.siphon.no_fluids"));
		}
		// A card without the component is labelled as a deny list.
		tooltip.add(Component.translatable(cmp != null && cmp.allowList()
				? "tooltip.toms_storage.allowList" : "tooltip.toms_storage.denyList"));
	}

	/**
	 * Whether {@code fluid} passes the given filter stack: an empty fluid never
	 * matches; an empty filter stack matches everything; a fluid filter card
	 * applies its allow/deny list and match-components setting (no component
	 * matches everything); any other item matches the fluid it contains.
	 */
	public static boolean matches(ItemStack filter, FluidStack fluid) {
		if (fluid.isEmpty()) return false;
		if (filter.isEmpty()) return true;
		if (!(filter.getItem() instanceof FluidFilterItem)) {
			// A plain fluid-holding item compares fluid type only, so component data on either
			// side is ignored here.
			return FluidUtil.getFluidContained(filter)
					.filter(fs -> fs.getFluid() == fluid.getFluid())
					.isPresent();
		}

		var cmp = filter.get(Content.simpleItemFilterComponent.get());
		if (cmp == null) return true;
		boolean anyMatch = cmp.stacks().stream()
				.map(FluidUtil::getFluidContained)
				.flatMap(Optional::stream)
				.anyMatch(fs -> cmp.matchComp()
						? FluidStack.isSameFluidSameComponents(fs, fluid)
						: fs.getFluid() == fluid.getFluid());
		// Worked cases: allow list holding water, fluid water gives true == true, pass; deny list
		// holding water, water gives true == false, reject; deny list holding water, lava gives
		// false == false, pass. An allow list with no fluid entries rejects every fluid.
		return anyMatch == cmp.allowList();
	}
}
