package com.welbero;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A fresh server world with one player, started through the loader stand-in (mixins applied, every
 * mod initialised once per JVM). Tests act in it as a player would.
 */
public final class TestWorld {
	static {
		Launcher.launch();
	}

	public final MinecraftServer server = new MinecraftServer();
	public final ServerLevel level = server.overworld();
	public final ServerPlayer player = new ServerPlayer(server, level);

	public static Item item(final String namespace, final String path) {
		return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(namespace, path));
	}

	public static Item item(final String path) {
		return item(Siphon.ID, path);
	}

	public void hold(final ItemStack stack) {
		player.setItemInHand(InteractionHand.MAIN_HAND, stack);
	}

	/** Clicks the face of the block at pos with what the player holds. */
	public InteractionResult click(final BlockPos pos, final Direction face) {
		return player.gameMode.useItemOn(player, level, player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND, new BlockHitResult(pos, face));
	}

	/** Places the item's block against the given face of the block at pos; returns where it went. */
	public BlockPos place(final Item item, final BlockPos against, final Direction face) {
		hold(new ItemStack(item));
		click(against, face);
		return against.relative(face);
	}

	/** A stone floor block below pos, then the item placed on top of it. */
	public BlockPos placeOnFloor(final Item item, final BlockPos pos) {
		level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
		return place(item, pos.below(), Direction.UP);
	}

	public void set(final BlockPos pos, final BlockState state) {
		level.setBlockAndUpdate(pos, state);
	}

	public static BlockState water(final int layers) {
		return Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, layers);
	}

	public void tick(final int ticks) {
		for (int i = 0; i < ticks; i++) server.tickServer();
	}
}
