// Stand-in for Mojang DataFixerUpper's Dynamic: a value together with the ops that read it.
package com.mojang.serialization;

public final class Dynamic<T> {
	final DynamicOps<T> ops;
	private final T value;

	public Dynamic(DynamicOps<T> ops, T value) {
		this.ops = ops;
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
