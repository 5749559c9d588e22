/*
 * Builds a MagicSpell from a JSON spell definition and registers it in MagicSpells under the given
 * name. Each field is taken from this definition if set, otherwise from the parent spell,
 * otherwise from a built-in default. Some defaults depend on other fields: spellDelay uses the
 * resolved globalDelay, and useCombat uses the projectile.
 */
package com.teltavel.rsmc.plugins.json.spell

import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.magic.spell.MagicSpells
import com.teltavel.rsmc.magic.spell.SpellProjectileData
import com.teltavel.rsmc.magic.spell.SpellScript
import com.teltavel.rsmc.magic.spell.SpellSoundData
import com.teltavel.rsmc.plugins.resolve
import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.plugins.api.json.PluginDef
import com.teltavel.rsmc.plugins.api.json.ScriptDef
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.skill.SkillData
import com.teltavel.rsmc.skill.SkillRequirements

import java.awt.Color

import net.minecraft.network.chat.TextComponent
import net.minecraft.world.item.ItemStack

class SpellDef(
    val displayName: String?,
    val description: String?,
    val spellBookName: String?,
    val globalDelay: Long?,
    val spellDelay: Long?,
    val size: Double?,
    val requirements: List<SkillData.Def>?,
    val useCombat: Boolean?,
    val runes: List<ItemStackDef>?,
    val projectile: SpellProjectileData.Def?,
    val tabletColor: String?,
    val canPlayerUse: Boolean?,
    val sound: SpellSoundData.Def?,
    val icon: String?,
    val colors: List<WeightedColorDef>?,
    val scripts: List<ScriptDef>?,
) : PluginDef<MagicSpell> {
    override fun process(name: String, parent: MagicSpell?, manager: PluginManager) {

        val displayName = displayName?.let { TextComponent(it) } ?:
            parent?.displayName ?:
            TextComponent(name)

        val description = description?.let { TextComponent(it) } ?:
            parent?.description ?:
            TextComponent("No description")

        val spellBookName = spellBookName ?: parent?.spellBookName ?: "standard"

        // With no value here or on the parent, globalDelay is 60, so spellDelay below also becomes
        // 60. The delays must stay in this order because spellDelay reads the local globalDelay.
        val globalDelay = globalDelay ?: parent?.globalDelay ?: 60

        val spellDelay = spellDelay ?: parent?.spellDelay ?: globalDelay

        val size = size ?: parent?.size ?: 2.0

        val requirements = requirements?.resolve() ?: parent?.requirements ?: SkillRequirements()

        // When no value is set here or on the parent, useCombat is the opposite of the
        // projectile's isFriendly. A friendly projectile gives false and a hostile one gives true.
        // With no projectile, or a null isFriendly, it is false.
        val useCombat = useCombat ?: parent?.useCombat ?: (projectile?.isFriendly?.not() ?: false)

        // getRuneList returns null only when runes is absent. An explicit empty list therefore
        // replaces the parent's runes with none.
        val runes = getRuneList() ?: parent?.runes ?: emptyList()

        // No default applies here, so the spell may end up with no projectile data.
        val projectileData = projectile?.projectile ?: parent?.projectileData

        // This parses as "if empty then null else (decoded ?: parent)". An empty string clears the
        // colour without inheriting from the parent, and an absent value inherits.
        // Color.decode("#FF0000").rgb gives -65536, and a malformed string makes Color.decode
        // throw.
        val tabletColor = if (tabletColor?.isEmpty() == true) null
        else  tabletColor
            ?.let { Color.decode(it).rgb } ?: parent?.tabletColor

        val canPlayerUse = canPlayerUse ?: parent?.canPlayerUse ?: true

        // As with tabletColor, an empty sound name clears the sound instead of falling back to the
        // parent's sound.
        val sound = if (sound?.name?.isEmpty() == true) null else sound?.sound ?: parent?.sound

        val icon = icon ?: parent?.iconString

        val colors = colors?.resolve() ?: parent?.colorsList ?: emptyList()

        // Script definitions are resolved through the plugin manager. An absent list inherits the
        // parent's scripts.
        val scripts = scripts?.let { manager.resolve<SpellScript>(it) } ?: parent?.spellScripts ?: emptyList()

        val resolved = MagicSpell(
            name,
            displayName,
            description,
            spellBookName,
            globalDelay,
            spellDelay,
            size,
            requirements,
            useCombat,
            runes,
            projectileData,
            tabletColor,
            canPlayerUse,
            sound,
            icon,
            colors,
            scripts
        )

        MagicSpells.set(name, resolved)

    }

    /**
     * Converts the rune definitions to stacks and drops any stack for which m_41619_ is true. It
     * returns null, rather than an empty list, only when no runes list was given, which lets
     * process fall back to the parent.
     */
    private fun getRuneList(): List<ItemStack>? {
        val runes = runes ?: return null
        val ret = arrayListOf<ItemStack>()
        for (item in runes) {
            val stack = item.itemStack
            if (stack.m_41619_()) continue
            ret.add(stack)
        }
        return ret
    }
}
