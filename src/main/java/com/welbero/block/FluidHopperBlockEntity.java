/*
 * Fluid hopper that, every eighth enabled tick, moves up to one bucket from the block behind it
 * into the block it faces. Drained fluid that is not yet accepted waits in an internal buffer. An
 * endpoint is either a cable position, served by a NetworkFluidHandler for its whole network, or a
 * handler found by FluidPlatform. A cycle with a full buffer only flushes it, and the buffer is
 * saved with the block.
 */
package com.welbero.block;

import com.welbero.Siphon;
import com.welbero.fabric.FluidPlatform;
import com.welbero.fabric.FluidStack;
import com.welbero.fabric.IFluidHandler;
import com.welbero.filter.FluidConfig;
import com.welbero.fluid.FilteredFluidHandler;
import com.welbero.fluid.FluidTransfers;
import com.welbero.fluid.NetworkFluidHandler;
import com.tom.storagemod.block.IInventoryCable;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class FluidHopperBlockEntity extends BlockEntity {
	/**
	 * Holds fluid already drained from the input but not yet filled into the output; it is EMPTY
	 * when nothing is pending.
	 */
	private FluidStack buffer = FluidStack.EMPTY;
	/**
	 * Counts the ticks left before the next transfer, and only counts down while the hopper is
	 * enabled.
	 */
	private int cooldown;

	public FluidHopperBlockEntity(final BlockPos pos, final BlockState state) {
		super(Siphon.HOPPER_ENTITY.get(), pos, state);
	}

	public FluidStack buffer() {
		return buffer.copy();
	}

	/**
	 * The network flag marks a handler built over a cable network rather than a single block.
	 */
	private record Endpoint(IFluidHandler handler, boolean network) {
	}

	private Endpoint endpoint(final Direction offset, final Direction side) {
		final var pos = worldPosition.relative(offset);
		// Unloaded positions and a neighbouring fluid hopper give no endpoint.
		if (!level.hasChunkAt(pos)
			|| level.getBlockState(pos).getBlock() instanceof FluidHopperBlock) {
			return null;
		}
		if (level.getBlockState(pos).getBlock() instanceof IInventoryCable) {
			return new Endpoint(new NetworkFluidHandler(level, pos), true);
		}
		final var handler = FluidPlatform.find(level, pos, side);
		return handler == null ? null : new Endpoint(handler, false);
	}

	public static void tick(
		final Level level,
		final BlockPos pos,
		final BlockState state,
		final FluidHopperBlockEntity hopper
	) {
		// The cooldown starts at 0, so the first enabled tick transfers and resets it to 7. The
		// next seven ticks count it down to 0, and the eighth leaves it at -1 and transfers. When
		// disabled, the || short-circuits and the countdown pauses.
		if (!state.getValue(FluidHopperBlock.ENABLED) || hopper.cooldown-- > 0) {
			return;
		}
		hopper.cooldown = 7;
		hopper.transfer();
	}

	private void flush(final IFluidHandler target) {
		// The fill result is clamped to 0..buffer amount, so a negative or oversized report never
		// shrinks the buffer by the wrong amount.
		final var filled = Math.clamp(
			target.fill(buffer.copy(), IFluidHandler.FluidAction.EXECUTE),
			0L,
			buffer.getAmount()
		);
		if (filled > 0) {
			buffer.shrink(filled);
			if (buffer.isEmpty()) {
				// An emptied stack is swapped for the shared EMPTY constant.
				buffer = FluidStack.EMPTY;
			}
			setChanged();
		}
	}

	private void transfer() {
		final var config = FluidConfig.getOrCreate(level, worldPosition);
		// A missing config, or one that says to skip, means no transfer this cycle.
		if (config == null || config.skip()) {
			return;
		}
		final var direction = getBlockState().getValue(FluidHopperBlock.FACING);
		// The side used to look up the output comes from the config, not from the facing.
		final var output = endpoint(direction, config.getSide());
		if (output == null) {
			return;
		}
		// While the buffer holds fluid, no new fluid is drained; only a flush is tried.
		if (!buffer.isEmpty()) {
			flush(output.handler());
			return;
		}
		// The input sits behind the hopper and is queried on its face pointing at the hopper.
		final var input = endpoint(direction.getOpposite(), direction);
		// A network input is drained only when filter slot 0 holds an item; a single-block input
		// needs no filter item.
		if (input == null || input.network() && config.filter.getItem(0).isEmpty()) {
			return;
		}
		final var source = new FilteredFluidHandler(input.handler(), config);
		// Tries the input's fluids in the order FluidTransfers.variants lists them, and stops
		// after the first one that can move.
		for (final var fluid : FluidTransfers.variants(input.handler())) {
			final var available = source.drain(
				fluid.copyWithAmount(FluidConstants.BUCKET),
				IFluidHandler.FluidAction.SIMULATE
			);
			if (available.isEmpty()) {
				continue;
			}
			// For example, the filter lets a full bucket through but the output can take only a
			// third. Then accepted is a third, the drain is re-simulated at that amount, and the
			// output must confirm exactly that amount before anything runs.
			final var accepted = Math.clamp(
				output.handler().fill(available.copy(), IFluidHandler.FluidAction.SIMULATE),
				0L,
				available.getAmount()
			);
			if (accepted == 0) {
				continue;
			}
			final var planned = source.drain(
				available.copyWithAmount(accepted),
				IFluidHandler.FluidAction.SIMULATE
			);
			if (planned.isEmpty() || output
				.handler()
				.fill(planned.copy(), IFluidHandler.FluidAction.SIMULATE) != planned.getAmount()) {
				continue;
			}
			// Only here is fluid really drained. It goes into the buffer, then flush sends it to
			// the output, and anything refused stays buffered for the next cycle.
			buffer = source.drain(planned, IFluidHandler.FluidAction.EXECUTE).copy();
			if (!buffer.isEmpty()) {
				setChanged();
				flush(output.handler());
			}
			return;
		}
	}

	@Override
	protected void saveAdditional(final ValueOutput output) {
		super.saveAdditional(output);
		// An empty buffer is not written, so loading finds no key and falls back to EMPTY.
		if (!buffer.isEmpty()) {
			output.store("siphon_buffer", FluidStack.CODEC, buffer);
		}
	}

	@Override
	protected void loadAdditional(final ValueInput input) {
		super.loadAdditional(input);
		buffer = input.read("siphon_buffer", FluidStack.CODEC).orElse(FluidStack.EMPTY);
	}
}
