package com.cysanex.bank.analytics.tagco

/**
 * Interface for storing and retrieving tag values associated with tag keys.
 * This allows classes to share a tag store by key type.
 */
interface TagStore<K : TagKey, V> {
    /**
     * Retrieves the tag value for the given tag key.
     */
    fun getTag(key: K): V? = tags[key.value]

    /**
     * Stores a tag value associated with the given key.
     */
    fun putTag(key: String, tag: V) {
        // The key is a raw String. A repeated key replaces the earlier value, so the last one
        // written wins.
        tags[key] = tag
    }

    /**
     * Returns the map of all stored tags.
     */
    val tags: MutableMap<String, V>
}
