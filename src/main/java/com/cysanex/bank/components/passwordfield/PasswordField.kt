/*
 * Wraps a PasswordInputView in a ConstraintLayout and drives it from keyboard events. Key presses
 * and deletes go to the input view, and the resulting text is reported through
 * textChangedListener. initView inflates the template, reads the size attribute and registers four
 * aside icon statuses: 0 and 1 are eye icons that toggle the input's mode, 2 is an error icon and
 * 3 a check icon. setIconStatus switches the shown icon and remembers the previous status in
 * iconStatus, so focusInput can restore it after an error or check state.
 */
package com.cysanex.bank.components.passwordfield

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysanex.bank.common.component.iconview.IconViewListener
import com.cysanex.bank.common.component.passwordfield.PasswordFieldListener
import com.cysanex.bank.common.ext.inflateLayout
import com.cysanex.bank.components.ComponentIds
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.DrawableRes
import com.cysanex.bank.components.LayoutIds
import com.cysanex.bank.components.iconview.StatusIconView
import com.cysanex.bank.components.passwordinput.PasswordInputView

/**
 * ### PasswordField
 * <br>
 *
 * [View] for inserting secrets in the Secret field. The implementation displays secret digits in a special style with eye icons.
 * <br>
 * <br>
 * *This veiw implementation is based on the [ConstraintLayout].*
 */
class PasswordField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), PasswordFieldListener {
    /**
     * Backs findCachedView; a null lookup result is not kept, because getOrPut treats null as
     * absent.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * True only while icon status 1 is shown; focusInput uses it to decide whether to restore the
     * remembered icon.
     */
    private var passwordHidden: Boolean = false
    /**
     * Remembers the status that was current before the last setIconStatus call, unless that status
     * was 2 or 3.
     */
    private var iconStatus = 1
    /**
     * Called with the input view's full text after each key press or delete.
     */
    var textChangedListener: (value: String) -> Unit = { _ -> }
    /**
     * Read from the size attribute in initView and passed to the input view there; setting it
     * later only changes the comparison in focusInput.
     */
    var passwordLength: Int = 6

    val password: String
        get() = (findCachedView(ComponentIds.passwordInput) as PasswordInputView).text

    var text: String
        get() = (findCachedView(ComponentIds.passwordInput) as PasswordInputView).text
        set(value) {
            (findCachedView(ComponentIds.passwordInput) as PasswordInputView).setText(value)
        }

    fun onStop() {}

    /**
     * Runs after the property initializers above, so viewCache and the default passwordLength
     * exist when initView reads them.
     */
    init {
        initView(attrs)
    }

    fun onStart() {}

    override fun clearError() = (findCachedView(ComponentIds.passwordInput) as PasswordInputView).hideError()


    /**
     * Handle key pressed of custom keyboad
     *
     * [value] - is the digit
     */
    override fun onKeyPressed(value: String) {
        (findCachedView(ComponentIds.passwordInput) as PasswordInputView).onKeyPressed(value)
        // Reads the text back after the input view has handled the key, so the listener gets the
        // updated value.
        textChangedListener((findCachedView(ComponentIds.passwordInput) as PasswordInputView).text)
    }

    /**
     * Handles the delete key of the custom keyboard
     */
    override fun onClear() {
        (findCachedView(ComponentIds.passwordInput) as PasswordInputView).onClear()
        textChangedListener((findCachedView(ComponentIds.passwordInput) as PasswordInputView).text)
    }

    /**
     * The keyboard's done key needs nothing here: the owner reads [password] itself.
     */
    override fun onDone() {}

    fun findCachedView(id: Int): View? = viewCache.getOrPut(id) { findViewById(id) }

    override fun showErrorWithAction(errorMsg: String, text: String?, action: () -> Unit) {
        (findCachedView(ComponentIds.passwordInput) as PasswordInputView).setErrorText(errorMsg)
    }

    /**
     * Enabled shows the check icon (3), and disabled shows the error icon (2).
     */
    override fun setInputEnabled(enable: Boolean) {
        if (enable) {
            setIconStatus(3, null)
        } else {
            setIconStatus(2, null)
        }
    }

