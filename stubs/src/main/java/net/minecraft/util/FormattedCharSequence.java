// Stand-in for Minecraft's FormattedCharSequence (host engine): a run of text in one style, ready to draw.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public record FormattedCharSequence(String text, Style style) {
	public static FormattedCharSequence forward(String text, Style style) {
		return new FormattedCharSequence(text, style);
	}
}
