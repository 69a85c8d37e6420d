// Stand-in for Tom's Simple Storage's EnumCycleButton: shows one of the values a click cycles through.
package com.tom.storagemod.screen.widget;

import java.util.function.Function;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class EnumCycleButton<T extends Enum<T>> extends Button {
	private final Function<T, Component> label;

	public EnumCycleButton(int x, int y, Function<T, Component> label, OnPress onPress) {
		super(x, y, 60, 16, Component.empty(), onPress);
		this.label = label;
	}

	public void setValue(T value) {
		setMessage(label.apply(value));
	}
}
