// Stand-in for the host (Minecraft 1.18): net.minecraft.world.inventory.AbstractContainerMenu, an open menu of slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.f_38840_ = containerId; }

    public MenuType<?> m_6772_() { return Objects.requireNonNull(menuType, "Unable to construct this menu by type"); } // getType

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract boolean m_6875_(Player player); // stillValid
    public boolean m_6366_(Player player, int id) { return false; } // clickMenuButton: false when there is no such button
    public void m_38946_() {} // broadcastChanges: called each tick while the menu is open
    public void m_6877_(Player player) {} // removed: the player closed the menu
}
