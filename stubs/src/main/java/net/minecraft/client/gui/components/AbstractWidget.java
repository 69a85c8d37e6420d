// Stand-in for Minecraft's AbstractWidget (host engine): a box on a screen that is drawn, hovered and clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private int x;
	private int y;
	protected int width;
	protected int height;
	private Component message;
	private Tooltip tooltip;
	public boolean active = true;
	public boolean visible = true;

	protected AbstractWidget(int x, int y, int width, int height, Component message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	public void setTooltip(Tooltip tooltip) {
		this.tooltip = tooltip;
	}

	protected boolean isHovered(double mx, double my) {
		return visible && mx >= x && my >= y && mx < x + width && my < y + height;
	}

	/** Draws the widget when visible, and its tooltip while the mouse is over it. */
	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		if (!visible) {
			return;
		}
		extractWidgetRenderState(graphics, mx, my, delta);
		if (tooltip != null && isHovered(mx, my)) {
			graphics.setTooltipForNextFrame(Minecraft.getInstance().font, tooltip.message, mx, my);
		}
	}

	protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta);

	/** A left click on an active, visible widget reaches onClick and is consumed. */
	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		if (active && event.button() == 0 && isHovered(event.x(), event.y())) {
			onClick(event, doubleClick);
			return true;
		}
		return false;
	}

	public void onClick(MouseButtonEvent event, boolean doubleClick) {
	}
}
