// Stand-in for Tom's Simple Storage's ItemFilterScreen: the filter card's nine entries over the player's inventory,
// and a button that switches the card between allow and deny list.
package com.tom.storagemod.screen;

import com.tom.storagemod.menu.ItemFilterMenu;
import com.tom.storagemod.network.NetworkHandler;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class ItemFilterScreen extends AbstractContainerScreen<ItemFilterMenu> {
	private Button buttonAllowList;

	public ItemFilterScreen(ItemFilterMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
	}

	@Override
	protected void init() {
		super.init();
		buttonAllowList = addRenderableWidget(Button.builder(Component.empty(), b -> {
			CompoundTag tag = new CompoundTag();
			tag.putBoolean("allowList", !menu.isAllowList());
			// This stub delivers it in-process to the client player's open filter menu, while the
			// mod sends a packet to the server.
			NetworkHandler.sendToServer(tag);
		}).bounds(leftPos + 116, topPos + 17, 60, 16).build());
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		buttonAllowList.setMessage(Component.translatable(menu.isAllowList() ? "tooltip.toms_storage.allowList" : "tooltip.toms_storage.denyList"));
		super.extractRenderState(graphics, mx, my, delta);
	}
}
