// Stand-in for Tom's Simple Storage's InventoryConfiguratorItem: opens the network settings of the block it is used on
// (StorageMod calls onRightClick before the block is used).
package com.tom.storagemod.item;

import com.tom.storagemod.inventory.BlockFilter;
import com.tom.storagemod.menu.InventoryConfiguratorMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class InventoryConfiguratorItem extends Item {
	public InventoryConfiguratorItem(Item.Properties properties) {
		super(properties);
	}

	public InteractionResult onRightClick(Player player, ItemStack stack, BlockPos pos, InteractionHand hand) {
		Level level = player.level();
		BlockState state = level.getBlockState(pos);
		if (state.is(Blocks.AIR)) return InteractionResult.PASS;
		if (level.isClientSide()) return InteractionResult.SUCCESS;
		BlockFilter filter = BlockFilter.getOrCreateFilterAt(level, pos);
		player.openMenu(new SimpleMenuProvider((id, inv, p) -> new InventoryConfiguratorMenu(id, inv, pos, filter),
				Component.translatable("menu.toms_storage.inventory_configurator", state.getBlock().getName())));
		return InteractionResult.SUCCESS;
	}
}
