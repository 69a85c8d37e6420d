// Stand-in for Fabric API's UseBlockCallback: runs before the game's own handling of a click on a block.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

@FunctionalInterface
public interface UseBlockCallback {
	/** The first listener that does not pass decides the click. */
	Event<UseBlockCallback> EVENT = new Event<>(listeners -> (player, level, hand, hit) -> {
		for (UseBlockCallback listener : listeners) {
			InteractionResult result = listener.interact(player, level, hand, hit);
			if (result != InteractionResult.PASS) return result;
		}
		return InteractionResult.PASS;
	});

	InteractionResult interact(Player player, Level level, InteractionHand hand, BlockHitResult hit);
}
