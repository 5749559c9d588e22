package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.library.entity.EntityLibrary
import com.teltavel.rsmc.library.entity.EntityThrownWeapon
import net.minecraft.world.entity.EntityType

/**
 * The javelin entity type, read from the library when a javelin is thrown.
 */
class JavelinEntitySupplier(private val lib: EntityLibrary) : () -> EntityType<EntityThrownWeapon> {
    override fun invoke(): EntityType<EntityThrownWeapon> = lib.javelin.get()
}
