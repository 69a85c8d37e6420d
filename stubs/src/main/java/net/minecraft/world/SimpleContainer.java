// Stand-in for Minecraft's SimpleContainer (host engine).
package net.minecraft.world;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
	private final List<ItemStack> items;
	private final List<ContainerListener> listeners = new ArrayList<>();

	public SimpleContainer(int size) {
		items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
	}

	public void addListener(ContainerListener listener) {
		listeners.add(listener);
	}

	@Override
	public int getContainerSize() { return items.size(); }

	@Override
	public ItemStack getItem(int slot) {
		return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		// The stack is stored as given; Minecraft's SimpleContainer also cuts it down to the
		// slot's limit.
		items.set(slot, stack);
		setChanged();
	}

	@Override
	public void setChanged() {
		listeners.forEach(listener -> listener.containerChanged(this));
	}
}
