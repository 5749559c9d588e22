/*
 * Data manager that keeps a liquid mixin under each item, built from "liquids" definitions.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager

object Liquids: ItemValueDataManager<PotionMixin>("liquids", PotionMixin.LiquidDef::class)
