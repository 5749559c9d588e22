/*
 * Lists the hunter trap kinds, of which deadfall is the only one.
 */
package com.teltavel.rsmc.skill.hunter

enum class HunterTrapType {
    DEADFALL
}
