// Stand-in for Minecraft's ServerLevel: only its day time.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level
{
    private long dayTime;

    public ServerLevel(ResourceKey<Level> dimension)
    {
        super(dimension);
    }

    // isNight
    public boolean m_46462_()
    {
        // Fixed range here; Minecraft's isNight goes by sky darkness instead.
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    // getDayTime
    public long m_46468_()
    {
        return dayTime;
    }

    // setDayTime
    public void m_8615_(long dayTime)
    {
        this.dayTime = dayTime;
    }
}
