// Stand-in for Minecraft's MultiPlayerGameMode (host engine): sends the player's actions straight to the server's menu.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class MultiPlayerGameMode {
	private final Minecraft minecraft;

	public MultiPlayerGameMode(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void handleInventoryButtonClick(int containerId, int buttonId) {
		// What the server does with the button packet: only the open menu with that id is asked.
		AbstractContainerMenu menu = minecraft.player.containerMenu;
		if (menu.containerId == containerId && menu.clickMenuButton(minecraft.player, buttonId)) {
			menu.broadcastChanges();
		}
	}
}
