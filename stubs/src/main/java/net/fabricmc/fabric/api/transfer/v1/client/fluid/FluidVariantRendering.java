// Stand-in for Fabric API's FluidVariantRendering (transfer v1, client): a fluid's still sprite and tint.
package net.fabricmc.fabric.api.transfer.v1.client.fluid;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluids;

public final class FluidVariantRendering {
	/** Vanilla's default water tint (plains), opaque. */
	private static final int WATER_COLOR = 0xFF3F76E4;

	private FluidVariantRendering() {
	}

	/** The fluid's still texture, e.g. minecraft:block/water_still. */
	public static TextureAtlasSprite getSprite(FluidVariant variant) {
		Identifier id = BuiltInRegistries.FLUID.getKey(variant.getFluid());
		return new TextureAtlasSprite(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + id.getPath() + "_still"));
	}

	/** ARGB tint for the sprite: water is tinted, other fluids are drawn as they are. */
	public static int getColor(FluidVariant variant) {
		return variant.getFluid() == Fluids.WATER ? WATER_COLOR : 0xFFFFFFFF;
	}
}
