// Stand-in for Fabric API's BlockApiLookup: finds an API object for the block entity at a position.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.*;

public final class BlockApiLookup<A, C> {
	private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, A>> providers = new ConcurrentHashMap<>();

	@SuppressWarnings("unchecked")
	public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, A> provider, BlockEntityType<T> type) {
		providers.put(type, (blockEntity, context) -> provider.apply((T) blockEntity, context));
	}

	/** Null when nothing there provides the API. */
	public A find(Level level, BlockPos pos, C context) {
		BlockEntity blockEntity = level.getBlockEntity(pos);
		BiFunction<BlockEntity, C, A> provider = blockEntity == null ? null : providers.get(blockEntity.getType());
		return provider == null ? null : provider.apply(blockEntity, context);
	}
}
