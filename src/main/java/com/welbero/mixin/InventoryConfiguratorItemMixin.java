/*
 * Runs at the start of the configurator item's right-click and, on the server only, calls
 * FluidConfig.getOrCreate for the clicked position. The call happens only when that position is
 * non-null and its chunk is loaded. The injection never cancels, so the item's own right-click
 * handling still runs and returns its result afterwards.
 */
package com.welbero.mixin;

import com.welbero.filter.FluidConfig;
import com.tom.storagemod.item.InventoryConfiguratorItem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InventoryConfiguratorItem.class)
public abstract class InventoryConfiguratorItemMixin {

	@Inject(method = "onRightClick", remap = true, at = @At("HEAD"))
	private void siphon$fluidSide(Player player, ItemStack stack, BlockPos pos,
			InteractionHand hand, CallbackInfoReturnable<InteractionResult> ci) {
		if (pos != null && !player.level().isClientSide() && player.level().hasChunkAt(pos)) {
			FluidConfig.getOrCreate(player.level(), pos);
		}
	}
}
