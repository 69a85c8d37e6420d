// Stand-in for Tom's Simple Storage's InventoryCableBlock: a cable joining the blocks of a storage network.
package com.tom.storagemod.block;

import com.tom.storagemod.inventory.InventoryCableNetwork;
import com.tom.storagemod.util.BlockFace;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.redstone.Orientation;

public class InventoryCableBlock extends Block implements IInventoryCable {
	public InventoryCableBlock(Properties properties) {
		super(properties);
		BlockState state = stateDefinition.any();
		for (var property : PipeBlock.PROPERTY_BY_DIRECTION.values()) state = state.setValue(property, false);
		registerDefaultState(state);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder builder) {
		for (Direction side : Direction.values()) builder.add(PipeBlock.PROPERTY_BY_DIRECTION.get(side));
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return withConnectionProperties(defaultBlockState(), context.getLevel(), context.getClickedPos());
	}

	/** Sets each side's connection: open when both this block and the neighbour's facing side may connect. */
	public BlockState withConnectionProperties(BlockState state, Level level, BlockPos pos) {
		for (Direction side : Direction.values()) {
			BlockState next = level.getBlockState(pos.relative(side));
			state = state.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side), canConnectFrom(state, side)
					&& next.getBlock() instanceof IInventoryCable cable && cable.canConnectFrom(next, side.getOpposite()));
		}
		return state;
	}

	@Override
	public boolean canConnectFrom(BlockState state, Direction side) {
		return true;
	}

	@Override
	public List<BlockFace> nextScan(Level level, BlockState state, BlockPos pos) {
		return Arrays.stream(Direction.values()).filter(side -> canConnectFrom(state, side))
				.map(side -> new BlockFace(pos.relative(side), side.getOpposite())).toList();
	}

	private void update(BlockState state, Level level, BlockPos pos) {
		if (level.isClientSide()) return;
		InventoryCableNetwork network = InventoryCableNetwork.getNetwork(level);
		network.markNodeInvalid(pos);
		for (Direction side : Direction.values()) network.markNodeInvalid(pos.relative(side));
		if (level.getBlockState(pos) != state) return;
		BlockState connected = withConnectionProperties(state, level, pos);
		if (connected != state) level.setBlock(pos, connected, 2);
	}

	@Override
	protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moving) {
		update(state, level, pos);
	}

	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moving) {
		update(state, level, pos);
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighbor, Orientation orientation, boolean moving) {
		update(state, level, pos);
	}
}
