// Stand-in for the host (Minecraft 1.18): com.mojang.blaze3d.systems.RenderSystem; draws nothing.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void m_69493_() {} // enableTexture
    public static void m_157429_(float r, float g, float b, float a) {} // setShaderColor
    public static void m_157456_(int unit, ResourceLocation texture) {} // setShaderTexture
}
