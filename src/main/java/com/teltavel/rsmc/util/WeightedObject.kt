package com.teltavel.rsmc.util

/**
 * A value with its weight in a weighted random pick.
 */
data class WeightedObject<T>(val value: T, val weight: Float)
