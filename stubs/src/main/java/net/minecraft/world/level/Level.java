// Stand-in for Minecraft's Level (host engine): blocks and block entities kept in memory.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new HashMap<>();
	private final ResourceKey<Level> dimension;
	private final MinecraftServer server;

	protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
		this.server = server;
		this.dimension = dimension;
	}

	public abstract boolean isClientSide();

	public MinecraftServer getServer() { return server; }

	public ResourceKey<Level> dimension() { return dimension; }

	public RegistryAccess registryAccess() { return RegistryAccess.GLOBAL; }

	/** Every position of this world is loaded. */
	public boolean hasChunkAt(BlockPos pos) { return true; }

	public boolean isLoaded(BlockPos pos) { return hasChunkAt(pos); }

	public BlockState getBlockState(BlockPos pos) {
		return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
	}

	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, 3);
	}

	public boolean removeBlock(BlockPos pos, boolean moving) {
		return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	/**
	 * Flag 1 updates the neighbours. The old block's removal hooks and the new block's onPlace run
	 * whenever the block changes, and a new block entity is made for an EntityBlock.
	 */
	@SuppressWarnings("unchecked")
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		pos = pos.immutable();
		BlockState old = getBlockState(pos);
		if (old == state) return false;
		if (state.is(Blocks.AIR)) blocks.remove(pos);
		else blocks.put(pos, state);
		boolean sameBlock = old.getBlock() == state.getBlock();
		BlockEntity entity = blockEntities.get(pos);
		if (!sameBlock && entity != null) {
			entity.setRemoved();
			blockEntities.remove(pos);
			tickers.remove(pos);
			entity = null;
		}
		if (!sameBlock && this instanceof ServerLevel server) old.affectNeighborsAfterRemoval(server, pos, false);
		if (entity != null) entity.setBlockState(state);
		else if (state.getBlock() instanceof EntityBlock block) {
			entity = block.newBlockEntity(pos, state);
			if (entity != null) {
				entity.setLevel(this);
				blockEntities.put(pos, entity);
				BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) entity.getType());
				if (ticker != null) tickers.put(pos, ticker);
			}
		}
		state.onPlace(this, pos, old, false);
		// Only flag 1 is read, so other bits such as 2 change nothing here, and onPlace runs on
		// client levels too, while vanilla runs it only on the server.
		if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
		return true;
	}

	public void updateNeighborsAt(BlockPos pos, Block block) {
		for (Direction side : Direction.values()) {
			BlockPos next = pos.relative(side);
			getBlockState(next).handleNeighborChanged(this, next, block, false);
		}
	}

	/** True when a neighbouring block gives a redstone signal. */
	public boolean hasNeighborSignal(BlockPos pos) {
		for (Direction side : Direction.values()) {
			if (getBlockState(pos.relative(side)).getSignal() > 0) return true;
		}
		return false;
	}

	/** Runs the tickers of this level's block entities once. */
	public void tickBlockEntities() {
		// Tickers run only when this is called, over a copy of the map so a ticker may change
		// blocks; vanilla ticks them each game tick.
		for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> entry : new ArrayList<>(tickers.entrySet())) {
			BlockEntity entity = blockEntities.get(entry.getKey());
			if (entity != null && !entity.isRemoved()) entry.getValue().tick(this, entry.getKey(), getBlockState(entry.getKey()), entity);
		}
	}
}
