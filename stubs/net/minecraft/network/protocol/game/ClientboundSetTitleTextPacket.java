// Stand-in for Minecraft's title text packet: a plain value holder.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetTitleTextPacket(Component text)
{
}
