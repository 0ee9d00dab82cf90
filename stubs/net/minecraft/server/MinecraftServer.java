// Stand-in for Minecraft's server: its levels and its players.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer
{
    /**
     * Empty until a subclass fills it; the real server creates its levels.
     */
    protected final Map<ResourceKey<Level>, ServerLevel> levels = new HashMap<>();
    private final PlayerList playerList = new PlayerList();

    // getLevel
    public ServerLevel m_129880_(ResourceKey<Level> dimension)
    {
        return levels.get(dimension);
    }

    // getPlayerList
    public PlayerList m_6846_()
    {
        return playerList;
    }
}
