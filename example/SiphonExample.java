// The start example: the host's part only. It starts the loader stand-in, builds a small world with
// the block items, clicks a fluid connector with an empty hand and prints what the mod reports.
import com.welbero.api.SiphonFluidApi;

import net.fabricmc.loader.impl.launch.Launcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.BlockHitResult;

public class SiphonExample {
	public static void main(String[] args) {
		Launcher.launch();
		var server = new MinecraftServer();
		var level = server.overworld();
		var player = new ServerPlayer(server, level);
		for (int x = 0; x <= 4; x++) level.setBlockAndUpdate(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState());

		// Two cauldrons placed on the floor; the host then fills one with water and one with lava.
		use(player, Items.CAULDRON, new BlockPos(0, 63, 0), Direction.UP);
		use(player, Items.CAULDRON, new BlockPos(4, 63, 0), Direction.UP);
		level.setBlockAndUpdate(new BlockPos(0, 64, 0), Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
		level.setBlockAndUpdate(new BlockPos(4, 64, 0), Blocks.LAVA_CAULDRON.defaultBlockState());

		// A cable between two connectors, each placed against a cauldron so that it faces into it.
		use(player, item("basic_fluid_cable"), new BlockPos(2, 63, 0), Direction.UP);
		use(player, item("fluid_connector"), new BlockPos(0, 64, 0), Direction.EAST);
		use(player, item("fluid_connector"), new BlockPos(4, 64, 0), Direction.WEST);

		use(player, Items.AIR, new BlockPos(1, 64, 0), Direction.UP);
		player.overlayMessages.forEach(message -> System.out.println(message.getString()));
		SiphonFluidApi.snapshot(level, new BlockPos(2, 64, 0)).forEach(System.out::println);
	}

	private static Item item(String name) {
		return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("siphon", name));
	}

	private static void use(ServerPlayer player, Item item, BlockPos pos, Direction face) {
		player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
		player.gameMode.useItemOn(player, player.level(), player.getItemInHand(InteractionHand.MAIN_HAND), InteractionHand.MAIN_HAND, new BlockHitResult(pos, face));
	}
}
