// Stand-in for Minecraft's Slot (host engine): one container slot shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
	public final Container container;
	private final int slot;
	public int index;
	public final int x;
	public final int y;

	public Slot(Container container, int slot, int x, int y) {
		this.container = container;
		this.slot = slot;
		this.x = x;
		this.y = y;
	}

	public ItemStack getItem() { return container.getItem(slot); }

	public boolean hasItem() { return !getItem().isEmpty(); }

	public void set(ItemStack stack) {
		container.setItem(slot, stack);
		setChanged();
	}

	public void setChanged() { container.setChanged(); }

	public boolean mayPlace(ItemStack stack) { return true; }

	public boolean mayPickup(Player player) { return true; }

	/**
	 * The cap is fixed at 64 here; Minecraft takes the container's own limit.
	 */
	public int getMaxStackSize(ItemStack stack) { return Math.min(64, stack.getMaxStackSize()); }

	public ItemStack remove(int amount) {
		ItemStack taken = container.removeItem(slot, amount);
		setChanged();
		return taken;
	}

	/** Puts up to amount of the stack here; returns what is left of it. */
	public ItemStack safeInsert(ItemStack stack, int amount) {
		ItemStack held = getItem();
		int moved = Math.min(Math.min(amount, stack.getCount()), getMaxStackSize(stack) - held.getCount());
		if (stack.isEmpty() || !mayPlace(stack) || moved <= 0) return stack;
		if (held.isEmpty()) set(stack.split(moved));
		else {
			held.grow(moved);
			stack.shrink(moved);
			set(held);
		}
		return stack.isEmpty() ? ItemStack.EMPTY : stack;
	}
}
