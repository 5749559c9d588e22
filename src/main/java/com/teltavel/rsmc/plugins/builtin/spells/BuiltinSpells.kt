/*
 * Registers four builtin lunar spells into MagicSpells, each wrapping one spell script built with
 * fixed numbers.
 */
package com.teltavel.rsmc.plugins.builtin.spells

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.plugins.api.BuiltinPlugin
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.FertileSoil
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.HealGroup
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.HealOther
import com.teltavel.rsmc.plugins.builtin.spells.lunar.scripts.Humidify
import com.teltavel.rsmc.skill.SkillRequirements
import net.minecraft.network.chat.TextComponent

/**
 * The lunar spells, with the defaults a spell def gets: no requirements, runes, projectile or sound.
 */
class BuiltinSpells : BuiltinPlugin {
    /**
     * The builtin argument is unused; each spell is stored under its name by the helper below.
     */
    override fun setup() = MagicSpells.builtin { _ ->
        spell("humidify", Humidify())
        spell("fertile_soil", FertileSoil(2.0))
        spell("heal_group", HealGroup(4.0, 0.75))
        spell("heal_other", HealOther(0.75))
    }

    /**
     * The name is used as the key, the spell's name and its display text. Every other constructor
     * argument is the same for each spell here, so the spells differ only in their script.
     */
    private fun MagicSpells.spell(name: String, script: SpellScript) {
        this[name] = MagicSpell(name, TextComponent(name), TextComponent("No description"), "standard", 60, 60, 2.0, SkillRequirements(),
            false, emptyList(), null, null, true, null, null, emptyList(), listOf(script))
    }
}
