// Stand-in for Tom's Simple Storage's InventoryConfiguratorMenu: edits one block's BlockFilter (filter card slot,
// skip, keep-last, side, priority) through menu buttons.
package com.tom.storagemod.menu;

import com.tom.storagemod.Content;
import com.tom.storagemod.inventory.BlockFilter;
import com.tom.storagemod.item.FilterItem;
import com.tom.storagemod.util.Priority;
import net.minecraft.core.*;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class InventoryConfiguratorMenu extends AbstractContainerMenu {
	/** Button ids; add-connected (4) and remove-all (5) act on nothing the mod reaches, so the menu refuses them. */
	public static final int SKIP = 0, KEEP_LAST = 1, SIDE = 2, PRIORITY = 3, ADD_CONNECTED = 4, REMOVE_ALL = 5;
	private final Level level;
	private final BlockPos pos;
	private final BlockFilter filter;
	/** skip, keep-last (0 or 1), side (ordinal, 6 for any), priority (ordinal). */
	public final ContainerData data;

	public InventoryConfiguratorMenu(int id, Inventory inventory) {
		this(id, inventory, null, null);
	}

	public InventoryConfiguratorMenu(int id, Inventory inventory, BlockPos pos, BlockFilter filter) {
		super(Content.inventoryConfiguratorMenu, id);
		this.level = inventory.player.level();
		this.pos = pos;
		this.filter = filter;
		addSlot(new Slot(filter == null ? new SimpleContainer(1) : filter.filter, 0, 100, 50) {
			@Override
			public boolean mayPlace(ItemStack stack) {
				return stack.getItem() instanceof FilterItem;
			}
		});
		ItemFilterMenu.addPlayerSlots(this::addSlot, inventory, 104);
		data = filter == null ? new SimpleContainerData(4) : new ContainerData() {
			@Override
			public int get(int index) {
				return switch (index) {
					case SKIP -> filter.skip() ? 1 : 0;
					case KEEP_LAST -> filter.isKeepLast() ? 1 : 0;
					case SIDE -> filter.getSide() == null ? 6 : filter.getSide().ordinal();
					default -> filter.getPriority().ordinal();
				};
			}

			@Override
			public void set(int index, int value) {
			}

			@Override
			public int getCount() {
				return 4;
			}
		};
		addDataSlots(data);
	}

	@Override
	public boolean stillValid(Player player) {
		return filter == null || BlockFilter.getFilterAt(level, pos) == filter && player.level() == level
				&& player.distanceToSqr(pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5) <= 64;
	}

	@Override
	public boolean clickMenuButton(Player player, int id) {
		if (filter == null || !stillValid(player)) return false;
		switch (id) {
			case SKIP -> filter.setSkip(!filter.skip());
			case KEEP_LAST -> filter.setKeepLast(!filter.isKeepLast());
			case SIDE -> {
				Direction side = filter.getSide();
				filter.setSide(side == Direction.EAST ? null : Direction.values()[side == null ? 0 : side.ordinal() + 1]);
			}
			case PRIORITY -> filter.setPriority(Priority.VALUES[(filter.getPriority().ordinal() + 1) % Priority.VALUES.length]);
			default -> {
				return false;
			}
		}
		BlockEntity entity = level.getBlockEntity(pos);
		if (entity != null) entity.setChanged();
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		ItemStack stack = slot.getItem();
		if (stack.isEmpty()) return ItemStack.EMPTY;
		ItemStack copy = stack.copy();
		if (!(index == 0 ? moveItemStackTo(stack, 1, slots.size(), true) : moveItemStackTo(stack, 0, 1, false))) return ItemStack.EMPTY;
		slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
		return copy;
	}
}
