// Stand-in for Minecraft's FeatureFlags (host engine).
package net.minecraft.world.flag;

public final class FeatureFlags {
	public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

	private FeatureFlags() {
	}
}
