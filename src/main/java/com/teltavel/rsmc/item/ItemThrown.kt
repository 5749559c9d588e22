package com.teltavel.rsmc.item

import com.teltavel.rsmc.data.rsmc
import com.teltavel.rsmc.data.useCooldown
import com.teltavel.rsmc.library.entity.EntityThrownWeapon
import com.teltavel.rsmc.skill.combat.weaponDetails
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * A thrown weapon (dart, javelin). attackTime is the ticks between throws where the stack's weapon
 * details give none; the entity type is read at throw time, because it is not registered yet when
 * the item is built.
 */
class ItemThrown(
    props: Item.Properties,
    val color: Int,
    val attackTime: Int,
    val entityType: () -> EntityType<EntityThrownWeapon>,
) : Item(props) {
    /** The server throws one along the look once the (style's) attack time has passed. */
    override fun m_7203_(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.m_21120_(hand)
        if (level.f_46443_ || player.useCooldown("lastAttack", player.rsmc.equipment.fightingStyle.getAttackTime(stack.weaponDetails?.attackTime ?: attackTime.toLong())))
            return InteractionResultHolder.m_19098_(stack)
        val look = player.m_20154_()
        level.m_7967_(EntityThrownWeapon(entityType(), player, stack.m_41777_().apply { m_41764_(1) }).apply { m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5f, 0f) })
        stack.m_41774_(1)
        return InteractionResultHolder.m_19090_(stack)
    }
}
