// Stand-in for Minecraft's Identifier (host engine): a namespaced id.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record Identifier(String namespace, String path) {
	public static final Codec<Identifier> CODEC = Codec.STRING.comapFlatMap(Identifier::read, Identifier::toString);

	public Identifier {
		if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
			throw new IllegalArgumentException("Bad identifier " + namespace + ":" + path);
		}
	}

	public static Identifier fromNamespaceAndPath(String namespace, String path) {
		return new Identifier(namespace, path);
	}

	public static Identifier withDefaultNamespace(String path) {
		return new Identifier("minecraft", path);
	}

	public static Identifier parse(String text) {
		// Text starting with a colon throws here because an empty namespace fails the check;
		// Minecraft reads it as the minecraft namespace.
		int colon = text.indexOf(':');
		return colon < 0 ? withDefaultNamespace(text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
	}

	public static DataResult<Identifier> read(String text) {
		try {
			return DataResult.success(parse(text));
		} catch (IllegalArgumentException e) {
			return DataResult.error(e::getMessage);
		}
	}

	public String getNamespace() { return namespace; }

	public String getPath() { return path; }

	@Override
	public String toString() { return namespace + ":" + path; }
}
