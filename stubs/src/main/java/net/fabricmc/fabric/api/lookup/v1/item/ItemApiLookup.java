// Stand-in for Fabric API's ItemApiLookup: finds an API object for an item stack.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.world.item.*;

public final class ItemApiLookup<A, C> {
	private final Map<Item, BiFunction<ItemStack, C, A>> providers = new ConcurrentHashMap<>();

	public void registerForItems(BiFunction<ItemStack, C, A> provider, Item... items) {
		for (Item item : items) providers.put(item, provider);
	}

	/** Null when the stack's item provides no API. */
	public A find(ItemStack stack, C context) {
		BiFunction<ItemStack, C, A> provider = providers.get(stack.getItem());
		return provider == null ? null : provider.apply(stack, context);
	}
}
