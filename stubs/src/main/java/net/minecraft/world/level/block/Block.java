// Stand-in for Minecraft's Block (host engine).
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.*;

/**
 * toString prints the description id, such as Block{block.minecraft.stone}, where the game's Block
 * prints the registry id, such as Block{minecraft:stone}.
 */
public class Block extends BlockBehaviour implements ItemLike {
	public static final int UPDATE_CLIENTS = 2;
	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultState;
	private final String descriptionId;

	public Block(BlockBehaviour.Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create();
		defaultState = stateDefinition.any();
		descriptionId = "block." + properties.id().identifier().getNamespace() + "." + properties.id().identifier().getPath().replace('/', '.');
	}

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected final void registerDefaultState(BlockState state) {
		defaultState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultState;
	}

	public BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultBlockState();
	}

	public String getDescriptionId() {
		return descriptionId;
	}

	public Component getName() {
		return Component.translatable(descriptionId);
	}

	@Override
	public Item asItem() {
		return Item.BY_BLOCK.getOrDefault(this, Items.AIR);
	}

	@Override
	public String toString() {
		return "Block{" + descriptionId + "}";
	}
}
