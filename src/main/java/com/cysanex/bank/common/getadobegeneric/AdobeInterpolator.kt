package com.cysanex.bank.common.getadobegeneric

/**
 * Builds one XML string, for example "<ctx><a>x&amp;y</a></ctx>" for one field. An empty list
 * gives "<ctx></ctx>".
 */
class AdobeInterpolator {

    fun interpolateField(fields: List<Pair<AdobeDataField, String>>): String {
        return fields
            .fold(BEGIN_SEQUENCE) { acc, next -> acc + createXml(next.first, next.second) }
            .let { accumulator -> accumulator + END_SEQUENCE }

    }

    /**
     * Only the value is escaped. The tag name is inserted exactly as toFieldAction().value returns
     * it.
     */
    private fun createXml(key: AdobeDataField, value: String): String {
        return key
            .toFieldAction()
            .value
            .let { fieldName ->
                BALISE_DELIMITER_BEGIN + fieldName + BALISE_DELIMITER_END + escapeXml(value) + BALISE_DELIMITER_CLOSE + fieldName + BALISE_DELIMITER_END
            }
    }

    /**
     * Escapes all five predefined XML entities. Input that is already escaped gets escaped again,
     * so "&amp;" becomes "&amp;amp;".
     */
    private fun escapeXml(value: String): String {
        val builder = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '&' -> builder.append("&amp;")
                '<' -> builder.append("&lt;")
                '>' -> builder.append("&gt;")
                '"' -> builder.append("&quot;")
                '\'' -> builder.append("&apos;")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    companion object {
        private const val BEGIN_SEQUENCE = "<ctx>"
        private const val END_SEQUENCE = "</ctx>"
        private const val BALISE_DELIMITER_BEGIN = "<"
        private const val BALISE_DELIMITER_END = ">"
        private const val BALISE_DELIMITER_CLOSE = "</"

    }
}
