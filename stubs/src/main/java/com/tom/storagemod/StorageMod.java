// Stand-in for Tom's Simple Storage's main entrypoint: registers its content.
package com.tom.storagemod;

import com.tom.storagemod.item.InventoryConfiguratorItem;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.world.InteractionResult;

public class StorageMod implements ModInitializer {
	public static final String MODID = "toms_storage";

	@Override
	public void onInitialize() {
		Content.inventoryCable.getDescriptionId();
		// The configurator acts before the block it is used on, so a block's own click never hides it.
		UseBlockCallback.EVENT.register((player, level, hand, hit) -> player.getItemInHand(hand).getItem() instanceof InventoryConfiguratorItem item
			? item.onRightClick(player, player.getItemInHand(hand), hit.getBlockPos(), hand)
			: InteractionResult.PASS);
	}
}
