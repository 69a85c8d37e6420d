// Stand-in for Minecraft's BlockState (host engine): one shared instance per block and property values.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	private final StateDefinition definition;

	BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition definition) {
		this.block = block;
		this.values = values;
		this.definition = definition;
	}

	public Block getBlock() { return block; }

	public boolean is(Block other) { return block == other; }

	public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return (T) value;
	}

	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
		if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Bad value " + value + " for " + property);
		Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
		next.put(property, value);
		return definition.with(next);
	}

	public BlockState rotate(Rotation rotation) { return block.rotate(this, rotation); }

	public BlockState mirror(Mirror mirror) { return block.mirror(this, mirror); }

	public void onPlace(Level level, BlockPos pos, BlockState old, boolean moving) { block.onPlace(this, level, pos, old, moving); }

	public void affectNeighborsAfterRemoval(ServerLevel level, BlockPos pos, boolean moving) { block.affectNeighborsAfterRemoval(this, level, pos, moving); }

	/**
	 * Neighbours always get a null orientation here, while vanilla passes on the orientation of
	 * the update.
	 */
	public void handleNeighborChanged(Level level, BlockPos pos, Block neighbor, boolean moving) { block.neighborChanged(this, level, pos, neighbor, null, moving); }

	public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
		return block.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
	}

	public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
		return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
	}

	public int getSignal() { return block.getSignal(this); }

	@Override
	public String toString() { return net.minecraft.core.registries.BuiltInRegistries.BLOCK.getKey(block) + "" + values; }
}
