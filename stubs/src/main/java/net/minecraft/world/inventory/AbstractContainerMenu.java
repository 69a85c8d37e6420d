// Stand-in for Minecraft's AbstractContainerMenu (host engine): slots, synced data, the carried stack and clicks.
package net.minecraft.world.inventory;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
	public final List<Slot> slots = new ArrayList<>();
	private final List<DataSlot> dataSlots = new ArrayList<>();
	private final MenuType<?> menuType;
	public final int containerId;
	private ItemStack carried = ItemStack.EMPTY;
	private AbstractContainerMenu remote;

	protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
		this.menuType = menuType;
		this.containerId = containerId;
	}

	public MenuType<?> getType() {
		if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
		return menuType;
	}

	protected Slot addSlot(Slot slot) {
		slot.index = slots.size();
		slots.add(slot);
		return slot;
	}

	protected DataSlot addDataSlot(DataSlot slot) {
		dataSlots.add(slot);
		return slot;
	}

	protected void addDataSlots(ContainerData data) {
		for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
	}

	public ItemStack getCarried() { return carried; }

	public void setCarried(ItemStack stack) { carried = stack; }

	public abstract ItemStack quickMoveStack(Player player, int index);

	public abstract boolean stillValid(Player player);

	public boolean clickMenuButton(Player player, int id) {
		return false;
	}

	/** The client's copy of this menu, which broadcastChanges keeps in step. */
	public void setSynchronizer(AbstractContainerMenu remote) {
		this.remote = remote;
	}

	public void broadcastChanges() {
		if (remote == null) return;
		for (int i = 0; i < slots.size() && i < remote.slots.size(); i++) {
			ItemStack stack = slots.get(i).getItem();
			if (!ItemStack.matches(remote.slots.get(i).getItem(), stack)) remote.slots.get(i).set(stack.copy());
		}
		for (int i = 0; i < dataSlots.size() && i < remote.dataSlots.size(); i++) {
			if (dataSlots.get(i).checkAndClearUpdateFlag()) remote.dataSlots.get(i).set(dataSlots.get(i).get());
		}
		remote.carried = carried.copy();
	}

	/** PICKUP takes, places, merges or swaps with the carried stack (button 1 moves one or half); QUICK_MOVE shift-moves. */
	public void clicked(int slotId, int button, ContainerInput input, Player player) {
		// A click off the slots does nothing here; Minecraft treats slot -999 as a click outside
		// the window and drops the carried stack.
		if (slotId < 0 || slotId >= slots.size()) return;
		if (input == ContainerInput.QUICK_MOVE) {
			// quickMoveStack runs once here; Minecraft keeps calling it while it returns a stack
			// of the item still in the slot.
			quickMoveStack(player, slotId);
			return;
		}
		// SWAP, CLONE, THROW, QUICK_CRAFT and PICKUP_ALL clicks are ignored in this stub.
		if (input != ContainerInput.PICKUP) return;
		Slot slot = slots.get(slotId);
		ItemStack held = slot.getItem();
		if (held.isEmpty()) {
			if (!carried.isEmpty() && slot.mayPlace(carried)) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
		} else if (slot.mayPickup(player)) {
			if (carried.isEmpty()) {
				carried = slot.remove(button == 0 ? held.getCount() : (held.getCount() + 1) / 2);
			} else if (slot.mayPlace(carried)) {
				if (ItemStack.isSameItemSameComponents(held, carried)) {
					carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
				} else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
					slot.set(carried);
					carried = held;
				}
			}
		}
	}

	/** Merges into matching stacks in the range first, then into empty slots that accept the stack. */
	protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
			for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
				Slot slot = slots.get(reverse ? end - 1 - n : start + n);
				ItemStack held = slot.getItem();
				if (pass == 0 ? !held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack) : held.isEmpty() && slot.mayPlace(stack)) {
					int before = stack.getCount();
					ItemStack rest = slot.safeInsert(stack, before);
					moved |= rest.getCount() != before;
				}
			}
		}
		return moved;
	}
}
