// Stand-in for Minecraft's Bootstrap (host engine): registers the vanilla content before mods start.
package net.minecraft.server;

import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {
	private Bootstrap() {
	}

	public static void bootStrap() {
		Blocks.AIR.defaultBlockState();
		Fluids.EMPTY.getBucket();
		Items.AIR.getDescriptionId();
		CreativeModeTabs.FUNCTIONAL_BLOCKS.registry();
	}
}
