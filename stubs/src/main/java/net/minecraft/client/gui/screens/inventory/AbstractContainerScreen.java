// Stand-in for Minecraft's AbstractContainerScreen (host engine): the screen of a menu, drawing its slots and
// sending slot clicks to the server's menu.
package net.minecraft.client.gui.screens.inventory;

import java.util.Optional;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
	protected final T menu;
	protected final Component playerInventoryTitle = Component.translatable("container.inventory");
	protected int imageWidth = 176;
	protected int imageHeight = 166;
	protected int titleLabelX = 8;
	protected int titleLabelY = 6;
	protected int inventoryLabelX = 8;
	protected int inventoryLabelY = imageHeight - 94;
	protected int leftPos;
	protected int topPos;
	protected Slot hoveredSlot;

	protected AbstractContainerScreen(T menu, Inventory inventory, Component title) {
		super(title);
		this.menu = menu;
	}

	@Override
	protected void init() {
		leftPos = (width - imageWidth) / 2;
		topPos = (height - imageHeight) / 2;
	}

	/** Background, widgets, then slots and labels relative to the panel, then the tooltip. */
	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		extractBackground(graphics, mx, my, delta);
		super.extractRenderState(graphics, mx, my, delta);
		graphics.pose().pushMatrix();
		graphics.pose().translate(leftPos, topPos);
		hoveredSlot = null;
		for (Slot slot : menu.slots) {
			extractSlot(graphics, slot, mx, my);
			if (isHovering(slot, mx, my)) {
				hoveredSlot = slot;
			}
		}
		extractLabels(graphics, mx, my);
		graphics.pose().popMatrix();
		extractTooltip(graphics, mx, my);
	}

	protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int mx, int my) {
		ItemStack stack = slot.getItem();
		if (!stack.isEmpty()) {
			graphics.item(stack, slot.x, slot.y);
		}
	}

	protected void extractLabels(GuiGraphicsExtractor graphics, int mx, int my) {
		graphics.text(font, title, titleLabelX, titleLabelY, 0xFF404040, false);
		graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
	}

	/** The hovered slot's item tooltip, unless an item is carried. */
	protected void extractTooltip(GuiGraphicsExtractor graphics, int x, int y) {
		if (hoveredSlot != null && !hoveredSlot.getItem().isEmpty() && menu.getCarried().isEmpty()) {
			graphics.setTooltipForNextFrame(font, hoveredSlot.getItem().getTooltipLines(Item.TooltipContext.of(minecraft.level),
					minecraft.player, TooltipFlag.NORMAL), Optional.empty(), x, y);
		}
	}

	private boolean isHovering(Slot slot, double mx, double my) {
		double x = mx - leftPos;
		double y = my - topPos;
		return x >= slot.x - 1 && x < slot.x + 17 && y >= slot.y - 1 && y < slot.y + 17;
	}

	/** A click a widget does not take goes to the slot under the mouse, handled by the server's menu as the game does. */
	@Override
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (super.mouseClicked(event, doubleClick)) {
			return true;
		}
		for (Slot slot : menu.slots) {
			if (isHovering(slot, event.x(), event.y())) {
				Player player = minecraft.player;
				AbstractContainerMenu open = player.containerMenu;
				if (open.containerId == menu.containerId) {
					open.clicked(slot.index, event.button(), ContainerInput.PICKUP, player);
					open.broadcastChanges();
				}
				return true;
			}
		}
		return false;
	}
}
