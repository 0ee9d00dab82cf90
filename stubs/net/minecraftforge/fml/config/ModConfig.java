// Stand-in for Forge's ModConfig: a spec registered by a mod, and its type.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public record ModConfig(Type type, ForgeConfigSpec spec)
{
    public enum Type
    {
        COMMON
    }

    public ForgeConfigSpec getSpec()
    {
        return spec;
    }
}
