// Stand-in for Minecraft's GuiGraphicsExtractor (host engine): records what a screen draws, at screen positions
// after the pose, in lists a run can read, instead of rendering it.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public final class GuiGraphicsExtractor {
	public record Text(String text, int x, int y, int color, boolean shadow) {
	}

	public record Fill(int x1, int y1, int x2, int y2, int color) {
	}

	public record Sprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
	}

	public record Item(ItemStack stack, int x, int y) {
	}

	public record Tooltip(List<Component> lines, int x, int y) {
	}

	public final List<Text> texts = new ArrayList<>();
	public final List<Fill> fills = new ArrayList<>();
	public final List<Sprite> sprites = new ArrayList<>();
	public final List<Item> items = new ArrayList<>();
	public final List<Tooltip> tooltips = new ArrayList<>();
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public Matrix3x2fStack pose() {
		return pose;
	}

	private Vector2f at(int x, int y) {
		return pose.transformPosition(x, y, new Vector2f());
	}

	/**
	 * The font argument is ignored and only the string, position and colour are recorded; the
	 * game's class lays the text out and renders it with that font.
	 */
	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		Vector2f p = at(x, y);
		texts.add(new Text(text, Math.round(p.x), Math.round(p.y), color, shadow));
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		text(font, text.getString(), x, y, color, shadow);
	}

	public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
		text(font, text.text(), x, y, color, shadow);
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		Vector2f a = at(x1, y1);
		Vector2f b = at(x2, y2);
		fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
	}

	public void blitSprite(RenderPipeline pipeline, TextureAtlasSprite sprite, int x, int y, int width, int height, int color) {
		Vector2f p = at(x, y);
		sprites.add(new Sprite(pipeline, sprite.name(), Math.round(p.x), Math.round(p.y), width, height, color));
	}

	public void item(ItemStack stack, int x, int y) {
		Vector2f p = at(x, y);
		items.add(new Item(stack, Math.round(p.x), Math.round(p.y)));
	}

	public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
		tooltips.add(new Tooltip(List.of(text), x, y));
	}

	/**
	 * The image argument is dropped and only the lines are recorded, whereas the game's tooltip
	 * also shows the image when one is given.
	 */
	public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
		tooltips.add(new Tooltip(List.copyOf(lines), x, y));
	}
}
