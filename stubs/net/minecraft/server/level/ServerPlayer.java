// Stand-in for Minecraft's ServerPlayer: a name, a level, asleep or not, and its connection.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.level.Level;

public class ServerPlayer
{
    public final String name;
    // level
    public final Level f_19853_;
    // connection
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public boolean sleeping;

    public ServerPlayer(String name, Level level)
    {
        this.name = name;
        this.f_19853_ = level;
    }

    // isSleeping
    public boolean m_5803_()
    {
        return sleeping;
    }
}
