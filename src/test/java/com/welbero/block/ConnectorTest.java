/*
 * Places a connector against the east face of a cauldron, so that it sits at x 1 and faces west
 * into it. The tests then check its state under rotation and mirroring, and the status line an
 * empty-hand click shows as cables and a second connector join or leave the network. They also
 * check that a click with a water bucket is consumed without a message and without changing the
 * cauldron.
 */
package com.welbero.block;

import static com.welbero.block.FluidConnectorBlock.FACING;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.EAST;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.SOUTH;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.WEST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welbero.Siphon;
import com.welbero.TestWorld;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

import org.junit.jupiter.api.Test;

/** The fluid connector as a player places and clicks it. */
class ConnectorTest {
	private final TestWorld world = new TestWorld();
	/**
	 * placeOnFloor puts stone at y 63 and the cauldron at (0, 64, 0), the position it returns.
	 */
	private final BlockPos full = world.placeOnFloor(Items.CAULDRON, new BlockPos(0, 64, 0));
	private final BlockPos connector = world.place(Siphon.CONNECTOR.get().asItem(), full, Direction.EAST);
	/**
	 * The spot north of the connector; it stays empty until a test puts a cable there.
	 */
	private final BlockPos cable = connector.relative(Direction.NORTH);

	/**
	 * Clicks the connector's top with an empty hand and reads the newest overlay message. The
	 * amount is always 1000 mB because only the first cauldron holds fluid, while the tank count
	 * and capacity follow how many cauldrons the network reaches.
	 */
	private void status(final int tanks, final int capacity) {
		world.hold(ItemStack.EMPTY);
		world.click(connector, Direction.UP);
		assertEquals("Fluid network: " + tanks + " tanks, 1000 / " + capacity + " mB", world.player.overlayMessages.getLast().getString());
	}

	@Test
	void placedFacingTheClickedBlockAndTurnedWithItsConnections() {
		// A cable east of the connector sets its EAST connection. Turning 90 degrees clockwise
		// maps west to north and east to south, and the front-back mirror swaps west and east for
		// both the facing and the connection.
		world.set(connector.relative(Direction.EAST), Siphon.FLUID_CABLE.get().defaultBlockState());
		final var state = world.level.getBlockState(connector);
		assertEquals(Direction.WEST, state.getValue(FACING));
		assertTrue(state.getValue(EAST));
		final var turned = state.rotate(Rotation.CLOCKWISE_90);
		assertEquals(Direction.NORTH, turned.getValue(FACING));
		assertTrue(turned.getValue(SOUTH) && !turned.getValue(EAST));
		final var mirrored = state.mirror(Mirror.FRONT_BACK);
		assertEquals(Direction.EAST, mirrored.getValue(FACING));
		assertTrue(mirrored.getValue(WEST) && !mirrored.getValue(EAST));
	}

	@Test
	void statusFollowsTheCableGraphAndABucketTakesTheClickSilently() {
		world.set(full, TestWorld.water(3));
		status(1, 1000);
		world.set(cable, Siphon.FLUID_CABLE.get().defaultBlockState());
		final var empty = world.placeOnFloor(Items.CAULDRON, new BlockPos(3, 64, -1));
		// Clicked on the second cauldron's west face, the other connector lands at (2, 64, -1),
		// facing east into that cauldron and sitting next to the cable at (1, 64, -1).
		final var other = world.place(Siphon.CONNECTOR.get().asItem(), empty, Direction.WEST);
		// Two 1000 mB cauldrons reached through the cable give 2 tanks and 2000 mB; removing the
		// cable drops back to one, and putting it back joins them again.
		status(2, 2000);
		world.set(cable, Blocks.AIR.defaultBlockState());
		status(1, 1000);
		world.set(cable, Siphon.FLUID_CABLE.get().defaultBlockState());
		status(2, 2000);
		// Turned to face the cable, the other connector leaves the graph.
		world.set(other, world.level.getBlockState(other).rotate(Rotation.CLOCKWISE_180));
		status(1, 1000);

		// Recorded so that the bucket click can be shown to add no message.
		final var messages = world.player.overlayMessages.size();
		world.hold(new ItemStack(Items.WATER_BUCKET));
		// The bucket click counts as consumed, yet no message is added and the full cauldron keeps
		// its three layers.
		assertTrue(world.click(connector, Direction.UP).consumesAction());
		assertEquals(messages, world.player.overlayMessages.size());
		assertEquals(TestWorld.water(3), world.level.getBlockState(full));
	}
}
