/*
 * Copies one flat JSON object of string members into a DataStore, keyed by member name.
 */
package com.cysanex.bank.powertaginterpreter.extractor.reader

import android.util.JsonReader
import com.cysanex.bank.powertaginterpreter.extractor.DataStore
import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey
import com.cysanex.bank.powertaginterpreter.extractor.JsonVisitor

interface TrackingJsonVisitor<K: ExtractionKey>: JsonVisitor {
    fun loadTrackingData(
            reader: JsonReader,
            dataSource: DataStore<K, String>
    ) {
        withObject(reader) {
            // A name already in the store is overwritten with the new value.
            forEachStringPair(reader) { key, value ->
                dataSource.putByName(key, value)
            }
        }
    }
}
