// Stand-in for Minecraft's TooltipFlag (host engine).
package net.minecraft.world.item;

public enum TooltipFlag {
	NORMAL, ADVANCED
}
