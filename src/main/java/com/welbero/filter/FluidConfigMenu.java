/*
 * Server and client menu for a configured fluid block: one filter slot, the player's inventory,
 * and four synced integers. On the server, the data object reads and writes the block entity's
 * FluidConfig directly. On the client, where entity is null, it is plain storage that receives
 * synced values. Button clicks arrive at clickMenuButton, which cycles a value through data.set,
 * and the screen reads the result back from data.
 */
package com.welbero.filter;

import com.welbero.Siphon;
import com.welbero.block.FluidConfiguredBlockEntity;
import com.tom.storagemod.util.Priority;

import net.minecraft.core.Direction;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class FluidConfigMenu extends AbstractContainerMenu {
    private final FluidConfiguredBlockEntity entity;
    public final ContainerData data;

    public FluidConfigMenu(int id, Inventory inventory) {
        // Client-side constructor. Without an entity, the filter is a throwaway one-slot
        // container, and stillValid always returns true.
        this(id, inventory, null);
    }

    public FluidConfigMenu(int id, Inventory inventory, FluidConfiguredBlockEntity entity) {
        super(Siphon.FLUID_CONFIG_MENU.get(), id);
        this.entity = entity;
        SimpleContainer filter = entity == null ? new SimpleContainer(1) : entity.config().filter;
        // The filter slot must be added first so it gets index 0. quickMoveStack relies on this,
        // and the player slots take indices 1 to 36.
        this.addSlot(new FluidFilterSlot(filter));

        int x;
        // Main inventory indexes 9 to 35 become menu slots 1 to 27 in rows 18 pixels apart. The
        // hotbar (inventory 0 to 8) follows as slots 28 to 36.
        for(int y = 0; y < 3; ++y) {
            for(x = 0; x < 9; ++x) {
                this.addSlot(new Slot(inventory, 9 + y * 9 + x, 8 + x * 18, 84 + y * 18));
            }
        }

        for(x = 0; x < 9; ++x) {
            this.addSlot(new Slot(inventory, x, 8 + x * 18, 142));
        }

        // Client side uses plain synced storage; server side reads and writes the entity's config.
        this.data = entity == null ? new SimpleContainerData(4) : new ContainerData() {
            public int getCount() {
                return 4;
            }

            public int get(int id) {
                FluidConfig c = entity.config();
                int result;
                switch(id) {
                    case 0:
                        result = c.skip() ? 1 : 0;
                        break;
                    case 1:
                        result = c.isKeepLast() ? 1 : 0;
                        break;
                    case 2:
                        // A null side is sent as 6, just past the six Direction ordinals 0 to 5.
                        result = c.getSide() == null ? 6 : c.getSide().ordinal();
                        break;
                    default:
                        // Index 3 and any other index fall through to the priority ordinal.
                        result = c.getPriority().ordinal();
                }

                return result;
            }

            public void set(int id, int value) {
                FluidConfig c = entity.config();
                switch(id) {
                    case 0:
                        c.setSkip(value != 0);
                        break;
                    case 1:
                        c.setKeepLast(value != 0);
                        break;
                    case 2:
                        // The value must be 0 to 6, or the array index throws. clickMenuButton only
                        // produces values in that range.
                        c.setSide(value == 6 ? null : Direction.values()[value]);
                        break;
                    case 3:
                        // Values come from the same modulo cycle, so they stay within
                        // Priority.VALUES.
                        c.setPriority(Priority.VALUES[value]);
                }

                // Runs after every write, including an index that matched no case.
                entity.setChanged();
            }
        };
        this.addDataSlots(this.data);
    }

    public boolean clickMenuButton(Player player, int id) {
        if (this.entity != null && this.stillValid(player) && id >= 0 && id <= 3) {
            // Cycle the value: booleans wrap at 2, side at 7 (six directions plus "any").
            this.data.set(id, (this.data.get(id) + 1) % (id < 2 ? 2 : (id == 2 ? 7 : Priority.VALUES.length)));
            return true;
        } else {
            return false;
        }
    }

    public boolean stillValid(Player player) {
        // Valid only while the entity is still in place at its position in the player's level, and
        // the player is within a squared distance of 64 (8 blocks) of the block's center.
        return this.entity == null || !this.entity.isRemoved() && player.level() == this.entity.getLevel() && this.entity.getLevel().getBlockEntity(this.entity.getBlockPos()) == this.entity && player.distanceToSqr(this.entity.getBlockPos().getX() + 0.5, this.entity.getBlockPos().getY() + 0.5, this.entity.getBlockPos().getZ() + 0.5) <= 64.0;
    }

    public ItemStack quickMoveStack(Player player, int index) {
        // Indexes outside the slot list return EMPTY without doing anything.
        if (index >= 0 && index < this.slots.size()) {
            Slot slot = this.slots.get(index);
            ItemStack stack = slot.getItem();
            // The copy keeps the stack as it was before the move, because moveItemStackTo shrinks
            // the stack in place.
            ItemStack copy = stack.copy();
            // From slot 0, the filter goes into slots 1 to 36, searching from the end so the
            // hotbar is tried first. From any other slot, only a filter item that can be picked up
            // is tried, and only slot 0 is the target.
            if (index == 0 ? this.moveItemStackTo(stack, 1, 37, true) : slot.mayPickup(player) && stack.getItem() instanceof FluidFilterItem && this.moveItemStackTo(stack, 0, 1, false)) {
                // An emptied stack is replaced with EMPTY rather than being left as a zero-count
                // stack.
                if (stack.isEmpty()) {
                    slot.set(ItemStack.EMPTY);
                } else {
                    slot.setChanged();
                }

                // A non-empty return tells the caller that something moved. EMPTY means nothing
                // did.
                return copy;
            } else {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }
    }

    private static final class FluidFilterSlot extends Slot {
        private FluidFilterSlot(Container filter) {
            // Index 0 of the filter container, drawn at 80, 37 in the middle of the panel.
            super(filter, 0, 80, 37);
        }

        public boolean mayPlace(ItemStack stack) {
            return stack.getItem() instanceof FluidFilterItem;
        }
    }
}
