// Stand-in for Tom's Simple Storage's IInventoryCable: a block the cable network search passes through.
package com.tom.storagemod.block;

import com.tom.storagemod.util.BlockFace;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public interface IInventoryCable {
	/** Whether the network may enter this block through {@code side}. */
	boolean canConnectFrom(BlockState state, Direction side);

	/** The neighbours the search goes on to, each with the side of it that faces this block. */
	List<BlockFace> nextScan(Level level, BlockState state, BlockPos pos);
}
