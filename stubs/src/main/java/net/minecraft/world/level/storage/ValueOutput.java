// Stand-in for Minecraft's ValueOutput (host engine): writes values to save by key.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface ValueOutput {
	/** Writes nothing when the value does not encode. */
	<T> void store(String key, Codec<T> codec, T value);

	/** Host helper: writes into the given tag. */
	static ValueOutput of(CompoundTag tag, HolderLookup.Provider registries) {
		return new TagValueOutput(tag, registries);
	}
}
