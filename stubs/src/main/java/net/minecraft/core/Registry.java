// Stand-in for Minecraft's Registry (host engine): an id <-> value map.
package net.minecraft.core;

import com.mojang.serialization.*;
import java.util.*;
import net.minecraft.resources.Identifier;

public class Registry<T> implements Iterable<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> byValue = new LinkedHashMap<>();
	private final Identifier defaultId;

	public Registry(Identifier defaultId) {
		this.defaultId = defaultId;
	}

	public static <T> T register(Registry<? super T> registry, Identifier id, T value) {
		if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
		registry.add(id, value);
		return value;
	}

	@SuppressWarnings("unchecked")
	private void add(Identifier id, Object value) {
		byId.put(id, (T) value);
		byValue.put((T) value, id);
	}

	/** Unknown ids give the default entry (air) where the registry has one, else null. */
	public T getValue(Identifier id) {
		T value = byId.get(id);
		return value != null || defaultId == null ? value : byId.get(defaultId);
	}

	public Identifier getKey(T value) {
		// An unregistered value gives null here even in a registry with a default, while the
		// game's defaulted registries give the default id instead.
		return byValue.get(value);
	}

	public boolean containsKey(Identifier id) {
		return byId.containsKey(id);
	}

	public Codec<T> byNameCodec() {
		return Identifier.CODEC.comapFlatMap(
			id -> byId.containsKey(id) ? DataResult.success(byId.get(id)) : DataResult.error(() -> "Unknown id " + id),
			this::getKey);
	}

	@Override
	public java.util.Iterator<T> iterator() {
		return byId.values().iterator();
	}
}
