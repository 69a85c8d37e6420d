/*
 * Adds help text to item tooltips depending on held modifier keys. Holding shift expands a
 * translated help entry into lines; otherwise a gray italic hint is added. configuration reports
 * whether control is held, so callers know when to add details.
 */
package com.welbero.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class SiphonTooltips {
    private SiphonTooltips() {
    }

    public static void help(String translationKey, List<Component> tooltip) {
        if (Minecraft.getInstance().hasShiftDown()) {
            // The regex "\\\\" matches one literal backslash, so translated text "a\b" becomes two
            // tooltip lines, "a" and "b".
            for (String line : Component.translatable(translationKey).getString().split("\\\\")) {
                tooltip.add(Component.literal(line));
            }
        } else {
            tooltip.add(Component.translatable("tooltip.toms_storage.hold_shift_for_info").withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY));
        }
    }

    /**
     * Returns true and adds nothing when control is held; otherwise appends the hint and returns
     * false.
     */
    public static boolean configuration(List<Component> tooltip) {
        if (Minecraft.getInstance().hasControlDown()) {
            return true;
        }
        tooltip.add(Component.translatable("tooltip.toms_storage.hold_control_for_details", "CTRL").withStyle(ChatFormatting.ITALIC, ChatFormatting.GRAY));
        return false;
    }
}
