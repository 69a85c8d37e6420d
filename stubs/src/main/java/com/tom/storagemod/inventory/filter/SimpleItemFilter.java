// Stand-in for Tom's Simple Storage's SimpleItemFilter: the nine entries of a filter card, edited and written back.
package com.tom.storagemod.inventory.filter;

import com.tom.storagemod.Content;
import java.util.*;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class SimpleItemFilter {
	private final ItemStack stack;
	private final SimpleContainer container = new SimpleContainer(9);
	private final boolean matchComp;
	private boolean allowList;

	public SimpleItemFilter(ItemStack stack) {
		this.stack = stack;
		SimpleItemFilterComponent c = stack.get(Content.simpleItemFilterComponent.get());
		allowList = c != null && c.allowList();
		matchComp = c != null && c.matchComp();
		if (c != null) for (int i = 0; i < 9 && i < c.stacks().size(); i++) container.setItem(i, c.stacks().get(i).copy());
	}

	public SimpleContainer getContainer() {
		return container;
	}

	public boolean isAllowList() {
		return allowList;
	}

	public void setAllowList(boolean allowList) {
		this.allowList = allowList;
	}

	/** Writes the entries and the list mode back onto the card. */
	public void flush() {
		List<ItemStack> stacks = new ArrayList<>();
		for (int i = 0; i < 9; i++) stacks.add(container.getItem(i).copy());
		stack.set(Content.simpleItemFilterComponent.get(), new SimpleItemFilterComponent(stacks, allowList, matchComp));
	}
}
