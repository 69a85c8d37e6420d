/*
 * Walks a cable network breadth-first from a start position. For each loaded node, inventoryScan
 * supplies the positions reached from it within its level; each is recorded once. Those that are
 * cable connectors with a channel and a beacon queue their linked connectors, possibly in other
 * levels, as new nodes to scan. The result keeps discovery order without repeats.
 */
package com.welbero.fluid;

import com.tom.storagemod.block.entity.IInventoryConnector;
import com.tom.storagemod.block.entity.InventoryCableConnectorBlockEntity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Breadth-first traversal of Tom's cable network, following beacon-linked
 * cable connectors on the same channel into other loaded positions.
 */
public final class FluidNetworkNodes {
	/**
	 * Pairing the level with the position keeps equal coordinates in different levels apart in the
	 * sets.
	 */
	public record Node(ServerLevel level, BlockPos pos) {
	}

	public static List<Node> discover(
			ServerLevel startLevel,
			BlockPos startPos,
			BiFunction<ServerLevel, BlockPos, ? extends Collection<BlockPos>> inventoryScan) {
		ArrayDeque<Node> queue = new ArrayDeque<>();
		HashSet<Node> seen = new HashSet<>();
		// Insertion order keeps results in the order they were first found.
		LinkedHashSet<Node> inventories = new LinkedHashSet<>();
		queue.add(new Node(startLevel, startPos.immutable()));

		while (!queue.isEmpty()) {
			Node node = queue.removeFirst();
			// Unloaded nodes are skipped before being marked seen; a node already seen is not
			// scanned again.
			if (!node.level.hasChunkAt(node.pos) || !seen.add(node)) continue;

			for (BlockPos residentPos : inventoryScan.apply(node.level, node.pos)) {
				Node resident = new Node(node.level, residentPos.immutable());
				if (!node.level.hasChunkAt(residentPos)) continue;
				// Marking residents seen means a resident later queued through a link is not
				// scanned as a node.
				seen.add(resident);
				inventories.add(resident);

				if (!(node.level.getBlockEntity(residentPos) instanceof InventoryCableConnectorBlockEntity cable)
						|| cable.getChannel() == null
						|| !cable.hasBeacon()) continue;
				for (IInventoryConnector connected : cable.getConnectedConnectors()) {
					// A partner is followed only if it is still the live block entity at its
					// loaded position in a server level, shares the channel, has a beacon, and
					// accepts access from this cable's position and beacon level.
					if (!(connected instanceof InventoryCableConnectorBlockEntity next)
							|| !(next.getLevel() instanceof ServerLevel nextLevel)
							|| next.isRemoved()
							|| !nextLevel.hasChunkAt(next.getBlockPos())
							|| nextLevel.getBlockEntity(next.getBlockPos()) != next
							|| !cable.getChannel().equals(next.getChannel())
							|| !next.hasBeacon()
							|| !next.isAccessibleFrom(
							node.level,
							cable.getBlockPos(),
							cable.getBeaconLevel())) continue;
					queue.add(new Node(nextLevel, next.getBlockPos().immutable()));
				}
			}
		}
		return new ArrayList<>(inventories);
	}
}
