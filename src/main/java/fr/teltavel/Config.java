/*
 * Declares the mod's server settings as a Forge config spec and keeps a plain copy of each value
 * for the tick code to read. The static block defines every value, with its default and range,
 * under three named sections, then builds SPEC. When Forge loads or reloads a config built from
 * SPEC, cacheConfig copies each handle's current value into the matching lower-case static field.
 * Until the first Loading event, those fields keep Java defaults: 0, 0.0, false, and null for the
 * message template.
 */
package fr.teltavel;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Subscribing on the MOD bus is what routes ModConfigEvent.Loading and Reloading to the static
 * handlers below.
 */
@Mod.EventBusSubscriber(modid = "solosleeper", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config
{
    /**
     * Every define must happen between the matching push and pop calls, and all of them before
     * build() creates SPEC.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /**
     * These handles are read with get(), and only cacheConfig reads them; other code uses the
     * cached fields.
     */
    public static final ForgeConfigSpec.IntValue MIN_PLAYER_PERCENTAGE;
    public static final ForgeConfigSpec.DoubleValue MULTIPLIER_PER_PLAYER;
    public static final ForgeConfigSpec.IntValue MAX_ACCELERATION;

    public static final ForgeConfigSpec.BooleanValue DISPLAY_SLEEP_TITLE;
    // Le message associé à la notification
    public static final ForgeConfigSpec.ConfigValue<String> TITLE_MESSAGE_TEMPLATE;

    public static final ForgeConfigSpec.IntValue TITLE_FADE_IN_TICKS;
    public static final ForgeConfigSpec.IntValue TITLE_STAY_TICKS;
    public static final ForgeConfigSpec.IntValue TITLE_FADE_OUT_TICKS;
    public static final ForgeConfigSpec.BooleanValue TITLE_ONLY_FOR_SLEEPERS;

    public static final ForgeConfigSpec.BooleanValue ALLOW_VANILLA_SKIP;
    public static final ForgeConfigSpec.IntValue SKIP_PERCENTAGE;

    /**
     * onLoad and onReload compare an event's spec against this instance by identity.
     */
    static final ForgeConfigSpec SPEC;

    // --- VARIABLES CACHÉES ---
    public static int minPlayerPercentage;
    /**
     * These cached copies are overwritten together by cacheConfig, so after a reload they all
     * reflect the same file state.
     */
    public static double multiplierPerPlayer;
    public static int maxAcceleration;
    public static boolean displaySleepTitle;
    public static String titleMessageTemplate;
    public static int titleFadeInTicks;
    public static int titleStayTicks;
    public static int titleFadeOutTicks;
    public static boolean titleOnlyForSleepers;
    public static boolean allowVanillaSkip;
    public static int skipPercentage;


    static
    {
        // --- GENERAL ---
        BUILDER.push("SoloSleeper Config");

        // A value of 0 lets any single sleeper pass, because ModEvents has already returned when
        // nobody sleeps.
        MIN_PLAYER_PERCENTAGE = BUILDER
                .comment("Minimum percentage of players (0-100) that must be sleeping for acceleration to start.",
                        "Default: 0 (activates with just 1 player)")
                .defineInRange("minPlayerPercentage", 0, 0, 100);

        // ModEvents multiplies this by the sleeper count and truncates to a whole number. For
        // example, 3 sleepers at 1.5 gives 4.5, which becomes 4 extra ticks.
        MULTIPLIER_PER_PLAYER = BUILDER
                .comment("Number of additional 'ticks' to add PER sleeping player.",
                        "Ex: 1.0 = 1 player adds 1 tick (x2 speed), 2 players add 2 ticks (x3 speed), etc.",
                        "Default: 5.0")
                .defineInRange("multiplierPerPlayer", 5.0D, 0.0D, 100.0D);

        // The lower bound of 1 keeps maxAcceleration - 1 from going negative in ModEvents. A value
        // of 1 caps extra ticks at 0, so no acceleration happens. The default of 20 caps extra
        // ticks at 19.
        MAX_ACCELERATION = BUILDER
                .comment("MAXIMUM speed multiplier (e.g., 10 = 10x), regardless of the number of players.",
                        "Default: 20")
                .defineInRange("maxAcceleration", 20, 1, 200);

        BUILDER.pop();

        // --- NOTIFICATION D'ENDORMISSEMENT (TITRE) ---
        BUILDER.push("Title Notification Config");

        DISPLAY_SLEEP_TITLE = BUILDER
                .comment("Set to true to display a title/subtitle notification when a player starts sleeping.",
                        "Default: false")
                .define("displaySleepTitle", false);

        // The template gets no validation beyond being a String, and ModEvents replaces every
        // occurrence of each placeholder.
        TITLE_MESSAGE_TEMPLATE = BUILDER
                .comment("Message template for the title notification. Use placeholders:",
                        "- {sleeping}: number of players sleeping",
                        "- {total}: total number of players in the overworld",
                        "- {speed}: current night acceleration multiplier (e.g., 5x)",
                        "Color codes (e.g., §c) are supported. Example: '§6{sleeping} / {total} §fplayers sleeping. Speed: §b{speed}'")
                .define("titleMessageTemplate", "§6{sleeping} / {total} §fplayers sleeping. Speed: §b{speed}");

        // These three durations go unchanged into a ClientboundSetTitlesAnimationPacket.
        TITLE_FADE_IN_TICKS = BUILDER
                .comment("Duration (in ticks) for the title to fade in (20 ticks = 1 second).",
                        "Default: 10 (0.5s)")
                .defineInRange("titleFadeInTicks", 10, 0, 600);

        TITLE_STAY_TICKS = BUILDER
                .comment("Duration (in ticks) for the title to stay visible.",
                        "Default: 70 (3.5s)")
                .defineInRange("titleStayTicks", 70, 0, 600);

        TITLE_FADE_OUT_TICKS = BUILDER
                .comment("Duration (in ticks) for the title to fade out.",
                        "Default: 20 (1.0s)")
                .defineInRange("titleFadeOutTicks", 20, 0, 600);

        TITLE_ONLY_FOR_SLEEPERS = BUILDER
                .comment("If true, the title notification is only sent to players who are currently sleeping.",
                        "Default: false (sent to all players in the Overworld)")
                .define("titleOnlyForSleepers", false);

        BUILDER.pop();

        // --- SAUT DE NUIT (VANILLA) ---
        BUILDER.push("Vanilla Skip Config");

        // When this is true and the threshold is met, ModEvents jumps the time and returns before
        // the minimum-percentage check or any title.
        ALLOW_VANILLA_SKIP = BUILDER
                .comment("If true, the night will be skipped instantly when the 'skipPercentage' threshold is met (Vanilla behavior). If false, night acceleration is always used.",
                        "Default: false")
                .define("allowVanillaSkip", false);

        // ModEvents compares this with >= against a fractional percentage, so 50 is met by exactly
        // 1 of 2 players.
        SKIP_PERCENTAGE = BUILDER
                .comment("The percentage of players (0-100) required to skip the night if 'allowVanillaSkip' is true.",
                        "Default: 50 (Vanilla default)")
                .defineInRange("skipPercentage", 50, 0, 100);

        BUILDER.pop();


        // The spec is built only after the last pop, so it covers all three sections.
        SPEC = BUILDER.build();
    }

    @SubscribeEvent
    static void onLoad(final ModConfigEvent.Loading event)
    {
        // This filters out events for any config not built from this spec.
        if (event.getConfig().getSpec() == SPEC)
        {
            cacheConfig();
        }
    }

    @SubscribeEvent
    static void onReload(final ModConfigEvent.Reloading event)
    {
        // A reload goes through the same identity check, so edits to this config's file reach the
        // cached fields.
        if (event.getConfig().getSpec() == SPEC)
        {
            cacheConfig();
        }
    }

    /**
     * Copies every handle into the plain fields. This lets the per-tick code read simple statics
     * without calling get() each time.
     */
    private static void cacheConfig() {
        minPlayerPercentage = MIN_PLAYER_PERCENTAGE.get();
        multiplierPerPlayer = MULTIPLIER_PER_PLAYER.get();
        maxAcceleration = MAX_ACCELERATION.get();
        displaySleepTitle = DISPLAY_SLEEP_TITLE.get();
        titleMessageTemplate = TITLE_MESSAGE_TEMPLATE.get();
        titleFadeInTicks = TITLE_FADE_IN_TICKS.get();
        titleStayTicks = TITLE_STAY_TICKS.get();
        titleFadeOutTicks = TITLE_FADE_OUT_TICKS.get();
        titleOnlyForSleepers = TITLE_ONLY_FOR_SLEEPERS.get();
        allowVanillaSkip = ALLOW_VANILLA_SKIP.get();
        skipPercentage = SKIP_PERCENTAGE.get();
    }
}
