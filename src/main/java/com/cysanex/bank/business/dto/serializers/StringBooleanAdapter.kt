package com.cysanex.bank.business.dto.serializers

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Card service flags sent as text: "1" is true, any other text false, a missing value null.
 */
open class StringBooleanAdapter : TypeAdapter<Boolean?>() {

    protected open val trueText = "1"
    protected open val falseText = "0"

    override fun read(reader: JsonReader): Boolean? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        return reader.nextString() == trueText
    }

    override fun write(writer: JsonWriter, value: Boolean?) {
        if (value == null) writer.nullValue()
        else writer.value(if (value) trueText else falseText)
    }
}
