// Stand-in for Minecraft's ChatFormatting (host engine): the formats the mod puts on its texts.
package net.minecraft;

public enum ChatFormatting {
	GRAY, ITALIC
}
