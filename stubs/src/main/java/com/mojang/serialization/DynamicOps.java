// Stand-in for Mojang DataFixerUpper's DynamicOps: builds and reads one serialized form (here: NBT).
package com.mojang.serialization;

import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
	T createInt(int value);

	T createLong(long value);

	T createBoolean(boolean value);

	T createString(String value);

	T createList(Stream<T> values);

	T createMap(Map<String, T> entries);

	DataResult<Number> getNumberValue(T input);

	default DataResult<Boolean> getBooleanValue(T input) {
		return getNumberValue(input).map(n -> n.byteValue() != 0);
	}

	DataResult<String> getStringValue(T input);

	DataResult<Stream<T>> getStream(T input);

	DataResult<Map<String, T>> getMap(T input);
}
