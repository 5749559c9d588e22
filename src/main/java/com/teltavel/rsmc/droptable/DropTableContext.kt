package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.scripting.getWrapped
import com.teltavel.rsmc.scripts.getArgs
import net.minecraft.world.entity.LivingEntity
import java.util.Random

enum class DropSource {
    BLOCK,
    MOB,
}

/**
 * One roll: [entity] whose drops these are, [other] who receives them (the same player for a
 * block), the [random] that decides, and where the drops come from.
 */
class DropTableContext private constructor(
    val entity: LivingEntity,
    val other: LivingEntity,
    val random: Random,
    val source: DropSource,
) {
    companion object {
        fun create(entity: LivingEntity, other: LivingEntity, random: Random, source: DropSource) =
            DropTableContext(entity, other, random, source)
    }
}

/**
 * The script argument for a roll, built only when the script is called.
 */
fun generateDropsBlock(context: DropTableContext): () -> Any? = {
    getArgs(mapOf("entity" to context.entity.getWrapped(), "other" to context.other.getWrapped(), "source" to context.source.name))
}
