package com.welbero.mixin;

import com.welbero.client.FluidFilterScreen;
import com.welbero.client.FluidIcon;
import com.welbero.fabric.FluidUtil;

import net.minecraft.class_1735;
import net.minecraft.class_4587;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the contained fluid instead of the item in the first nine slots of the fluid filter screen. */
@Mixin(class_465.class)
public abstract class FluidFilterSlotMixin {

    /**
     * Injects at HEAD so cancelling replaces the normal item rendering entirely.
     */
    @Inject(method = "renderSlot", at = @At("HEAD"), cancellable = true)
    private void siphon$renderFluid(class_4587 graphics, class_1735 slot, CallbackInfo callback) {
        if ((Object) this instanceof FluidFilterScreen && slot.field_7874 < 9) {
            // Only a slot holding a fluid is cancelled. Empty or non-fluid stacks fall through to
            // the vanilla item draw.
            FluidUtil.getFluidContained(slot.method_7677()).ifPresent(fluid -> {
                FluidIcon.draw(graphics, fluid, slot.field_7873, slot.field_7872);
                callback.cancel();
            });
        }
    }
}
