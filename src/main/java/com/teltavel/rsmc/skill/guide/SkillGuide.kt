/*
 * Holds guides grouped by category key. addGuide re-sorts a category's list after every insert,
 * removeGuide drops a category once its list empties, and getCategories orders keys by their
 * lowest positive guide level, then by name, with GENERAL always first.
 */
package com.teltavel.rsmc.skill.guide

class SkillGuide {
    private val guides = HashMap<String, MutableList<Guide>>()

    private inner class GuideComparator(
        private val guides: Map<String, List<Guide>>
    ) : Comparator<String> {
        // Categories whose guides all have level 0 or less get a minimum of 0, so they sort before
        // any category with a positive level.
        private fun getMinLevel(category: String): Int =
            guides[category]?.filter { it.level > 0 }?.minOfOrNull { it.level } ?: 0

        override fun compare(o1: String, o2: String): Int =
            getMinLevel(o1).compareTo(getMinLevel(o2)).takeIf { it != 0 } ?: o1.compareTo(o2)
    }

    fun getCategories(): List<String> = guides.keys.toMutableList().also {
        it.remove(GENERAL)
        it.sortWith(GuideComparator(guides))
        // GENERAL is inserted even when no guide was added to it, so the result is never empty.
        it.add(0, GENERAL)
    }

    fun addGuide(guide: Guide, category: String = GENERAL) {
        val list = guides.getOrPut(category) { ArrayList() }
        list.add(guide)
        // The order comes from Guide's own compareTo, which sort() on this list requires.
        list.sort()
    }

    fun removeGuide(guide: Guide, category: String = GENERAL) {
        val list = guides[category] ?: return
        list.remove(guide)
        if (list.isEmpty()) {
            guides.remove(category)
        }
    }

    fun getGuides(category: String = GENERAL): List<Guide> = guides[category] ?: emptyList()

    /**
     * The result follows HashMap iteration, so the order of categories here is not defined.
     */
    fun getAllGuides(): List<Guide> = guides.values.flatten()

    companion object {
        const val GENERAL = "guide.all.category.general"
    }

}
