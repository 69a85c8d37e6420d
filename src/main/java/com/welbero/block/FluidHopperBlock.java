package com.welbero.block;

import com.welbero.Siphon;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;

public final class FluidHopperBlock extends Block implements EntityBlock {
	/**
	 * Six directions, like the connector: the hopper pulls from behind and pushes into the block it
	 * faces.
	 */
	public static final EnumProperty<Direction> FACING = DirectionalBlock.FACING;
	/**
	 * False while a redstone signal reaches the hopper, as for a vanilla hopper.
	 */
	public static final BooleanProperty ENABLED = BlockStateProperties.ENABLED;

	public FluidHopperBlock(final BlockBehaviour.Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.DOWN).setValue(ENABLED, true));
	}

	@Override
	protected void createBlockStateDefinition(final StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, ENABLED);
	}

	@Override
	public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
		return new FluidHopperBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
		final Level level,
		final BlockState state,
		final BlockEntityType<T> type
	) {
		// Transfers run on the server only; the client gets no ticker.
		if (level.isClientSide() || type != Siphon.HOPPER_ENTITY.get()) {
			return null;
		}
		return (tickLevel, pos, tickState, entity) -> FluidHopperBlockEntity.tick(
			tickLevel,
			pos,
			tickState,
			(FluidHopperBlockEntity) entity
		);
	}

	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		// Like the connector, faces into the block it was placed against.
		return defaultBlockState().setValue(FACING, context.getClickedFace().getOpposite());
	}

	/**
	 * Sets ENABLED from the redstone signal at pos, changing the state only when it differs.
	 */
	private static void checkPowered(final Level level, final BlockPos pos, final BlockState state) {
		final var enabled = !level.hasNeighborSignal(pos);
		if (enabled != state.getValue(ENABLED)) {
			level.setBlock(pos, state.setValue(ENABLED, enabled), Block.UPDATE_CLIENTS);
		}
	}

	@Override
	protected void onPlace(
		final BlockState state,
		final Level level,
		final BlockPos pos,
		final BlockState old,
		final boolean moving
	) {
		super.onPlace(state, level, pos, old, moving);
		checkPowered(level, pos, state);
	}

	@Override
	public void neighborChanged(
		final BlockState state,
		final Level level,
		final BlockPos pos,
		final Block neighbor,
		final Orientation orientation,
		final boolean moving
	) {
		super.neighborChanged(state, level, pos, neighbor, orientation, moving);
		checkPowered(level, pos, state);
	}
}
