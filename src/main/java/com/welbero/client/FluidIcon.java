package com.welbero.client;

import com.welbero.fabric.FluidStack;

import net.fabricmc.fabric.api.transfer.v1.client.fluid.FluidVariantRendering;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;

public final class FluidIcon {
    private FluidIcon() {
    }

    /**
     * Paints the fluid's sprite, tinted with its colour, over the 16x16 slot at x, y.
     */
    public static void draw(GuiGraphicsExtractor graphics, FluidStack fluid, int x, int y) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, FluidVariantRendering.getSprite(fluid.variant()), x, y, 16, 16,
                FluidVariantRendering.getColor(fluid.variant()));
    }
}
