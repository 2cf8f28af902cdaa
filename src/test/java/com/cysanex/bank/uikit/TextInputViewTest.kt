/*
 * Checks the UI kit's TextInputView on its own, outside any activity, by reading the child text
 * views it inflates. Each test sets properties through the view's setters and asserts the shown
 * text, visibility or kept text.
 */
package com.cysanex.bank.uikit

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cysanex.bank.R
import com.galneria.ui.components.inputs.TextInputView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The UI kit's text input - label, error over help, counter and length limit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextInputViewTest {

    /**
     * The application context is wrapped in a Material Components theme before the view is built.
     * JUnit makes a new instance for each test, so every test gets a fresh input.
     */
    private val input = TextInputView(
        ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
    )

    /**
     * Looks up one of the input's inner text views by id.
     */
    private fun text(id: Int) = input.findViewById<TextView>(id)

    @Test
    fun requiredLabelGetsAnAsterisk() {
        input.setLabel("Montant")
        input.setRequired(true)
        assertEquals("Montant*", text(R.id.textInputLabel).text.toString())
    }

    @Test
    fun errorHidesTheHelpTextUntilCleared() {
        input.setHelp("Entre 10 et 100 euros")
        input.setError("Montant trop élevé")
        assertEquals(View.VISIBLE, text(R.id.textInputError).visibility)
        assertEquals(View.GONE, text(R.id.textInputHelp).visibility)

        input.setError(null)
        assertEquals(View.GONE, text(R.id.textInputError).visibility)
        assertEquals(View.VISIBLE, text(R.id.textInputHelp).visibility)
    }

    @Test
    fun counterShowsLengthOverMaximumAndMaxLengthCutsTheText() {
        input.setCounterEnabled(true)
        input.setCounterMaxLength(20)
        input.setText("abcde")
        // The counter shows length over maximum, so 5 characters with a maximum of 20 gives
        // "5/20".
        assertEquals("5/20", text(R.id.textInputCounter).text.toString())

        // The limit is set after the counter check, so it only cuts the next setText: "abcdef"
        // keeps its first 3 characters, "abc".
        input.maxLength = 3
        input.setText("abcdef")
        assertEquals("abc", input.text.toString())
    }
}
