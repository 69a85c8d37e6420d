package com.welbero.filter;

import com.welbero.Siphon;
import com.welbero.block.FluidConfiguredBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_3913;
import net.minecraft.class_3919;

public final class FluidConfigMenu extends class_1703 {
    private final FluidConfiguredBlockEntity entity;
    public final class_3913 data;

    public FluidConfigMenu(int id, class_1661 inventory) {
        // Client-side menu: with no entity, the filter is a local one-slot container and data is
        // plain synced storage.
        this(id, inventory, null);
    }

    public FluidConfigMenu(int id, class_1661 inventory, FluidConfiguredBlockEntity entity) {
        super(Siphon.FLUID_CONFIG_MENU.get(), id);
        this.entity = entity;
        class_1277 filter = entity == null ? new class_1277(1) : entity.config().filter;
        // The filter slot must be added first so it gets index 0. method_7601 relies on this, and
        // the player slots take indices 1 to 36.
        this.method_7621(new FluidFilterSlot(filter));

        int x;
        for(int y = 0; y < 3; ++y) {
            for(x = 0; x < 9; ++x) {
                // Main inventory indices 9 to 35 go in rows at y 84, 102 and 120; hotbar indices 0
                // to 8 go at y 142.
                this.method_7621(new class_1735(inventory, 9 + y * 9 + x, 8 + x * 18, 84 + y * 18));
            }
        }

        for(x = 0; x < 9; ++x) {
            this.method_7621(new class_1735(inventory, x, 8 + x * 18, 142));
        }

        // Client side uses plain synced storage; server side reads and writes the entity's config.
        this.data = (class_3913)(entity == null ? new class_3919(4) : new class_3913() {
            public int method_17389() {
                return 4;
            }

            public int method_17390(int id) {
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
                        // A null side is encoded as 6, and directions use ordinals 0 to 5.
                        result = c.getSide() == null ? 6 : c.getSide().ordinal();
                        break;
                    default:
                        // Any id outside 0 to 2 reads the priority.
                        result = c.getPriority().ordinal();
                }

                return result;
            }

            public void method_17391(int id, int value) {
                FluidConfig c = entity.config();
                switch(id) {
                    case 0:
                        c.setSkip(value != 0);
                        break;
                    case 1:
                        c.setKeepLast(value != 0);
                        break;
                    case 2:
                        // The value must be 0 to 6, or the array index throws. method_7604 only
                        // produces values in that range.
                        c.setSide(value == 6 ? null : class_2350.values()[value]);
                        break;
                    case 3:
                        c.setPriority(FluidConfig.Priority.VALUES[value]);
                }

                // The entity is marked changed after every write, even when the value did not
                // change.
                entity.method_5431();
            }
        });
        this.method_17360(this.data);
    }

    public boolean method_7604(class_1657 player, int id) {
        // Only menus that have an entity accept clicks, and only for ids 0 to 3.
        if (this.entity != null && this.method_7597(player) && id >= 0 && id <= 3) {
            // Cycle the value: booleans wrap at 2, side at 7 (six directions plus "any").
            this.data.method_17391(id, (this.data.method_17390(id) + 1) % (id < 2 ? 2 : (id == 2 ? 7 : FluidConfig.Priority.VALUES.length)));
            return true;
        } else {
            return false;
        }
    }

    public boolean method_7597(class_1657 player) {
        // A menu without an entity is always valid. Otherwise the entity must not be removed, the
        // player must be in its level, it must still be the block entity at its position, and the
        // player must be within 8 blocks of the block centre (squared distance 64).
        return this.entity == null || !this.entity.method_11015() && player.field_6002 == this.entity.method_10997() && this.entity.method_10997().method_8321(this.entity.method_11016()) == this.entity && player.method_5649((double)this.entity.method_11016().method_10263() + 0.5, (double)this.entity.method_11016().method_10264() + 0.5, (double)this.entity.method_11016().method_10260() + 0.5) <= 64.0;
    }

    public class_1799 method_7601(class_1657 player, int index) {
        if (index >= 0 && index < this.field_7761.size()) {
            class_1735 slot = (class_1735)this.field_7761.get(index);
            class_1799 stack = slot.method_7677();
            class_1799 copy = stack.method_7972();
            // From the filter slot, the stack moves into player slots 1 to 36, last first. From a
            // player slot, only filter items may move, and only into slot 0.
            if (index == 0 ? this.method_7616(stack, 1, 37, true) : slot.method_7674(player) && stack.method_7909() instanceof FluidFilterItem && this.method_7616(stack, 0, 1, false)) {
                if (stack.method_7960()) {
                    slot.method_7673(class_1799.field_8037);
                } else {
                    slot.method_7668();
                }

                // Returns the copy taken before the move.
                return copy;
            } else {
                return class_1799.field_8037;
            }
        } else {
            return class_1799.field_8037;
        }
    }

    private static final class FluidFilterSlot extends class_1735 {
        private FluidFilterSlot(class_1263 filter) {
            super(filter, 0, 80, 37);
        }

        public boolean method_7680(class_1799 stack) {
            return stack.method_7909() instanceof FluidFilterItem;
        }
    }
}
