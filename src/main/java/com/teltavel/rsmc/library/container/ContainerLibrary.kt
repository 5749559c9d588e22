/*
 * Registers menu types in the rsmc register. On the client, each station menu reads a position
 * from the opening buffer and asks that block entity for its menu; the equipment menu ignores the
 * buffer.
 */
package com.teltavel.rsmc.library.container

import com.teltavel.rsmc.container.ContainerEquipment
import net.minecraft.world.MenuProvider
import net.minecraft.world.inventory.MenuType
import net.minecraftforge.common.extensions.IForgeMenuType
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/**
 * The stations' menu types, a client's menu made by the block entity at the pos sent, and the
 * equipment menu's.
 */
object ContainerLibrary {
    val CONTAINERS: DeferredRegister<MenuType<*>> = DeferredRegister.create(ForgeRegistries.CONTAINERS, "rsmc")

    private fun register(name: String) = CONTAINERS.register(name) {
        // The server must write the position first in the buffer, because it is the only value
        // read here.
        IForgeMenuType.create { id, inv, data -> (inv.f_35978_.f_19853_.m_7702_(data.m_130135_()) as MenuProvider).m_7208_(id, inv, inv.f_35978_) }
    }

    val charming_table = register("charming_table")
    val compost_bin = register("compost_bin")
    val workbench = register("workbench")
    /**
     * The explicit type lets callers open ContainerEquipment menus without a cast.
     */
    val equipment: RegistryObject<MenuType<ContainerEquipment>> = CONTAINERS.register("equipment") {
        IForgeMenuType.create { id, inv, _ -> ContainerEquipment(id, inv) }
    }
}
