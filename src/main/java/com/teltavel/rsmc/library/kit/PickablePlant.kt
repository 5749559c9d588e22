/*
 * Registers one plant as three blocks: a farming block, a full block and a picked block, all
 * sharing one set of farming skill requirements. The full and picked blocks each receive a
 * supplier for the other, so either can hand control to its counterpart without resolving it at
 * construction time. postInit calls get() on both registry objects, so it must run after
 * registration has filled them.
 */
package com.teltavel.rsmc.library.kit

import com.teltavel.rsmc.droptable.DropPicker
import com.teltavel.rsmc.library.item.ItemFactories
import com.teltavel.rsmc.library.item.ItemLibrary
import com.teltavel.rsmc.library.item.colors.delegated.BlockColorDelegate
import com.teltavel.rsmc.library.itemgroup.ItemGroups
import com.teltavel.rsmc.plugins.api.data.builtin
import com.teltavel.rsmc.skill.BreakRequirements
import com.teltavel.rsmc.skill.SkillRequirements
import com.teltavel.rsmc.skill.Skills
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour.Properties
import net.minecraft.world.level.material.FluidState
import net.minecraftforge.registries.RegistryObject

class PickablePlant(
    level: Int,
    experience: Double,
    pickProvider: List<DropPicker>,
    harvestProvider: List<DropPicker>,
    farmingName: String,
    fullName: String,
    pickedName: String,
    colorHandler: BlockColorDelegate,
    getFull: (Properties, List<DropPicker>, List<DropPicker>, () -> Block) -> Block,
    getPicked: (Properties, List<DropPicker>, () -> Block) -> Block,
    props: Properties = ItemFactories.plantProperties,
    farmingProps: Properties = props,
    fluidState: FluidState? = null,
    internal val applyTint: (Block?, Block?) -> Unit,
) {

    /**
     * Built once and reused for both blocks in postInit.
     */
    private val requirements = SkillRequirements().require(Skills.FARMING, level, experience)

    val farming: RegistryObject<Block> = ItemFactories.farming("block_$farmingName", colorHandler, farmingProps, fluidState)

    val full: RegistryObject<Block> = ItemLibrary.block("block_$fullName", ItemGroups.farming) {
        // The supplier defers picked.get() until the block asks for it, because picked is declared
        // below and not yet filled when this runs.
        val block = getFull(props, harvestProvider, pickProvider) { picked.get() }
        applyTint(block, null)
        block
    }

    val picked: RegistryObject<Block> = ItemLibrary.block("block_$pickedName") {
        // Picked state copies the full block's properties and ticks randomly so it can regrow
        val block = getPicked(Properties.m_60926_(full.get()).m_60977_(), pickProvider) { full.get() }
        // Tint callback slots are positional: the full block goes first, the picked block second,
        // and the unused slot is null.
        applyTint(null, block)
        block
    }

    fun postInit() {
        BreakRequirements.builtin {
            // The same requirements instance guards breaking both the full and picked blocks.
            this[full.get().m_5456_()] = requirements
            this[picked.get().m_5456_()] = requirements
        }
    }

}
