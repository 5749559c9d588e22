// Stand-in for the host (Forge 1.18): net.minecraftforge.common.capabilities.Capability.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}
