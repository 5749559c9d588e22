// Stand-in for the host (Minecraft 1.18): net.minecraft.world.item.CreativeModeTab, a named group of items.
package net.minecraft.world.item;

public abstract class CreativeModeTab {
    private final String label;

    public CreativeModeTab(String label) { this.label = label; }

    public String getRecipeFolderName() { return label; }
    public abstract ItemStack m_6976_(); // makeIcon
}
