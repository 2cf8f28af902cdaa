/*
 * Formats a user id for display by removing its spaces, splitting it into space-separated groups
 * and upper-casing it.
 */
package com.cysanex.bank.common.utils

import java.util.Locale

class UserIdFormatter {

    companion object {
        /**
         * Strings no longer than length come back unchanged. Longer ones are cut into groups of
         * length characters joined by single spaces, with the rest as the last group; "abc" with
         * length 1 gives "a b c".
         */
        private fun splitWithSpaces(str: String, length: Int): String {
            if (str.length > length) {
                val sb = StringBuilder(str.substring(0, length))
                var index = 0
                while (index + length.plus(length) < str.length) {
                    sb.append(" ").append(str.substring(index + length, index + length.plus(length)))
                    index += length
                }

                sb.append(" ").append(
                    str.substring(index + length,
                        str.length)
                )
                return sb.toString()
            }
            return str
        }
        fun capitalizeFirst(userId: String?): String? {
            // Uses length 1, so "ab 12" becomes "A B 1 2". Upper-casing follows the default
            // locale.
            return userId?.let { splitWithSpaces(it.removeSpaces()!!, 1).uppercase(Locale.getDefault()) }
        }
        fun String?.removeSpaces(): String?{
            return this?.replace(" ".toRegex(), "")
        }


    }
}
