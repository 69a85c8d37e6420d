// Stand-in for Minecraft's Item (host engine).
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Consumer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
	public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
	private final String descriptionId;
	private final int maxStackSize;

	public Item(Properties properties) {
		// Here the id's path is joined as it stands; vanilla turns any '/' in it into '.'.
		this.descriptionId = properties.descriptionId != null ? properties.descriptionId
			: "item." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
		this.maxStackSize = properties.maxStackSize;
	}

	@Override
	public Item asItem() { return this; }

	public String getDescriptionId() { return descriptionId; }

	public int getDefaultMaxStackSize() { return maxStackSize; }

	public Component getName(ItemStack stack) {
		return Component.translatable(descriptionId);
	}

	public InteractionResult use(Level level, Player player, InteractionHand hand) {
		return InteractionResult.PASS;
	}

	public InteractionResult useOn(UseOnContext context) {
		return InteractionResult.PASS;
	}

	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
	}

	@Override
	public String toString() { return descriptionId; }

	public interface TooltipContext {
		TooltipContext EMPTY = new TooltipContext() {
		};

		/** The context of a level; nothing here depends on it. */
		static TooltipContext of(Level level) {
			return EMPTY;
		}
	}

	public static class Properties {
		ResourceKey<Item> id;
		String descriptionId;
		int maxStackSize = 64;

		public Properties setId(ResourceKey<Item> id) {
			this.id = id;
			return this;
		}

		/** Shares the block's translation key, "block.<namespace>.<path>". */
		public Properties useBlockDescriptionPrefix() {
			descriptionId = "block." + id.identifier().getNamespace() + "." + id.identifier().getPath();
			return this;
		}

		public Properties stacksTo(int size) {
			maxStackSize = size;
			return this;
		}

		static Properties of(String name) {
			return new Properties().setId(ResourceKey.create(Registries.ITEM, net.minecraft.resources.Identifier.withDefaultNamespace(name)));
		}
	}
}
