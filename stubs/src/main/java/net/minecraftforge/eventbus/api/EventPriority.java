// Stand-in for the host (Forge 1.18): net.minecraftforge.eventbus.api.EventPriority (highest first).
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
