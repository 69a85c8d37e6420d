/*
 * Binds the fluid filter and fluid config menu types to their screen constructors when the client
 * initializes, so opening either menu shows its matching screen.
 */
package com.welbero.client;

import com.welbero.Siphon;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public final class SiphonClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MenuScreens.register(Siphon.FLUID_FILTER_MENU.get(), FluidFilterScreen::new);
        MenuScreens.register(Siphon.FLUID_CONFIG_MENU.get(), FluidConfigScreen::new);
    }
}
