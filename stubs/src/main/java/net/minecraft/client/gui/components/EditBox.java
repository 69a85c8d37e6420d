// Stand-in for Minecraft's EditBox (host engine): a text field holding the value typed into it.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private final Font font;
	private String value = "";

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height, message);
		this.font = font;
	}

	public String getValue() {
		return value;
	}

	/** Also the host entry through which the player types into the field. */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mx, int my, float delta) {
		graphics.text(font, value, getX(), getY(), 0xFFFFFFFF, true);
	}
}
