// Stand-in for Blaze3D's RenderPipeline (Minecraft's renderer): only its name, as nothing is rendered.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
