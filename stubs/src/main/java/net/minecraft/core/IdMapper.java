// Stand-in for Minecraft's IdMapper (host engine): numeric ids of values.
package net.minecraft.core;

import java.util.*;

public class IdMapper<T> {
	private final Map<T, Integer> ids = new IdentityHashMap<>();

	/** -1 for a value that has no id. */
	public int getId(T value) {
		return ids.getOrDefault(value, -1);
	}
}
