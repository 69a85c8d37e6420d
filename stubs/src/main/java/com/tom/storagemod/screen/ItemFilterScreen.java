// Stand-in for Tom's Simple Storage's ItemFilterScreen: the filter card's nine entries over the player's inventory.
package com.tom.storagemod.screen;

import com.tom.storagemod.menu.ItemFilterMenu;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ItemFilterScreen extends AbstractContainerScreen<ItemFilterMenu> {
	public ItemFilterScreen(ItemFilterMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
