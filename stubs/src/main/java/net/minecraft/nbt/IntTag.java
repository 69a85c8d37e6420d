// Stand-in for Minecraft's IntTag (host engine): an NBT int value.
package net.minecraft.nbt;

public record IntTag(int value) implements Tag {
}
