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

	/** Merges into stacks of the same item first, then fills empty slots; what is left stays in the stack. */
	public boolean add(ItemStack stack) {
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
				ItemStack held = items.get(i);
				if (pass == 0 && !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
					int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
					if (moved > 0) {
						held.grow(moved);
						stack.shrink(moved);
					}
				} else if (pass == 1 && held.isEmpty()) {
					items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
				}
			}
		}
		return stack.isEmpty();
	}
}
