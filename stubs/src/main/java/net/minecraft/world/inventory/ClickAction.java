// Stand-in for the host (Minecraft 1.18): net.minecraft.world.inventory.ClickAction, a click's mouse button.
package net.minecraft.world.inventory;

public enum ClickAction { PRIMARY }
