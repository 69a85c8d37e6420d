/*
 * Bridges the Fabric fluid transfer API and IFluidHandler in both directions. find wraps a block's
 * Storage as an IFluidHandler (NativeHandler), using CauldronStorage for cauldrons on the server;
 * expose wraps a NetworkFluidHandler as a Storage (NetworkStorage). A thread-local holds the
 * Fabric transaction of the running NetworkStorage call. NativeHandler fills and drains reached
 * from the network therefore open nested transactions inside it and commit or abort with it. find
 * rejects network storages, so a network is never handed itself back as a handler.
 */
package com.welbero.fabric;

import com.welbero.fluid.NetworkFluidHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fabric backend bridging Fabric's FluidVariant transfer storage and the
 * public IFluidHandler algorithm boundary.
 */
public final class FluidPlatform {
    /**
     * Set only while NetworkStorage.change runs; at other times get returns null and NativeHandler
     * opens top-level transactions.
     */
    private static final ThreadLocal<TransactionContext> ACTIVE = new ThreadLocal<>();

    private FluidPlatform() {
    }

    /**
     * Returns the transaction of the NetworkStorage call running on this thread, or null when
     * there is none.
     */
    public static TransactionContext transaction() {
        return ACTIVE.get();
    }

    public static Object identity(IFluidHandler handler) {
        // Unwraps NativeHandler to its underlying storage, so callers get that storage object as
        // the identity; any other handler is its own identity.
        return handler instanceof NativeHandler wrapper ? wrapper.storage : handler;
    }

    public static IFluidHandler find(Level level, BlockPos pos, Direction side) {
        BlockState state = level.getBlockState(pos);
        // Cauldrons go through CauldronStorage only on a ServerLevel; on the client, and for every
        // other block, the sided lookup is used.
        Storage<FluidVariant> storage = level instanceof ServerLevel server
            && (state.is(Blocks.CAULDRON) || state.is(Blocks.WATER_CAULDRON) || state.is(Blocks.LAVA_CAULDRON))
            ? CauldronStorage.get(server, pos)
            : FluidStorage.SIDED.find(level, pos, side);
        // Null when no storage is found; NetworkStorage results are also turned away, so a network
        // is not wrapped back into a handler.
        return storage == null || storage instanceof NetworkStorage
            ? null
            : new NativeHandler(storage);
    }

    public static Storage<FluidVariant> expose(NetworkFluidHandler network) {
        return new NetworkStorage(network);
    }

    private record NativeHandler(Storage<FluidVariant> storage) implements IFluidHandler {
        /**
         * Rebuilds the list on each call, so tank indices are positions in the storage's current
         * iteration order.
         */
        private List<StorageView<FluidVariant>> views() {
            ArrayList<StorageView<FluidVariant>> result = new ArrayList<>();
            storage.forEach(result::add);
            return result;
        }

        @Override public int getTanks() { return views().size(); }

        /**
         * Out-of-range indices give EMPTY instead of throwing.
         */
        @Override public FluidStack getFluidInTank(int tank) {
            List<StorageView<FluidVariant>> views = views();
            return tank < 0 || tank >= views.size()
                ? FluidStack.EMPTY
                : new FluidStack(views.get(tank).getResource(), views.get(tank).getAmount());
        }

        @Override public long getTankCapacity(int tank) {
            List<StorageView<FluidVariant>> views = views();
            return tank < 0 || tank >= views.size() ? 0L : views.get(tank).getCapacity();
        }

        @Override public boolean isFluidValid(int tank, FluidStack stack) {
            // The tank index and fluid are ignored; validity depends only on whether the storage
            // accepts insertion at all.
            return storage.supportsInsertion();
        }

        @Override public long fill(FluidStack stack, IFluidHandler.FluidAction action) {
            if (stack.isEmpty()) return 0L;
            // The nested transaction joins the active network transaction when there is one. With
            // SIMULATE it closes without commit, which aborts it and rolls the storage back, so
            // the returned amount is only a preview.
            try (Transaction tx = Transaction.openNested(ACTIVE.get())) {
                long inserted = storage.insert(stack.variant(), stack.getAmount(), tx);
                if (!action.simulate()) tx.commit();
                return inserted;
            }
        }

        @Override public FluidStack drain(FluidStack stack, IFluidHandler.FluidAction action) {
            if (stack.isEmpty()) return FluidStack.EMPTY;
            try (Transaction tx = Transaction.openNested(ACTIVE.get())) {
                long extracted = storage.extract(stack.variant(), stack.getAmount(), tx);
                if (!action.simulate()) tx.commit();
                // Keeps the requested fluid with the extracted amount, so extracting nothing
                // yields an empty stack.
                return stack.copyWithAmount(extracted);
            }
        }

