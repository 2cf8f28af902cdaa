/*
 * Gives a PasswordField helpers that tie its error and input state to a submit button, and keep
 * its text in step with the code held by an EnrollmentCodeHandler. Marking an error or disabling
 * input also disables the button, while enabling clears the error and enables it. updateCode
 * returns a Flowable that writes each observed code into the field after flowableOnMainThread.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey

import android.view.View
import com.cysanex.bank.common.model.Optional
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.components.passwordfield.PasswordField
import com.cysanex.cbankmfa.ui.enrollment.code.EnrollmentCodeHandler
import io.reactivex.Flowable

interface SecureKeyFieldView {

    fun PasswordField.markAsError(
        message: String,
        secondaryMessage: String? = null,
        action: () -> Unit = {},
        button: View,
    ) {
        showErrorWithAction(message, secondaryMessage, action)
        button.isEnabled = false
    }

    fun PasswordField.disableWithButton(button: View) {
        setInputEnabled(false)
        button.isEnabled = false
    }

    /**
     * setInputEnabled is not called here, so input turned off by disableWithButton remains off.
     */
    fun PasswordField.enableWithButton(button: View) {
        clearError()
        button.isEnabled = true
    }

    fun PasswordField.updateCode(
        viewModel: EnrollmentCodeHandler,
    ): Flowable<Optional<String>> {
        return viewModel.observeCode()
            .flowableOnMainThread()
            .doOnNext { setTextIfChanged(it.getOrNull()) }
    }

    /**
     * Writes only when the content differs, treating null as empty: a null code on an empty field
     * writes nothing, and repeated emissions of the same code leave the field untouched.
     */
    fun PasswordField.setTextIfChanged(text: String?) {
        val fieldContent = this.text.toString()
        if (fieldContent != (text ?: "")) {
            this.text = text ?: ""
        }
    }
}
