/*
 * Adds a fluid view on the client that draws over the terminal's item slot grid, with two buttons
 * to switch between items and fluids. receive stores the fluid list from the server's snapshot
 * packets. siphon$filtered then filters that list by the search text and sorts it by name.
 * Drawing, tooltips, clicks, scroll bars and wheel scrolling all share that list, and
 * siphon$offset turns currentScroll into its first visible index. Clicks send a siphon_action
 * message back through the menu.
 */
package com.welbero.mixin;

import com.mojang.serialization.Codec;
import com.welbero.client.FluidIcon;
import com.welbero.core.FluidAmounts;
import com.welbero.fabric.FluidStack;
import com.welbero.fabric.FluidUtil;
import com.tom.storagemod.menu.StorageTerminalMenu;
import com.tom.storagemod.screen.AbstractStorageTerminalScreen;
import com.tom.storagemod.screen.PlatformContainerScreen;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.storage.ValueInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a fluid view to the storage terminal screen, toggled by the items and fluids buttons.
 */
@Mixin(value = AbstractStorageTerminalScreen.class, remap = false)
public abstract class StorageTerminalScreenMixin<T extends StorageTerminalMenu> extends PlatformContainerScreen<T> {

	@Shadow
	protected int rowCount;

	@Shadow
	protected int slotIDUnderMouse;

	@Shadow
	protected EditBox searchField;

	@Shadow
	protected float currentScroll;

	@Unique
	private List<FluidStack> siphon$fluids = List.of();

	/**
	 * Boolean.getBoolean reads a JVM system property, so the screen opens in fluid mode only when
	 * siphon.readyTestWorld is set to true.
	 */
	@Unique
	private boolean siphon$fluidMode = Boolean.getBoolean("siphon.readyTestWorld");

	@Unique
	private Button siphon$itemsButton;

	@Unique
	private Button siphon$fluidsButton;

	protected StorageTerminalScreenMixin(T menu, Inventory inv, Component title) {
		super(menu, inv, title);
	}

	@Inject(method = "init", remap = true, at = @At("TAIL"))
	private void siphon$init(CallbackInfo ci) {
		// Both buttons sit 3 pixels to the right of the GUI, 18 and 40 pixels below its top. The
		// button for the current mode is made inactive.
		siphon$itemsButton = addRenderableWidget(Button.builder(Component.translatable("gui.siphon.items"), b -> siphon$mode(false))
				.bounds(leftPos + imageWidth + 3, topPos + 18, 48, 20).build());
		siphon$fluidsButton = addRenderableWidget(Button.builder(Component.translatable("gui.siphon.fluids"), b -> siphon$mode(true))
				.bounds(leftPos + imageWidth + 3, topPos + 40, 48, 20)
				.tooltip(Tooltip.create(Component.translatable("gui.siphon.help"))).build());
		siphon$itemsButton.active = siphon$fluidMode;
		siphon$fluidsButton.active = !siphon$fluidMode;
	}

	@Unique
	private void siphon$mode(boolean fluid) {
		// Switching modes resets the scroll, the hovered slot and the menu's scroll position,
		// because the fluid grid and the item grid scroll separately.
		siphon$fluidMode = fluid;
		currentScroll = 0;
		slotIDUnderMouse = -1;
		siphon$itemsButton.active = fluid;
		siphon$fluidsButton.active = !fluid;
		menu.scrollTo(0);
	}

	@Inject(method = "receive", at = @At("HEAD"), cancellable = true)
	private void siphon$receive(ValueInput tag, CallbackInfo ci) {
		// Packets without siphon_fluids go on to the terminal's own receive.
		if (tag.read("siphon_fluids", Codec.PASSTHROUGH).isEmpty()) {
			return;
		}
		ci.cancel();

		var stored = tag.read("siphon_fluids", CompoundTag.CODEC.listOf());
		// A snapshot meant for another container id is dropped, and so is one that arrives when
		// there is no level to give the registry access needed for parsing.
		if (stored.isEmpty() || tag.getIntOr("siphon_menu", -1) != menu.containerId || minecraft.level == null) {
			return;
		}
		List<CompoundTag> encoded = stored.get();
		var parsed = new ArrayList<FluidStack>();
		// Empty stacks are dropped, and the stored list is an unmodifiable copy.
		for (var i = 0; i < encoded.size(); i++) {
			FluidStack stack = FluidStack.parseOptional(minecraft.level.registryAccess(), encoded.get(i));
			if (!stack.isEmpty()) {
				parsed.add(stack);
			}
		}
		siphon$fluids = List.copyOf(parsed);
	}

