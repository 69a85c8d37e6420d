/*
 * Presents every fluid tank reachable through a cable network as a single IFluidHandler. Each
 * query rebuilds the handler list from scratch. It discovers the network nodes from the root and
 * keeps the connector block entities whose config does not skip them. It orders them by priority,
 * then dimension, then position, and resolves the handler each one faces. Handlers that reach the
 * same storage are merged into one TankFacesFluidHandler. Tank indices are flattened across these
 * groups in order, and fill and drain walk the groups in order until the request is met.
 */
package com.welbero.fluid;

import com.welbero.block.FluidConnectorBlock;
import com.welbero.block.FluidConnectorBlockEntity;
import com.welbero.fabric.FluidPlatform;
import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;
import com.welbero.filter.FluidConfig;
import com.tom.storagemod.block.IInventoryCable;
import com.tom.storagemod.inventory.BlockFilter;
import com.tom.storagemod.inventory.InventoryCableNetwork;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class NetworkFluidHandler implements IFluidHandler {
    /**
     * Per-thread flag that is true only while a query is running on that thread.
     */
    private static final ThreadLocal<Boolean> SERVING = ThreadLocal.withInitial(() -> false);
    private final BlockEntity owner;
    private final Level world;
    private final BlockPos root;
    /**
     * Bound to a block entity: queries return nothing once it is removed or no longer sits at its
     * own position.
     */
    public NetworkFluidHandler(BlockEntity owner) {
        this.owner = owner;
        this.world = null;
        this.root = owner.getBlockPos();
    }
    /**
     * Bound to a bare position, so there is no owner check; the position is stored immutable.
     */
    public NetworkFluidHandler(Level world, BlockPos position) {
        this.owner = null;
        this.world = world;
        this.root = position.immutable();
    }
    // Re-entrant calls on the same thread (a network reaching itself) get the empty result.
    private <T> T query(T none, Function<List<IFluidHandler>, T> query) {
        if (SERVING.get()) return none;
        SERVING.set(true);
        // remove() in the finally block resets the flag to its initial false even if the query
        // throws, so the thread is not left blocked.
        try { return query.apply(handlers()); } finally { SERVING.remove(); }
    }
    private List<IFluidHandler> handlers() {
        Level level = owner == null ? world : owner.getLevel();
        // Queries only run on the server thread with the root chunk loaded; anything else yields
        // an empty list, which every public method turns into its empty or zero result.
        if (!(level instanceof ServerLevel server) || !server.getServer().isSameThread()
                || !server.hasChunkAt(root) || owner != null && (owner.isRemoved() || server.getBlockEntity(root) != owner))
            return List.of();
        List<FluidNetworkNodes.Node> nodes = FluidNetworkNodes.discover(server, root,
                (start, position) -> new InventoryCableNetwork(start).getNetworkNodes(position));
        // Groups are keyed by storage identity in insertion order, so the sorted connector order
        // becomes the order of the flattened tank indices.
        LinkedHashMap<Object, List<IFluidHandler>> tanks = new LinkedHashMap<>();
        // Maps each handler provider, compared by reference, to the first storage key it was seen
        // at.
        IdentityHashMap<Object, Object> providers = new IdentityHashMap<>();
        List<Connector> connectors = new ArrayList<>();
        for (FluidNetworkNodes.Node node : nodes) {
            ServerLevel nodeLevel = node.level();
            BlockPos pos = node.pos();
            if (!nodeLevel.hasChunkAt(pos) || !(nodeLevel.getBlockEntity(pos) instanceof FluidConnectorBlockEntity connector)) continue;
            BlockFilter config = FluidConfig.getOrCreate(nodeLevel, pos);
            if (config != null && config.skip()) continue;
            connectors.add(new Connector(nodeLevel, pos, connector, config));
        }
        // Higher priority ordinals come first, with no config counting as ordinal 2. Ties break on
        // dimension name, then packed position, which keeps the order and tank indices stable
        // between calls.
        connectors.sort(Comparator
                .comparingInt((Connector entry) -> entry.config == null ? 2 : entry.config.getPriority().ordinal()).reversed()
                .thenComparing(entry -> entry.level.dimension().toString())
                .thenComparingLong(entry -> entry.pos.asLong()));

        for (Connector entry : connectors) {
            ServerLevel nodeLevel = entry.level;
            BlockPos pos = entry.pos;
            FluidConnectorBlockEntity connector = entry.connector;
            BlockFilter config = entry.config;
            Direction facing = connector.getBlockState().getValue(FluidConnectorBlock.FACING);
            BlockPos tankPos = pos.relative(facing);
            // Skips targets in unloaded chunks and targets that are cables themselves.
            if (!nodeLevel.hasChunkAt(tankPos) || nodeLevel.getBlockState(tankPos).getBlock() instanceof IInventoryCable) continue;
            // The side comes from the config when present; otherwise it is the face pointing back
            // at the connector.
            IFluidHandler handler = FluidPlatform.find(nodeLevel, tankPos, config == null ? facing.getOpposite() : config.getSide());
            // Two connectors on faces of the same block, or on parts of one formed dynamic tank,
            // produce equal keys and end up in one group.
            List<Object> identity = List.of(nodeLevel.dimension(), StorageIdentity.at(nodeLevel, tankPos));
            Object provider = FluidPlatform.identity(handler);
            // Drops missing handlers and nested network handlers. It also drops a provider already
            // recorded under a different storage key.
            if (handler == null || handler instanceof NetworkFluidHandler
                    || providers.get(provider) != null && !identity.equals(providers.get(provider))) continue;
            providers.put(provider, identity);
            tanks.computeIfAbsent(identity, ignored -> new ArrayList<>())
                    .add(config == null ? handler : new FilteredFluidHandler(handler, config));
        }
        // A group with one face is used as is; several faces are merged so the shared tanks count
        // only once.
        return tanks.values().stream()
                .map(faces -> faces.size() == 1 ? faces.getFirst() : new TankFacesFluidHandler(faces)).toList();
    }

    private record Connector(ServerLevel level, BlockPos pos, FluidConnectorBlockEntity connector, BlockFilter config) {}

    /**
     * Returns copies of the non-empty fluids only; views below keeps empty tanks too.
     */
    public List<FluidStack> contents() {
        return query(List.of(), handlers -> {
            ArrayList<FluidStack> result = new ArrayList<>();
            for (IFluidHandler handler : handlers) for (int i = 0, n = handler.getTanks(); i < n; i++) {
                FluidStack fluid = handler.getFluidInTank(i);
                if (!fluid.isEmpty()) result.add(fluid.copy());
            }
            return result;
        });
    }

    /**
     * Counts are taken over the flattened tanks, matching getTanks.
     */
    public record Summary(int tanks, long amount, long capacity) {}

    public record TankView(FluidStack fluid, long capacity) {}

    public List<TankView> views() {
        return query(List.of(), handlers -> {
            ArrayList<TankView> result = new ArrayList<>();
            for (IFluidHandler handler : handlers) for (int i = 0, n = handler.getTanks(); i < n; i++)
                result.add(new TankView(handler.getFluidInTank(i).copy(), handler.getTankCapacity(i)));
            return result;
        });
    }

    public Summary summary() {
        return query(new Summary(0, 0, 0), handlers -> {
            int tanks = 0; long amount = 0, capacity = 0;
            for (IFluidHandler handler : handlers) {
                int n = handler.getTanks();
                tanks += n;
                for (int i = 0; i < n; i++) {
                    amount = FluidStack.total(amount, handler.getFluidInTank(i).getAmount());
                    capacity = FluidStack.total(capacity, handler.getTankCapacity(i));
                }
            }
            return new Summary(tanks, amount, capacity);
        });
    }

    @Override
    public int getTanks() {
        return query(0, handlers -> handlers.stream().mapToInt(IFluidHandler::getTanks).sum());
    }

    private record Tank(IFluidHandler handler, int index) {}

    /**
     * Maps a flat index onto a handler and a local index. With handlers of 2 and 3 tanks, index 3
     * skips the first (3 is not below 2, so local becomes 1) and lands on tank 1 of the second. A
     * negative index throws; an index past the end returns null.
     */
    private static Tank tank(List<IFluidHandler> handlers, int index) {
        if (index < 0) throw new IndexOutOfBoundsException(index);
        int local = index;
        for (IFluidHandler handler : handlers) {
            int tanks = handler.getTanks();
            if (local < tanks) return new Tank(handler, local);
            local -= tanks;
        }
        return null;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        return query(FluidStack.EMPTY, handlers -> {
            Tank entry = tank(handlers, tank);
            return entry == null ? FluidStack.EMPTY : entry.handler.getFluidInTank(entry.index).copy();
        });
    }

    @Override
    public long getTankCapacity(int tank) {
        return query(0L, handlers -> {
            Tank entry = tank(handlers, tank);
            return entry == null ? 0L : entry.handler.getTankCapacity(entry.index);
        });
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack resource) {
        return query(false, handlers -> {
            Tank entry = tank(handlers, tank);
            return entry != null && entry.handler.isFluidValid(entry.index, resource);
        });
    }

    @Override
    public long fill(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return 0;
        return query(0L, handlers -> {
            long total = 0;
            for (IFluidHandler handler : handlers) {
                total += handler.fill(resource.copyWithAmount(resource.getAmount() - total), action);
                if (total == resource.getAmount()) break;
            }
            return total;
        });
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        if (resource.isEmpty()) return FluidStack.EMPTY;
        return query(FluidStack.EMPTY, handlers -> {
            long total = 0;
            for (IFluidHandler handler : handlers) {
                // Each handler is asked only for the remainder of the requested fluid.
                FluidStack drained = FluidTransfers.drainMatching(handler, resource.copyWithAmount(resource.getAmount() - total), action);
                total += drained.getAmount();
                if (total == resource.getAmount()) break;
            }
            return total == 0 ? FluidStack.EMPTY : resource.copyWithAmount(total);
        });
    }

    @Override
    public FluidStack drain(long maxDrain, FluidAction action) {
        if (maxDrain <= 0) return FluidStack.EMPTY;
        return query(FluidStack.EMPTY, handlers -> {
            for (IFluidHandler handler : handlers) {
                FluidStack candidate = handler.drain(maxDrain, FluidAction.SIMULATE);
                if (candidate.isEmpty()) continue;
                long total = 0;
                for (IFluidHandler source : handlers) {
                    total += FluidTransfers.drainMatching(source, candidate.copyWithAmount(maxDrain - total), action).getAmount();
                    if (total == maxDrain) break;
                }
                return total == 0 ? FluidStack.EMPTY : candidate.copyWithAmount(total);
            }
            return FluidStack.EMPTY;
        });
    }
}
