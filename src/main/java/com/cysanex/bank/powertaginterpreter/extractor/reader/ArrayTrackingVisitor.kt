/*
 * Reads a JSON array of single-member objects, each naming a list of one-pair objects, into a
 * DataStore that maps every name to its ordered list of string pairs.
 */
package com.cysanex.bank.powertaginterpreter.extractor.reader

import android.util.JsonReader
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import com.cysanex.bank.powertaginterpreter.extractor.JsonVisitor

interface ArrayTrackingVisitor<K: ExtractionKey>: JsonVisitor {
    fun loadTrackingData(
            reader: JsonReader,
            dataSource: DataStore<K, ArrayList<Pair<String, String>>>
    ) {
        forEachArrayItem(reader) {
            withObject(reader) {
                // For example, [{"login":[{"a":"1"},{"b":"2"}]}] stores "login" with
                // [("a","1"),("b","2")].
                ArrayList<Pair<String, String>>().let { jsonTags ->
                    val jsonKey = reader.nextName()
                    forEachArrayItem(reader) {
                        withObject(reader) {
                            // Each inner object must hold exactly one string member; a second
                            // member makes endObject throw.
                            Pair(
                                    reader.nextName(),
                                    reader.nextString()
                            ).let(jsonTags::add)
                        }
                    }
                    // A name that is already stored has its list replaced.
                    dataSource.putByName(jsonKey, jsonTags)
                }
            }
        }
    }
}
