package com.cysanex.bank.common.model.sca.convertigo

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class CookieJSessionIDDeserializer : JsonDeserializer<String>() {

    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): String {
        // A null or missing value fails with IllegalStateException.
        val data: String = checkNotNull(p?.valueAsString)
        return deserializeJSessionID(data)
    }

    companion object {
        private const val JSESSION_ID_START_DELIMITER = "JSESSIONID="

        private const val JSESSION_ID_END_DELIMITER = ";"

        /**
         * Method to extract the JSESSION_ID string from the cookie.
         *
         * Example : with cookie = "JSESSIONID=abc123;Version=1;Path=/" then returned string should be "abc123".
         *
         * @param data: String complete cookie
         * @return String : JSESSIONID
         */
        fun deserializeJSessionID(data: String): String {
            // Without "JSESSIONID=" the whole string is kept up to its first ';', e.g. "Path=/;x"
            // gives "Path=/". Without ';' everything after the start delimiter is kept.
            return data
                .substringAfter(JSESSION_ID_START_DELIMITER)
                .substringBefore(JSESSION_ID_END_DELIMITER)
        }
    }
}
