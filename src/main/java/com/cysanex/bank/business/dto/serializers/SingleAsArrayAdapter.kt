/*
 * A Gson factory for any type with type arguments: arrays are read by the adapter Gson gives for
 * that type, JSON null stays null, and any other token is read with the element adapter and
 * wrapped in a one-element ArrayList.
 */
package com.cysanex.bank.business.dto.serializers

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.lang.reflect.ParameterizedType

/**
 * Reads a list that the server sends as an array, or as a single object when it holds one
 * element; that object becomes a one-element list.
 */
class SingleAsArrayAdapter : TypeAdapterFactory {

    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // Types without type arguments get null, so Gson falls back to its other factories.
        val listType = type.type as? ParameterizedType ?: return null
        val listAdapter = gson.getAdapter(type)
        // The first type argument is the element type, for example BannerDto for List<BannerDto>.
        val elementAdapter = gson.getAdapter(TypeToken.get(listType.actualTypeArguments[0]))
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T? = when (reader.peek()) {
                JsonToken.BEGIN_ARRAY -> listAdapter.read(reader)
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    arrayListOf(elementAdapter.read(reader)) as T
                }
            }

            // Writing always goes through the list adapter, so a wrapped single object is written
            // back as an array.
            override fun write(writer: JsonWriter, value: T?) = listAdapter.write(writer, value)
        }
    }
}
