/*
 * Adds fluid handling to the server side of the storage terminal menu. broadcastChanges sends a
 * fluid snapshot through NetworkHandler at most every fifth call, and only when it differs from
 * the last one sent. receive takes over any message that carries siphon_action, passes it to
 * TerminalFluids.interact and sends a fresh snapshot at once. receiveClientNBTPacket drops packets
 * that carry siphon_fluids before the menu's own handling sees them. The cooldown and last
 * snapshot are kept per menu instance.
 */
package com.welbero.mixin;

import com.mojang.serialization.Codec;
import com.welbero.terminal.TerminalFluids;
import com.tom.storagemod.block.entity.StorageTerminalBlockEntity;
import com.tom.storagemod.menu.StorageTerminalMenu;
import com.tom.storagemod.network.NetworkHandler;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.storage.ValueInput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Sends fluid snapshots through the terminal's network handler and handles fluid transfer requests.
 */
@Mixin(value = StorageTerminalMenu.class, remap = false)
public abstract class StorageTerminalMenuMixin {

	@Shadow
	protected StorageTerminalBlockEntity te;

	@Shadow
	protected Inventory pinv;

	@Unique
	private int siphon$cooldown;

	@Unique
	private CompoundTag siphon$lastSnapshot;

	@Inject(method = "broadcastChanges", remap = true, at = @At("HEAD"))
	private void siphon$sync(CallbackInfo ci) {
		// After a sync the counter is set to 5, so the next four calls see 4, 3, 2 and 1 and
		// return, and the fifth reaches 0 and syncs.
		if (te == null || !(pinv.player instanceof ServerPlayer player) || --siphon$cooldown > 0) {
			return;
		}
		siphon$cooldown = 5;

		var menu = (StorageTerminalMenu) (Object) this;
		// Skips the sync when the player has another menu open or this one is no longer valid.
		if (player.containerMenu != menu || !menu.stillValid(player)) {
			return;
		}

		var snapshot = TerminalFluids.snapshot(te, menu.containerId);
		// The first comparison is against null and so always sends; after that, an unchanged
		// snapshot sends nothing.
		if (!snapshot.equals(siphon$lastSnapshot)) {
			siphon$lastSnapshot = snapshot;
			NetworkHandler.sendTo(player, snapshot);
		}
	}

	@Inject(method = "receive", at = @At("HEAD"), cancellable = true)
	private void siphon$transfer(ValueInput tag, CallbackInfo ci) {
		// Only messages carrying a siphon action are handled here.
		var action = tag.read("siphon_action", Codec.BOOL);
		if (action.isEmpty()) {
			return;
		}
		// Cancelling keeps the terminal's original receive from also handling the fluid message.
		ci.cancel();

		// Only the known keys are copied, with -1 for a missing menu id and false for a missing
		// deposit flag, so interact sees a fixed set of fields.
		var siphon = new CompoundTag();
		siphon.putBoolean("siphon_action", action.get());
		siphon.putInt("siphon_menu", tag.getIntOr("siphon_menu", -1));
		siphon.putBoolean("deposit", tag.getBooleanOr("deposit", false));
		tag.read("fluid", CompoundTag.CODEC).ifPresent(f -> siphon.put("fluid", f));

		if (pinv.player instanceof ServerPlayer player) {
			var menu = (StorageTerminalMenu) (Object) this;
			TerminalFluids.interact(te, menu, player, siphon);

			// Send updated totals right away instead of waiting for the next sync.
			siphon$cooldown = 0;
			if (te != null && player.containerMenu == menu && menu.stillValid(player)) {
				NetworkHandler.sendTo(player, TerminalFluids.snapshot(te, menu.containerId));
			}
		}
	}

	/**
	 * Fluid snapshots are not item updates, so the menu's own client packet handling skips them.
	 */
	@Inject(method = "receiveClientNBTPacket", at = @At("HEAD"), cancellable = true)
	private void siphon$skipFluidSnapshot(ValueInput tag, CallbackInfo ci) {
		// Any value stored under siphon_fluids marks the packet as a fluid snapshot, whatever its
		// type.
		if (tag.read("siphon_fluids", Codec.PASSTHROUGH).isPresent()) {
			ci.cancel();
		}
	}
}
