package com.teltavel.rsmc.data

import com.teltavel.rsmc.skill.combat.equipmentDetails
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.world.item.ItemStack

/**
 * vanilla: the slot takes what its vanilla parent slot takes (that slot checks the item).
 * rsmc: the slot takes items that have this mod's equipment details.
 */
fun isWearableEquipmentSlot(vanilla: Boolean, rsmc: Boolean): (ItemStack) -> Boolean =
    { vanilla || (rsmc && it.equipmentDetails != null) }

/**
 * Hides every model part, then shows the given ones, as the armour layer does per slot.
 */
private fun showParts(vararg parts: (HumanoidModel<*>) -> ModelPart): (HumanoidModel<*>) -> Unit = { model ->
    model.m_8009_(false)
    parts.forEach { it(model).f_104207_ = true }
}

val showHeadModel = showParts({ it.f_102808_ }, { it.f_102809_ })
val showChestModel = showParts({ it.f_102810_ }, { it.f_102811_ }, { it.f_102812_ })
val showLegsModel = showParts({ it.f_102810_ }, { it.f_102813_ }, { it.f_102814_ })
val showFeetModel = showParts({ it.f_102813_ }, { it.f_102814_ })
val showGlovesModel = showParts({ it.f_102811_ }, { it.f_102812_ })
val showNeckModel = showParts({ it.f_102810_ })
val showHandModel = showParts({ it.f_102811_ }, { it.f_102812_ })
