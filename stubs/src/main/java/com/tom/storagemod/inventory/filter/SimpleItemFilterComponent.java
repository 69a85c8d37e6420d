// Stand-in for Tom's Simple Storage's SimpleItemFilterComponent: what a filter card lists, stored on the card.
package com.tom.storagemod.inventory.filter;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record SimpleItemFilterComponent(List<ItemStack> stacks, boolean allowList, boolean matchComp) {
}
