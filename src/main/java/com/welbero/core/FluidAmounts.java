package com.welbero.core;

/**
 * Fluid amounts as players read them.
 */
public final class FluidAmounts {
	private FluidAmounts() {
	}

	/**
	 * Whole millibuckets as text, rounded down: 81 droplets make 1 mB, so one bucket (81000
	 * droplets) gives "1000".
	 */
	public static String millibuckets(final long droplets) {
		return Long.toString(droplets / 81L);
	}
}
