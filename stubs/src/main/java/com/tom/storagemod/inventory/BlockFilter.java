// Stand-in for Tom's Simple Storage's BlockFilter: the network settings of one block (filter card, skip,
// keep-last, side, priority), kept per level and position.
package com.tom.storagemod.inventory;

import com.tom.storagemod.util.Priority;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockFilter {
	private static final Map<Level, Map<BlockPos, BlockFilter>> FILTERS = new WeakHashMap<>();
	public final SimpleContainer filter = new SimpleContainer(1);
	private Block block;
	private boolean skip, keepLast;
	private Direction side;
	private Priority priority = Priority.NORMAL;

	/** The filter of the block at {@code pos}; one made for a block that is gone no longer counts. */
	public static BlockFilter getFilterAt(Level level, BlockPos pos) {
		Map<BlockPos, BlockFilter> filters = FILTERS.computeIfAbsent(level, l -> new HashMap<>());
		BlockFilter found = filters.get(pos);
		if (found != null && found.block != level.getBlockState(pos).getBlock()) filters.remove(pos, found);
		return filters.get(pos);
	}

	public static BlockFilter getOrCreateFilterAt(Level level, BlockPos pos) {
		BlockFilter found = getFilterAt(level, pos);
		if (found != null) return found;
		found = new BlockFilter();
		found.block = level.getBlockState(pos).getBlock();
		FILTERS.get(level).put(pos.immutable(), found);
		return found;
	}

	public boolean skip() { return skip; }

	public void setSkip(boolean skip) { this.skip = skip; }

	public boolean isKeepLast() { return keepLast; }

	public void setKeepLast(boolean keepLast) { this.keepLast = keepLast; }

	/** The side of the block the network uses; null for any side. */
	public Direction getSide() { return side; }

	public void setSide(Direction side) { this.side = side; }

	public Priority getPriority() { return priority; }

	public void setPriority(Priority priority) { this.priority = priority; }

	public CompoundTag save() {
		CompoundTag tag = new CompoundTag();
		tag.putBoolean("skip", skip);
		tag.putBoolean("keepLast", keepLast);
		tag.putInt("side", side == null ? -1 : side.ordinal());
		tag.putInt("priority", priority.ordinal());
		ItemStack card = filter.getItem(0);
		if (!card.isEmpty()) ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, card).result().ifPresent(t -> tag.put("filter", t));
		return tag;
	}

	public void load(CompoundTag tag) {
		skip = tag.getBooleanOr("skip", false);
		keepLast = tag.getBooleanOr("keepLast", false);
		int s = tag.getIntOr("side", -1);
		side = s < 0 || s >= 6 ? null : Direction.values()[s];
		priority = Priority.VALUES[Math.clamp(tag.getIntOr("priority", 2), 0, 4)];
		filter.setItem(0, tag.contains("filter") ? ItemStack.CODEC.parse(NbtOps.INSTANCE, tag.get("filter")).result().orElse(ItemStack.EMPTY) : ItemStack.EMPTY);
	}
}
