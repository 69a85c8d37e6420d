/*
 * Lets the storage terminal's GUI move fluids between the storage network and the item on the
 * player's cursor, with the server doing every transfer. catalog lists the network's fluids, and
 * snapshot packs that list with a menu id into a tag for the client. interact handles a client
 * request carrying the same id: it either empties the cursor's container into the network or fills
 * it with one requested fluid. Each request runs in one outer transaction that is committed only
 * after every step succeeds, so any failed step rolls back both the inventory and the network.
 */
package com.welbero.terminal;

import com.welbero.fabric.FluidPlatform;
import com.welbero.fabric.FluidStack;
import com.welbero.fluid.FluidTransfers;
import com.welbero.fluid.NetworkFluidHandler;
import com.tom.storagemod.block.entity.StorageTerminalBlockEntity;
import com.tom.storagemod.menu.StorageTerminalMenu;

import java.util.List;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidStorage;
import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.item.PlayerInventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageUtil;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;

/** Server-authoritative fluid browser for the terminal GUI. */
public final class TerminalFluids {
    /**
     * One bucket in Fabric droplets; it caps each withdrawal, so a larger container still receives
     * at most 81,000 droplets per request.
     */
    private static final long BUCKET = 81_000L;

    private TerminalFluids() {
    }

    public static List<FluidStack> catalog(StorageTerminalBlockEntity terminal) {
        return FluidTransfers.variants(new NetworkFluidHandler(terminal));
    }

    /**
     * The menu id stored here is what interact compares with siphon_menu in the request, so
     * requests aimed at a closed or replaced menu are refused.
     */
    public static CompoundTag snapshot(StorageTerminalBlockEntity terminal, int menu) {
        var tag = new CompoundTag();
        tag.putInt("siphon_menu", menu);
        var fluids = new ListTag();
        for (var stack : catalog(terminal)) {
            fluids.add(stack.save(terminal.getLevel().registryAccess()));
        }
        tag.put("siphon_fluids", fluids);
        return tag;
    }

    public static boolean interact(StorageTerminalBlockEntity terminal, StorageTerminalMenu menu,
            ServerPlayer player, CompoundTag request) {
        // A request with no siphon_menu reads as 0 and fails the id check.
        if (terminal == null || terminal.isRemoved() || terminal.getLevel() == null
                || player.containerMenu != menu || player.isSpectator()
                || !menu.stillValid(player) || request.getIntOr("siphon_menu", 0) != menu.containerId) {
            return false;
        }
        var network = new NetworkFluidHandler(terminal);
        var cursor = PlayerInventoryStorage.getCursorStorage(menu);
        var playerStorage = PlayerInventoryStorage.of(player);
        // The cursor is the main slot, and anything that does not fit there goes into the player's
        // inventory.
        var context = new ContainerItemContext() {
            @Override
            public SingleSlotStorage<ItemVariant> getMainSlot() {
                return cursor;
            }

            @Override
            public long insertOverflow(ItemVariant variant, long amount, TransactionContext transaction) {
                return playerStorage.insert(variant, amount, transaction);
            }

            @Override
            public List<SingleSlotStorage<ItemVariant>> getAdditionalSlots() {
                return playerStorage.getSlots();
            }
        };
        Storage<FluidVariant> fluid = FluidPlatform.expose(network);
        try (Transaction tx = Transaction.openOuter()) {
            if (request.getBooleanOr("deposit", false)) {
                var item = context.find(FluidStorage.ITEM);
                // Returning here closes the transaction without a commit, which undoes any partial
                // move.
                if (item == null || StorageUtil.move(item, fluid, v -> true, Long.MAX_VALUE, tx) == 0) {
                    return false;
                }
            } else {
                var requested = FluidStack.parseOptional(player.registryAccess(), request.getCompoundOrEmpty("fluid"));
                if (requested.isEmpty()) return false;
                // An empty cursor takes one empty bucket from the player's inventory to fill
                if (menu.getCarried().isEmpty()) {
                    var empty = ItemVariant.of(Items.BUCKET);
                    boolean extracted = false;
                    for (var slot : playerStorage.getSlots()) {
                        // Only the first slot that yields a bucket is used; if the cursor refuses
                        // it, extracted stays false and the whole transaction is undone.
                        if (slot.extract(empty, 1, tx) == 1) {
                            extracted = cursor.insert(empty, 1, tx) == 1;
                            break;
                        }
                    }
                    if (!extracted) return false;
                }
                var item = context.find(FluidStorage.ITEM);
                // Only the requested variant may leave the network.
                if (item == null || StorageUtil.move(
                        fluid, item, v -> v.equals(requested.variant()), BUCKET, tx) == 0) {
                    return false;
                }
            }
            tx.commit();
        }
        // These run only after a commit and sync the new cursor and inventory contents to the
        // client.
        player.getInventory().setChanged();
        menu.broadcastChanges();
        return true;
    }
}
