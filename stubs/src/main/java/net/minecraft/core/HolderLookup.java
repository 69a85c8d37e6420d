// Stand-in for Minecraft's HolderLookup (host engine): registries are global here, so the context is the ops itself.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface HolderLookup<T> {
	interface Provider {
		default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) {
			return ops;
		}
	}
}
