// Stand-in for Minecraft's StringTag (host engine): an NBT String value.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
