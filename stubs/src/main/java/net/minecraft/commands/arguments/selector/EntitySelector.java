// Stand-in for the host (Minecraft 1.18): net.minecraft.commands.arguments.selector.EntitySelector. Selects one
// player by name, or "@s" for the player running the command.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class EntitySelector {
    private final String playerName;

    public EntitySelector(String playerName) { this.playerName = playerName; }

    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException { // findSinglePlayer
        if (playerName.equals("@s")) return source.m_81375_();
        if (source.m_81372_() != null)
            for (Player p : source.m_81372_().m_6907_())
                if (p instanceof ServerPlayer sp && p.m_36316_().getName().equalsIgnoreCase(playerName)) return sp;
        throw new CommandSyntaxException("No player was found");
    }
}
