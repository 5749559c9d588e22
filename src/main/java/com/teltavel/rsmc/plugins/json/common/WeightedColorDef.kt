package com.teltavel.rsmc.plugins.json.common

/**
 * A colour such as "#FF8800" and its weight in a random pick.
 */
data class WeightedColorDef(val color: String?, val weight: Float?)
