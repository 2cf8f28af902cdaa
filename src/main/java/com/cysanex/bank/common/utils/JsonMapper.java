/*
 * Builds one Jackson ObjectMapper set up for lenient parsing of Kotlin classes and local date-time
 * strings, and callers use the public objectMapper field directly.
 */
package com.cysanex.bank.common.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class JsonMapper {
    public final ObjectMapper objectMapper;

    public JsonMapper() {
        objectMapper = new ObjectMapper();
        objectMapper.registerModule(new KotlinModule.Builder().build());
        // An empty string where an object is expected becomes null. A single value where a list is
        // expected becomes a one-element list.
        objectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
        // Autoriser les propriétés non prises en compte par le mapper.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Autoriser les valeurs NULL dans les propriétés de type primitives.
        objectMapper.configure(DeserializationFeature.FAIL_ON_NULL_FOR_PRIMITIVES, false);
        // Dates are read and written as yyyy-MM-dd'T'HH:mm:ss with no zone and interpreted in the
        // device's default time zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormatter.setTimeZone(TimeZone.getDefault());
        objectMapper.setDateFormat(dateFormatter);
    }
}
