// Stand-in for Minecraft's TooltipComponent (host engine): extra tooltip content beside the lines.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
