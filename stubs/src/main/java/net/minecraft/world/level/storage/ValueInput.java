// Stand-in for Minecraft's ValueInput (host engine): reads saved values by key.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public interface ValueInput {
	/** Empty when the key is missing or its value does not decode. */
	<T> Optional<T> read(String key, Codec<T> codec);

	Optional<ValueInput> child(String key);

	ValueInput childOrEmpty(String key);

	int getIntOr(String key, int fallback);

	boolean getBooleanOr(String key, boolean fallback);

	/** Host helper: reads the given tag. */
	static ValueInput of(CompoundTag tag, HolderLookup.Provider registries) {
		return new TagValueInput(tag, registries);
	}
}
