package com.cysanex.bank.analytics.tagco

import android.util.JsonReader

/**
 * Interface for loading analytics tag data from a JSON structure.
 * Parses a JSON array of objects where each key maps to an array of key-value objects.
 */
interface TagLoader<K : TagKey> {

    /**
     * Parses a JSON structure representing a list of screen tags and stores them as key-value pairs.
     *
     */
    fun loadTrackingData(reader: android.util.JsonReader,
        dataSource: TagStore<K, ArrayList<Pair<String, String>>>,
    ) {
        // Expected shape: [ { "screenKey": [ { "tagKey": "tagValue" }, ... ] }, ... ]. Each outer
        // object must hold exactly one field, or endObject throws.
        readArray(reader) {
            readObject(reader) {
                val jsonKey = reader.nextName()
                val jsonTags: ArrayList<Pair<String, String>> = arrayListOf()

                readArray(reader) {
                    // Each inner object must hold exactly one name/value pair. A number value is
                    // read as its string form; a boolean or null makes nextString throw.
                    readObject(reader) {
                        jsonTags.add(
                            Pair(
                                first = reader.nextName(),
                                second = reader.nextString(),
                            ),
                        )
                    }
                }

                // If a screen key appears twice in the file, the later list replaces the earlier
                // one.
                dataSource.putTag(jsonKey, jsonTags)
            }
        }
    }

    /**
     * Reads a single JSON object containing one or more fields.
     *
     * This function begins the JSON object using [JsonReader.beginObject],
     * then executes the provided [block] to read its fields, and finally ends the object
     * with [JsonReader.endObject].
     *
     * @param block A lambda that reads the fields inside the object.
     */
    private fun readObject(
        reader: android.util.JsonReader,
        block: () -> Unit,
    ) {
        reader.apply {
            beginObject()
            block()
            // Throws if block left any field unread.
            endObject()
        }
    }

    /**
     * Reads a JSON array and executes the provided [block] for each element in the array.
     *
     * This function begins the array using [JsonReader.beginArray], then loops while
     * there are more elements by calling [JsonReader.hasNext] and executing the [block].
     * Finally, it ends the array with [JsonReader.endArray].
     *
     * @param block A lambda that processes each element in the array.
     */
    private fun readArray(
        reader: android.util.JsonReader,
        block: () -> Unit,
    ) {
        reader.apply {
            beginArray()
            while (hasNext()) {
                // Each pass of block must consume exactly one element, or hasNext and endArray see
                // the wrong token.
                block()
            }
            endArray()
        }
    }
}
