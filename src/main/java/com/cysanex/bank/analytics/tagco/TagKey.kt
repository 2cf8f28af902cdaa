package com.cysanex.bank.analytics.tagco

/**
 * Represents a generic tag key.
 *
 * <p>Implement this interface to define custom tag keys used for tracking,
 * analytics, or other tag-based systems. Each tag key has a [value] which
 * should be a unique, stable identifier for the tag.</p>
 */
interface TagKey {
    /**
     * Used by TagStore.getTag as the map key, so it must equal the string key stored with putTag.
     */
    val value: String
}
