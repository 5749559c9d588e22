// Stand-in for the host (Minecraft 1.18): net.minecraft.world.food.FoodProperties.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
        public FoodProperties m_38767_() { return new FoodProperties(); } // build
    }
}
