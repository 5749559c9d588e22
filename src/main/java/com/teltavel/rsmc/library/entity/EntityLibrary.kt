/*
 * Registers the thrown weapon entity types in the rsmc register, one per call to thrown.
 */
package com.teltavel.rsmc.library.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The mod's entity types: the thrown weapons.
 */
object EntityLibrary {
    val ENTITIES: DeferredRegister<EntityType<*>> = DeferredRegister.create(ForgeRegistries.ENTITIES, "rsmc")

    val dart = thrown("dart")
    val javelin = thrown("javelin")

    /**
     * Each type is built only when the register fires. Its factory is the (type, level)
     * constructor of EntityThrownWeapon, and the registry key is passed to m_20712_.
     */
    private fun thrown(name: String): RegistryObject<EntityType<EntityThrownWeapon>> = ENTITIES.register(name) {
        EntityType.Builder.m_20704_(::EntityThrownWeapon, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_(name)
    }
}
