// Stand-in for Tom's Simple Storage's InventoryCableConnectorBlock: a cable end facing into the block it serves.
package com.tom.storagemod.block;

import com.tom.storagemod.block.entity.InventoryCableConnectorBlockEntity;
import net.minecraft.core.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class InventoryCableConnectorBlock extends InventoryCableBlock implements EntityBlock {
	public InventoryCableConnectorBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder builder) {
		super.createBlockStateDefinition(builder);
		builder.add(DirectionalBlock.FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return withConnectionProperties(defaultBlockState().setValue(DirectionalBlock.FACING, context.getClickedFace().getOpposite()),
				context.getLevel(), context.getClickedPos());
	}

	@Override
	public boolean canConnectFrom(BlockState state, Direction side) {
		return side != state.getValue(DirectionalBlock.FACING);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new InventoryCableConnectorBlockEntity(pos, state);
	}
}