        /**
         * Tries each non-blank view's fluid with the full maxAmount and returns the first drain
         * that yields anything. Example: with views [blank, water 500] and maxAmount 1000, the
         * blank view is skipped and 1000 of water is requested from the whole storage.
         */
        @Override public FluidStack drain(long maxAmount, IFluidHandler.FluidAction action) {
            if (maxAmount <= 0L) return FluidStack.EMPTY;
            for (StorageView<FluidVariant> view : views()) {
                if (view.isResourceBlank()) continue;
                FluidStack drained = drain(new FluidStack(view.getResource(), maxAmount), action);
                if (!drained.isEmpty()) return drained;
            }
            return FluidStack.EMPTY;
        }
    }

    private record NetworkStorage(NetworkFluidHandler network) implements Storage<FluidVariant> {
    private long change(FluidVariant variant, long maxAmount, TransactionContext transaction,
                            boolean insert) {
            StoragePreconditions.notBlankNotNegative(variant, maxAmount);
            // Saves the previous value so that, when calls nest on one thread, the outer
            // transaction is restored afterwards rather than cleared.
            TransactionContext previous = ACTIVE.get();
            ACTIVE.set(transaction);
            try {
                FluidStack stack = new FluidStack(variant, maxAmount);
                // EXECUTE is passed because the Fabric transaction now in ACTIVE governs
                // persistence: NativeHandler work reached from here nests in it, so an abort
                // undoes that work.
                return insert
                    ? network.fill(stack, IFluidHandler.FluidAction.EXECUTE)
                    : network.drain(stack, IFluidHandler.FluidAction.EXECUTE).getAmount();
            } finally {
                // remove is used when there was no outer transaction, so the thread is left with
                // no entry instead of a stored null.
                if (previous == null) ACTIVE.remove();
                else ACTIVE.set(previous);
            }
        }

        @Override
        public long insert(FluidVariant variant, long maxAmount, TransactionContext transaction) {
            return change(variant, maxAmount, transaction, true);
        }

        @Override
        public long extract(FluidVariant variant, long maxAmount, TransactionContext transaction) {
            return change(variant, maxAmount, transaction, false);
        }

        @Override
        public Iterator<StorageView<FluidVariant>> iterator() {
            ArrayList<StorageView<FluidVariant>> result = new ArrayList<>();
            // Each iteration builds fresh views from the network's current tank listing.
            for (NetworkFluidHandler.TankView snapshot : network.views()) {
                result.add(new NetworkView(this, snapshot));
            }
            return result.iterator();
        }
    }

    /**
     * Extract-only view over one network tank. It counts its own remaining amount, starting from
     * the listing it was built from, and rolls that count back with the transaction.
     */
    private static final class NetworkView
        extends SnapshotParticipant<Long> implements StorageView<FluidVariant> {
        private final NetworkStorage owner;
        private final NetworkFluidHandler.TankView snapshot;
        private long remaining;

        private NetworkView(NetworkStorage owner, NetworkFluidHandler.TankView snapshot) {
            this.owner = owner;
            this.snapshot = snapshot;
            // Later changes to the network made elsewhere are not reflected in this count.
            remaining = snapshot.fluid().getAmount();
        }

        @Override protected Long createSnapshot() { return remaining; }

        @Override protected void readSnapshot(Long value) { remaining = value; }

        @Override public boolean isResourceBlank() {
            return remaining == 0L || snapshot.fluid().isEmpty();
        }

        @Override public FluidVariant getResource() {
            return isResourceBlank() ? FluidVariant.blank() : snapshot.fluid().variant();
        }

        @Override public long getAmount() { return remaining; }

        @Override public long getCapacity() { return snapshot.capacity(); }

        @Override
        public long extract(FluidVariant variant, long maxAmount, TransactionContext transaction) {
            StoragePreconditions.notBlankNotNegative(variant, maxAmount);
            // Only the view's own fluid can be taken; once remaining reaches 0 the view reports
            // blank and matches nothing.
            if (!getResource().equals(variant) || maxAmount == 0L) return 0L;
            // The remaining count is snapshotted before it changes, so an abort restores it.
            updateSnapshots(transaction);
            // Capping at remaining keeps the view within what it reported; with remaining 300 and
            // maxAmount 1000, the network is asked for 300, and the amount it actually gives is
            // what gets subtracted.
            long extracted = owner.extract(variant, Math.min(maxAmount, remaining), transaction);
            remaining -= extracted;
            return extracted;
        }
    }
}
