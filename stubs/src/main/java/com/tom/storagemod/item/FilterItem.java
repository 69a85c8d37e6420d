// Stand-in for Tom's Simple Storage's FilterItem: a filter card; using it opens its editor.
package com.tom.storagemod.item;

import com.tom.storagemod.inventory.filter.SimpleItemFilter;
import com.tom.storagemod.menu.ItemFilterMenu;
import java.util.function.BooleanSupplier;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class FilterItem extends Item {
	public FilterItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		openGui(stack, player, () -> player.getItemInHand(hand) == stack, () -> {});
		return InteractionResult.SUCCESS;
	}

	/** Opens the editor while {@code validTester} holds; {@code listener} runs after each change. */
	public void openGui(ItemStack stack, Player player, BooleanSupplier validTester, Runnable listener) {
		if (!player.level().isClientSide()) player.openMenu(new SimpleMenuProvider(
				(id, inv, p) -> new ItemFilterMenu(id, inv, new SimpleItemFilter(stack), validTester, listener), stack.getHoverName()));
	}
}
