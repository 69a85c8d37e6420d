/*
 * Extends Tom's item filter menu under its own menu type, keeping the parent's slots and phantom
 * handling. Every way an item can reach a filter slot is gated by the same fluid check: clicks
 * into slots 0 to 8, shift-moves, and setPhantom messages. Empty stacks always pass, so filter
 * slots can still be cleared.
 */
package com.welbero.filter;

import com.welbero.Siphon;
import com.welbero.fabric.FluidUtil;
import com.tom.storagemod.inventory.filter.SimpleItemFilter;
import com.tom.storagemod.menu.ItemFilterMenu;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

/**
 * Tom's ItemFilterMenu with its own MenuType, whose nine filter slots only
 * accept fluid-containing items (or empty).
 */
public final class FluidFilterMenu extends ItemFilterMenu {
	public FluidFilterMenu(int id, Inventory playerInventory) {
		super(id, playerInventory);
	}

	public FluidFilterMenu(int id, Inventory playerInventory, ItemStack filter, BooleanSupplier validTester, Runnable listener) {
		super(id, playerInventory, new SimpleItemFilter(filter), validTester, listener);
	}

	@Override
	public MenuType<?> getType() {
		// The menu reports Siphon's registered type instead of the parent's.
		return Siphon.FLUID_FILTER_MENU.get();
	}

	private static boolean fluid(ItemStack stack) {
		return stack.isEmpty() || FluidUtil.getFluidContained(stack).isPresent();
	}

	@Override
	public void clicked(int slotId, int dragType, ContainerInput clickTypeIn, Player player) {
		// Slots 0 to 8 are the filter slots; a click there while carrying a non-fluid item is
		// dropped before the parent sees it.
		if (slotId >= 0 && slotId < 9 && !fluid(getCarried())) return;
		super.clicked(slotId, dragType, clickTypeIn, player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// The range check returns EMPTY before slots.get could throw. This also refuses
		// shift-moves of non-fluid items from player inventory slots.
		if (index < 0 || index >= this.slots.size() || !fluid(this.slots.get(index).getItem())) return ItemStack.EMPTY;
		return super.quickMoveStack(player, index);
	}

	@Override
	public void receive(ValueInput tag) {
		// Only messages carrying setPhantom are checked; any other message goes to the parent
		// unchanged. An unreadable item reads as EMPTY and is let through.
		var set = tag.child("setPhantom");
		if (set.isPresent()) {
			var data = tag.childOrEmpty("setPhantom");
			var stack = data.read("item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
			if (!fluid(stack)) return;
		}
		super.receive(tag);
	}
}
