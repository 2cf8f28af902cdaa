/*
 * Default methods lock on the shared map for every read and write, so one store can be filled and
 * read from several threads.
 */
package com.cysanex.bank.powertaginterpreter.extractor

interface DataStore<K : ExtractionKey, V> {
    val data: MutableMap<String, V>

    fun getByKey(key: K): V? =
            synchronized(data) { data[key.getValue()] }

    fun putByKey(key: K, value: V) {
        synchronized(data) { data.put(key.getValue(), value) }
    }

    fun putByName(name: String, value: V) {
        synchronized(data) { data.put(name, value) }
    }

    fun putAll(list: Map<String, V>) {
        synchronized(data) { data.putAll(list) }
    }

    /**
     * Returns a snapshot list, so callers can iterate it without holding the lock.
     */
    fun entries(): List<Pair<String, V>> = synchronized(data) { data.toList() }
}
