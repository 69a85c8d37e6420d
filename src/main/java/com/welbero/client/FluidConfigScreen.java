package com.welbero.client;

import com.welbero.filter.FluidConfigMenu;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_4587;
import net.minecraft.class_465;
import net.minecraft.class_5481;

public final class FluidConfigScreen extends class_465<FluidConfigMenu> {
    private final class_4185[] controls = new class_4185[4];

    public FluidConfigScreen(FluidConfigMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title);
    }

    protected void method_25426() {
        super.method_25426();

        for(int i = 0; i < this.controls.length; ++i) {
            int id = i;
            // Buttons sit 3 pixels right of the panel and are stacked 22 pixels apart (20 high
            // plus a 2-pixel gap). Each click sends its index, 0 to 3, to the menu's method_7604.
            this.controls[i] = (class_4185)this.method_37063(new class_4185(this.field_2776 + this.field_2792 + 3, this.field_2800 + 5 + i * 22, 100, 20, class_2561.method_43473(), (b) -> {
                this.field_22787.field_1761.method_2900(((FluidConfigMenu)this.field_2797).field_7763, id);
            }));
        }

    }

    public void method_25394(class_4587 g, int x, int y, float tick) {
        this.method_25420(g);
        // Labels are rebuilt every frame from the synced data, so they follow changes made by the
        // menu on the server.
        this.controls[0].method_25355(class_2561.method_43471(((FluidConfigMenu)this.field_2797).data.method_17390(0) == 1 ? "gui.siphon.config.disabled" : "gui.siphon.config.enabled"));
        this.controls[1].method_25355(class_2561.method_43471(((FluidConfigMenu)this.field_2797).data.method_17390(1) == 1 ? "gui.siphon.config.keep_on" : "gui.siphon.config.keep_off"));
        // 6 means no particular side.
        int side = ((FluidConfigMenu)this.field_2797).data.method_17390(2);
        // Only 6 selects the "any" label. Values 0 to 5 index class_2350.values(), and any other
        // value would throw.
        this.controls[2].method_25355(class_2561.method_43469("gui.siphon.config.side", new Object[]{side == 6 ? class_2561.method_43471("gui.siphon.config.any") : class_2561.method_43471("gui.siphon.direction." + class_2350.values()[side].method_10151())}));
        // The key is built from the priority ordinal; for example, 2 gives
        // "tooltip.toms_storage.priority_2".
        this.controls[3].method_25355(class_2561.method_43471("tooltip.toms_storage.priority_" + ((FluidConfigMenu)this.field_2797).data.method_17390(3)));
        super.method_25394(g, x, y, tick);
        this.method_2380(g, x, y);
    }

    protected void method_2389(class_4587 g, float tick, int x, int y) {
        class_332.method_25294(g, this.field_2776, this.field_2800, this.field_2776 + this.field_2792, this.field_2800 + this.field_2779, -3750202);

        for (class_1735 slot : ((FluidConfigMenu)this.field_2797).field_7761) {
            // Each slot gets an 18x18 dark border drawn first, then a 16x16 fill on top. The -1
            // offset centres the border on the item area.
            class_332.method_25294(g, this.field_2776 + slot.field_7873 - 1, this.field_2800 + slot.field_7872 - 1, this.field_2776 + slot.field_7873 + 17, this.field_2800 + slot.field_7872 + 17, -11184811);
            class_332.method_25294(g, this.field_2776 + slot.field_7873, this.field_2800 + slot.field_7872, this.field_2776 + slot.field_7873 + 16, this.field_2800 + slot.field_7872 + 16, -7631989);
        }

    }

    protected void method_2388(class_4587 g, int x, int y) {
        // Wrap width is the panel width minus 16, which leaves an 8-pixel margin on each side.
        List<class_5481> lines = this.field_22793.method_1728(this.field_22785, this.field_2792 - 16);

        // Title wraps to at most two lines.
        for(int i = 0; i < Math.min(2, lines.size()); ++i) {
            class_327 font = this.field_22793;
            Object line = lines.get(i);
            PoseText.draw(g, font, line, 8, 6 + i * 9, 4210752, false);
        }

        // The inventory label at y 72 sits just above the first player inventory row at y 84.
        PoseText.draw(g, this.field_22793, this.field_29347, 8, 72, 4210752, false);

    }
}
