package com.welbero.mixin;

import java.util.Collection;
import java.util.function.Consumer;

import net.minecraft.core.IdMapper;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Keeps the block-state ID tracker from appending block states that already have an ID
 * in its state list. Existing states keep their current ID; only states not yet present
 * continue through the tracker's normal append path.
 */
@Mixin(targets = "net.fabricmc.fabric.impl.registry.sync.trackers.StateIdTracker", remap = false)
public abstract class QuiltBlockStateTrackerMixin {
    @Shadow
    @Final
    private IdMapper<Object> stateList;

    /**
     * Replaces the forEach in onEntryAdded so each state is filtered before the original consumer
     * runs.
     */
    @Redirect(
        method = "onEntryAdded",
        at = @At(
            value = "INVOKE",
            target = "Ljava/util/Collection;forEach(Ljava/util/function/Consumer;)V"
        )
    )
    private void siphon$appendMissingBlockStates(Collection<?> states, Consumer<Object> append) {
        for (Object state : states) {
            // Only BlockState states are checked. A non-negative getId result means the
            // state is already listed, so it is skipped and keeps its ID.
            if (state instanceof BlockState && this.stateList.getId(state) >= 0) {
                continue;
            }

            // Everything else reaches the original consumer in iteration order.
            append.accept(state);
        }
    }
}
