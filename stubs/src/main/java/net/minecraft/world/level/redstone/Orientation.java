// Stand-in for Minecraft's redstone Orientation (host engine): passed through neighbour updates, never read.
package net.minecraft.world.level.redstone;

public final class Orientation {
	private Orientation() {
	}
}
