// Stand-in for Minecraft's Screen (host engine): a titled screen holding widgets that are drawn and clicked.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected final Minecraft minecraft = Minecraft.getInstance();
	protected final Font font = minecraft.font;
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	/** Sizes the screen and builds its widgets anew. */
	public void init(int width, int height) {
		this.width = width;
		this.height = height;
		widgets.clear();
		init();
	}

	protected void init() {
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	/** Drawn before the rest; a plain screen has nothing behind its widgets here. */
	public void extractBackground(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		for (AbstractWidget widget : widgets) {
			widget.extractRenderState(graphics, mx, my, delta);
		}
	}

	public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
		for (AbstractWidget widget : widgets) {
			if (widget.mouseClicked(event, doubleClick)) {
				return true;
			}
		}
		return false;
	}

	/** None of the widgets here scrolls, so the scroll is left to the screens that override this. */
	public boolean mouseScrolled(double x, double y, double dx, double dy) {
		return false;
	}
}
