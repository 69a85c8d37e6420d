// Stand-in for Mojang DataFixerUpper's Codec: encodes a value through DynamicOps and decodes it back.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
	<T> DataResult<T> encodeStart(DynamicOps<T> ops, A value);

	<T> DataResult<A> parse(DynamicOps<T> ops, T input);

	Codec<Integer> INT = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer value) { return DataResult.success(ops.createInt(value)); }

		public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::intValue); }
	};
	Codec<Long> LONG = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long value) { return DataResult.success(ops.createLong(value)); }

		public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(Number::longValue); }
	};
	Codec<Boolean> BOOL = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean value) { return DataResult.success(ops.createBoolean(value)); }

		public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) { return ops.getBooleanValue(input); }
	};
	Codec<String> STRING = new Codec<>() {
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String value) { return DataResult.success(ops.createString(value)); }

		public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
	};
	/** Keeps the value as it is, with the ops that read it; encodes only into those same ops. */
	Codec<Dynamic<?>> PASSTHROUGH = new Codec<>() {
		@SuppressWarnings("unchecked")
		public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Dynamic<?> value) {
			// DataFixerUpper's own PASSTHROUGH converts the value into the requested ops instead
			// of failing when they differ.
			return value.ops == ops ? DataResult.success((T) value.getValue()) : DataResult.error(() -> "Cannot convert between different ops");
		}

		public <T> DataResult<Dynamic<?>> parse(DynamicOps<T> ops, T input) { return DataResult.success(new Dynamic<>(ops, input)); }
	};

	default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S value) {
				return self.encodeStart(ops, from.apply(value));
			}

			public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
				return self.parse(ops, input).flatMap(a -> to.apply(a).map(s -> s));
			}
		};
	}

	default Codec<List<A>> listOf() {
		Codec<A> self = this;
		return new Codec<>() {
			public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> values) {
				DataResult<List<T>> out = DataResult.success(new ArrayList<>());
				for (A value : values) out = out.flatMap(list -> self.encodeStart(ops, value).map(t -> { list.add(t); return list; }));
				return out.map(list -> ops.createList(list.stream()));
			}

			public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
				return ops.getStream(input).flatMap(stream -> {
					DataResult<List<A>> out = DataResult.success(new ArrayList<>());
					for (T element : stream.toList()) out = out.flatMap(list -> self.parse(ops, element).map(a -> { list.add(a); return list; }));
					return out;
				});
			}
		};
	}

	default MapCodec<A> fieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				return value == null ? DataResult.error(() -> "No key " + name) : self.parse(ops, value);
			}

			public <T> DataResult<Map<String, T>> encode(A value, DynamicOps<T> ops, Map<String, T> output) {
				return self.optionalFieldOf(name).encode(Optional.of(value), ops, output);
			}
		};
	}

	/** A missing key decodes as empty; a present key that fails to decode is an error. */
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		Codec<A> self = this;
		return new MapCodec<>() {
			public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
				T value = input.get(name);
				return value == null ? DataResult.success(Optional.empty()) : self.parse(ops, value).map(Optional::of);
			}

			public <T> DataResult<Map<String, T>> encode(Optional<A> value, DynamicOps<T> ops, Map<String, T> output) {
				if (value.isEmpty()) return DataResult.success(output);
				return self.encodeStart(ops, value.get()).map(t -> { output.put(name, t); return output; });
			}
		};
	}

	/** A missing key decodes as the default; the default value is not written. */
	default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
	}
}
