// Stand-in for Forge's ForgeConfigSpec: each value reads its path in the loaded config, or its default.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

public class ForgeConfigSpec
{
    private UnmodifiableConfig config;

    public void setConfig(UnmodifiableConfig config)
    {
        this.config = config;
    }

    public static class Builder
    {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> section = new ArrayList<>();

        public Builder push(String name)
        {
            section.add(name);
            return this;
        }

        public Builder pop()
        {
            section.remove(section.size() - 1);
            return this;
        }

        /**
         * The comment lines are dropped here; Forge writes them into the config file.
         */
        public Builder comment(String... lines)
        {
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue)
        {
            return value(new BooleanValue(), name, defaultValue);
        }

        public ConfigValue<String> define(String name, String defaultValue)
        {
            return value(new ConfigValue<>(), name, defaultValue);
        }

        /**
         * min and max are ignored, so a file value outside the range comes back unchanged; Forge's
         * spec checks the range and corrects such values.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max)
        {
            return value(new IntValue(), name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max)
        {
            return value(new DoubleValue(), name, defaultValue);
        }

        public ForgeConfigSpec build()
        {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V value(V value, String name, T defaultValue)
        {
            value.spec = spec;
            value.path = new ArrayList<>(section);
            value.path.add(name);
            value.defaultValue = defaultValue;
            return value;
        }
    }

    public static class ConfigValue<T>
    {
        ForgeConfigSpec spec;
        List<String> path;
        T defaultValue;

        public T get()
        {
            return spec.config.getOrElse(path, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer>
    {
    }

    public static class DoubleValue extends ConfigValue<Double>
    {
    }

    public static class BooleanValue extends ConfigValue<Boolean>
    {
    }
}
