/*
 * Helpers step an Android JsonReader through arrays, objects and flat string members, leaving the
 * cursor just past what they consume.
 */
package com.cysanex.bank.powertaginterpreter.extractor

import android.util.JsonReader

interface JsonVisitor {
    /**
     * body must consume exactly one element on each pass, or hasNext never turns false.
     */
    fun forEachArrayItem(reader: JsonReader, body: () -> Unit) {
        with(reader) {
            beginArray()
            while (hasNext()) {
                body()
            }
            endArray()
        }
    }

    fun withObject(reader: JsonReader, body: () -> Unit) {
        with(reader) {
            beginObject()
            body()
            endObject()
        }
    }

    /**
     * Expects the reader to be already inside an object; an object or array value makes nextString
     * throw.
     */
    fun forEachStringPair(reader: JsonReader, body: (String, String) -> Unit) {
        with(reader) {
            while (hasNext()) {
                val jsonKey = nextName()
                val jsonValue = nextString()
                body(jsonKey, jsonValue)
            }
        }
    }
}
