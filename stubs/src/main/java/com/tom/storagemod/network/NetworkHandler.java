// Stand-in for Tom's Simple Storage's NetworkHandler: server to client data, delivered in-process to the open terminal screen.
package com.tom.storagemod.network;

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
}
