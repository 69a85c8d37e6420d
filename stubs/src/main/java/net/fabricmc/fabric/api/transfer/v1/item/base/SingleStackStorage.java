// Stand-in for Fabric API's SingleStackStorage (transfer v1): a transaction-aware storage over one ItemStack.
package net.fabricmc.fabric.api.transfer.v1.item.base;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.world.item.ItemStack;

public abstract class SingleStackStorage extends SnapshotParticipant<ItemStack> implements SingleSlotStorage<ItemVariant> {
	protected abstract ItemStack getStack();

	protected abstract void setStack(ItemStack stack);

	@Override
	public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		StoragePreconditions.notBlankNotNegative(resource, maxAmount);
		ItemStack stack = getStack();
		// Empty or matching stacks always accept here; Fabric API's class also asks an overridable
		// canInsert and sizes the room by getCapacity for the item.
		if (!stack.isEmpty() && !resource.matches(stack)) return 0;
		int inserted = (int) Math.min(maxAmount, resource.toStack(1).getMaxStackSize() - stack.getCount());
		if (inserted <= 0) return 0;
		updateSnapshots(transaction);
		setStack(stack.isEmpty() ? resource.toStack(inserted) : stack.copyWithCount(stack.getCount() + inserted));
		return inserted;
	}

	@Override
	public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
		StoragePreconditions.notBlankNotNegative(resource, maxAmount);
		ItemStack stack = getStack();
		// Fabric API's class also asks an overridable canExtract here; this stub has no such
		// check.
		if (stack.isEmpty() || !resource.matches(stack)) return 0;
		int extracted = (int) Math.min(maxAmount, stack.getCount());
		if (extracted == 0) return 0;
		updateSnapshots(transaction);
		setStack(extracted == stack.getCount() ? ItemStack.EMPTY : stack.copyWithCount(stack.getCount() - extracted));
		return extracted;
	}

	@Override
	public boolean isResourceBlank() {
		return getStack().isEmpty();
	}

	@Override
	public ItemVariant getResource() {
		return ItemVariant.of(getStack());
	}

	@Override
	public long getAmount() {
		return getStack().getCount();
	}

	@Override
	public long getCapacity() {
		return getStack().isEmpty() ? 64 : getStack().getMaxStackSize();
	}

	@Override
	protected ItemStack createSnapshot() {
		return getStack().copy();
	}

	@Override
	protected void readSnapshot(ItemStack snapshot) {
		setStack(snapshot);
	}
}
