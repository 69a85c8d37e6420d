package com.welbero.client;

import com.welbero.Siphon;
import com.tom.storagemod.menu.ItemFilterMenu;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class SiphonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The cast assumes this menu type always creates an ItemFilterMenu; any other menu class
        // would throw ClassCastException.
        MenuScreens.register(Siphon.FLUID_FILTER_MENU.get(), (menu, inventory, title) -> new FluidFilterScreen((ItemFilterMenu) menu, inventory, title));
        MenuScreens.register(Siphon.FLUID_CONFIG_MENU.get(), FluidConfigScreen::new);
    }
}
