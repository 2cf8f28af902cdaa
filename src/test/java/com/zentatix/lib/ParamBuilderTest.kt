/*
 * Fills a VariableStore, hands it to ParamBuilder.addVariables and compares the built query with
 * one exact string.
 */
package com.zentatix.lib

import com.zentatix.lib.core.VariableStore
import org.junit.Assert.assertEquals
import org.junit.Test

/** Tagging: a hit's query keeps the variables' order, drops the #...# marks, encodes values. */
class ParamBuilderTest {

    @Test
    fun queryKeepsInsertionOrderStripsMarksAndEncodesValues() {
        val store = VariableStore().apply {
            put("#screen_name#", "Splash screen")
            put("#hit_type#", "event")
            put("#screen_name#", "Accueil & comptes")
            put("#removed#", "x")
            put("#removed#", null)
        }
        val builder = ParamBuilder().apply { addVariables(store) }
        // In the expected query, screen_name keeps its first slot but takes its later value, and
        // removed is absent because it was last set to null. The space becomes + and the & becomes
        // %26.
        assertEquals("screen_name=Accueil+%26+comptes&hit_type=event", builder.buildQuery())
    }
}
