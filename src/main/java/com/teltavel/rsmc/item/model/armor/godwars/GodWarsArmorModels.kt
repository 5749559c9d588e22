package com.teltavel.rsmc.item.model.armor.godwars

/**
 * Client-side holder of the God Wars armour models; each kit is given a factory for it.
 */
class GodWarsArmorModels
