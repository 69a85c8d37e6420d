// Stand-in for Minecraft's TooltipDisplay (host engine): nothing is hidden.
package net.minecraft.world.item.component;

public final class TooltipDisplay {
	public static final TooltipDisplay DEFAULT = new TooltipDisplay();

	private TooltipDisplay() {
	}
}
