// Stand-in for the host (Minecraft 1.18): net.minecraft.client.model.geom.ModelPart, a part that may be hidden.
package net.minecraft.client.model.geom;

public class ModelPart {
    public boolean f_104207_ = true; // visible
}
