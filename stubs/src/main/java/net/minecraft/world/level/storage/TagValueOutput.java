// Stand-in for Minecraft's TagValueOutput (host engine): a ValueOutput writing into a CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;

final class TagValueOutput implements ValueOutput {
	private final CompoundTag tag;
	private final HolderLookup.Provider registries;

	TagValueOutput(CompoundTag tag, HolderLookup.Provider registries) {
		this.tag = tag;
		this.registries = registries;
	}

	public <T> void store(String key, Codec<T> codec, T value) {
		// Encode errors vanish; Minecraft's reports them to a problem reporter.
		codec.encodeStart(registries.createSerializationContext(NbtOps.INSTANCE), value).result().ifPresent(t -> tag.put(key, t));
	}
}
