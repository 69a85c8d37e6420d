/*
 * Changes the inventory configurator screen when its title shows that it was opened on a fluid
 * connector or a fluid hopper. siphon$fluidBlock finds that key, and the init hook uses it to hide
 * controls, restack the remaining buttons and replace the keep-last tooltips. The label override
 * always wraps the title to at most two lines, for every configurator screen and not just the
 * fluid ones.
 */
package com.welbero.mixin;

import com.tom.storagemod.menu.InventoryConfiguratorMenu;
import com.tom.storagemod.screen.InventoryConfiguratorScreen;
import com.tom.storagemod.screen.PlatformContainerScreen;
import com.tom.storagemod.screen.widget.EnumCycleButton;
import com.tom.storagemod.screen.widget.IconButton;
import com.tom.storagemod.screen.widget.ToggleButton;
import com.tom.storagemod.util.Priority;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryConfiguratorScreen.class)
public abstract class InventoryConfiguratorScreenMixin
		extends PlatformContainerScreen<InventoryConfiguratorMenu> {

	@Shadow
	protected IconButton buttonAddConnected;
	@Shadow
	protected IconButton buttonRemoveAll;
	@Shadow
	protected ToggleButton buttonSkip;
	@Shadow
	protected ToggleButton buttonKeepLast;
	@Shadow
	protected EnumCycleButton<Direction> buttonSide;
	@Shadow
	protected EnumCycleButton<Priority> buttonPriority;

	protected InventoryConfiguratorScreenMixin(InventoryConfiguratorMenu menu, Inventory inv,
			Component title) {
		super(menu, inv, title);
	}

	@Unique
	private String siphon$fluidBlock() {
		// The title must be the configurator's translatable text, and one of its arguments must be
		// a translatable component with one of the two fluid block keys. The first matching
		// argument wins, and an empty string means neither key was found.
		if (title.getContents() instanceof TranslatableContents tc
				&& tc.getKey().equals("menu.toms_storage.inventory_configurator")) {
			for (Object arg : tc.getArgs()) {
				if (arg instanceof Component c && c.getContents() instanceof TranslatableContents ltc
						&& (ltc.getKey().equals("block.siphon.fluid_connector") || ltc.getKey()
								.equals("block.siphon.fluid_hopper"))) {
					return ltc.getKey();
				}
			}
		}
		return "";
	}

	@Inject(method = "init", remap = true, at = @At("TAIL"))
	private void siphon$fluidControls(CallbackInfo ci) {
		String block = siphon$fluidBlock();
		// When the screen is for some other block, all buttons keep the layout set by the original
		// init.
		if (block.isEmpty()) {
			return;
		}

		buttonAddConnected.visible = false;
		buttonRemoveAll.visible = false;

		// Only the hopper key ends with fluid_hopper, so this separates the two blocks; the hopper
		// also loses the priority button.
		boolean hopper = block.endsWith("fluid_hopper");
		buttonPriority.visible = !hopper;

		// The column starts 5 pixels below topPos for a hopper and 23 for a connector, with
		// buttons 18 pixels apart; for example, with topPos 40 a hopper gets 45, 63 and 81.
		int y = topPos + (hopper ? 5 : 23);
		buttonSide.setY(y);
		buttonSkip.setY(y + 18);
		buttonKeepLast.setY(y + 36);

		// The first tooltip is for the off state and the second for the on state.
		buttonKeepLast.setTooltip(Tooltip.create(Component.translatable("gui.siphon.keep_last_off")),
				Tooltip.create(Component.translatable("gui.siphon.keep_last_on")));
	}

	/**
	 * Draws the title wrapped over at most two lines, then the player inventory title.
	 */
	@Override
	protected void extractLabels(GuiGraphicsExtractor graphics, int mx, int my) {
		// The wrap width leaves 8 pixels at the right; any lines after the second are not drawn.
		var lines = font.split(title, imageWidth - titleLabelX - 8);
		for (var i = 0; i < Math.min(2, lines.size()); i++) {
			graphics.text(font, lines.get(i), titleLabelX, titleLabelY + i * font.lineHeight,
					0xFF404040, false);
		}
		graphics.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xFF404040, false);
	}
}
