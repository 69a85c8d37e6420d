// Stand-in for Minecraft's text Style (host engine): the formats set on a text.
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public record Style(List<ChatFormatting> formats) {
	public static final Style EMPTY = new Style(List.of());

	public Style applyFormats(ChatFormatting... added) {
		List<ChatFormatting> all = new ArrayList<>(formats);
		all.addAll(Arrays.asList(added));
		return new Style(List.copyOf(all));
	}
}
