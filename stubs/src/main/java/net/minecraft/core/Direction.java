// Stand-in for Minecraft's Direction (host engine).
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final int x, y, z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getStepX() { return x; }
	public int getStepY() { return y; }
	public int getStepZ() { return z; }

	public Direction getOpposite() {
		return values()[ordinal() ^ 1];
	}

	/** Clockwise seen from above; vertical directions stay. */
	public Direction getClockWise() {
		return switch (this) {
			case NORTH -> EAST;
			case EAST -> SOUTH;
			case SOUTH -> WEST;
			case WEST -> NORTH;
			// UP and DOWN come back unchanged in this stub, unlike the game, which throws
			// IllegalStateException for a vertical direction.
			default -> this;
		};
	}

	public String getName() {
		return name().toLowerCase(Locale.ROOT);
	}

	@Override
	public String toString() { return getName(); }
}
