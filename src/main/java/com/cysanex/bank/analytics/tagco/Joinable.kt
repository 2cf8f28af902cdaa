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
     * Override to change the delimiter used by [appendValue].
     */
    fun getSeparator(): String = JoinableDefaults.defaultSeparator(this)

    /**
     * Appends the given [part] to the [stringBuilder], inserting a separator if needed.
     *
     * Only non-null elements are added.
     *
     * @param stringBuilder The target [StringBuilder] being built.
     * @param part The element to append if not null.
     */
    fun appendValue(stringBuilder: StringBuilder, part: Any?) {
        JoinableDefaults.appendPart(this, stringBuilder, part)
    }

    /** The default rules, callable from implementations that override the members above. */
    object JoinableDefaults {
        @JvmStatic
        fun defaultSeparator(joinable: Joinable): String = "|"

        @JvmStatic
        fun appendPart(joinable: Joinable, stringBuilder: StringBuilder, part: Any?) {
        // A null part adds neither text nor a separator. For example, "a", null, "b" gives "a|b".
        part?.let {
            // A separator is added only when the builder already has content. For example, "", "x"
            // gives "x", but "a", "", "b" gives "a||b".
            if (stringBuilder.isNotEmpty()) stringBuilder.append(joinable.getSeparator())
            stringBuilder.append(part.toString())
        }
        }
    }
}
