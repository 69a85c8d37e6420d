// Stand-in for Minecraft's NbtOps (host engine): DynamicOps over NBT tags.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	private NbtOps() {
	}

	public Tag createInt(int value) { return new IntTag(value); }

	public Tag createLong(long value) { return new LongTag(value); }

	public Tag createBoolean(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }

	public Tag createString(String value) { return new StringTag(value); }

	public Tag createList(Stream<Tag> values) {
		ListTag list = new ListTag();
		values.forEach(list::add);
		return list;
	}

	public Tag createMap(Map<String, Tag> entries) {
		CompoundTag tag = new CompoundTag();
		tag.tags.putAll(entries);
		return tag;
	}

	/**
	 * Only byte, int and long tags give a number here; Minecraft's NbtOps also reads short, float
	 * and double tags.
	 */
	public DataResult<Number> getNumberValue(Tag input) {
		return switch (input) {
			case ByteTag(byte v) -> DataResult.success(v);
			case IntTag(int v) -> DataResult.success(v);
			case LongTag(long v) -> DataResult.success(v);
			case null, default -> DataResult.error(() -> "Not a number: " + input);
		};
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag(String v) ? DataResult.success(v) : DataResult.error(() -> "Not a string: " + input);
	}

	public DataResult<Stream<Tag>> getStream(Tag input) {
		return input instanceof ListTag list ? DataResult.success(list.stream()) : DataResult.error(() -> "Not a list: " + input);
	}

	public DataResult<Map<String, Tag>> getMap(Tag input) {
		return input instanceof CompoundTag c ? DataResult.success(Collections.unmodifiableMap(c.tags)) : DataResult.error(() -> "Not a map: " + input);
	}
}
