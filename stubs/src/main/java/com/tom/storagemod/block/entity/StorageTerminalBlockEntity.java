// Stand-in for Tom's Simple Storage's StorageTerminalBlockEntity: the items of the containers on its cable network.
package com.tom.storagemod.block.entity;

import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.InventoryCableNetwork;
import com.tom.storagemod.menu.StorageTerminalMenu;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StorageTerminalBlockEntity extends BlockEntity implements MenuProvider {
	public StorageTerminalBlockEntity(BlockPos pos, BlockState state) {
		super(Content.terminalBE.get(), pos, state);
	}

	@Override
	public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
		return new StorageTerminalMenu(id, inventory, this);
	}

	@Override
	public Component getDisplayName() {
		return getBlockState().getBlock().getName();
	}

	private List<Container> containers() {
		List<Container> found = new ArrayList<>();
		for (BlockPos pos : new InventoryCableNetwork(level).getNetworkNodes(worldPosition)) {
			if (level.getBlockEntity(pos) instanceof Container container) found.add(container);
		}
		return found;
	}

	/** Every item in the network, one stack per kind with the total count. */
	public List<ItemStack> getStacks() {
		List<ItemStack> stacks = new ArrayList<>();
		for (Container container : containers()) for (int i = 0; i < container.getContainerSize(); i++) {
			ItemStack stack = container.getItem(i);
			if (stack.isEmpty()) continue;
			ItemStack same = stacks.stream().filter(s -> ItemStack.isSameItemSameComponents(s, stack)).findFirst().orElse(null);
			if (same == null) stacks.add(stack.copy());
			else same.grow(stack.getCount());
		}
		return stacks;
	}

	/** Takes up to {@code max} of {@code kind} out of the network. */
	public ItemStack pullStack(ItemStack kind, int max) {
		ItemStack pulled = ItemStack.EMPTY;
		for (Container container : containers()) for (int i = 0; i < container.getContainerSize() && pulled.getCount() < max; i++) {
			if (!ItemStack.isSameItemSameComponents(container.getItem(i), kind)) continue;
			ItemStack taken = container.removeItem(i, max - pulled.getCount());
			if (pulled.isEmpty()) pulled = taken;
			else pulled.grow(taken.getCount());
			container.setChanged();
		}
		return pulled;
	}
}
