/*
 * Registers the "skill" command, which sets or adds to one player's level or experience in a named
 * skill and then sends the new value to that player's client. Each of the four executes branches
 * reads the player and the skill word and passes the lowercased word to one helper. The helper
 * wraps its change in a lambda and passes it through adjustLevel or adjustExp into adjust,
 * together with a factory for the packet that matches the changed field. adjust finds the skill,
 * applies the change, fires the level-change event if the level moved, and then sends the packet.
 */
package com.teltavel.rsmc.command

import com.teltavel.rsmc.data.getRsmc
import com.teltavel.rsmc.packets.RSMCPacketHandler
import com.teltavel.rsmc.packets.SetExpMessage
import com.teltavel.rsmc.packets.SetLevelMessage
import com.teltavel.rsmc.skill.Skill
import com.teltavel.rsmc.skill.Skills
import com.mojang.brigadier.Command
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.suggestion.SuggestionProvider
import net.minecraft.commands.CommandSourceStack
import net.minecraft.commands.SharedSuggestionProvider
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraftforge.network.PacketDistributor

object CommandSkill : RSMCCommand {

	/**
	 * Suggestions come from the name of every entry in Skills, so the player can tab-complete any
	 * registered skill.
	 */
	private val skills = SuggestionProvider<CommandSourceStack> { _, builder ->
		SharedSuggestionProvider.m_82970_(Skills.map { it.name }, builder)
	}

	override fun register(dispatcher: CommandDispatcher<CommandSourceStack>) {
		val command =
			command("skill")
				.then(playerArg()
						  .then(wordArg("skill").suggests(skills)
									.then(literal("set")
											  .then(literal("level")
														.then(intArg("level").executes {
															val player = it.player()
															val name = it.string("skill")
															// The lowercased word is the only form that reaches
															// the Skills lookup in adjust, whatever case the
															// player typed.
															val skill = name.toLowerCase()
															setLevel(player, skill, it.int_("level"))
														})
											  )
											  .then(literal("exp")
														.then(doubleArg("exp").executes {
															val player = it.player()
															val name = it.string("skill")
															val skill = name.toLowerCase()
															setExp(player, skill, it.double_("exp"))
														})
											  )
									)
									.then(literal("add")
											  .then(literal("level")
														.then(intArg("level").executes {
															val player = it.player()
															val name = it.string("skill")
															val skill = name.toLowerCase()
															addLevel(player, skill, it.int_("level"))
														})
											  )
											  .then(literal("exp")
														.then(doubleArg("exp").executes {
															val player = it.player()
															val name = it.string("skill")
															val skill = name.toLowerCase()
															addExp(player, skill, it.double_("exp"))
														})
											  )
									)
						  )
			)
		dispatcher.register(command)
	}

	/**
	 * The add variants use += on the current value, so a negative argument lowers it.
	 */
	private fun addLevel(player: Player, skill: String, level: Int) = adjustLevel(player, skill) { it.currentLevel += level }
	private fun setLevel(player: Player, skill: String, level: Int) = adjustLevel(player, skill) { it.currentLevel = level }
	private fun addExp(player: Player, skill: String, exp: Double) = adjustExp(player, skill) { it.totalExperience += exp }
	private fun setExp(player: Player, skill: String, exp: Double) = adjustExp(player, skill) { it.totalExperience = exp }

	/**
	 * The packet factory runs only after the change and any level-change event, so it carries the
	 * final values.
	 */
	private fun adjustLevel(player: Player, skillName: String, block: (Skill) -> Unit) = adjust(player, skillName, block) { SetLevelMessage(it.skillBase.name, it.currentLevel) }
	private fun adjustExp(player: Player, skillName: String, block: (Skill) -> Unit) = adjust(player, skillName, block) { SetExpMessage(it.skillBase.name, it.totalExperience) }

	/**
	 * Returns 0 without changing the skill or sending anything when no skill matches the name. The
	 * level check runs on both the level path and the experience path.
	 */
	private fun <P> adjust(player: Player, skillName: String, block: (Skill) -> Unit, packet: (Skill) -> P): Int {
		// Get skill base from name.
		val skillBase = Skills[skillName] ?: return 0
		// Get skill from skill base.
		val skill = player.getRsmc().skills.getSkill(skillBase)
		// Get level to compare level change event later.
		val previous = skill.currentLevel
		// Update skill.
		block.invoke(skill)
		// Fire event if level changes.
		if (skill.currentLevel != previous) skill.onLevelChange(previous, player)

		// Sync the updated skill to the player's client.
		RSMCPacketHandler.send(PacketDistributor.PLAYER.with { player as ServerPlayer }, packet(skill))

		return Command.SINGLE_SUCCESS
	}
}
