// Stand-in for Fabric API's FluidVariantAttributes (transfer v1): a fluid's display name.
package net.fabricmc.fabric.api.transfer.v1.fluid;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class FluidVariantAttributes {
	private FluidVariantAttributes() {
	}

	/** The name of the fluid's block, e.g. block.minecraft.water. */
	public static Component getName(FluidVariant variant) {
		Identifier id = BuiltInRegistries.FLUID.getKey(variant.getFluid());
		return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
	}
}
