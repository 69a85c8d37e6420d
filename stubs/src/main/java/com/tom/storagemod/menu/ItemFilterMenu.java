// Stand-in for Tom's Simple Storage's ItemFilterMenu: nine phantom entries of a filter card over the player's inventory.
package com.tom.storagemod.menu;

import com.mojang.serialization.Codec;
import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.filter.SimpleItemFilter;
import java.util.function.BooleanSupplier;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

public class ItemFilterMenu extends AbstractContainerMenu {
	private final SimpleItemFilter filter;
	private final BooleanSupplier validTester;
	private final Runnable listener;
	/** 1 while the card is an allow list; the server's value is synced to the client's menu. */
	private final DataSlot allowList = new DataSlot() {
		private int value;

		@Override
		public int get() { return filter == null ? value : filter.isAllowList() ? 1 : 0; }

		@Override
		public void set(int value) { this.value = value; }
	};

	public ItemFilterMenu(int id, Inventory inventory) {
		this(id, inventory, null, () -> true, () -> {});
	}

	public ItemFilterMenu(int id, Inventory inventory, SimpleItemFilter filter, BooleanSupplier validTester, Runnable listener) {
		super(Content.itemFilterMenu, id);
		this.filter = filter;
		this.validTester = validTester;
		this.listener = listener;
		Container entries = filter == null ? new SimpleContainer(9) : filter.getContainer();
		for (int i = 0; i < 9; i++) addSlot(new PhantomSlot(entries, i, 62 + i % 3 * 18, 17 + i / 3 * 18));
		addPlayerSlots(this::addSlot, inventory, 84);
		addDataSlot(allowList);
	}

	public boolean isAllowList() {
		return allowList.get() != 0;
	}

	/** The player's main inventory in three rows from {@code top}, then the hotbar. */
	static void addPlayerSlots(java.util.function.Consumer<Slot> add, Inventory inventory, int top) {
		for (int row = 0; row < 3; row++) for (int x = 0; x < 9; x++) add.accept(new Slot(inventory, 9 + row * 9 + x, 8 + x * 18, top + row * 18));
		for (int x = 0; x < 9; x++) add.accept(new Slot(inventory, x, 8 + x * 18, top + 58));
	}

	@Override
	public boolean stillValid(Player player) {
		return validTester.getAsBoolean();
	}

	/** A filter entry takes a single copy of the carried stack (none clears it) and never takes the stack itself. */
	@Override
	public void clicked(int slotId, int button, ContainerInput input, Player player) {
		if (slotId >= 0 && slotId < 9) setEntry(slotId, input == ContainerInput.QUICK_MOVE ? ItemStack.EMPTY : getCarried());
		else super.clicked(slotId, button, input, player);
	}

	/** Shift on an entry clears it; shift on an inventory stack lists it in the first free entry, once. */
	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		if (index < 9) {
			setEntry(index, ItemStack.EMPTY);
			return ItemStack.EMPTY;
		}
		ItemStack stack = slots.get(index).getItem();
		if (stack.isEmpty()) return ItemStack.EMPTY;
		for (int i = 0; i < 9; i++) if (ItemStack.isSameItemSameComponents(slots.get(i).getItem(), stack)) return ItemStack.EMPTY;
		for (int i = 0; i < 9; i++) if (!slots.get(i).hasItem()) {
			setEntry(i, stack);
			break;
		}
		return ItemStack.EMPTY;
	}

	/** The client's "setPhantom" message {slot, item} sets one entry; its "allowList" message sets the list mode. */
	public void receive(ValueInput tag) {
		tag.child("setPhantom").ifPresent(set -> {
			int slot = set.getIntOr("slot", -1);
			if (slot >= 0 && slot < 9) setEntry(slot, set.read("item", ItemStack.CODEC).orElse(ItemStack.EMPTY));
		});
		tag.read("allowList", Codec.BOOL).ifPresent(allow -> {
			if (filter != null) filter.setAllowList(allow);
			changed();
		});
	}

	private void setEntry(int slot, ItemStack stack) {
		slots.get(slot).set(stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1));
		changed();
	}

	private void changed() {
		if (filter != null) {
			filter.flush();
			listener.run();
		}
	}

	private static final class PhantomSlot extends Slot {
		private PhantomSlot(Container container, int slot, int x, int y) {
			super(container, slot, x, y);
		}

		@Override
		public boolean mayPlace(ItemStack stack) { return false; }

		@Override
		public boolean mayPickup(Player player) { return false; }
	}
}
