/*
 * Supplies the string under which a DataStore files a typed key.
 */
package com.cysanex.bank.powertaginterpreter.extractor

interface ExtractionKey {
    fun getValue(): String
}
