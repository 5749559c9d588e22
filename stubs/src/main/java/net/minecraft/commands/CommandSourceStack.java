// Stand-in for the host (Minecraft 1.18): net.minecraft.commands.CommandSourceStack: who runs a command, in which
// level, with which permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.Collection;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class CommandSourceStack implements SharedSuggestionProvider {
    private final Entity entity;
    private final Level level;
    private final int permissionLevel;

    public CommandSourceStack(Entity entity, Level level, int permissionLevel) {
        this.entity = entity;
        this.level = level;
        this.permissionLevel = permissionLevel;
    }

    public Level m_81372_() { return level; } // getLevel
    public boolean m_6761_(int level) { return permissionLevel >= level; } // hasPermission

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    /**
     * Only this level's players are listed, none for a null level; the host lists every player on
     * the server.
     */
    @Override
    public Collection<String> m_5982_() { return level == null ? List.of() : level.m_6907_().stream().map(p -> p.m_36316_().getName()).toList(); }
}
