// Stand-in for Minecraft's TagValueInput (host engine): a ValueInput reading a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;

final class TagValueInput implements ValueInput {
	private final CompoundTag tag;
	private final HolderLookup.Provider registries;

	TagValueInput(CompoundTag tag, HolderLookup.Provider registries) {
		this.tag = tag;
		this.registries = registries;
	}

	public <T> Optional<T> read(String key, Codec<T> codec) {
		// Decode errors are dropped; Minecraft's reports them to a problem reporter.
		return tag.contains(key) ? codec.parse(registries.createSerializationContext(NbtOps.INSTANCE), tag.get(key)).result() : Optional.empty();
	}

	public Optional<ValueInput> child(String key) {
		return tag.get(key) instanceof CompoundTag c ? Optional.of(new TagValueInput(c, registries)) : Optional.empty();
	}

	public ValueInput childOrEmpty(String key) {
		return new TagValueInput(tag.getCompoundOrEmpty(key), registries);
	}

	public int getIntOr(String key, int fallback) {
		return tag.getIntOr(key, fallback);
	}

	public boolean getBooleanOr(String key, boolean fallback) {
		return tag.getBooleanOr(key, fallback);
	}
}
