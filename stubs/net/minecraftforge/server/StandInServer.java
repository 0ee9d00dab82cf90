// Stand-in for a Minecraft server running Forge, not the game: it creates the mod, reads its config file,
// posts its events and ticks the overworld. `main` runs one night with the players given as arguments.
package net.minecraftforge.server;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import fr.teltavel.Config;
import fr.teltavel.ModEvents;
import fr.teltavel.SoloSleeper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class StandInServer extends MinecraftServer
{
    // The mod's classes, named here where Forge would scan the mod's jar for its annotations
    private static final List<Class<?>> MOD_CLASSES = List.of(SoloSleeper.class, Config.class, ModEvents.class);

    public final ServerLevel overworld = new ServerLevel(Level.f_46428_);
    private final ServerLevel nether = new ServerLevel(new ResourceKey<>());
    private final Path configDir;
    private String modId;

    public StandInServer(Path configDir) throws Exception
    {
        this.configDir = configDir;
        levels.put(Level.f_46428_, overworld);
        // A fixed start here; a real world loads its saved day time.
        overworld.m_8615_(13000);
        ModLoadingContext.get().configs.clear();
        for (Class<?> type : MOD_CLASSES)
        {
            if (type.isAnnotationPresent(Mod.class))
            {
                modId = type.getAnnotation(Mod.class).value();
                type.getConstructor().newInstance();
            }
        }
        loadConfigs(ModConfigEvent.Loading::new);
    }

    public void reload() throws Exception
    {
        loadConfigs(ModConfigEvent.Reloading::new);
    }

    private void loadConfigs(Function<ModConfig, ModConfigEvent> event) throws Exception
    {
        for (ModConfig config : ModLoadingContext.get().configs)
        {
            Path file = configDir.resolve(modId + "-" + config.type().name().toLowerCase() + ".toml");
            // A missing file parses as empty here; Forge creates it with default values.
            config.getSpec().setConfig(new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING));
            post(event.apply(config));
        }
    }

    // A player: `name`, `name:sleeping`, or `name:nether`
    public ServerPlayer join(String player)
    {
        ServerPlayer joined = new ServerPlayer(player.split(":")[0], player.endsWith(":nether") ? nether : overworld);
        joined.sleeping = player.endsWith(":sleeping");
        m_6846_().m_11314_().add(joined);
        return joined;
    }

    public void tick() throws Exception
    {
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Always one step here; Minecraft skips it when the daylight cycle rule is off.
        overworld.m_8615_(overworld.m_46468_() + 1);
        post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    private void post(Object event) throws Exception
    {
        for (Class<?> type : MOD_CLASSES)
        {
            // bus() is ignored here, so each event reaches handlers on either bus; Forge posts
            // config events on the mod bus and tick events on its main bus.
            if (!type.isAnnotationPresent(Mod.EventBusSubscriber.class))
            {
                continue;
            }
            for (Method method : type.getDeclaredMethods())
            {
                if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0].isInstance(event))
                {
                    method.setAccessible(true);
                    method.invoke(null, event);
                }
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        StandInServer server = new StandInServer(Path.of("config"));
        for (String player : args)
        {
            server.join(player);
        }
        int ticks = 0;
        while (server.overworld.m_46462_())
        {
            server.tick();
            ticks++;
        }
        System.out.println("Night over in " + ticks + " ticks, day time " + server.overworld.m_46468_());
        for (ServerPlayer player : server.m_6846_().m_11314_())
        {
            System.out.println(player.name + " was sent " + player.f_8906_.sent);
        }
    }
}
