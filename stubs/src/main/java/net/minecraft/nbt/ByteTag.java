// Stand-in for Minecraft's ByteTag (host engine): an NBT byte value.
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
}
