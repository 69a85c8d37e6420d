package com.welbero.block;

import com.welbero.filter.FluidConfig;
import com.welbero.filter.FluidConfigMenu;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_3908;

public abstract class FluidConfiguredBlockEntity extends class_2586 implements class_3908 {
    private final FluidConfig config = new FluidConfig();

    protected FluidConfiguredBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
        // Any change to the filter container marks this entity changed, so edits made through the
        // filter slot are saved with the block.
        this.config.filter.method_5489((container) -> {
            this.method_5431();
        });
        // Only states that carry FACING get a default side; other states keep the config's own
        // default.
        if (state.method_28498(FluidConnectorBlock.FACING)) {
            // Default to the side opposite the connector's facing.
            this.config.setSide(((class_2350)state.method_11654(FluidConnectorBlock.FACING)).method_10153());
        }

    }

    public FluidConfig config() {
        return this.config;
    }

    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // The "siphon_config" key must match the one read in method_11014, or stored settings are
        // lost on reload.
        tag.method_10566("siphon_config", this.config.save());
    }

    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        this.config.load(tag.method_10562("siphon_config"));
    }

    public class_2561 method_5476() {
        return this.method_11010().method_26204().method_9518();
    }

    public class_1703 createMenu(int id, class_1661 inventory, class_1657 player) {
        return new FluidConfigMenu(id, inventory, this);
    }
}
