// Stand-in for Tom's Simple Storage's StorageTerminalBlock: opens the terminal of the network it touches.
package com.tom.storagemod.block;

import com.tom.storagemod.block.entity.StorageTerminalBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class StorageTerminalBlock extends Block implements EntityBlock {
	public StorageTerminalBlock(Properties properties) {
		super(properties);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new StorageTerminalBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
		if (!level.isClientSide() && level.getBlockEntity(pos) instanceof StorageTerminalBlockEntity terminal) player.openMenu(terminal);
		return InteractionResult.SUCCESS;
	}
}
