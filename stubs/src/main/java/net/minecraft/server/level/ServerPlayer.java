// Stand-in for Minecraft's ServerPlayer (host engine). This JVM holds one client, so the player is also the client's player.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;

public class ServerPlayer extends Player {
	public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode();
	public final List<Component> overlayMessages = new ArrayList<>();
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level) {
		super(level);
		server.addPlayer(this);
		Minecraft.getInstance().player = this;
		Minecraft.getInstance().level = level;
	}

	@Override
	public void sendOverlayMessage(Component message) {
		overlayMessages.add(message);
	}

	/**
	 * Opens the server menu, then the client's copy of it through its menu type and the screen
	 * registered for that type; the server menu keeps the client copy in sync.
	 */
	@Override
	@SuppressWarnings({"unchecked", "rawtypes"})
	public OptionalInt openMenu(MenuProvider provider) {
		if (containerMenu != null) closeContainer();
		containerCounter = containerCounter % 100 + 1;
		AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
		if (menu == null) return OptionalInt.empty();
		containerMenu = menu;
		MenuType type = menu.getType();
		AbstractContainerMenu client = type.create(containerCounter, getInventory());
		menu.setSynchronizer(client);
		Screen screen = MenuScreens.create(type, client, getInventory(), provider.getDisplayName());
		if (screen != null) screen.init(427, 240);
		Minecraft.getInstance().screen = screen;
		// The screen opens before the first contents arrive, as the game sends them after the open-screen packet.
		menu.broadcastChanges();
		return OptionalInt.of(containerCounter);
	}

	@Override
	public void closeContainer() {
		super.closeContainer();
		Minecraft.getInstance().screen = null;
	}
}
