// Stand-in for Minecraft's DataComponentPatch (host engine): changes to an object's default data components.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
	public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());

	public boolean isEmpty() {
		return changes.isEmpty();
	}
}
