/*
 * Base block entity that owns one fluid configuration and opens the menu for editing it. The
 * configuration's filter container reports each change back through setChanged, so filter edits
 * are saved with the block. The configuration is stored under one key in the block's saved data
 * and restored from it. The block's own name is used as the menu title.
 */
package com.welbero.block;

import com.welbero.filter.FluidConfig;
import com.welbero.filter.FluidConfigMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class FluidConfiguredBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Created once per block entity and returned directly by config(), so the menu and screen work
     * on this same instance.
     */
    private final FluidConfig config = new FluidConfig();

    protected FluidConfiguredBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // Marks the block entity dirty whenever the filter container changes, so a newly placed
        // filter item is written on the next save.
        this.config.filter.addListener((container) -> {
            this.setChanged();
        });
        // Blocks whose state has no FACING property keep whatever side FluidConfig starts with.
        if (state.hasProperty(FluidConnectorBlock.FACING)) {
            // Default to the side opposite the connector's facing.
            this.config.setSide(state.getValue(FluidConnectorBlock.FACING).getOpposite());
        }

    }

    public FluidConfig config() {
        return this.config;
    }

    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // The "siphon_config" key must match the one read in loadAdditional, or stored settings
        // are lost on reload.
        output.store("siphon_config", CompoundTag.CODEC, this.config.save());
    }

    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // When the key is absent, such as on a newly placed block, load receives an empty tag.
        this.config.load(input.read("siphon_config", CompoundTag.CODEC).orElseGet(CompoundTag::new));
    }

    public Component getDisplayName() {
        return this.getBlockState().getBlock().getName();
    }

    /**
     * Called on the server with this entity, so the menu's data reads and writes the live
     * configuration.
     */
    public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        return new FluidConfigMenu(id, inventory, this);
    }
}
