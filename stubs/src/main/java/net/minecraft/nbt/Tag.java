// Stand-in for Minecraft's NBT Tag (host engine): any NBT value.
package net.minecraft.nbt;

public interface Tag {
}
