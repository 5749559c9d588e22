package com.teltavel.rsmc.skill.combat.equipment.passive

import com.teltavel.rsmc.plugins.api.script.BaseScript

/**
 * A script run for a worn item's passive effect.
 */
interface PassiveEffectScript : BaseScript
