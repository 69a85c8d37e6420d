// Stand-in for Minecraft's RegistryAccess (host engine): registries are global here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
	RegistryAccess GLOBAL = new RegistryAccess() {
	};
}
