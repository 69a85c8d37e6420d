// Stand-in for Minecraft's Language (host engine): en_us texts of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public final class Language {
	private static Language instance;
	private final Map<String, String> texts = new HashMap<>();

	private Language() {
		// Directories are found through their assets folder; jars, which may list no folder entries, through
		// their manifest too.
		Set<String> files = new LinkedHashSet<>();
		try {
			for (String probe : List.of("assets", "META-INF/MANIFEST.MF")) {
				for (URL root : Collections.list(Language.class.getClassLoader().getResources(probe))) {
					if (root.getProtocol().equals("jar")) {
						String base = root.toString().substring(0, root.toString().indexOf("!/") + 2);
						for (var entry : Collections.list(((JarURLConnection) root.openConnection()).getJarFile().entries())) {
							// Only en_us files are read, whatever language the game would have
							// selected.
							if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
								files.add(base + entry.getName());
							}
						}
					} else if (probe.equals("assets")) {
						try (var dirs = Files.list(Path.of(root.toURI()))) {
							for (Path dir : dirs.toList()) {
								if (Files.isRegularFile(dir.resolve("lang/en_us.json"))) {
									files.add(dir.resolve("lang/en_us.json").toUri().toString());
								}
							}
						}
					}
				}
			}
			for (String file : files) {
				try (Reader r = new InputStreamReader(URI.create(file).toURL().openStream(), StandardCharsets.UTF_8)) {
					texts.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("cannot read the language files", e);
		}
	}

	public static synchronized Language getInstance() {
		if (instance == null) {
			instance = new Language();
		}
		return instance;
	}

	public String getOrDefault(String key) {
		return texts.getOrDefault(key, key);
	}
}
