/*
 * Draws the first nine slots of an item filter menu as fluids. When the item in one of those slots
 * holds fluid, its fluid icon and fluid name replace the normal item rendering and tooltip. Every
 * other slot, and any of the nine whose item holds no fluid, uses the inherited behaviour.
 */
package com.welbero.client;

import com.welbero.fabric.FluidStack;
import com.welbero.fabric.FluidUtil;
import com.tom.storagemod.menu.ItemFilterMenu;
import com.tom.storagemod.screen.ItemFilterScreen;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class FluidFilterScreen extends ItemFilterScreen {
    public FluidFilterScreen(ItemFilterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int left, int top) {
        // Only slots with index below 9 are treated as filter slots here; higher indices, such as
        // the player's inventory, keep normal item rendering.
        if (slot.index < 9) {
            Optional<FluidStack> fluid = FluidUtil.getFluidContained(slot.getItem());
            if (fluid.isPresent()) {
                FluidIcon.draw(graphics, fluid.get(), slot.x, slot.y);
                // Returning here skips the inherited item draw, so the item is not painted over
                // the fluid icon.
                return;
            }
        }
        super.extractSlot(graphics, slot, left, top);
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor graphics, int x, int y) {
        // hoveredSlot is null when the cursor is over no slot, so that check must come before its
        // index is read.
        if (hoveredSlot != null && hoveredSlot.index < 9) {
            Optional<FluidStack> fluid = FluidUtil.getFluidContained(hoveredSlot.getItem());
            if (fluid.isPresent()) {
                graphics.setTooltipForNextFrame(font, fluid.get().getHoverName(), x, y);
                return;
            }
        }
        super.extractTooltip(graphics, x, y);
    }
}
