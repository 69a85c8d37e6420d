/*
 * Exposes StorageTerminalMenu's storageSlotList field as siphon$slots(); remap = false keeps the
 * target names as written.
 */
package com.welbero.mixin;

import com.tom.storagemod.menu.StorageTerminalMenu;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = StorageTerminalMenu.class, remap = false)
public interface StorageTerminalMenuAccess {
    @Accessor("storageSlotList")
    List<StorageTerminalMenu.SlotStorage> siphon$slots();
}
