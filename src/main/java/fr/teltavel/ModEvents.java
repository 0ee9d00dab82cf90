/*
 * Speeds up the overworld's time while players sleep, and can show them a title about it. At the
 * end of each server tick it counts players in the dimension keyed by Level.f_46428_, and those
 * for which m_5803_ is true. It then either jumps to a multiple of 24000 (the vanilla skip), stops
 * below the minimum percentage, or adds capped extra ticks to the m_46468_ value through m_8615_.
 * The static lastSleepingPlayersCount carries the sleeper count between ticks, so a title is sent
 * only when that count rises. Every threshold comes from Config's cached fields.
 */
package fr.teltavel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "solosleeper")
public class ModEvents
{
    /**
     * This holds the previous tick's sleeper count. It resets to 0 whenever m_46462_ is false or
     * nobody sleeps, so the first sleeper afterwards counts as a rise.
     */
    private static long lastSleepingPlayersCount = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event)
    {
        // Forge fires ServerTickEvent in both a START and an END phase, so this guard makes the
        // logic run once per tick.
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        if (event.getServer() == null) return;

        // The level is fetched with the same key that later filters players, so the counts and the
        // time change apply to one level.
        ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
        if (overworld == null) return;

        if (!overworld.m_46462_())
        {
            lastSleepingPlayersCount = 0;
            return;
        }

        long sleepingPlayers = 0;
        long totalPlayersInOverworld = 0;

        List<ServerPlayer> playersToNotify = new ArrayList<>();

        // In sleepers-only mode this loop collects just sleepers. In the other mode it collects
        // only non-sleepers, and the block below replaces that list.
        for (ServerPlayer player : event.getServer().m_6846_().m_11314_())
        {
            if (player.f_19853_.m_46472_() == Level.f_46428_)
            {
                totalPlayersInOverworld++;

                if (player.m_5803_())
                {
                    sleepingPlayers++;
                    if (Config.titleOnlyForSleepers)
                    {
                        playersToNotify.add(player);
                    }
                }
                else if (!Config.titleOnlyForSleepers)
                {
                    playersToNotify.add(player);
                }
            }
        }

        // Rebuilds the list to hold every player in the dimension, sleeping or not.
        if (!Config.titleOnlyForSleepers)
        {
            playersToNotify.clear();
            for (ServerPlayer player : event.getServer().m_6846_().m_11314_())
            {
                if (player.f_19853_.m_46472_() == Level.f_46428_)
                {
                    playersToNotify.add(player);
                }
            }
        }


        // Returning here also keeps the division below from dividing by zero.
        if (totalPlayersInOverworld == 0 || sleepingPlayers == 0)
        {
            lastSleepingPlayersCount = 0;
            return;
        }

        // For example, 2 sleepers out of 3 players gives 66.67.
        double percentSleeping = ((double) sleepingPlayers / totalPlayersInOverworld) * 100;

        if (Config.allowVanillaSkip && percentSleeping >= Config.skipPercentage)
        {
            // The game's own rule may ask for more sleepers: skip to the next morning as vanilla does
            long nextDay = overworld.m_46468_() + 24000L;
            // This rounds the value down to a multiple of 24000. For example, 13000 becomes 37000,
            // then 24000.
            overworld.m_8615_(nextDay - nextDay % 24000L);
            lastSleepingPlayersCount = sleepingPlayers;
            return;
        }

        if (percentSleeping < Config.minPlayerPercentage)
        {
            // The count is still stored. So when the threshold is met later with the same number
            // of sleepers, no title is sent, because the count has not risen.
            lastSleepingPlayersCount = sleepingPlayers;
            return;
        }

        // A title is sent only on a rise, such as 1 to 2 sleepers. Staying at 2, or dropping from
        // 2 to 1, sends nothing.
        if (Config.displaySleepTitle && sleepingPlayers > lastSleepingPlayersCount && sleepingPlayers > 0)
        {

            // This uses the same formula as the code below. For example, 2 sleepers at 5.0 gives
            // 10 extra ticks, under the default cap of 19, so the title shows 11x.
            long extraTicks = (long) (sleepingPlayers * Config.multiplierPerPlayer);
            long maxExtraTicks = Config.maxAcceleration - 1;
            if (extraTicks > maxExtraTicks) extraTicks = maxExtraTicks;
            long speedMultiplier = extraTicks + 1;

            // Remplacement des placeholders dans le message
            String rawMessage = Config.titleMessageTemplate
                    .replace("{sleeping}", String.valueOf(sleepingPlayers))
                    .replace("{total}", String.valueOf(totalPlayersInOverworld))
                    .replace("{speed}", speedMultiplier + "x"); // Ajout du suffixe 'x'

            final Component subtitleText = Component.m_237113_(rawMessage);
            // Le titre princpal reste vide, tout est dans le sous-titre
            final Component titleText = Component.m_237113_("");

            // A single animation packet is built here and sent to every recipient.
            final ClientboundSetTitlesAnimationPacket animationPacket = new ClientboundSetTitlesAnimationPacket(
                    Config.titleFadeInTicks,
                    Config.titleStayTicks,
                    Config.titleFadeOutTicks
            );

            // --- ENVOI DES PAQUETS ---
            for (ServerPlayer player : playersToNotify)
            {
                if (player.f_19853_.m_46472_() == Level.f_46428_)
                {
                    // Each player gets the timings first, then the empty title, then the subtitle
                    // that carries the message.
                    player.f_8906_.m_9829_(animationPacket);
                    player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(titleText));
                    player.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(subtitleText));
                }
            }
        }
        // --- FIN NOTIFICATION ---

        lastSleepingPlayersCount = sleepingPlayers;

        // With multiplierPerPlayer at 0.0, or maxAcceleration at 1, this ends up as 0, and the
        // check below skips the call.
        long extraTicks = (long) (sleepingPlayers * Config.multiplierPerPlayer);
        long maxExtraTicks = Config.maxAcceleration - 1;

        if (extraTicks > maxExtraTicks)
        {
            extraTicks = maxExtraTicks;
        }

        if (extraTicks > 0)
        {
            // Each tick that gets this far adds extraTicks to the value read through m_46468_.
            overworld.m_8615_(overworld.m_46468_() + extraTicks);
        }
    }
}
