// Stand-in for Tom's Simple Storage's InventoryConfiguratorScreen: buttons for a block's network settings; each
// click goes to the server's menu, and the buttons show the settings the menu syncs back.
package com.tom.storagemod.screen;

import com.tom.storagemod.menu.InventoryConfiguratorMenu;
import com.tom.storagemod.screen.widget.*;
import com.tom.storagemod.util.Priority;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.*;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class InventoryConfiguratorScreen extends PlatformContainerScreen<InventoryConfiguratorMenu> {
	protected IconButton buttonAddConnected;
	protected IconButton buttonRemoveAll;
	protected ToggleButton buttonSkip;
	protected ToggleButton buttonKeepLast;
	protected EnumCycleButton<Direction> buttonSide;
	protected EnumCycleButton<Priority> buttonPriority;

	public InventoryConfiguratorScreen(InventoryConfiguratorMenu menu, Inventory inventory, Component title) {
		super(menu, inventory, title);
		imageHeight = 186;
		inventoryLabelY = imageHeight - 94;
		titleLabelX = 70;
	}

	private Button.OnPress send(int id) {
		return b -> minecraft.gameMode.handleInventoryButtonClick(menu.containerId, id);
	}

	private static Component key(String name) {
		return Component.translatable("tooltip.toms_storage." + name);
	}

	@Override
	protected void init() {
		super.init();
		int x = leftPos + 7;
		buttonPriority = addRenderableWidget(new EnumCycleButton<Priority>(x, topPos + 5, p -> key("priority_" + p.ordinal()), send(InventoryConfiguratorMenu.PRIORITY)));
		buttonSide = addRenderableWidget(new EnumCycleButton<Direction>(x, topPos + 23, d -> key("side_" + (d == null ? "any" : d.getName())), send(InventoryConfiguratorMenu.SIDE)));
		buttonSkip = addRenderableWidget(new ToggleButton(x, topPos + 41, key("skip"), send(InventoryConfiguratorMenu.SKIP)));
		buttonSkip.setTooltip(Tooltip.create(key("skip_off")), Tooltip.create(key("skip_on")));
		buttonKeepLast = addRenderableWidget(new ToggleButton(x, topPos + 59, key("keep_last"), send(InventoryConfiguratorMenu.KEEP_LAST)));
		buttonKeepLast.setTooltip(Tooltip.create(key("keep_last_off")), Tooltip.create(key("keep_last_on")));
		buttonAddConnected = addRenderableWidget(new IconButton(leftPos + imageWidth - 43, topPos + 73, key("add_connected"), send(InventoryConfiguratorMenu.ADD_CONNECTED)));
		buttonRemoveAll = addRenderableWidget(new IconButton(leftPos + imageWidth - 25, topPos + 73, key("remove_all"), send(InventoryConfiguratorMenu.REMOVE_ALL)));
		update();
	}

	private void update() {
		buttonSkip.setState(menu.data.get(InventoryConfiguratorMenu.SKIP) != 0);
		buttonKeepLast.setState(menu.data.get(InventoryConfiguratorMenu.KEEP_LAST) != 0);
		int side = menu.data.get(InventoryConfiguratorMenu.SIDE);
		buttonSide.setValue(side >= 0 && side < 6 ? Direction.values()[side] : null);
		buttonPriority.setValue(Priority.VALUES[Math.clamp(menu.data.get(InventoryConfiguratorMenu.PRIORITY), 0, Priority.VALUES.length - 1)]);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		update();
		super.extractRenderState(graphics, mx, my, delta);
	}
}
