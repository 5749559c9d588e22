package com.teltavel.rsmc

object Colors {
    class Shade(val dark: Int)

    val green = Shade(0x00AA00)
    val red = Shade(0xAA0000)
    const val cookedFood = 0x8B5A2B
}

/**
 * Reads "#RRGGBB" or "RRGGBB"; null when the text is not a hex colour.
 */
fun getRgb(color: String): Int? = color.removePrefix("#").takeIf { it.length == 6 }?.toIntOrNull(16)

/**
 * Writes the colour as "#RRGGBB", which getRgb reads back.
 */
fun getColorString(color: Int): String = "#%06X".format(color and 0xFFFFFF)

/**
 * The first of the pair when first is true, else the second.
 */
fun <T> pick(pair: Pair<T, T>, first: Boolean): T = if (first) pair.first else pair.second
