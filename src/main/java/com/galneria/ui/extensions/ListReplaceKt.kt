package com.galneria.ui.extensions

/**
 * Extension function that replaces items in a list based on a replacement value and a predicate.
 * Null results are dropped; if no item matches, a non-null [replacement] is appended instead.
 *
 * @param replacement the value to replace the matching items with
 * @param replaceWhere the predicate used to filter the items to be replaced
 * @return the list with replaced items
 */
fun <T> List<T>.replaceMatchingElements(replacement: T?, replaceWhere: (T) -> Boolean): List<T> {
    return if (any { replaceWhere(it) }) {
        // Every match is replaced, and a null replacement removes matches. Example: [1,2,1] with 9
        // where it==1 gives [9,2,9].
        mapNotNull {
            if (replaceWhere(it)) {
                replacement
            } else {
                it
            }
        }
    } else {
        // With no match, a null replacement leaves the items as they are.
        replacement?.let { this + it } ?: toList()
    }
}
