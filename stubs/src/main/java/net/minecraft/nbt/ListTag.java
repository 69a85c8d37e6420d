// Stand-in for Minecraft's ListTag (host engine): an NBT list.
package net.minecraft.nbt;

import java.util.*;

public final class ListTag extends AbstractList<Tag> implements Tag {
	private final List<Tag> tags = new ArrayList<>();

	@Override
	public Tag get(int index) {
		return tags.get(index);
	}

	@Override
	public int size() {
		return tags.size();
	}

	@Override
	public void add(int index, Tag tag) {
		tags.add(index, tag);
	}
}