    private fun setIconStatus(iconStatus: Int, listener: IconViewListener?) {
        // The parameter shadows the field; this.iconStatus below is the remembered status.
        passwordHidden = iconStatus == 1
        val passwordInputView = findCachedView(ComponentIds.passwordInput) as PasswordInputView
        val iconAsideView = passwordInputView.iconAsideView
        // For example, with status 1 shown, setInputEnabled(false) stores 1 and shows 2. A later
        // focusInput with a partial password passes 1 back, restoring the eye icon.
        if (iconAsideView.currentStatus?.statusCode != 3 &&
            iconAsideView.currentStatus?.statusCode != 2
        ) {
            // Falls back to the requested code when no status is current yet.
            this.iconStatus = iconAsideView.currentStatus?.statusCode ?: iconStatus
        }
        passwordInputView.showAsideIcon(iconStatus, listener)
    }

    override fun focusInput() {
        // An empty password requests status 4. A partial password gets the remembered status back
        // while the password is not hidden. A full-length password keeps its icon.
        if (password.isEmpty()) {
            setIconStatus(4, null)
        } else if (password.length < passwordLength && !passwordHidden) {
            setIconStatus(iconStatus, null)
        }
    }

    private fun clearPassword() {
        (findCachedView(ComponentIds.passwordInput) as PasswordInputView).toggleMode()
        setIconStatus(0, null)
    }

    private fun hidePassword() {
        (findCachedView(ComponentIds.passwordInput) as PasswordInputView).toggleMode()
        setIconStatus(1, null)
    }

    /**
     * Inflates the layout, reads the attributes and sets up the password input
     */
    private fun initView(set: AttributeSet?) {
        // The template must be inflated first, since the lookups below cast the passwordInput
        // child and would throw on a null result.
        inflateLayout(LayoutIds.password_field_template)

        set?.let {
            context.theme.obtainStyledAttributes(it, ComponentStyleables.PasswordField, 0, 0).apply {
                try {
                    // Falls back to 6 when the size attribute is absent; without an AttributeSet
                    // the property default of 6 stays.
                    passwordLength = getInt(ComponentStyleables.PasswordField_size, 6)
                } finally {
                    recycle()
                }
            }
        }

        val passwordInputView = findCachedView(ComponentIds.passwordInput) as PasswordInputView
        passwordInputView.setPasswordLength(passwordLength)
        // Any text change clears a shown error.
        passwordInputView.setOnTextChangedListener { _, _ ->
            passwordInputView.hideError()
        }
        passwordInputView.iconAsideView.apply {
            // These codes must match the ones passed by setInputEnabled and focusInput and the
            // checks on 2 and 3 in setIconStatus.
            addStatus(
                StatusIconView.IconStatus(
                    statusCode = 0,
                    drawableResId = DrawableRes.ic_visible_opened_eye_interface_option_off,
                    onClickListener = ::onHideIconClick,
                )
            )
            addStatus(
                StatusIconView.IconStatus(
                    statusCode = 1,
                    drawableResId = DrawableRes.ic_visible_opened_eye_interface_option,
                    onClickListener = ::onShowIconClick,
                )
            )
            addStatus(
                StatusIconView.IconStatus(
                    statusCode = 2,
                    drawableResId = DrawableRes.ic_icn_erreur,
                    onClickListener = null,
                )
            )
            addStatus(
                StatusIconView.IconStatus(
                    statusCode = 3,
                    drawableResId = DrawableRes.ic_icn_check,
                    onClickListener = null,
                )
            )
        }
        // Starts with status 1 shown, so passwordHidden begins true.
        setIconStatus(1, null)
    }

    /**
     * Clicking the status 0 icon toggles the input's mode and shows status 1; clicking status 1
     * does the reverse through clearPassword.
     */
    private fun onHideIconClick(view: View) = hidePassword()

    private fun onShowIconClick(view: View) = clearPassword()
}
