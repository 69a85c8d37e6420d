// Stand-in for Fabric API's ItemVariant (transfer v1): an item with its components, without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.TransferVariant;
import net.minecraft.world.item.*;

public final class ItemVariant implements TransferVariant<Item> {
	/** A private one-item copy that carries the item and its components. */
	private final ItemStack template;

	private ItemVariant(ItemStack template) {
		this.template = template;
	}

	public static ItemVariant of(Item item) {
		return of(new ItemStack(item));
	}

	public static ItemVariant of(ItemStack stack) {
		return new ItemVariant(stack.copyWithCount(1));
	}

	@Override
	public boolean isBlank() {
		return template.isEmpty();
	}

	public Item getItem() {
		return template.getItem();
	}

	public boolean matches(ItemStack stack) {
		return ItemStack.isSameItemSameComponents(template, stack);
	}

	public ItemStack toStack(int count) {
		return template.copyWithCount(count);
	}
}
