// Stand-in for Tom's Simple Storage's IconButton: a small square button explained by its tooltip.
package com.tom.storagemod.screen.widget;

import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.Component;

public class IconButton extends Button {
	public IconButton(int x, int y, Component name, OnPress onPress) {
		super(x, y, 16, 16, Component.literal(name.getString().substring(0, 1)), onPress);
		setTooltip(Tooltip.create(name));
	}
}
