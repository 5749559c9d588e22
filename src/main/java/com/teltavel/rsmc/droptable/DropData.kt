/*
 * Holds a drop's count range and flags, and pairs them with a provider to build a Drop.
 */
package com.teltavel.rsmc.droptable

import com.teltavel.rsmc.droptable.provider.DropProvider
import java.util.Random

data class DropData(
    val min: Int = 1,
    val max: Int = min,
    val groom: Boolean = false,
    val exclusive: Boolean = false,
    val announce: Boolean = false,
    val scripts: List<DropScript> = emptyList()
) {
    fun getDrop(provider: DropProvider) : Drop {
        return Drop(provider, this)
    }

    /**
     * Because the bound passed to nextInt is exclusive, the +1 makes max reachable: min 2 and max
     * 4 give 2, 3 or 4.
     */
    fun randomCount(random : Random) : Int {
        return random.nextInt(min, max + 1)
    }

    companion object {
        val default = DropData()
    }
}
