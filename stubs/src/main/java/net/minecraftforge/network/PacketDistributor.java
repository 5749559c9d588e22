// Stand-in for the host (Forge 1.18): net.minecraftforge.network.PacketDistributor, the members the mod calls.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL");

    private final String name;

    private PacketDistributor(String name) { this.name = name; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this, input.get()); }

    public PacketTarget noArg() { return new PacketTarget(this, null); }

    /** Who a packet goes to: one player, or every player. */
    public static class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final Object target;

        PacketTarget(PacketDistributor<?> distributor, Object target) {
            this.distributor = distributor;
            this.target = target;
        }

        /** Whether it reaches the client whose player is given: every client, or the target player's (by profile id). */
        public boolean reaches(Player client) {
            return target == null || target instanceof Player p && client != null && p.m_36316_().getId().equals(client.m_36316_().getId());
        }

        @Override
        public String toString() {
            return target instanceof ServerPlayer p ? p.getName().getString() : distributor.name;
        }
    }
}
