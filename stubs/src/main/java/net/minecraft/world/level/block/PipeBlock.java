// Stand-in for Minecraft's PipeBlock (host engine): only its connection properties are reached.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.*;

public abstract class PipeBlock extends Block {
	/**
	 * Unordered here; the game's map iterates in Direction order.
	 */
	public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(
		Direction.DOWN, BlockStateProperties.DOWN, Direction.UP, BlockStateProperties.UP,
		Direction.NORTH, BlockStateProperties.NORTH, Direction.SOUTH, BlockStateProperties.SOUTH,
		Direction.WEST, BlockStateProperties.WEST, Direction.EAST, BlockStateProperties.EAST);

	protected PipeBlock(Properties properties) {
		super(properties);
	}
}
