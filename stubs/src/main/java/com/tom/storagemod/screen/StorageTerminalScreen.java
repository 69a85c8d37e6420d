// Stand-in for Tom's Simple Storage's StorageTerminalScreen: the screen of the storage terminal block.
package com.tom.storagemod.screen;

import com.tom.storagemod.menu.StorageTerminalMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class StorageTerminalScreen extends AbstractStorageTerminalScreen<StorageTerminalMenu> {
	public StorageTerminalScreen(StorageTerminalMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}
}
