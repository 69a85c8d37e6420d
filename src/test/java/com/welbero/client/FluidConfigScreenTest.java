/*
 * Opens the fluid config screen on a block made only for this test, whose block entity is an
 * anonymous FluidConfiguredBlockEntity. The test clicks at fixed screen positions and reads back
 * the drawn labels, fills and the entity's config. It checks the starting labels, the filter slot
 * and title wrapping, and that one click on each of the four buttons changes the synced settings.
 * It also checks that clicks made from out of reach change nothing.
 */
package com.welbero.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tom.storagemod.util.Priority;
import com.welbero.Siphon;
import com.welbero.TestWorld;
import com.welbero.block.FluidConfiguredBlockEntity;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** The fluid config screen, over a block entity made here (the mod makes none). Panel 176 x 166 at 125, 37. */
class FluidConfigScreenTest {
	private static final class ConfiguredBlock extends Block implements EntityBlock {
		ConfiguredBlock() {
			super(BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Siphon.id("configured_test"))));
		}

		@Override
		public BlockEntity newBlockEntity(final BlockPos pos, final BlockState state) {
			// The empty body makes an anonymous subclass, built on the connector's block entity
			// type.
			return new FluidConfiguredBlockEntity(Siphon.CONNECTOR_ENTITY.get(), pos, state) {};
		}
	}

	/**
	 * One static block shared by all instances; world.set places its default state, which creates
	 * the entity through newBlockEntity.
	 */
	private static final Block BLOCK = new ConfiguredBlock();
	private final TestWorld world = new TestWorld();
	private GuiGraphicsExtractor graphics;

	/** Clicks all four buttons if asked, draws the screen and gives the button labels. */
	private List<String> buttons(final boolean click) {
		final var screen = Minecraft.getInstance().screen;
		// Clicks at x 351, 50 past the panel's right edge, and at y 52 + 22 i (52, 74, 96 and
		// 118), which is one click on each button of the column beside the panel.
		for (int i = 0; click && i < 4; i++) screen.mouseClicked(new MouseButtonEvent(125 + 176 + 50, 37 + 15 + i * 22, 0), false);
		graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, -1, -1, 0);
		// Only shadowed text is taken as a button label; the title and the inventory label are
		// drawn without shadow.
		return graphics.texts.stream().filter(GuiGraphicsExtractor.Text::shadow).map(GuiGraphicsExtractor.Text::text).toList();
	}

	@Test
	void drawsSyncedSettingsAndSendsButtonIndexToTheOpenMenu() {
		world.player.setPos(0, 65, 0);
		final var pos = new BlockPos(0, 64, 0);
		world.set(pos, BLOCK.defaultBlockState());
		final var entity = (FluidConfiguredBlockEntity) world.level.getBlockEntity(pos);
		// The long title checks wrapping: it takes two lines and the rest of the text is not
		// drawn.
		world.player.openMenu(new SimpleMenuProvider(entity::createMenu, Component.literal("Fluid connector on the east side of the big water tank")));
		assertEquals(List.of("Enabled", "Keep last: off", "Side: Any", "Normal"), buttons(false));
		// The fill from (204, 73) to (222, 91) is the 18-pixel filter slot at 79, 36 inside the
		// panel.
		assertTrue(graphics.fills.contains(new GuiGraphicsExtractor.Fill(125 + 79, 37 + 36, 125 + 97, 37 + 54, 0xFF555555)), "filter slot");
		assertEquals(List.of("Fluid connector on the", "east side of the big water", "Inventory"),
			graphics.texts.stream().filter(text -> !text.shadow()).map(GuiGraphicsExtractor.Text::text).toList(), "title on two lines");

		// One click on each button toggles enabled and keep-last, moves the side from Any to Down
		// and the priority from Normal to High. The entity's config holds the same values, so the
		// clicks reached the server-side menu.
		assertEquals(List.of("Disabled", "Keep last: on", "Side: Down", "High"), buttons(true));
		final var config = entity.config();
		assertEquals(Arrays.asList(true, true, Direction.DOWN, Priority.HIGH), Arrays.asList(config.skip(), config.isKeepLast(), config.getSide(), config.getPriority()));
		// At y 80 the player is out of reach, so four more clicks leave every label as it was.
		world.player.setPos(0, 80, 0);
		assertEquals(List.of("Disabled", "Keep last: on", "Side: Down", "High"), buttons(true), "out of reach");
	}
}
