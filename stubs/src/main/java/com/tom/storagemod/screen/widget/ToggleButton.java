// Stand-in for Tom's Simple Storage's ToggleButton: an on/off button whose tooltip follows its state.
package com.tom.storagemod.screen.widget;

import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.Component;

public class ToggleButton extends Button {
	private boolean state;
	private Tooltip off, on;

	public ToggleButton(int x, int y, Component name, OnPress onPress) {
		super(x, y, 60, 16, name, onPress);
	}

	public void setState(boolean state) {
		this.state = state;
		setTooltip(state ? on : off);
	}

	public void setTooltip(Tooltip off, Tooltip on) {
		this.off = off;
		this.on = on;
		setState(state);
	}
}
