// Stand-in for Minecraft's BlockItem (host engine): places its block where the player clicks.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block, Item.Properties properties) {
		super(properties);
		this.block = block;
		BY_BLOCK.put(block, this);
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		BlockPlaceContext place = new BlockPlaceContext(context);
		// Only air is replaced here; Minecraft also lets other replaceable blocks give way.
		if (!place.getLevel().getBlockState(place.getClickedPos()).is(net.minecraft.world.level.block.Blocks.AIR)) return InteractionResult.FAIL;
		BlockState state = block.getStateForPlacement(place);
		if (state == null || !place.getLevel().setBlock(place.getClickedPos(), state, 3)) return InteractionResult.FAIL;
		context.getItemInHand().shrink(1);
		return InteractionResult.SUCCESS;
	}
}
