// Stand-in for Minecraft's InteractionHand (host engine).
package net.minecraft.world;

public enum InteractionHand {
	MAIN_HAND, OFF_HAND
}
