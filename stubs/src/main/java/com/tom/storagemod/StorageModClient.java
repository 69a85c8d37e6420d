// Stand-in for Tom's Simple Storage's client entrypoint: the screens of its menus.
package com.tom.storagemod;

import com.tom.storagemod.screen.*;
import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public class StorageModClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		MenuScreens.register(Content.itemFilterMenu, ItemFilterScreen::new);
		MenuScreens.register(Content.inventoryConfiguratorMenu, InventoryConfiguratorScreen::new);
		MenuScreens.register(Content.storageTerminalMenu, StorageTerminalScreen::new);
	}
}
