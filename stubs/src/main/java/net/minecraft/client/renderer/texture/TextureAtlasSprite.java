// Stand-in for Minecraft's TextureAtlasSprite (host engine): a texture named by its Identifier; no pixels are kept.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public final class TextureAtlasSprite {
	private final Identifier name;

	public TextureAtlasSprite(Identifier name) {
		this.name = name;
	}

	public Identifier name() {
		return name;
	}
}
