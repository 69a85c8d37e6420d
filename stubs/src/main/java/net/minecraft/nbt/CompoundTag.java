// Stand-in for Minecraft's CompoundTag (host engine): an NBT map from names to tags.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;

/**
 * Stores tags in insertion order; toString here prints the Java map, such as {a=IntTag[value=1]},
 * not the SNBT text the game's CompoundTag produces.
 */
public final class CompoundTag implements Tag {
	public static final Codec<CompoundTag> CODEC = Codec.PASSTHROUGH.comapFlatMap(
		d -> d.getValue() instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + d.getValue()),
		c -> new Dynamic<>(NbtOps.INSTANCE, c));

	final Map<String, Tag> tags = new LinkedHashMap<>();

	public Tag put(String key, Tag tag) {
		return tags.put(key, tag);
	}

	public void putInt(String key, int value) {
		tags.put(key, new IntTag(value));
	}

	public void putLong(String key, long value) {
		tags.put(key, new LongTag(value));
	}

	public void putBoolean(String key, boolean value) {
		tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	private Optional<Number> number(String key) {
		return NbtOps.INSTANCE.getNumberValue(tags.get(key)).result();
	}

	public int getIntOr(String key, int fallback) {
		return number(key).map(Number::intValue).orElse(fallback);
	}

	public long getLongOr(String key, long fallback) {
		return number(key).map(Number::longValue).orElse(fallback);
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return number(key).map(n -> n.byteValue() != 0).orElse(fallback);
	}

	public CompoundTag getCompoundOrEmpty(String key) {
		return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag c && tags.equals(c.tags);
	}

	@Override
	public int hashCode() {
		return tags.hashCode();
	}

	@Override
	public String toString() {
		return tags.toString();
	}
}
