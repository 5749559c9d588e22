/*
 * Pairs an item icon with a title, which defaults to one taken from the icon stack.
 */
package com.teltavel.rsmc.skill.guide

import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack

data class TitledIcon(val icon: ItemStack, val title: Component = icon.m_41786_())
