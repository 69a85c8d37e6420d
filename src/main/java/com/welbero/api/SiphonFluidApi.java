/*
 * Public entry points for other code that needs a cable network's fluids. Each call builds a fresh
 * NetworkFluidHandler rooted at the given position, so results reflect the network at that moment.
 */
package com.welbero.api;

import com.welbero.fabric.FluidPlatform;
import com.welbero.fluid.NetworkFluidHandler;

import java.util.List;
import java.util.Objects;

import net.fabricmc.fabric.api.transfer.v1.fluid.FluidVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public final class SiphonFluidApi {
	private SiphonFluidApi() {
	}

	/**
	 * Fixed at 1.
	 */
	public static int apiVersion() {
		return 1;
	}

	public static Storage<FluidVariant> network(final ServerLevel level, final BlockPos root) {
		Objects.requireNonNull(level, "level");
		Objects.requireNonNull(root, "root");
		return FluidPlatform.expose(new NetworkFluidHandler(level, root));
	}

	public static List<FluidSnapshot> snapshot(final ServerLevel level, final BlockPos root) {
		Objects.requireNonNull(level, "level");
		Objects.requireNonNull(root, "root");
		// Turns each tank view into a FluidSnapshot of variant, amount and capacity; Stream.toList
		// gives an unmodifiable list.
		return new NetworkFluidHandler(level, root).views().stream()
			.map(view -> new FluidSnapshot(
				view.fluid().variant(),
				view.fluid().getAmount(),
				view.capacity()
			))
			.toList();
	}
}
