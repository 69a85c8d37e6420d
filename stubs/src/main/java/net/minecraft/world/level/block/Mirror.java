// Stand-in for Minecraft's Mirror (host engine).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
	NONE, LEFT_RIGHT, FRONT_BACK;

	/** LEFT_RIGHT swaps north and south, FRONT_BACK swaps east and west. */
	public Direction mirror(Direction direction) {
		return switch (this) {
			case LEFT_RIGHT -> direction == Direction.NORTH || direction == Direction.SOUTH ? direction.getOpposite() : direction;
			case FRONT_BACK -> direction == Direction.EAST || direction == Direction.WEST ? direction.getOpposite() : direction;
			default -> direction;
		};
	}
}
