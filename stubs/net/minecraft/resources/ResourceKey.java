// Stand-in for Minecraft's ResourceKey: one instance a key, compared by identity.
package net.minecraft.resources;

public class ResourceKey<T>
{
}
