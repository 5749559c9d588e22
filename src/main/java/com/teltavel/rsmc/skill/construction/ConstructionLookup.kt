/*
 * Finds construction data for a block through its item form, or for an item directly.
 */
package com.teltavel.rsmc.skill.construction

import net.minecraft.world.item.Item
import net.minecraft.world.level.block.Block

fun Block.getConstruction(): ConstructionData? = Constructions[asItem()]

fun Item.getConstruction(): ConstructionData? = Constructions[this]
