// Stand-in for Minecraft's Mth (host engine): the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static float clamp(float value, float min, float max) {
		return value < min ? min : Math.min(value, max);
	}
}