	@Unique
	private List<FluidStack> siphon$filtered() {
		// Matching is a case-insensitive substring test under Locale.ROOT, and an empty search
		// keeps every fluid. Sorting uses the raw display names, so the order is case-sensitive.
		String s = searchField == null ? "" : searchField.getValue().toLowerCase(Locale.ROOT).trim();
		return siphon$fluids.stream()
				.filter(f -> s.isEmpty() || f.getHoverName().getString().toLowerCase(Locale.ROOT).contains(s))
				.sorted(Comparator.comparing(f -> f.getHoverName().getString())).toList();
	}

	@Unique
	private int siphon$offset(List<FluidStack> fluids) {
		// Gives the rows beyond the visible ones, where (size + 8) / 9 rounds up to whole rows of
		// nine. For example, 30 fluids make 4 rows; with rowCount 3 that leaves 1 extra row, and
		// currentScroll 0.6 rounds to row 1, giving offset 9.
		int rows = Math.max(0, (fluids.size() + 8) / 9 - rowCount);
		return (int) (currentScroll * rows + 0.5f) * 9;
	}

	@Unique
	private int siphon$slotAt(double mx, double my) {
		// Returns the index into storageSlotList, not a fluid index. Each slot's hit box is 18 by
		// 18 in screen coordinates, starting one pixel above and to the left of its display
		// position.
		for (var i = 0; i < menu.storageSlotList.size(); i++) {
			var slot = menu.storageSlotList.get(i);
			double lx = leftPos + slot.xDisplayPosition - 1;
			double ly = topPos + slot.yDisplayPosition - 1;
			if (mx >= lx && mx < lx + 18 && my >= ly && my < ly + 18) {
				return i;
			}
		}
		return -1;
	}

	@Inject(method = "drawSlots", at = @At("HEAD"), cancellable = true)
	private void siphon$draw(GuiGraphicsExtractor graphics, int mx, int my, CallbackInfoReturnable<Integer> cir) {
		if (!siphon$fluidMode) {
			return;
		}
		var fluids = siphon$filtered();
		int scroll = siphon$offset(fluids);
		// Stops at whichever runs out first, the slots or the fluids after the offset.
		for (var i = 0; i < menu.storageSlotList.size() && scroll + i < fluids.size(); i++) {
			var slot = menu.storageSlotList.get(i);
			var fluid = fluids.get(scroll + i);
			FluidIcon.draw(graphics, fluid, slot.xDisplayPosition, slot.yDisplayPosition);

			// Draws the amount at half scale, with its right edge at the slot's right edge 12
			// pixels down.
			graphics.pose().pushMatrix();
			graphics.pose().translate(slot.xDisplayPosition + 16, slot.yDisplayPosition + 12);
			graphics.pose().scale(.5f, .5f);
			var amount = FluidAmounts.millibuckets(fluid.getAmount());
			graphics.text(font, amount, -font.width(amount), 0, 0xFFFFFFFF, true);
			graphics.pose().popMatrix();
		}

		// Shows the empty message in the first slot when no fluid passes the filter.
		if (fluids.isEmpty() && !menu.storageSlotList.isEmpty()) {
			var first = menu.storageSlotList.getFirst();
			graphics.text(font, Component.translatable("gui.siphon.empty"), first.xDisplayPosition + 3,
					first.yDisplayPosition + 8, 0xFF555555, false);
		}

		int hovered = siphon$slotAt(mx, my);
		if (hovered >= 0) {
			var slot = menu.storageSlotList.get(hovered);
			graphics.fill(slot.xDisplayPosition, slot.yDisplayPosition, slot.xDisplayPosition + 16,
					slot.yDisplayPosition + 16, 0x80FFFFFF);
		}
		// Setting a return value cancels the original item slot drawing, and the method returns
		// -1.
		cir.setReturnValue(-1);
	}

