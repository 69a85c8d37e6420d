// Stand-in for Minecraft's CreativeModeTabs (host engine): the vanilla tab the mod adds to.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
	public static final ResourceKey<CreativeModeTab> FUNCTIONAL_BLOCKS = ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"));

	static {
		// Only this tab is registered here, and it lists just the cauldron.
		Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, FUNCTIONAL_BLOCKS.identifier(), CreativeModeTab.builder()
			.title(Component.translatable("itemGroup.functional"))
			.displayItems((parameters, output) -> output.accept(Items.CAULDRON))
			.build());
	}

	private CreativeModeTabs() {
	}
}
