// Stand-in for Fabric Loader's Knot launcher and its Mixin service: a java agent that boots the real Mixin.
package net.fabricmc.loader.impl.launch;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Agent entry (Premain-Class), Mixin host service and global property service in one class. The JVM
 * is a client holding its integrated server, so "client" mixins apply and "server"-only configs do not.
 */
public final class MixinAgent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final Map<IPropertyKey, Object> PROPERTIES = Collections.synchronizedMap(new HashMap<>());
	static volatile IMixinTransformer transformer;

	public static void premain(final String args, final Instrumentation instrumentation) throws Exception {
		System.setProperty("mixin.service", MixinAgent.class.getName());
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (final var mod : mods()) {
			final var configs = mod.getAsJsonArray("mixins");
			if (configs == null) continue;
			for (final var entry : configs) {
				if (!"server".equals(value(entry, "environment"))) Mixins.addConfiguration(value(entry, "config"));
			}
		}
		final Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		transformer = ((MixinAgent) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
		instrumentation.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(final ClassLoader loader, final String name, final Class<?> redefined, final ProtectionDomain domain, final byte[] bytes) {
				// Every class of a non-bootstrap loader goes through Mixin, libraries included;
				// Knot transforms only classes its own loader defines and skips packages such as
				// the loader's and Mixin's.
				if (loader == null || name == null) return null;
				try {
					final var binaryName = name.replace('/', '.');
					final var out = transformer.transformClassBytes(binaryName, binaryName, bytes);
					return out == bytes ? null : out;
				} catch (final Throwable e) {
					e.printStackTrace(); // the JVM drops it silently and loads the class unchanged
					return null;
				}
			}
		});
	}

	/** The parsed fabric.mod.json of every mod on the classpath, in classpath order; a jar listed twice counts once. */
	static Collection<JsonObject> mods() throws IOException {
		final var mods = new LinkedHashMap<String, JsonObject>();
		// Only fabric.mod.json files the system loader can see count; Fabric Loader also finds
		// mods nested in jars and its built-in mods.
		for (final var urls = ClassLoader.getSystemResources("fabric.mod.json"); urls.hasMoreElements();) {
			try (var reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
				final var mod = JsonParser.parseReader(reader).getAsJsonObject();
				mods.putIfAbsent(mod.get("id").getAsString(), mod);
			}
		}
		return mods.values();
	}

	/** An entry is either a plain string or an object holding the string under {@code key}. */
	static String value(final JsonElement entry, final String key) {
		if (!entry.isJsonObject()) return key.equals("environment") ? null : entry.getAsString();
		final var value = entry.getAsJsonObject().get(key);
		return value == null ? null : value.getAsString();
	}

	@Override public String getName() { return "Fabric Loader stand-in"; }
	@Override public boolean isValid() { return true; }
	@Override public IClassProvider getClassProvider() { return this; }
	@Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
	@Override public ITransformerProvider getTransformerProvider() { return null; }
	@Override public IClassTracker getClassTracker() { return null; }
	@Override public IMixinAuditTrail getAuditTrail() { return null; }
	@Override public Collection<String> getPlatformAgents() { return List.of(); }
	@Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	@Override public InputStream getResourceAsStream(final String name) { return ClassLoader.getSystemResourceAsStream(name); }

	@Override public URL[] getClassPath() { return new URL[0]; }
	@Override public Class<?> findClass(final String name) throws ClassNotFoundException { return findClass(name, true); }
	@Override public Class<?> findClass(final String name, final boolean init) throws ClassNotFoundException {
		return Class.forName(name, init, ClassLoader.getSystemClassLoader());
	}
	@Override public Class<?> findAgentClass(final String name, final boolean init) throws ClassNotFoundException { return findClass(name, init); }

	@Override public ClassNode getClassNode(final String name) throws ClassNotFoundException { return getClassNode(name, true, 0); }
	@Override public ClassNode getClassNode(final String name, final boolean transform) throws ClassNotFoundException { return getClassNode(name, transform, 0); }
	/**
	 * The transform flag is ignored and the raw classpath bytes are read; Fabric Loader's service
	 * can run its other transformers first when the flag is set.
	 */
	@Override public ClassNode getClassNode(final String name, final boolean transform, final int flags) throws ClassNotFoundException {
		try (var in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			final var node = new ClassNode();
			new ClassReader(in).accept(node, flags);
			return node;
		} catch (final IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	private record Key(String name) implements IPropertyKey {}
	@Override public IPropertyKey resolveKey(final String name) { return new Key(name); }
	@SuppressWarnings("unchecked") @Override public <T> T getProperty(final IPropertyKey key) { return (T) PROPERTIES.get(key); }
	@Override public void setProperty(final IPropertyKey key, final Object value) { PROPERTIES.put(key, value); }
	@SuppressWarnings("unchecked") @Override public <T> T getProperty(final IPropertyKey key, final T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
	@Override public String getPropertyString(final IPropertyKey key, final String fallback) {
		final var value = PROPERTIES.get(key);
		return value == null ? fallback : value.toString();
	}
}
