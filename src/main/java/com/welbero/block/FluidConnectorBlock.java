/*
 * Connector block that joins the shared cable network and points one face, FACING, at a target. It
 * refuses cable links on that face and scans the other five. It keeps FACING and the six pipe
 * flags aligned under rotation and mirroring, and reports network totals on an empty-hand click.
 * Placement, removal and neighbour changes mark it and its six neighbours invalid in the network
 * graph.
 */
package com.welbero.block;

import com.welbero.core.FluidAmounts;
import com.welbero.fabric.FluidUtil;
import com.tom.storagemod.block.InventoryCableConnectorBlock;
import com.tom.storagemod.inventory.InventoryCableNetwork;
import com.tom.storagemod.util.BlockFace;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.BlockHitResult;

public final class FluidConnectorBlock extends InventoryCableConnectorBlock {
	public static final EnumProperty<Direction> FACING = DirectionalBlock.FACING;

	public FluidConnectorBlock(final BlockBehaviour.Properties properties) {
		super(properties);
		// Sets a north default so a valid state exists before placement picks the real facing.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	@Override
	public RenderShape getRenderShape(final BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
		return new FluidConnectorBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
		final Level level,
		final BlockState state,
		final BlockEntityType<T> type
	) {
		// No ticker, so the connector does no per-tick work; its handler is used only when
		// queried.
		return null;
	}

	@Override
	public BlockState getStateForPlacement(final BlockPlaceContext context) {
		// FACING is the opposite of the clicked face, so clicking the top of a tank makes the
		// connector face down into it. withConnectionProperties then sets the pipe flags for that
		// position.
		return withConnectionProperties(
			defaultBlockState().setValue(FACING, context.getClickedFace().getOpposite()),
			context.getLevel(),
			context.getClickedPos()
		);
	}

	@Override
	public BlockState rotate(final BlockState state, final Rotation rotation) {
		// Each flag is read from the original state and written under the rotated direction.
		// Reading from result instead would pick up flags already moved in this loop. For example,
		// a clockwise quarter turn puts the NORTH flag on EAST.
		var result = state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
		for (final var direction : Direction.values()) {
			result = result.setValue(
				PipeBlock.PROPERTY_BY_DIRECTION.get(rotation.rotate(direction)),
				state.getValue(PipeBlock.PROPERTY_BY_DIRECTION.get(direction))
			);
		}
		return result;
	}

	@Override
	public BlockState mirror(final BlockState state, final Mirror mirror) {
		// Same remapping as rotate, but using the mirror's direction mapping.
		var result = state.setValue(FACING, mirror.mirror(state.getValue(FACING)));
		for (final var direction : Direction.values()) {
			result = result.setValue(
				PipeBlock.PROPERTY_BY_DIRECTION.get(mirror.mirror(direction)),
				state.getValue(PipeBlock.PROPERTY_BY_DIRECTION.get(direction))
			);
		}
		return result;
	}

	@Override
	public boolean canConnectFrom(final BlockState state, final Direction side) {
		// Cables may join on the five other sides; the facing side is kept for the target.
		return side != state.getValue(FACING);
	}

	@Override
	public List<BlockFace> nextScan(final Level level, final BlockState state, final BlockPos pos) {
		// Each connectable side yields the neighbour's position and that neighbour's face pointing
		// back at this block.
		return Arrays.stream(Direction.values())
			.filter(side -> canConnectFrom(state, side))
			.map(side -> new BlockFace(pos.relative(side), side.getOpposite()))
			.toList();
	}

	@Override
	protected InteractionResult useItemOn(
		final ItemStack stack,
		final BlockState state,
		final Level level,
		final BlockPos pos,
		final Player player,
		final InteractionHand hand,
		final BlockHitResult hit
	) {
		// Items without a fluid handler fall through to useWithoutItem via TRY_WITH_EMPTY_HAND.
		// Fluid containers are claimed here, with SUCCESS on the client and CONSUME on the server.
		if (FluidUtil.getFluidHandler(stack).isEmpty()) {
			return InteractionResult.TRY_WITH_EMPTY_HAND;
		}
		return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
	}

	@Override
	protected InteractionResult useWithoutItem(
		final BlockState state,
		final Level level,
		final BlockPos pos,
		final Player player,
		final BlockHitResult hit
	) {
		// Only the server reads the summary and sends the overlay. Amounts go through
		// FluidAmounts.millibuckets before display, while the tank count is passed as it is.
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof final FluidConnectorBlockEntity connector) {
			final var summary = connector.summary();
			player.sendOverlayMessage(Component.translatable(
				"message.siphon.status",
				summary.tanks(),
				FluidAmounts.millibuckets(summary.amount()),
				FluidAmounts.millibuckets(summary.capacity())
			));
		}
		// Returns SUCCESS on both sides, even when no connector entity is found.
		return InteractionResult.SUCCESS;
	}

	/**
	 * Runs on the server only. It marks this position and each of its six neighbours, so nodes on
	 * both sides of a changed link are rebuilt.
	 */
	private static void invalidateGraph(final Level level, final BlockPos pos) {
		if (level.isClientSide()) {
			return;
		}
		final var graph = InventoryCableNetwork.getNetwork(level);
		graph.markNodeInvalid(pos);
		for (final var side : Direction.values()) {
			graph.markNodeInvalid(pos.relative(side));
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
		// Runs after super, so the new state is already in the level when the graph is
		// invalidated.
		invalidateGraph(level, pos);
	}

	@Override
	protected void affectNeighborsAfterRemoval(
		final BlockState state,
		final ServerLevel level,
		final BlockPos pos,
		final boolean moving
	) {
		// Invalidates before super's neighbour updates run.
		invalidateGraph(level, pos);
		super.affectNeighborsAfterRemoval(state, level, pos, moving);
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
		invalidateGraph(level, pos);
	}
}
