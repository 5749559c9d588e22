/*
 * Gives mod commands a shared set of Brigadier builders and argument readers. register builds the
 * tree with command, literal and the *Arg builders. Execute lambdas then read the values back with
 * the CommandContext extensions, using the same names. The player argument always uses the fixed
 * PLAYER name, so playerArg and player() pair without a name being passed.
 */
package com.teltavel.rsmc.command

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.DoubleArgumentType
import com.mojang.brigadier.arguments.IntegerArgumentType
import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.Commands
import net.minecraft.commands.arguments.EntityArgument
import net.minecraft.commands.arguments.selector.EntitySelector
import net.minecraft.server.level.ServerPlayer

/**
 * A mod command with shorthands for its tree and arguments.
 */
interface RSMCCommand {
    /**
     * Implementations add their whole tree to the dispatcher here.
     */
    fun register(dispatcher: CommandDispatcher<CommandSourceStack>)

    /**
     * The root literal; by default only operators (permission level 2) may run it.
     */
    fun command(name: String, permissionLevel: Int = 2): LiteralArgumentBuilder<CommandSourceStack> =
        literal(name).requires { it.m_6761_(permissionLevel) }

    fun literal(name: String): LiteralArgumentBuilder<CommandSourceStack> = Commands.m_82127_(name)

    /**
     * One player, read back by player().
     */
    fun playerArg(): RequiredArgumentBuilder<CommandSourceStack, EntitySelector> = Commands.m_82129_(PLAYER, EntityArgument.m_91466_())

    fun wordArg(name: String): RequiredArgumentBuilder<CommandSourceStack, String> = Commands.m_82129_(name, StringArgumentType.word())

    /**
     * Bounds are inclusive and checked when the command is parsed; for example, intArg("slot", 0,
     * 4) rejects 5 before the command runs.
     */
    fun intArg(name: String, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE): RequiredArgumentBuilder<CommandSourceStack, Int> = Commands.m_82129_(name, IntegerArgumentType.integer(min, max))

    fun doubleArg(name: String): RequiredArgumentBuilder<CommandSourceStack, Double> = Commands.m_82129_(name, DoubleArgumentType.doubleArg())

    /**
     * Only valid under a node built with playerArg; it throws if the selector does not yield
     * exactly one player.
     */
    fun CommandContext<CommandSourceStack>.player(): ServerPlayer = EntityArgument.m_91474_(this, PLAYER)

    fun CommandContext<CommandSourceStack>.string(name: String): String = StringArgumentType.getString(this, name)

    /**
     * The name must match one given to intArg; reading an argument that was never declared fails
     * at run time.
     */
    fun CommandContext<CommandSourceStack>.int_(name: String): Int = IntegerArgumentType.getInteger(this, name)

    fun CommandContext<CommandSourceStack>.double_(name: String): Double = DoubleArgumentType.getDouble(this, name)

    companion object {
        private const val PLAYER = "player"
    }
}
