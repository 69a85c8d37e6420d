// Stand-in for Minecraft's ComponentContents (host engine): what a text component holds.
package net.minecraft.network.chat;

public interface ComponentContents {
}
