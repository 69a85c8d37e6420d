package com.welbero.client;

import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_5481;

public final class PoseText {
    private PoseText() {
    }

    /**
     * Accepts a component, a formatted sequence, or any other object, which is drawn from its
     * toString with an empty style. A null text throws.
     */
    public static void draw(class_4587 pose, class_327 font, Object text, int x, int y, int color, boolean shadow) {
        class_5481 value;
        if (text instanceof class_2561) {
            class_2561 component = (class_2561)text;
            value = component.method_30937();
        } else if (text instanceof class_5481) {
            value = (class_5481)text;
        } else {
            value = class_5481.method_30747(text.toString(), class_2583.field_24360);
        }

        if (shadow) {
            font.method_27517(pose, value, (float)x, (float)y, color);
        } else {
            font.method_27528(pose, value, (float)x, (float)y, color);
        }

    }
}
