/*
 * Draws a heads-up panel for one tracked skill: a translucent backdrop, a green progress overlay,
 * three lines of xp text, the skill's icon, and its effective and current level numbers. render
 * reads the skill's values once, builds the three strings, and sizes the backdrop to the widest of
 * them. It then draws the backdrop, bar, text, icon and level numbers in that order.
 */
package com.teltavel.rsmc.skill

import com.teltavel.rsmc.util.RenderUtils
import com.mojang.blaze3d.vertex.PoseStack
import java.text.DecimalFormat
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt
import net.minecraft.client.gui.Font
import net.minecraft.network.chat.TextComponent
import net.minecraft.world.entity.player.Player
import net.minecraftforge.api.distmarker.Dist
import net.minecraftforge.api.distmarker.OnlyIn
import net.minecraftforge.client.gui.GuiUtils

class TrackedSkillOverlay(val skill: Skill): TrackedOverlay {

	companion object {
		/**
		 * Left x of the two half-scale bottom lines, which sit right of the icon column.
		 */
		private const val TEXT_START_X = 24
		private const val START_X = 2

		/**
		 * Rounds [count] to two decimals; from 1000 up it is scaled and given a suffix (k, M, G, ...).
		 */
		private fun withSuffix(count: Double): String {
			// Below 1000 the value is rounded to two places, e.g. 12.3456 gives 1234.56, which
			// rounds to 1235 and prints as 12.35.
			if (count < 1000) {
				return "${(100.0 * count).roundToInt() / 100.0}"
			}
			// The exponent is the number of whole thousands, e.g. 1500 gives ln ratio 1.06, so exp
			// 1, 1500/1000 = 1.5 and the result is "1.50k".
			val exp = (ln(count) / ln(1000.0)).toInt()
			return String.format("%.2f%c", count / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
		}

		/**
		 * Groups thousands and keeps one decimal, e.g. 12345.67 prints as 12,345.7.
		 */
		private val DECIMAL_FORMAT = DecimalFormat("#,###.#")
	}

	@OnlyIn(Dist.CLIENT)
	override fun render(player: Player, poses: PoseStack, font: Font, yOffset: Int) {
		val percent = skill.levelPercentage
		val xpRemaining = skill.expTilNextLevel
		val effectiveLevel = skill.effectiveLevel
		val currentLevel = skill.currentLevel

		val topString = "${DECIMAL_FORMAT.format(skill.expSinceLastLevel)} xp"
		// percent is used as a fraction, e.g. 0.4567 at current level 5 gives "45.7% to level 6".
		val bottomString1 = DECIMAL_FORMAT.format(percent * 100) + "% to level ${currentLevel + 1}"
		val bottomString2 = "${withSuffix(xpRemaining)} xp left"
		val topWidth = font.m_92895_(topString)
		// The bottom widths are halved, matching the 0.5 scale those strings are drawn at.
		val bottomWidth1 = font.m_92895_(bottomString1) / 2
		val bottomWidth2 = font.m_92895_(bottomString2) / 2

		// The array always holds three values, so maxOrNull cannot return null here.
		val sqWidth = intArrayOf(topWidth, bottomWidth1, bottomWidth2).maxOrNull()!!

		// Backdrop spans x from START_X to START_X + 24 + sqWidth and 22 px down from 2 + yOffset,
		// in 0x40-alpha black.
		GuiUtils.drawGradientRect(
			poses.m_85850_().m_85861_(),
			0,
			START_X,
			2 + yOffset,
			START_X + 24 + sqWidth,
			2 + 22 + yOffset,
			0x4000_0000,
			0x4000_0000
		)

		// The bar's right edge is the backdrop's right edge scaled by percent, e.g. sqWidth 50
		// gives edge 76, and at 0.5 the bar ends at x 38.
		val barWidthPx = ((START_X + 24 + sqWidth) * percent).roundToInt()
		// Small fractions can round to 0, e.g. 0.005 × 76 = 0.38, and then no bar is drawn.
		if (barWidthPx > 0) {
			GuiUtils.drawGradientRect(
				poses.m_85850_().m_85861_(),
				0,
				START_X,
				2 + yOffset,
				barWidthPx,
				2 + 22 + yOffset,
				0x4000_FF00,
				0x4000_FF00
			)
		}

		font.m_92750_(
			poses,
			topString,
			(START_X + 22).toFloat(),
			(yOffset + 2 + 2).toFloat(),
			0xFFFFFF
		)

		RenderUtils.drawScaledText(
			poses,
			0.5f,
			TextComponent(bottomString1),
			TEXT_START_X,
			yOffset + 2 + 12,
			0xFFFFFF
		)

		RenderUtils.drawScaledText(
			poses,
			0.5f,
				TextComponent(bottomString2),
			TEXT_START_X,
			yOffset + 2 + 17,
			0xFFFFFF
		)

		skill.skillBase.render(poses, START_X + 2, yOffset + 2 + 2)
		// Green when effectiveLevel is above currentLevel, red when below, white when equal.
		val effectiveLevelColor = if(effectiveLevel > currentLevel) 0xFF00 else if(currentLevel > effectiveLevel) 0xFF0000 else 0xFFFFFF
		// Effective level goes at the top of the icon and current level 14 px lower, both at half
		// scale.
		RenderUtils.drawScaledText(poses, 0.5f, TextComponent("$effectiveLevel"), START_X + 2, yOffset + 2 + 2, effectiveLevelColor)
		RenderUtils.drawScaledText(poses, 0.5f, TextComponent("$currentLevel"), START_X + 2, yOffset + 2 + 16, 0xFFFFFF)
	}
}
