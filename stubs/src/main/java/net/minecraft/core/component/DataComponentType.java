// Stand-in for Minecraft's DataComponentType (host engine): a typed key for item stack data.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
