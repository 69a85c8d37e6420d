package com.welbero.fluid;

/**
 * Shared saturating arithmetic for fluid totals.
 */
final class FluidTotals {
  private FluidTotals() {}

  /**
   * Clamps at Long.MAX_VALUE instead of wrapping, e.g. MAX_VALUE - 5 plus 10 gives MAX_VALUE.
   * Holds for non-negative inputs.
   */
  static long add(long total, long next) {
    return next > Long.MAX_VALUE - total ? Long.MAX_VALUE : total + next;
  }
}
