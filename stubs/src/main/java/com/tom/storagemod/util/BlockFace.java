// Stand-in for Tom's Simple Storage's BlockFace: a position and the side of it that is reached.
package com.tom.storagemod.util;

import net.minecraft.core.*;

public record BlockFace(BlockPos pos, Direction side) {
}
