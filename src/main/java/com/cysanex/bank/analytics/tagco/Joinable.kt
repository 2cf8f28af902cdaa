package com.cysanex.bank.analytics.tagco

/**
 * Provides a customizable way to append elements to a single string,
 * separated by a specified delimiter.
 *
 */
interface Joinable {

    /**
     * Defines the default separator used when joining elements.
     *
     * Override to change the delimiter used by [appendPart].
     */
    val separator: String
        get() = "|"

    /**
     * Appends the given [part] to the [stringBuilder], inserting a separator if needed.
     *
     * Only non-null elements are added.
     *
     * @param stringBuilder The target [StringBuilder] being built.
     * @param part The element to append if not null.
     */
    fun appendPart(stringBuilder: StringBuilder, part: Any?) {
        // A null part adds neither text nor a separator. For example, "a", null, "b" gives "a|b".
        part?.let {
            // A separator is added only when the builder already has content. For example, "", "x"
            // gives "x", but "a", "", "b" gives "a||b".
            if (stringBuilder.isNotEmpty()) stringBuilder.append(separator)
            stringBuilder.append(part.toString())
        }
    }
}
