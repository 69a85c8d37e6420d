// Stand-in for Fabric API's ContainerItemContext (transfer v1): the slot an item's storage reads and exchanges.
package net.fabricmc.fabric.api.transfer.v1.context;

import java.util.List;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.item.base.SingleStackStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.*;
import net.minecraft.world.item.ItemStack;

public interface ContainerItemContext {
	/** A context over a private copy of the stack; what overflows is accepted and dropped. */
	static ContainerItemContext withConstant(ItemStack stack) {
		ItemStack[] held = {stack.copy()};
		SingleSlotStorage<ItemVariant> slot = new SingleStackStorage() {
			@Override
			protected ItemStack getStack() {
				return held[0];
			}

			@Override
			protected void setStack(ItemStack newStack) {
				held[0] = newStack;
			}
		};
		return new ContainerItemContext() {
			@Override
			public SingleSlotStorage<ItemVariant> getMainSlot() {
				return slot;
			}

			@Override
			public long insertOverflow(ItemVariant variant, long maxAmount, TransactionContext transaction) {
				StoragePreconditions.notBlankNotNegative(variant, maxAmount);
				return maxAmount;
			}

			@Override
			public List<SingleSlotStorage<ItemVariant>> getAdditionalSlots() {
				return List.of();
			}
		};
	}

	SingleSlotStorage<ItemVariant> getMainSlot();

	long insertOverflow(ItemVariant variant, long maxAmount, TransactionContext transaction);

	List<SingleSlotStorage<ItemVariant>> getAdditionalSlots();

	/** The API the main slot's item provides in this context, or null. */
	default <A> A find(ItemApiLookup<A, ContainerItemContext> lookup) {
		return lookup.find(getItemVariant().toStack((int) getAmount()), this);
	}

	default ItemVariant getItemVariant() {
		return getMainSlot().getResource();
	}

	default long getAmount() {
		return getMainSlot().getAmount();
	}

	/** Into the main slot first, the rest through insertOverflow. */
	default long insert(ItemVariant variant, long maxAmount, TransactionContext transaction) {
		long inserted = getMainSlot().insert(variant, maxAmount, transaction);
		return inserted + insertOverflow(variant, maxAmount - inserted, transaction);
	}

	/** Replaces up to maxAmount items of the main slot by the new variant; all or nothing. */
	default long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction) {
		try (Transaction nested = transaction.openNested()) {
			long extracted = getMainSlot().extract(getItemVariant(), maxAmount, nested);
			if (insert(newVariant, extracted, nested) != extracted) return 0;
			nested.commit();
			return extracted;
		}
	}
}
