// Stand-in for Tom's Simple Storage's SimpleItemFilterComponent: what a filter card lists, stored on the card.
package com.tom.storagemod.inventory.filter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public record SimpleItemFilterComponent(List<ItemStack> stacks, boolean allowList, boolean matchComp) {
	public static final Codec<SimpleItemFilterComponent> CODEC = RecordCodecBuilder.create(i -> i.group(
			ItemStack.CODEC.listOf().fieldOf("stacks").forGetter(SimpleItemFilterComponent::stacks),
			Codec.BOOL.fieldOf("allowList").forGetter(SimpleItemFilterComponent::allowList),
			Codec.BOOL.fieldOf("matchComp").forGetter(SimpleItemFilterComponent::matchComp)
	).apply(i, SimpleItemFilterComponent::new));
}
