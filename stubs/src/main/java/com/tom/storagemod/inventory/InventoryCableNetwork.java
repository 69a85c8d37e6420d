// Stand-in for Tom's Simple Storage's InventoryCableNetwork: the graph search over cables, cached per level.
package com.tom.storagemod.inventory;

import com.tom.storagemod.block.IInventoryCable;
import com.tom.storagemod.util.BlockFace;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class InventoryCableNetwork {
	private static final Map<Level, Map<BlockPos, Scan>> CACHE = new WeakHashMap<>();
	private final Level level;

	/** The block entities found and every position looked at, which invalidate the result when changed. */
	private record Scan(Set<BlockPos> nodes, Set<BlockPos> touched) {
	}

	public InventoryCableNetwork(Level level) {
		this.level = level;
	}

	public static InventoryCableNetwork getNetwork(Level level) {
		return new InventoryCableNetwork(level);
	}

	private Map<BlockPos, Scan> cache() {
		return CACHE.computeIfAbsent(level, l -> new HashMap<>());
	}

	public void markNodeInvalid(BlockPos pos) {
		cache().values().removeIf(scan -> scan.touched.contains(pos));
	}

	/**
	 * The positions holding a block entity that the network reaches from {@code start} (itself included):
	 * connectors and other cable blocks with a block entity, and the storages next to a cable. A start that
	 * is no cable reaches into the cables on all its sides.
	 */
	public Set<BlockPos> getNetworkNodes(BlockPos start) {
		return cache().computeIfAbsent(start.immutable(), this::scan).nodes;
	}

	private Scan scan(BlockPos start) {
		Set<BlockPos> nodes = new LinkedHashSet<>(), touched = new HashSet<>(), visited = new HashSet<>();
		ArrayDeque<BlockPos> queue = new ArrayDeque<>(List.of(start));
		visited.add(start);
		touched.add(start);
		while (!queue.isEmpty()) {
			BlockPos pos = queue.poll();
			BlockState state = level.getBlockState(pos);
			if (level.getBlockEntity(pos) != null) nodes.add(pos);
			List<BlockFace> next;
			if (state.getBlock() instanceof IInventoryCable cable) next = cable.nextScan(level, state, pos);
			else if (pos.equals(start)) next = List.of(Direction.values()).stream().map(d -> new BlockFace(pos.relative(d), d.getOpposite())).toList();
			else continue;
			for (BlockFace face : next) {
				BlockPos at = face.pos();
				touched.add(at);
				if (!level.hasChunkAt(at)) continue;
				BlockState found = level.getBlockState(at);
				if (found.getBlock() instanceof IInventoryCable cable) {
					if (cable.canConnectFrom(found, face.side()) && visited.add(at)) queue.add(at);
				} else if (level.getBlockEntity(at) != null) nodes.add(at);
			}
		}
		return new Scan(Collections.unmodifiableSet(nodes), touched);
	}
}
