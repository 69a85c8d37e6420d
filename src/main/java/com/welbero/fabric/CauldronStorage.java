/*
 * Exposes a cauldron block as one-tank fluid storage for the Fabric transfer API and delegates
 * fill and drain to CauldronFluidHandler, which changes the block state directly. Transactions
 * snapshot the whole block state. A state-changing call records it first; an abort writes it back
 * without updates; the final commit restores the pre-transaction state and then sets the new one
 * with updates, so the world sees one change. Instances are cached per level and position with
 * weak values, so callers share one participant while it is referenced.
 */
package com.welbero.fabric;

import com.google.common.collect.MapMaker;
import com.welbero.fluid.CauldronFluidHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StoragePreconditions;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Fabric-only adapter exposing vanilla cauldrons as single-fluid storage.
 */
public final class CauldronStorage extends SnapshotParticipant<BlockState> implements Storage<FluidVariant>, StorageView<FluidVariant> {
    /**
     * Weak values let an entry be dropped once no caller still holds that storage, after which get
     * builds a new one.
     */
    private static final Map<Location, CauldronStorage> CACHE = new MapMaker()
        .concurrencyLevel(1)
        .weakValues()
        .makeMap();

    private final ServerLevel level;
    private final BlockPos pos;
    private final CauldronFluidHandler handler;
    /**
     * Block state from before the outermost transaction, set on release and compared with the live
     * state at final commit.
     */
    private BlockState released;

    public static CauldronStorage get(ServerLevel level, BlockPos pos) {
        // The position is made immutable before keying, because a mutable BlockPos changed later
        // would corrupt the map key.
        return CACHE.computeIfAbsent(new Location(level, pos.immutable()), key -> new CauldronStorage(key.level(), key.pos()));
    }

    public CauldronStorage(ServerLevel level, BlockPos pos) {
        this.level = level;
        this.pos = pos.immutable();
        this.handler = new CauldronFluidHandler(level, pos);
    }

    @Override
    protected BlockState createSnapshot() {
        return level.getBlockState(pos);
    }

    @Override
    protected void readSnapshot(BlockState snapshot) {
        // Flag 0 writes the state back on rollback without neighbour or client updates.
        level.setBlock(pos, snapshot, 0);
    }

    @Override
    protected void releaseSnapshot(BlockState snapshot) {
        // Keep the state from before the transaction for the final commit.
        this.released = snapshot;
    }

    @Override
    protected void onFinalCommit() {
        // Acts only when the state really differs. Example: a fill that takes an empty cauldron to
        // full has released = empty and after = full, so the block is silently reset to empty and
        // then set to full with updates, giving listeners a single change.
        BlockState after = level.getBlockState(pos);
        if (this.released != null && this.released != after) {
            level.setBlock(pos, this.released, 0);
            level.setBlockAndUpdate(pos, after);
        }
    }

    @Override
    public long insert(FluidVariant variant, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(variant, maxAmount);
        if (maxAmount == 0L) {
            return 0L;
        }

        FluidStack resource = new FluidStack(variant, maxAmount);
        // Simulating first means a call that would move nothing takes no snapshot.
        long preview = handler.fill(resource, IFluidHandler.FluidAction.SIMULATE);
        if (preview == 0L) {
            return 0L;
        }

        // The snapshot must be taken before the executing fill changes the block; otherwise an
        // abort would restore the already-changed state.
        updateSnapshots(transaction);
        return handler.fill(resource, IFluidHandler.FluidAction.EXECUTE);
    }

    @Override
    public long extract(FluidVariant variant, long maxAmount, TransactionContext transaction) {
        StoragePreconditions.notBlankNotNegative(variant, maxAmount);
        if (maxAmount == 0L) {
            return 0L;
        }

        FluidStack resource = new FluidStack(variant, maxAmount);
        FluidStack preview = handler.drain(resource, IFluidHandler.FluidAction.SIMULATE);
        // The same preview check as insert, so a drain that would take nothing leaves the
        // transaction untouched.
        if (preview.isEmpty()) {
            return 0L;
        }

        updateSnapshots(transaction);
        // Reports the amount actually drained, which can be less than maxAmount.
        return handler.drain(resource, IFluidHandler.FluidAction.EXECUTE).getAmount();
    }

    @Override
    public boolean isResourceBlank() {
        return getResource().isBlank();
    }

    @Override
    public FluidVariant getResource() {
        // Resource, amount and capacity are all read from the handler's tank 0, which this view
        // presents as its sole content.
        return handler.getFluidInTank(0).variant();
    }

    @Override
    public long getAmount() {
        return handler.getFluidInTank(0).getAmount();
    }

    @Override
    public long getCapacity() {
        return handler.getTankCapacity(0);
    }

    @Override
    public Iterator<StorageView<FluidVariant>> iterator() {
        // The storage is its own single view, so iteration yields exactly one element.
        return List.<StorageView<FluidVariant>>of(this).iterator();
    }

    private record Location(ServerLevel level, BlockPos pos) {
    }
}
