/*
 * Lists a magic spell as a guide entry. The notification names the spell, and the tooltip is the
 * spell's description plus one row of its runes when there are any. The level is the spell's Magic
 * requirement, or 0 if it has none. Render draws the spell icon, then the required level
 * right-aligned to end at x+38 and coloured by whether the screen's skill reaches it, then the
 * spell name.
 */
package com.teltavel.rsmc.skill.guide

import com.teltavel.rsmc.Colors
import com.teltavel.rsmc.magic.spell.MagicSpell
import com.teltavel.rsmc.screen.skills.guide.ScreenSkillGuide
import com.teltavel.rsmc.screen.tooltip.Tooltip
import com.teltavel.rsmc.screen.tooltip.TooltipItemStacks
import com.teltavel.rsmc.screen.tooltip.TooltipTextComponent
import com.teltavel.rsmc.skill.Skills
import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.TranslatableComponent
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn

class SpellGuide(private val spell: MagicSpell) : Guide {
    override val notification: TranslatableComponent = TranslatableComponent("guide.magic.spell.notification", spell.displayName)
    override val tooltip: Tooltip = Tooltip(buildList {
        add(TooltipTextComponent(spell.description))
        val runes = spell.runes
        if (runes.isNotEmpty()) {
            add(TooltipItemStacks.single(runes))
        }
    })

    /**
     * This is computed on each read, so it follows the spell's current requirements.
     */
    override val level: Int
        get() = spell.requirements.getRequirement(Skills.MAGIC)?.level ?: 0

    @OnlyIn(Dist.CLIENT)
    override fun render(poses: PoseStack, screen: ScreenSkillGuide, x: Int, y: Int) {
        RenderSystem.m_69493_()
        RenderSystem.m_157429_(1f, 1f, 1f, 1f)
        spell.render(poses, x + 1, y + 1)
        // A negative level is shown and compared as 0.
        val requiredLevel = level.coerceAtLeast(0)
        // Example: a required level of 25 with an effective level of 30 draws green, and with 20
        // it draws red.
        val playerHasLevel = screen.skill.effectiveLevel >= requiredLevel
        val levelString = requiredLevel.toString()
        val fontRenderer = Minecraft.m_91087_().f_91062_
        val levelWidth = fontRenderer.m_92895_(levelString)
        // Subtracting the text width right-aligns the number so it ends at x+38, just left of the
        // name at x+42, whatever its digit count.
        fontRenderer.m_92883_(
            poses,
            levelString,
            x + 38f - levelWidth,
            y + 5f,
            if (playerHasLevel) Colors.green.dark else Colors.red.dark
        )
        RenderUtils.drawScaledFitText(poses, spell.displayName, 1F, 120, x + 42, y + 5, 0xFFFFFF);
    }
}
