/*
 * Runs at the head of AbstractContainerScreen.extractSlot. On a FluidFilterScreen, for slots with
 * index below nine, it draws a FluidIcon for the fluid that FluidUtil finds in the slot's item and
 * cancels the normal drawing.
 */
package com.welbero.mixin;

import com.welbero.client.FluidFilterScreen;
import com.welbero.client.FluidIcon;
import com.welbero.fabric.FluidUtil;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the contained fluid instead of the item in the first nine slots of the fluid filter screen. */
@Mixin(AbstractContainerScreen.class)
public abstract class FluidFilterSlotMixin {

    @Inject(method = "extractSlot", at = @At("HEAD"), cancellable = true)
    private void siphon$renderFluid(GuiGraphicsExtractor graphics, Slot slot, int left, int top, CallbackInfo callback) {
        // The cast through Object lets the mixin class test the screen it is applied to.
        if ((Object) this instanceof FluidFilterScreen && slot.index < 9) {
            FluidUtil.getFluidContained(slot.getItem()).ifPresent(fluid -> {
                FluidIcon.draw(graphics, fluid, slot.x, slot.y);
                // Cancelling only inside ifPresent means items without a fluid still draw
                // normally.
                callback.cancel();
            });
        }
    }
}
