// Stand-in for Minecraft's Player (host engine).
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
	private final Inventory inventory = new Inventory(this);
	public AbstractContainerMenu containerMenu;

	protected Player(Level level) {
		super(level);
	}

	public Inventory getInventory() { return inventory; }

	public RegistryAccess registryAccess() { return level().registryAccess(); }

	/**
	 * Always false here; Minecraft decides this from the player's game mode.
	 */
	public boolean isSpectator() { return false; }

	public ItemStack getItemInHand(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.getSelectedItem() : inventory.offhand;
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.getSelectedSlot(), stack);
		else inventory.offhand = stack;
	}

	public OptionalInt openMenu(MenuProvider provider) {
		return OptionalInt.empty();
	}

	public void closeContainer() {
		// Minecraft falls back to the player's own inventory menu here; this stub leaves no menu
		// open.
		containerMenu = null;
	}

	public abstract void sendOverlayMessage(Component message);
}
