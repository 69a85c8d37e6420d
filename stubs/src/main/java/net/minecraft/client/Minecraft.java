// Stand-in for Minecraft's client (host engine): the one client of this JVM, sharing the server's player and level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();
	public Level level;
	public Player player;
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
	public Screen screen;
	public final Font font = new Font();
	private boolean shiftDown;
	private boolean controlDown;

	public static Minecraft getInstance() {
		return INSTANCE;
	}

	public boolean hasShiftDown() {
		return shiftDown;
	}

	public boolean hasControlDown() {
		return controlDown;
	}

	/** Host entry: the player holds (true) or releases (false) Shift and Control. */
	public void pressKeys(boolean shift, boolean control) {
		shiftDown = shift;
		controlDown = control;
	}
}
