// Stand-in for Minecraft's Component (host engine): a text that is literal or translated.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.*;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
	String getString();

	ComponentContents getContents();

	FormattedCharSequence getVisualOrderText();

	static MutableComponent literal(String text) {
		return new MutableComponent(new PlainTextContents.LiteralContents(text));
	}

	static MutableComponent empty() {
		return literal("");
	}

	static MutableComponent translatable(String key) {
		return translatable(key, new Object[0]);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(new TranslatableContents(key, args));
	}
}
