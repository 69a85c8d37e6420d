// Stand-in for Minecraft's MinecraftServer (host engine): owns the levels and ticks them on its thread.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final Thread thread = Thread.currentThread();
	private final List<ServerPlayer> players = new ArrayList<>();

	public MinecraftServer() {
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
	}

	public boolean isSameThread() {
		return Thread.currentThread() == thread;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public void addPlayer(ServerPlayer player) {
		players.add(player);
	}

	/** One server tick: every level's block entity tickers run once, then open menus send their changes. */
	public void tickServer() {
		levels.values().forEach(Level::tickBlockEntities);
		for (ServerPlayer player : players) {
			if (player.containerMenu != null) player.containerMenu.broadcastChanges();
		}
	}
}
