// Stand-in for Fabric API's FluidStorage (transfer v1): fluid storage lookups for blocks and items, with vanilla buckets.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import java.util.*;
import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.*;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.world.item.*;

public final class FluidStorage {
	public static final BlockApiLookup<Storage<FluidVariant>, Direction> SIDED = new BlockApiLookup<>();
	public static final ItemApiLookup<Storage<FluidVariant>, ContainerItemContext> ITEM = new ItemApiLookup<>();

	static {
		ITEM.registerForItems((stack, context) -> new EmptyBucket(context), Items.BUCKET);
		// Only the water and lava buckets get a full-bucket storage in this stub; Fabric API also
		// covers the bucket item of any other registered fluid whose getBucket returns that item.
		ITEM.registerForItems((stack, context) -> new FullBucket(context, stack.getItem()), Items.WATER_BUCKET, Items.LAVA_BUCKET);
	}

	private FluidStorage() {
	}

	/** Takes exactly one bucket of a fluid that has a bucket item, turning one empty bucket into it. */
	private record EmptyBucket(ContainerItemContext context) implements Storage<FluidVariant> {
		@Override
		public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
			StoragePreconditions.notBlankNotNegative(resource, maxAmount);
			Item full = resource.getFluid().getBucket();
			if (maxAmount < FluidConstants.BUCKET || full == Items.BUCKET || context.getItemVariant().getItem() != Items.BUCKET) return 0;
			return context.exchange(ItemVariant.of(full), 1, transaction) == 1 ? FluidConstants.BUCKET : 0;
		}

		@Override
		public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
			return 0;
		}

		@Override
		public Iterator<StorageView<FluidVariant>> iterator() {
			return Collections.emptyIterator();
		}
	}

	/** One bucket of the bucket item's fluid, given back whole for an empty bucket. */
	private record FullBucket(ContainerItemContext context, Item full) implements SingleSlotStorage<FluidVariant> {
		@Override
		public boolean supportsInsertion() {
			return false;
		}

		@Override
		public long insert(FluidVariant resource, long maxAmount, TransactionContext transaction) {
			return 0;
		}

		@Override
		public long extract(FluidVariant resource, long maxAmount, TransactionContext transaction) {
			StoragePreconditions.notBlankNotNegative(resource, maxAmount);
			if (maxAmount < FluidConstants.BUCKET || !resource.equals(getResource()) || getAmount() == 0) return 0;
			return context.exchange(ItemVariant.of(Items.BUCKET), 1, transaction) == 1 ? FluidConstants.BUCKET : 0;
		}

		@Override
		public boolean isResourceBlank() {
			return false;
		}

		@Override
		public FluidVariant getResource() {
			return FluidVariant.of(((BucketItem) full).getContent());
		}

		/** One bucket while the context still holds the full bucket. */
		@Override
		public long getAmount() {
			return context.getItemVariant().getItem() == full ? FluidConstants.BUCKET : 0;
		}

		@Override
		public long getCapacity() {
			return FluidConstants.BUCKET;
		}
	}
}
