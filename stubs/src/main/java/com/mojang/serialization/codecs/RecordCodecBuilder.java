// Stand-in for Mojang DataFixerUpper's RecordCodecBuilder: a codec for an object from two or three named fields.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
	private final Function<O, F> getter;
	private final MapCodec<F> codec;

	private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
		this.getter = getter;
		this.codec = codec;
	}

	public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
		return new RecordCodecBuilder<>(getter, codec);
	}

	public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
		return builder.apply(new Instance<>()).codec.codec();
	}

	private <T> DataResult<Map<String, T>> encodeField(O value, DynamicOps<T> ops, Map<String, T> output) {
		return codec.encode(getter.apply(value), ops, output);
	}

	private static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
		return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
			public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
				DataResult<List<Object>> args = DataResult.success(new ArrayList<>());
				for (var field : fields) args = args.flatMap(list -> field.codec.decode(ops, input).map(v -> { list.add(v); return list; }));
				return args.map(list -> constructor.apply(list.toArray()));
			}

			public <T> DataResult<Map<String, T>> encode(O value, DynamicOps<T> ops, Map<String, T> output) {
				DataResult<Map<String, T>> out = DataResult.success(output);
				for (var field : fields) out = out.flatMap(map -> field.encodeField(value, ops, map));
				return out;
			}
		});
	}

	public interface F3<A, B, C, R> { R apply(A a, B b, C c); }

	public static final class Instance<O> {
		/**
		 * This stub can group only two or three fields, while DataFixerUpper's Instance groups up
		 * to sixteen.
		 */
		public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
			return new P2<>(List.of(a, b));
		}

		public <A, B, C> P3<O, A, B, C> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) {
			return new P3<>(List.of(a, b, c));
		}
	}

	public record P2<O, A, B>(List<RecordCodecBuilder<O, ?>> fields) {
		/**
		 * The instance argument is ignored here, and the codec is built from the fields list
		 * alone.
		 */
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, BiFunction<A, B, O> f) {
			return build(fields, v -> f.apply((A) v[0], (B) v[1]));
		}
	}

	public record P3<O, A, B, C>(List<RecordCodecBuilder<O, ?>> fields) {
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, F3<A, B, C, O> f) {
			return build(fields, v -> f.apply((A) v[0], (B) v[1], (C) v[2]));
		}
	}
}
