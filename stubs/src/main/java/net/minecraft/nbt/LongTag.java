// Stand-in for Minecraft's LongTag (host engine): an NBT long value.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
}
