// Stand-in for Minecraft's subtitle text packet: a plain value holder.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSetSubtitleTextPacket(Component text)
{
}
