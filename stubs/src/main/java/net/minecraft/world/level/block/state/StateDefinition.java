// Stand-in for Minecraft's StateDefinition (host engine): every state of a block, made once and shared.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();
	private final BlockState first;

	private StateDefinition(Block block, List<Property<?>> properties) {
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> property : properties) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> combo : combos) {
				for (Comparable<?> value : property.getPossibleValues()) {
					Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>(combo);
					values.put(property, value);
					next.add(values);
				}
			}
			combos = next;
		}
		for (Map<Property<?>, Comparable<?>> combo : combos) states.put(combo, new BlockState(block, combo, this));
		first = states.get(combos.getFirst());
	}

	public BlockState any() {
		return first;
	}

	BlockState with(Map<Property<?>, Comparable<?>> values) {
		return states.get(values);
	}

	public static final class Builder<O, S> {
		private final Block block;
		private final List<Property<?>> properties = new ArrayList<>();

		public Builder(Block block) {
			this.block = block;
		}

		/**
		 * Unlike Minecraft's Builder, which throws on a duplicated property name, this stub adds
		 * properties without any check.
		 */
		public Builder<O, S> add(Property<?>... added) {
			properties.addAll(List.of(added));
			return this;
		}

		public StateDefinition<O, S> create() {
			return new StateDefinition<>(block, properties);
		}
	}
}
