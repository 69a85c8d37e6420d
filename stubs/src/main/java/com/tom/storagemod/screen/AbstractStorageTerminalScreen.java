// Stand-in for Tom's Simple Storage's AbstractStorageTerminalScreen: the terminal's item grid with search box,
// scrolling and clicks that ask the server for items.
package com.tom.storagemod.screen;

import com.tom.storagemod.menu.StorageTerminalMenu;
import java.util.*;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

public abstract class AbstractStorageTerminalScreen<T extends StorageTerminalMenu> extends PlatformContainerScreen<T> {
	protected int rowCount = StorageTerminalMenu.ROWS;
	protected int slotIDUnderMouse = -1;
	protected EditBox searchField;
	protected float currentScroll;

	public AbstractStorageTerminalScreen(T menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		imageHeight = 204;
		inventoryLabelY = imageHeight - 94;
	}

	@Override
	protected void init() {
		super.init();
		searchField = addRenderableWidget(new EditBox(font, leftPos + 82, topPos + 6, 89, 10, Component.translatable("gui.toms_storage.search")));
	}

	/** Data from the server: the network's items. */
	public void receive(ValueInput tag) {
		menu.receiveClientNBTPacket(tag);
		menu.scrollTo(currentScroll);
	}

	/** Draws the grid relative to the panel; returns the index of the slot under the mouse, or -1. */
	public int drawSlots(GuiGraphicsExtractor graphics, int mx, int my) {
		int hovered = slotAt(mx, my);
		for (StorageTerminalMenu.SlotStorage slot : menu.storageSlotList) {
			if (slot.stack.isEmpty()) continue;
			graphics.item(slot.stack, slot.xDisplayPosition, slot.yDisplayPosition);
			graphics.text(font, String.valueOf(slot.stack.getCount()), slot.xDisplayPosition + 1, slot.yDisplayPosition + 9, 0xFFFFFFFF, true);
		}
		if (hovered >= 0) {
			StorageTerminalMenu.SlotStorage slot = menu.storageSlotList.get(hovered);
			graphics.fill(slot.xDisplayPosition, slot.yDisplayPosition, slot.xDisplayPosition + 16, slot.yDisplayPosition + 16, 0x80FFFFFF);
		}
		return hovered;
	}

	private int slotAt(double mx, double my) {
		for (int i = 0; i < menu.storageSlotList.size(); i++) {
			StorageTerminalMenu.SlotStorage slot = menu.storageSlotList.get(i);
			double x = mx - leftPos - slot.xDisplayPosition + 1, y = my - topPos - slot.yDisplayPosition + 1;
			if (x >= 0 && x < 18 && y >= 0 && y < 18) return i;
		}
		return -1;
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		super.extractRenderState(graphics, mx, my, delta);
		graphics.pose().pushMatrix();
		graphics.pose().translate(leftPos, topPos);
		slotIDUnderMouse = drawSlots(graphics, mx, my);
		if (needsScrollBars()) graphics.fill(174, 18 + (int) (currentScroll * (rowCount * 18 - 15)), 186, 33 + (int) (currentScroll * (rowCount * 18 - 15)), 0xFFC6C6C6);
		graphics.pose().popMatrix();
		if (slotIDUnderMouse >= 0 && !menu.storageSlotList.get(slotIDUnderMouse).stack.isEmpty()) {
			ItemStack stack = menu.storageSlotList.get(slotIDUnderMouse).stack;
			graphics.setTooltipForNextFrame(font, List.of(stack.getHoverName(), Component.literal(String.valueOf(stack.getCount()))), Optional.empty(), mx, my);
		}
	}

	/** A left click on an item with an empty cursor asks the server for a stack of it. */
	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		int slot = slotAt(event.x(), event.y());
		if (slot < 0) return super.mouseClicked(event, doubleClick);
		ItemStack stack = menu.storageSlotList.get(slot).stack;
		if (event.button() == 0 && !stack.isEmpty() && menu.getCarried().isEmpty()) {
			CompoundTag tag = new CompoundTag();
			tag.put("pull", ItemStack.CODEC.encodeStart(NbtOps.INSTANCE, stack.copyWithCount(1)).getOrThrow());
			// In this stub the request reaches the player's open menu directly in the same
			// process, while the mod itself sends it to the server as a network packet.
			menu.sendMessage(tag);
		}
		return true;
	}

	public boolean needsScrollBars() {
		return menu.getItemCount() > rowCount * 9;
	}

	@Override
	public boolean mouseScrolled(double x, double y, double dx, double dy) {
		int hidden = (menu.getItemCount() + 8) / 9 - rowCount;
		if (hidden <= 0) return false;
		currentScroll = Mth.clamp(currentScroll - (float) dy / hidden, 0, 1);
		menu.scrollTo(currentScroll);
		return true;
	}
}
