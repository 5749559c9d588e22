/*
 * Holds ItemSet definitions keyed by set name, loaded from "itemSets".
 */
package com.teltavel.rsmc.item.plugin.sets

import com.teltavel.rsmc.plugins.api.data.StringValueDataManager

object ItemSets : StringValueDataManager<ItemSet>("itemSets", ItemSet.Def::class)
