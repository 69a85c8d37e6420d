// Stand-in for Tom's Simple Storage's PlatformContainerScreen: the base of its menu screens.
package com.tom.storagemod.screen;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class PlatformContainerScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
	public PlatformContainerScreen(T menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
