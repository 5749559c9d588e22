/*
 * Data manager that keeps a herb mixin under each item, built from "herbs" definitions.
 */
package com.teltavel.rsmc.skill.herblore.data

import com.teltavel.rsmc.plugins.api.data.ItemValueDataManager

object Herbs: ItemValueDataManager<PotionMixin>("herbs", PotionMixin.HerbDef::class)
