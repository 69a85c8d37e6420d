// Stand-in for Minecraft's player Inventory (host engine): 36 slots (0-8 hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
	public final Player player;
	private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
	ItemStack offhand = ItemStack.EMPTY;
	private int selected;

	public Inventory(Player player) {
		this.player = player;
	}

	/**
	 * Only the 36 main slots count here; Minecraft's Inventory also numbers its equipment slots.
	 */
	@Override
	public int getContainerSize() { return items.size(); }

	@Override
	public ItemStack getItem(int slot) { return items.get(slot); }

	@Override
	public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

	@Override
	public void setChanged() {
	}

	public ItemStack getSelectedItem() { return items.get(selected); }

	public int getSelectedSlot() { return selected; }
}
