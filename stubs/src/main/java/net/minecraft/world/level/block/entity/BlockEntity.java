// Stand-in for Minecraft's BlockEntity (host engine).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;

public abstract class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	protected Level level;
	private BlockState blockState;
	private boolean removed;

	protected BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos.immutable();
		this.blockState = state;
	}

	public BlockEntityType<?> getType() { return type; }

	public BlockPos getBlockPos() { return worldPosition; }

	public Level getLevel() { return level; }

	public void setLevel(Level level) { this.level = level; }

	public BlockState getBlockState() { return blockState; }

	public void setBlockState(BlockState state) { this.blockState = state; }

	public boolean isRemoved() { return removed; }

	public void setRemoved() { removed = true; }

	/** Marks the entity's data as changed; this in-memory world has nothing more to flush. */
	public void setChanged() {
	}

	protected void saveAdditional(ValueOutput output) {
	}

	protected void loadAdditional(ValueInput input) {
	}

	public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
		CompoundTag tag = new CompoundTag();
		saveAdditional(ValueOutput.of(tag, registries));
		return tag;
	}

	/**
	 * Only loadAdditional runs here; vanilla also reads the stored data components.
	 */
	public void loadWithComponents(ValueInput input) {
		loadAdditional(input);
	}
}
