// Stand-in for Fabric API's PlayerInventoryStorage (transfer v1): a player's inventory and cursor as item storages.
package net.fabricmc.fabric.api.transfer.v1.item;

import java.util.*;
import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class PlayerInventoryStorage {
	private final List<SingleSlotStorage<ItemVariant>> slots = new ArrayList<>();

	private PlayerInventoryStorage(Inventory inventory) {
		for (int i = 0; i < inventory.getContainerSize(); i++) {
			int index = i;
			slots.add(new SingleStackStorage() {
				@Override
				protected ItemStack getStack() {
					return inventory.getItem(index);
				}

				@Override
				protected void setStack(ItemStack stack) {
					inventory.setItem(index, stack);
				}

				@Override
				protected void onFinalCommit() {
					inventory.setChanged();
				}
			});
		}
	}

	public static PlayerInventoryStorage of(Player player) {
		return new PlayerInventoryStorage(player.getInventory());
	}

	/** The stack the player carries with the mouse in the menu. */
	public static SingleSlotStorage<ItemVariant> getCursorStorage(AbstractContainerMenu menu) {
		return new SingleStackStorage() {
			@Override
			protected ItemStack getStack() {
				return menu.getCarried();
			}

			@Override
			protected void setStack(ItemStack stack) {
				menu.setCarried(stack);
			}
		};
	}

	public List<SingleSlotStorage<ItemVariant>> getSlots() {
		return slots;
	}

	/** Stacks onto slots holding the same item first, then fills empty slots. */
	public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		StoragePreconditions.notBlankNotNegative(resource, maxAmount);
		long inserted = 0;
		// Both passes walk every container slot in order, armor and offhand included; Fabric API
		// instead tries the held stacks first, then only the main inventory slots, stacking before
		// empty ones.
		for (int pass = 0; pass < 2; pass++) {
			for (SingleSlotStorage<ItemVariant> slot : slots) {
				if (inserted < maxAmount && slot.isResourceBlank() == (pass == 1)) {
					inserted += slot.insert(resource, maxAmount - inserted, transaction);
				}
			}
		}
		return inserted;
	}
}
