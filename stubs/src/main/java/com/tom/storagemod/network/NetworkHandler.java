// Stand-in for Tom's Simple Storage's NetworkHandler: server to client data, delivered in-process to the open terminal
// screen, and client to server data, delivered to the player's open filter menu.
package com.tom.storagemod.network;

import com.tom.storagemod.menu.ItemFilterMenu;
import com.tom.storagemod.screen.AbstractStorageTerminalScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.ValueInput;

public class NetworkHandler {
	public static void sendTo(ServerPlayer player, CompoundTag tag) {
		Minecraft client = Minecraft.getInstance();
		if (client.player == player && client.screen instanceof AbstractStorageTerminalScreen<?> screen) {
			screen.receive(ValueInput.of(tag, player.registryAccess()));
		}
	}

	public static void sendToServer(CompoundTag tag) {
		var player = Minecraft.getInstance().player;
		if (player.containerMenu instanceof ItemFilterMenu menu) {
			menu.receive(ValueInput.of(tag, player.registryAccess()));
			menu.broadcastChanges();
		}
	}
}
