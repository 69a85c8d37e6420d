// Stand-in for Minecraft's RenderShape (host engine).
package net.minecraft.world.level.block;

public enum RenderShape {
	INVISIBLE, MODEL
}
