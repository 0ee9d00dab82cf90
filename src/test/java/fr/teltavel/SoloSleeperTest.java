/*
 * Runs the mod on StandInServer: each test writes a TOML config into a temporary directory, starts
 * a fresh server that loads it, adds players, ticks, and checks Config's fields, the overworld's
 * day time or the packets each connection recorded. `write` replaces the whole file, so any value
 * it leaves out falls back to its default on `reload`. Every tick also moves time one step by
 * itself, and the expected time changes include that step.
 */
package fr.teltavel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SoloSleeperTest
{
    @TempDir
    Path configDir;

    StandInServer server;

    /**
     * Writes the file before building the server, because the server's constructor loads the
     * config.
     */
    List<ServerPlayer> start(String config, String... players) throws Exception
    {
        write(config);
        server = new StandInServer(configDir);
        for (String player : players)
        {
            server.join(player);
        }
        return server.m_6846_().m_11314_();
    }

    void write(String config) throws Exception
    {
        Files.writeString(configDir.resolve("solosleeper-common.toml"), config);
    }

    long timeMovedByOneTick() throws Exception
    {
        long before = server.overworld.m_46468_();
        server.tick();
        return server.overworld.m_46468_() - before;
    }

    @Test
    void configFileReachesConfigOnLoadAndReload() throws Exception
    {
        start("['SoloSleeper Config']\nmaxAcceleration = 7\nmultiplierPerPlayer = 2.5\n");
        assertEquals(7, Config.maxAcceleration);
        assertEquals(2.5, Config.multiplierPerPlayer);

        // maxAcceleration is no longer in the file, so after the reload it is expected back at its
        // default of 20.
        write("['SoloSleeper Config']\nminPlayerPercentage = 40\n");
        server.reload();
        assertEquals(40, Config.minPlayerPercentage);
        assertEquals(20, Config.maxAcceleration);
    }

    @Test
    void sleepersSpeedUpTheNightUpToTheCap() throws Exception
    {
        // `join` reads only one suffix, so carol joins in the nether and is set asleep afterwards;
        // one of the two overworld players is asleep.
        start("", "alice:sleeping", "bob", "carol:nether").get(2).sleeping = true;
        assertEquals(6, timeMovedByOneTick());

        start("['SoloSleeper Config']\nmaxAcceleration = 3\n", "alice:sleeping");
        assertEquals(3, timeMovedByOneTick());
    }

    @Test
    void gatesHoldTheSpeedUpOrSkipTheNight() throws Exception
    {
        // One sleeper out of two overworld players is 50%, which is under the 60% gate, so only
        // the server's own step of 1 is expected.
        start("['SoloSleeper Config']\nminPlayerPercentage = 60\n", "alice:sleeping", "bob");
        assertEquals(1, timeMovedByOneTick());

        // With minPlayerPercentage back at its default and vanilla skip on, one tick from 13001 is
        // expected to land exactly on 24000, the start of the next day.
        write("['Vanilla Skip Config']\nallowVanillaSkip = true\n");
        server.reload();
        server.tick();
        assertEquals(24000, server.overworld.m_46468_());
    }

    @Test
    void lyingDownSendsTheTitle() throws Exception
    {
        List<ServerPlayer> players = start("['Title Notification Config']\ndisplaySleepTitle = true\n",
                "alice", "bob", "carol:nether");
        // One tick with nobody asleep, then two with alice asleep; each expected list holds a
        // single title, so the title is sent once and not on every tick.
        server.tick();
        players.get(0).sleeping = true;
        server.tick();
        server.tick();

        List<Object> title = List.of(new ClientboundSetTitlesAnimationPacket(10, 70, 20),
                new ClientboundSetTitleTextPacket(Component.m_237113_("")),
                new ClientboundSetSubtitleTextPacket(Component.m_237113_("§61 / 2 §fplayers sleeping. Speed: §b6x")));
        assertEquals(title, players.get(0).f_8906_.sent);
        assertEquals(title, players.get(1).f_8906_.sent);
        assertEquals(List.of(), players.get(2).f_8906_.sent);
    }

    @Test
    void titleOnlyForSleepersSkipsThoseAwake() throws Exception
    {
        List<ServerPlayer> players = start("['Title Notification Config']\ndisplaySleepTitle = true\ntitleOnlyForSleepers = true\n",
                "alice", "bob");
        server.tick();
        players.get(0).sleeping = true;
        server.tick();
        assertEquals(3, players.get(0).f_8906_.sent.size());
        assertEquals(List.of(), players.get(1).f_8906_.sent);
    }
}
