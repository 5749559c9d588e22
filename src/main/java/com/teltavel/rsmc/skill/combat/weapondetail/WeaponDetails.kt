/*
 * Holds a weapon's attack time, two-handedness, preferred hand and optional special attack, and
 * converts to and from Def, a form with nullable fields that a PluginManager turns back into
 * WeaponDetails.
 */
package com.teltavel.rsmc.skill.combat.weapondetail

import com.teltavel.rsmc.plugins.api.PluginManager
import com.teltavel.rsmc.skill.combat.equipment.special.SpecialAttack
import net.minecraft.world.InteractionHand

class WeaponDetails(
    val attackTime: Long,
    val isTwoHanded: Boolean = false,
    val preferredHand: InteractionHand = InteractionHand.MAIN_HAND,
    val specialAttack: SpecialAttack? = null
) {
    class Builder {

    }

    fun toDef(): Def {
        return Def(
            attackTime,
            isTwoHanded,
            preferredHand.name,
            specialAttack?.toDef()
        )
    }

    class Def (
        val attackTime: Long?,
        val isTwo: Boolean?,
        val preferredHand: String?,
        val specialAttack: SpecialAttack.Def?
    ) {
        fun get(manager: PluginManager): WeaponDetails {
            // Missing fields fall back to defaults. Only "off_hand", in any letter case, gives
            // OFF_HAND, which matches the enum name toDef writes. Null or any other string gives
            // MAIN_HAND.
            return WeaponDetails(
                attackTime ?: 48L,
                isTwo ?: false,
                if ("off_hand".equals(preferredHand, true)) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND,
                specialAttack?.get(manager)
            )
        }
    }
}