	// Shows the hovered fluid's name, amount and usage hints.
	@Inject(method = "extractRenderState", remap = true, at = @At("TAIL"))
	private void siphon$tooltip(GuiGraphicsExtractor graphics, int mx, int my, float delta, CallbackInfo ci) {
		if (!siphon$fluidMode) {
			return;
		}
		var fluids = siphon$filtered();
		int slot = siphon$slotAt(mx, my);
		// The slot < 0 check must come first, because a miss would otherwise add -1 to the offset.
		int index = slot + siphon$offset(fluids);
		if (slot < 0 || index >= fluids.size()) {
			return;
		}
		var fluid = fluids.get(index);
		graphics.setTooltipForNextFrame(font, List.of(fluid.getHoverName(),
				Component.literal(FluidAmounts.millibuckets(fluid.getAmount()) + " mB"),
				Component.translatable("gui.siphon.extract"),
				Component.translatable("gui.siphon.deposit")),
				Optional.empty(), mx, my);
	}

	/**
	 * Clicks on the fluid grid are consumed; buttons 1 and 3 deposit the carried fluid or extract the clicked one.
	 */
	@Inject(method = "mouseClicked", remap = true, at = @At("HEAD"), cancellable = true)
	private void siphon$click(MouseButtonEvent evt, boolean dbl, CallbackInfoReturnable<Boolean> cir) {
		double mx = evt.x();
		double my = evt.y();
		int button = evt.button();
		// Clicks outside the grid, or in item mode, go on to the original handler.
		if (!siphon$fluidMode || siphon$slotAt(mx, my) < 0) {
			return;
		}
		// Every click on the grid is consumed, but only buttons 1 and 3 send a message.
		cir.setReturnValue(true);
		if (button != 1 && button != 3) {
			return;
		}
		var tag = new CompoundTag();
		tag.putBoolean("siphon_action", true);
		tag.putInt("siphon_menu", menu.containerId);
		// The message is a deposit when the carried item contains a fluid; otherwise it is an
		// extract that names the clicked fluid by a copy with amount 1.
		boolean deposit = FluidUtil.getFluidContained(menu.getCarried()).isPresent();
		tag.putBoolean("deposit", deposit);
		if (!deposit) {
			var fluids = siphon$filtered();
			int index = siphon$slotAt(mx, my) + siphon$offset(fluids);
			// A click on an empty slot past the end of the list sends nothing, but it is still
			// consumed.
			if (index >= fluids.size()) {
				return;
			}
			tag.put("fluid", fluids.get(index).copyWithAmount(1L).save(minecraft.level.registryAccess()));
		}
		menu.sendMessage(tag);
	}

	@Inject(method = "needsScrollBars", at = @At("HEAD"), cancellable = true)
	private void siphon$scrollbars(CallbackInfoReturnable<Boolean> cir) {
		if (siphon$fluidMode) {
			// Scroll bars appear only when the filtered fluids fill more than rowCount rows of
			// nine.
			cir.setReturnValue(siphon$filtered().size() > rowCount * 9);
		}
	}

	// Scrolls the fluid grid instead of the item grid while in fluid mode.
	@Inject(method = "mouseScrolled", remap = true, at = @At("HEAD"), cancellable = true)
	private void siphon$scroll(double x, double y, double dx, double dy, CallbackInfoReturnable<Boolean> cir) {
		if (!siphon$fluidMode) {
			return;
		}
		// Each wheel step moves by one row's share of the range, and the result is clamped to 0 to
		// 1. For example, with 2 extra rows a dy of 1 lowers currentScroll by 0.5. With no extra
		// rows the scroll stays put, but the event is still consumed.
		int rows = (siphon$filtered().size() + 8) / 9 - rowCount;
		if (rows > 0) {
			currentScroll = Mth.clamp(currentScroll - (float) dy / rows, 0, 1);
		}
		cir.setReturnValue(true);
	}
}
