// Stand-in for Tom's Simple Storage's StorageTerminalMenu: the network's items in a scrolling grid over the player's
// inventory; the server sends the list to the screen, the screen asks the server for items.
package com.tom.storagemod.menu;

import com.tom.storagemod.Content;
import com.tom.storagemod.block.entity.StorageTerminalBlockEntity;
import com.tom.storagemod.network.NetworkHandler;
import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;

public class StorageTerminalMenu extends AbstractContainerMenu {
	public static final int ROWS = 5;
	protected StorageTerminalBlockEntity te;
	protected Inventory pinv;
	public List<SlotStorage> storageSlotList = new ArrayList<>();
	private List<ItemStack> items = List.of();
	private List<ItemStack> sent;

	public static class SlotStorage {
		public int xDisplayPosition, yDisplayPosition;
		public ItemStack stack = ItemStack.EMPTY;

		SlotStorage(int x, int y) {
			xDisplayPosition = x;
			yDisplayPosition = y;
		}
	}

	public StorageTerminalMenu(int id, Inventory inventory) {
		this(id, inventory, null);
	}

	public StorageTerminalMenu(int id, Inventory inventory, StorageTerminalBlockEntity te) {
		super(Content.storageTerminalMenu, id);
		this.te = te;
		this.pinv = inventory;
		for (int row = 0; row < ROWS; row++) for (int x = 0; x < 9; x++) storageSlotList.add(new SlotStorage(8 + x * 18, 18 + row * 18));
		ItemFilterMenu.addPlayerSlots(this::addSlot, inventory, 122);
	}

	@Override
	public boolean stillValid(Player player) {
		return te == null || !te.isRemoved() && te.getLevel().getBlockEntity(te.getBlockPos()) == te && player.level() == te.getLevel()
				&& player.distanceToSqr(te.getBlockPos().getX() + .5, te.getBlockPos().getY() + .5, te.getBlockPos().getZ() + .5) <= 64;
	}

	/** Server: sends the network's items to the screen when they changed. */
	@Override
	public void broadcastChanges() {
		super.broadcastChanges();
		if (te == null || !(pinv.player instanceof ServerPlayer player)) return;
		List<ItemStack> now = te.getStacks();
		if (sent != null && sent.size() == now.size() && java.util.stream.IntStream.range(0, now.size()).allMatch(i -> ItemStack.matches(sent.get(i), now.get(i)))) return;
		sent = now;
		CompoundTag tag = new CompoundTag();
		tag.put("items", ItemStack.CODEC.listOf().encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, now).getOrThrow());
		NetworkHandler.sendTo(player, tag);
	}

	/** Server: a screen's request {pull: item} fills the empty cursor with up to a stack of it. */
	public void receive(ValueInput tag) {
		tag.read("pull", ItemStack.CODEC).ifPresent(kind -> {
			if (te == null || !getCarried().isEmpty() || !stillValid(pinv.player)) return;
			setCarried(te.pullStack(kind, kind.getMaxStackSize()));
			broadcastChanges();
		});
	}

	/** Client: the item list sent by the server. */
	public void receiveClientNBTPacket(ValueInput tag) {
		tag.read("items", ItemStack.CODEC.listOf()).ifPresent(list -> items = list);
	}

	public int getItemCount() {
		return items.size();
	}

	/** Client: shows the rows from {@code scroll} (0 top, 1 bottom) in the grid. */
	public void scrollTo(float scroll) {
		int hidden = Math.max(0, (items.size() + 8) / 9 - ROWS);
		int offset = (int) (scroll * hidden + 0.5f) * 9;
		for (int i = 0; i < storageSlotList.size(); i++) storageSlotList.get(i).stack = offset + i < items.size() ? items.get(offset + i) : ItemStack.EMPTY;
	}

	/** Client to server: delivered in-process to the player's open menu of this id. */
	public void sendMessage(CompoundTag tag) {
		if (pinv.player.containerMenu instanceof StorageTerminalMenu menu && menu.containerId == containerId) {
			menu.receive(ValueInput.of(tag, pinv.player.registryAccess()));
		}
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		return ItemStack.EMPTY;
	}
}
