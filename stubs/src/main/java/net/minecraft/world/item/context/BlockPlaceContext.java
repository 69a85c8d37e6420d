// Stand-in for Minecraft's BlockPlaceContext (host engine): the block goes next to the clicked face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
	public BlockPlaceContext(UseOnContext context) {
		super(context.getPlayer(), context.getHand(), new net.minecraft.world.phys.BlockHitResult(context.getClickedPos(), context.getClickedFace()));
	}

	@Override
	public BlockPos getClickedPos() {
		return super.getClickedPos().relative(getClickedFace());
	}
}
