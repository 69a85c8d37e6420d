// Stand-in for Minecraft's FeatureFlagSet (host engine): every feature is enabled here.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
	FeatureFlagSet() {
	}
}
