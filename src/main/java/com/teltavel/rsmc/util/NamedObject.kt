package com.teltavel.rsmc.util

/**
 * Anything registered under a name, such as skills, combat types and spell books.
 */
interface NamedObject {
    val name: String
}
