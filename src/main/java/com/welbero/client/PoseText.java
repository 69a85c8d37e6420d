/*
 * Draws a text value with the shared graphics call, first turning it into a FormattedCharSequence.
 * A Component uses its visual-order text, a FormattedCharSequence is used unchanged, and any other
 * object is drawn as its toString() with no styling.
 */
package com.welbero.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public final class PoseText {
    private PoseText() {
    }

    public static void draw(GuiGraphicsExtractor graphics, Font font, Object text, int x, int y, int color, boolean shadow) {
        FormattedCharSequence value;
        if (text instanceof Component component) {
            value = component.getVisualOrderText();
        } else if (text instanceof FormattedCharSequence sequence) {
            value = sequence;
        } else {
            value = FormattedCharSequence.forward(text.toString(), Style.EMPTY);
        }

        graphics.text(font, value, x, y, color, shadow);

    }
}
