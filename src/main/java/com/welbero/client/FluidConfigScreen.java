/*
 * Client screen for the configuration menu: a plain grey panel with framed slots, plus four
 * buttons to the right of it. Each button sends its index to the server, which cycles the matching
 * value in FluidConfigMenu.clickMenuButton. Each frame, the button labels are rebuilt from the
 * four synced data values before the rest of the screen is drawn, so they follow server-side
 * changes without any explicit refresh.
 */
package com.welbero.client;

import com.welbero.filter.FluidConfigMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class FluidConfigScreen extends AbstractContainerScreen<FluidConfigMenu> {
    /**
     * Indexes 0 to 3 match the menu's data indexes: disabled flag, keep-last flag, side, priority.
     */
    private final Button[] controls = new Button[4];

    public FluidConfigScreen(FluidConfigMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    protected void init() {
        super.init();

        for(int i = 0; i < this.controls.length; ++i) {
            // Copied into a local so each button's lambda keeps its own index instead of the loop
            // variable.
            int id = i;
            // Buttons sit 3 pixels right of the panel and are stacked 22 pixels apart (20 high
            // plus a 2-pixel gap). Each click sends its index, 0 to 3, to the menu's
            // clickMenuButton.
            this.controls[i] = this.addRenderableWidget(Button.builder(Component.empty(), (b) -> {
                this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
            }).bounds(this.leftPos + this.imageWidth + 3, this.topPos + 5 + i * 22, 100, 20).build());
        }

    }

    public void extractRenderState(GuiGraphicsExtractor g, int x, int y, float tick) {
        // A data value of 1 means the "skip" flag is set, so it shows the "disabled" label.
        this.controls[0].setMessage(Component.translatable(this.menu.data.get(0) == 1 ? "gui.siphon.config.disabled" : "gui.siphon.config.enabled"));
        this.controls[1].setMessage(Component.translatable(this.menu.data.get(1) == 1 ? "gui.siphon.config.keep_on" : "gui.siphon.config.keep_off"));
        // 6 means no particular side.
        int side = this.menu.data.get(2);
        // Only 6 selects the "any" label. Values 0 to 5 index Direction.values(), and any other
        // value would throw.
        this.controls[2].setMessage(Component.translatable("gui.siphon.config.side", side == 6 ? Component.translatable("gui.siphon.config.any") : Component.translatable("gui.siphon.direction." + Direction.values()[side].getName())));
        // The label key ends in the priority ordinal, so a priority with ordinal 2 uses the key
        // ending "priority_2".
        this.controls[3].setMessage(Component.translatable("tooltip.toms_storage.priority_" + this.menu.data.get(3)));
        // The background, labels and tooltip are drawn by super.
        super.extractRenderState(g, x, y, tick);
    }

    /**
     * Each slot gets an 18 by 18 dark frame starting one pixel up and to the left, then a 16 by 16
     * lighter inner square drawn over it, leaving a one-pixel border.
     */
    public void extractBackground(GuiGraphicsExtractor g, int x, int y, float tick) {
        g.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);

        for (Slot slot : this.menu.slots) {
            g.fill(this.leftPos + slot.x - 1, this.topPos + slot.y - 1, this.leftPos + slot.x + 17, this.topPos + slot.y + 17, 0xFF555555);
            g.fill(this.leftPos + slot.x, this.topPos + slot.y, this.leftPos + slot.x + 16, this.topPos + slot.y + 16, 0xFF8B8B8B);
        }

    }

    protected void extractLabels(GuiGraphicsExtractor g, int x, int y) {
        // Wraps the title to the panel width less 8 pixels on each side.
        List<FormattedCharSequence> lines = this.font.split(this.title, this.imageWidth - 16);

        // Title wraps to at most two lines.
        for(int i = 0; i < Math.min(2, lines.size()); ++i) {
            // Lines are 9 pixels apart, so the second line is drawn at y 15.
            PoseText.draw(g, this.font, lines.get(i), 8, 6 + i * 9, 0xFF404040, false);
        }

        // Drawn at y 72, just above the first row of player slots, which the menu places at y 84.
        PoseText.draw(g, this.font, this.playerInventoryTitle, 8, 72, 0xFF404040, false);

    }
}
