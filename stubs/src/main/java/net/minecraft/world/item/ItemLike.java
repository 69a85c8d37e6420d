// Stand-in for Minecraft's ItemLike (host engine).
package net.minecraft.world.item;

public interface ItemLike {
	Item asItem();
}
