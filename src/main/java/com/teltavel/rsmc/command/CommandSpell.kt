package com.teltavel.rsmc.command

import com.mojang.brigadier.Command
import com.mojang.brigadier.CommandDispatcher
import com.teltavel.rsmc.data.SpellBookManager
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.magic.spell.MagicSpells
import net.minecraft.commands.CommandSourceStack

/**
 * /spell <name> <slot>: binds the spell to the hotbar slot (or unbinds it there) and selects that slot.
 */
object CommandSpell : RSMCCommand {
    override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
        dispatcher.register(command("spell", 0).then(wordArg("name").then(intArg("slot", 0, SpellBookManager.BOUND_SPELL_LIMIT - 1).executes {
            val spell = MagicSpells[it.string("name")] ?: return@executes 0
            it.source.m_81375_().rsmc.spellBook.run {
                toggleSpellBinding(spell, it.int_("slot"))
                selectedSpellIndex = it.int_("slot")
            }
            Command.SINGLE_SUCCESS
        })))
    }
}
