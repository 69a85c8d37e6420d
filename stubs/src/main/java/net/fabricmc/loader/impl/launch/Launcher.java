// Stand-in for Fabric Loader's game start: runs every mod's entrypoints (host entry point for tests and the example).
package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.util.List;
import net.fabricmc.api.*;

public final class Launcher {
	private static boolean launched;

	private Launcher() {}

	/** Once per JVM: every mod's "main" entrypoints, then every mod's "client" entrypoints. */
	public static synchronized void launch() {
		if (launched) return;
		if (MixinAgent.transformer == null) throw new IllegalStateException("start the JVM with -javaagent:<stubs jar>");
		launched = true;
		// As the game does before any mod starts.
		net.minecraft.server.Bootstrap.bootStrap();
		try {
			final var mods = MixinAgent.mods();
			for (final var mod : mods) {
				for (final var name : entrypoints(mod, "main")) ((ModInitializer) create(name)).onInitialize();
			}
			for (final var mod : mods) {
				for (final var name : entrypoints(mod, "client")) ((ClientModInitializer) create(name)).onInitializeClient();
			}
		} catch (final ReflectiveOperationException | IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<String> entrypoints(final JsonObject mod, final String kind) {
		final var all = mod.getAsJsonObject("entrypoints");
		final var list = all == null ? null : all.getAsJsonArray(kind);
		return list == null ? List.of() : list.asList().stream().map(e -> MixinAgent.value(e, "value")).toList();
	}

	private static Object create(final String name) throws ReflectiveOperationException {
		return Class.forName(name).getDeclaredConstructor().newInstance();
	}
}
