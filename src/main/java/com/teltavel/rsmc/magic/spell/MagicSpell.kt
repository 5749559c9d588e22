/*
 * Holds one data-driven spell and runs its cast. cast checks both cooldowns, player permission and
 * the active spell book, then the skill requirements and runes, and lets the spell scripts refuse
 * the cast. Only if every step passes does it spend runes, apply the requirements and stamp both
 * cooldown keys. The spell adds its guide page to the Magic skill guide when its data manager
 * makes it live and removes it when the manager clears it. toDef turns it back into a SpellDef for
 * the dump, and MagicSpells loads these under the name "spells".
 */
package com.teltavel.rsmc.magic.spell

import com.mojang.blaze3d.vertex.PoseStack
import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.getColorString
import com.teltavel.rsmc.plugins.api.PluginObject
import com.teltavel.rsmc.plugins.api.data.StringValueDataManager
import com.teltavel.rsmc.plugins.json.common.ItemStackDef
import com.teltavel.rsmc.plugins.json.common.WeightedColorDef
import com.teltavel.rsmc.plugins.json.spell.SpellDef
import com.teltavel.rsmc.scripts.toDef
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.skill.guide.SpellGuide
import com.teltavel.rsmc.util.RenderUtils
import com.teltavel.rsmc.util.WeightedObject
import com.teltavel.rsmc.util.inventory.PlayerInventoryManager
import net.minecraft.Util
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

/**
 * Delays are in ticks; runes are consumed per cast. While registered, the spell has a Magic guide.
 */
class MagicSpell(
    val name: String,
    val displayName: Component,
    val description: Component,
    val spellBookName: String,
    val globalDelay: Long,
    val spellDelay: Long,
    val size: Double,
    val requirements: SkillRequirements,
    val useCombat: Boolean,
    val runes: List<ItemStack>,
    val projectileData: SpellProjectileData?,
    val tabletColor: Int?,
    val canPlayerUse: Boolean,
    val sound: SpellSoundData?,
    val iconString: String?,
    val colorsList: List<WeightedObject<Int>>,
    val spellScripts: List<SpellScript>
) : PluginObject {
    /**
     * Lazy and kept, so onRemoved hands removeGuide the very instance that onAdded registered.
     */
    private val guide by lazy { SpellGuide(this) }

    override fun onAdded() = Skills.MAGIC.skillGuide.addGuide(guide, CATEGORY)

    override fun onRemoved() = Skills.MAGIC.skillGuide.removeGuide(guide, CATEGORY)

    /**
     * Each field goes back to its def form: runes become registry name and count, colours become
     * colour strings, and a null projectile, tablet colour or sound stays null in the def.
     */
    override fun toDef() = SpellDef(displayName.string, description.string, spellBookName, globalDelay, spellDelay, size,
        requirements.map { it.toDef() }, useCombat, runes.map { ItemStackDef(it.item.registryName.toString(), it.count) },
        projectileData?.let { SpellProjectileData.Def(it.isFriendly) }, tabletColor?.let(::getColorString), canPlayerUse,
        sound?.let { SpellSoundData.Def(it.name) }, iconString, colorsList.map { WeightedColorDef(getColorString(it.value), it.weight) },
        spellScripts.map { it.toDef() })

    /**
     * Draws the 16 px icon: iconString, or the texture named after the spell.
     */
    fun render(poses: PoseStack, x: Int, y: Int) =
        RenderUtils.drawTexture(poses, ResourceLocation(iconString ?: "rsmc:textures/spell/$name.png"), x, y, 16)

    /**
     * Refused (false) in the delays, if the caster may not use it, fails a requirement (he is told) or
     * lacks runes. Runs each script's onSpellCast, then onImpactEntity on target if there is one; stops
     * at the first that does nothing, else uses the runes and gives the exp.
     */
    fun cast(caster: LivingEntity, target: Entity?): Boolean {
        // Cooldown entries hold the world time of the last successful cast under a string key;
        // both keys used here are written at the end of cast.
        val cooldowns = caster.rsmc.cooldowns
        val now = caster.f_19853_.m_46467_()
        // A key with no entry never blocks. Example: last cast at 100 with delay 5; at 104, 104 -
        // 100 = 4 < 5, so still waiting; at 105 the spell is free.
        fun waiting(key: String, delay: Long) = cooldowns[key]?.let { now - it < delay } == true
        if (waiting("lastSpell", globalDelay) || waiting("lastSpell.$name", spellDelay)) return false
        // Non-player casters skip the canPlayerUse check, but every caster needs this spell's book
        // active; a caster with no book is refused, since null never equals spellBookName.
        if (caster is Player && !canPlayerUse || caster.rsmc.spellBook.getSpellBook()?.name != spellBookName) return false
        // All failing requirements are collected first, so the caster sees every failure text at
        // once, not just the first.
        val failed = requirements.filterNot { it.canAccess(caster) }
        failed.forEach { caster.m_6352_(it.failureText, Util.f_137441_) }
        if (failed.isNotEmpty()) return false
        // Only players are checked for runes and charged for them; other casters cast without
        // runes.
        val inventory = (caster as? Player)?.let(::PlayerInventoryManager)
        if (inventory != null && !runes.all { inventory.hasItem(it, it.m_41613_()) }) return false
        val context = SpellContext(caster, caster.f_19853_)
        // all stops at the first script that returns false, so later scripts do not run, and
        // effects of scripts that already ran stay in place. With a target, each script's impact
        // hook runs right after its own cast hook, before the next script's cast hook.
        if (!spellScripts.all { it.onSpellCast(context) && (target == null || it.onImpactEntity(context, target)) }) return false
        // Runes are taken only after every check and script has passed, so a refused cast costs no
        // runes.
        runes.forEach { inventory?.consumeItem(it, it.m_41613_()) }
        requirements.applyAll(caster)
        // Both keys get the same time stamp: the global delay then blocks every spell, while the
        // spell delay blocks only this one.
        cooldowns["lastSpell"] = now
        cooldowns["lastSpell.$name"] = now
        return true
    }

    companion object {
        private const val CATEGORY = "guide.magic.spells.category"
    }
}

object MagicSpells : StringValueDataManager<MagicSpell>("spells", SpellDef::class)
