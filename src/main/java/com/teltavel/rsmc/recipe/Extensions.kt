/*
 * Matches a crafting-grid Container against recipe inputs, either shapelessly or shaped at any
 * offset with optional mirroring. It also converts ItemStackDef values and character row patterns
 * into stack lists. Shaped inputs are row-major lists of width × height.
 */
package com.teltavel.rsmc.recipe

import com.teltavel.rsmc.plugins.json.common.ItemStackDef

import net.minecraft.world.Container
import net.minecraft.world.item.ItemStack

/**
 * Returns the non-empty stacks in the container.
 */
fun Container.getItems(slots: Int = 9) =
    (0 until slots).map {
        this.m_8020_(it)
    }.filterNot { it.m_41619_() }

/**
 * Rows are concatenated in order. For example, ["AB","C "] with no ' ' key yields [A, B, C,
 * ItemStack.f_41583_].
 */
fun mapInputs(items: Map<Char, ItemStack>, rows: Array<String>): List<ItemStack> {
    val joined = rows.joinToString("")
    return joined.map { items[it] ?: ItemStack.f_41583_ }
}

val List<ItemStackDef>.stacks: List<ItemStack>
    get() {
        return map { it.itemStack }
    }

val Map<Char, ItemStackDef>.stacks get() = mapValues { it.value.itemStack }

fun matchesShaped(
    input: List<ItemStack>,
    container: Container,
    width: Int,
    height: Int,
    gridSize: Int = 3
): Boolean {
    // Every offset that fits the grid is tried, mirrored first. For example, a 2×1 recipe in a
    // 3-grid has i in 0..1 and j in 0..2, giving 6 offsets and 12 checks.
    for (i in 0..gridSize - width) {
        for (j in 0..gridSize - height) {
            if (checkMatch(input, container, width, height, i, j, gridSize, true)) {
                return true
            }
            if (checkMatch(input, container, width, height, i, j, gridSize, false)) {
                return true
            }
        }
    }
    return false
}

/**
 * Each input greedily claims one remaining container stack with the same m_41720_. The claimed
 * stack must either have m_41768_ true or pass m_41658_. Removing the claimed stack stops two
 * inputs from sharing it.
 */
fun matchesShapeless(input: List<ItemStack>, container: Container, slots: Int = 9): Boolean {
    val list = container.getItems(slots).toMutableList()
    if (list.size != input.size) return false
    for (stack in input) {
        val item = list.find {
            it.m_41720_() == stack.m_41720_() && (it.m_41768_() || ItemStack.m_41658_(
                it,
                stack
            ))
        }
        if (item == null) return false
        list.remove(item)
    }
    return list.isEmpty()
}

/**
 * The slot is row + column * gridSize, so row 1, column 2 in a 3-grid reads slot 7. A row outside
 * the grid reads ItemStack.f_41583_.
 */
private fun getStackInRowAndColumn(inventory: Container, row: Int, column: Int, gridSize: Int) =
    if (row in 0..<gridSize) {
            inventory.m_8020_(row + column * gridSize)
    } else {
            ItemStack.f_41583_
    }

/**
 * Checks whether the recipe, placed at offset (x, y) and optionally mirrored, matches the container grid.
 */
private fun checkMatch(
    input: List<ItemStack>,
    container: Container,
    width: Int,
    height: Int,
    x: Int,
    y: Int,
    gridSize: Int,
    mirror: Boolean,
): Boolean {
    for (i in 0..<gridSize) {
        val recipeX = i - x
        // Mirroring flips x within the recipe width. With width 3, recipeX 0 reads input column 2.
        val inputX = if (mirror) {
            width - recipeX - 1
        } else {
            recipeX
        }
        for (j in 0..<gridSize) {
            val recipeY = j - y
            var stack = ItemStack.f_41583_
            // Cells outside the recipe footprint compare against ItemStack.f_41583_, so they must
            // also satisfy m_41619_ in the container.
            if (recipeX in 0..<width && recipeY in 0..<height) {
                stack = input[inputX + recipeY * width]
            }
            val stackInSlot = getStackInRowAndColumn(container, i, j, gridSize)
            if (stackInSlot.m_41619_() && stack.m_41619_()) continue
            if (stackInSlot.m_41619_() || stack.m_41619_()) return false
            if(stack.m_41720_() != stackInSlot.m_41720_()) return false
            // When the container stack's m_41768_ is true, a matching m_41720_ is enough.
            // Otherwise m_41658_ must also hold.
            if(stackInSlot.m_41768_()) continue
            if(!ItemStack.m_41658_(stack, stackInSlot)) return false
        }
    }
    return true
}
