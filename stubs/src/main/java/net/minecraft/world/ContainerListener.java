// Stand-in for Minecraft's ContainerListener (host engine).
package net.minecraft.world;

@FunctionalInterface
public interface ContainerListener {
	void containerChanged(Container container);
}
