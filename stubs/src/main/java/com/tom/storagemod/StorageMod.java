// Stand-in for Tom's Simple Storage's main entrypoint: registers its content.
package com.tom.storagemod;

import net.fabricmc.api.ModInitializer;

public class StorageMod implements ModInitializer {
	public static final String MODID = "toms_storage";

	@Override
	public void onInitialize() {
		Content.inventoryCable.getDescriptionId();
	}
}
