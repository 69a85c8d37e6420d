// Stand-in for Tom's Simple Storage's InventoryCableConnectorBlockEntity: a connector that, with a beacon in
// front and a channel, links its network to the other connectors of that channel.
package com.tom.storagemod.block.entity;

import com.tom.storagemod.Content;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InventoryCableConnectorBlockEntity extends BlockEntity implements IInventoryConnector {
	/** The connectors that have a channel, in every level of every server. */
	private static final Set<InventoryCableConnectorBlockEntity> CHANNELED = Collections.newSetFromMap(new WeakHashMap<>());
	private UUID channel;

	public InventoryCableConnectorBlockEntity(BlockPos pos, BlockState state) {
		super(Content.connectorBE.get(), pos, state);
	}

	public UUID getChannel() {
		return channel;
	}

	/** Host entry point: the channel a player picks for this connector. */
	public void setChannel(UUID channel) {
		this.channel = channel;
		if (channel != null) CHANNELED.add(this);
		setChanged();
	}

	private BlockPos beaconPos() {
		return worldPosition.relative(getBlockState().getValue(DirectionalBlock.FACING));
	}

	public boolean hasBeacon() {
		return level != null && level.getBlockState(beaconPos()).is(Blocks.BEACON);
	}

	/** The full layers of iron blocks under the beacon, 0 to 4, as a beacon's pyramid. */
	public int getBeaconLevel() {
		if (!hasBeacon()) return 0;
		BlockPos beacon = beaconPos();
		for (int layer = 1; layer <= 4; layer++) {
			for (int x = -layer; x <= layer; x++) for (int z = -layer; z <= layer; z++) {
				BlockPos pos = new BlockPos(beacon.getX() + x, beacon.getY() - layer, beacon.getZ() + z);
				if (!level.getBlockState(pos).is(Blocks.IRON_BLOCK)) return layer - 1;
			}
		}
		return 4;
	}

	public List<IInventoryConnector> getConnectedConnectors() {
		CHANNELED.removeIf(BlockEntity::isRemoved);
		if (channel == null) return List.of();
		return CHANNELED.stream().filter(c -> c != this && c.level != null && c.level.getServer() == level.getServer() && channel.equals(c.channel))
				.map(c -> (IInventoryConnector) c).toList();
	}

	/** Within one level any distance links; across levels both beacons need a pyramid. */
	public boolean isAccessibleFrom(Level from, BlockPos pos, int beaconLevel) {
		return from == level || Math.min(beaconLevel, getBeaconLevel()) > 0;
	}
}
