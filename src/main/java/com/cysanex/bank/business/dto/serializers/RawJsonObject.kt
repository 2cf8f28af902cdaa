package com.cysanex.bank.business.dto.serializers

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Keeps a JSON object as it came, whether it is sent as an object or as text holding one; any
 * other value gives null.
 */
class RawJsonObject : TypeAdapter<JsonObject?>() {

    override fun read(reader: JsonReader): JsonObject? {
        val element: JsonElement = JsonParser.parseReader(reader)
        return when {
            element.isJsonObject -> element.asJsonObject
            element.isJsonPrimitive && element.asJsonPrimitive.isString ->
                runCatching { JsonParser.parseString(element.asString).asJsonObject }.getOrNull()
            else -> null
        }
    }

    override fun write(writer: JsonWriter, value: JsonObject?) {
        if (value == null) writer.nullValue() else writer.jsonValue(value.toString())
    }
}
