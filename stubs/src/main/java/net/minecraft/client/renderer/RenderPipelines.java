// Stand-in for Minecraft's RenderPipelines (host engine): the pipeline the mod draws sprites with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
	public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("minecraft:pipeline/gui_textured");

	private RenderPipelines() {
	}
}
