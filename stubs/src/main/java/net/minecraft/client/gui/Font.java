// Stand-in for Minecraft's Font (host engine): every character is 6 pixels wide, lines 9 high.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.FormattedCharSequence;

public final class Font {
	public final int lineHeight = 9;

	public int width(String text) {
		return text.codePointCount(0, text.length()) * 6;
	}

	public int width(Component text) {
		return width(text.getString());
	}

	/** Breaks the text between words into lines of at most maxWidth; a longer word gets a line of its own. */
	public List<FormattedCharSequence> split(Component text, int maxWidth) {
		Style style = text.getVisualOrderText().style();
		List<FormattedCharSequence> lines = new ArrayList<>();
		String line = null;
		for (String word : text.getString().split(" ")) {
			if (line == null) {
				line = word;
			} else if (width(line + " " + word) <= maxWidth) {
				line += " " + word;
			} else {
				lines.add(FormattedCharSequence.forward(line, style));
				line = word;
			}
		}
		lines.add(FormattedCharSequence.forward(line, style));
		return lines;
	}
}
