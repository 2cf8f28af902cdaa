/*
 * Displays a connexion error screen whose layout, header title and tracked analytics screen all
 * depend on an ErrorStatus read from the launching intent. onCreate decodes the status before the
 * base setup, then binds the close button, hides back, shows close and sends the screen event. The
 * PowerTag tracker comes from the activity's Koin scope and is fetched only when a secure-key
 * status needs it.
 */
package com.cysanex.bank.connexion

import android.os.Bundle
import androidx.annotation.StringRes
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.activity.BaseActivity
import com.cysanex.bank.common.activity.BehaviorActivity
import com.cysanex.bank.components.button.ButtonLoader
import com.cysanex.bank.powertag.PowerTag

class ErrorStatusActivity : BehaviorActivity() {

    /**
     * Codes are the int values carried in the intent extra; getCode exposes them and fromCode maps
     * them back.
     */
    enum class ErrorStatus(private val status: Int) {
        SERVICE_UNAVAILABLE(0x00),
        SECURE_KEY_ON_ANOTHER_DEVICE_NEED_HELP(0x01),
        SECURE_KEY_BLOCKED_NEED_HELP(0x02);

        fun getCode(): Int = status

        companion object {
            /**
             * Returns null for a null or unknown code, e.g. 5, leaving the caller to apply a
             * default.
             */
            fun fromCode(integer: Int?): ErrorStatus? =
                values().firstOrNull { it.getCode() == integer }
        }
    }

    override fun getLayoutResId(): Int = status.getLayoutFor()

    private var status: ErrorStatus = ErrorStatus.SERVICE_UNAVAILABLE

    // The scope is resolved at construction time, the tracker on first use
    private val powertagLazy = lazy(
        PowertagServiceLazy(
            scope = getKoinScope()
        )
    )
    private val powertag: PowerTag by powertagLazy

    private fun bindCloseButton() {
        findViewById<ButtonLoader>(ViewIds.errorStatusCloseButton)?.setOnClickListener {
            finish()
        }
    }

    private fun ErrorStatus.getLayoutFor() = when (this) {
        ErrorStatus.SECURE_KEY_ON_ANOTHER_DEVICE_NEED_HELP ->
            R.layout.forgotpassword_secure_key_on_another_device_need_help_fragment
        ErrorStatus.SECURE_KEY_BLOCKED_NEED_HELP ->
            R.layout.forgotpassword_secure_key_blocked_need_help_fragment
        else -> R.layout.activity_error_status
    }

    @StringRes
    private fun ErrorStatus.getTitleFor() = when (this) {
        ErrorStatus.SECURE_KEY_ON_ANOTHER_DEVICE_NEED_HELP,
        ErrorStatus.SECURE_KEY_BLOCKED_NEED_HELP -> R.string.sca_authentification_blocked_header
        else -> R.string.status_error_service_unavailable_title
    }

    /**
     * Only the two secure-key statuses send a screen event; SERVICE_UNAVAILABLE maps to null and
     * sends nothing.
     */
    private fun ErrorStatus.trackStatus() = when (this) {
        ErrorStatus.SECURE_KEY_ON_ANOTHER_DEVICE_NEED_HELP ->
            PowerTagScreen.SCA_SECURE_KEY_ALREADY_INSTALLED_ON_OTHER_DEVICE_NEED_HELP
        ErrorStatus.SECURE_KEY_BLOCKED_NEED_HELP -> PowerTagScreen.SCA_SECURE_KEY_BLOCKED_NEED_HELP
        else -> null
    }?.also { powertag.sendScreen(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        val intent = intent
        // A missing intent, missing extras or an unknown code falls back to SERVICE_UNAVAILABLE; a
        // missing key inside present extras reads as 0, which also maps there.
        val status = intent?.let {
            intent.extras?.getInt("ERROR_STATUS_PARAM")?.let {
                ErrorStatus.fromCode(it)
            }
        } ?: ErrorStatus.SERVICE_UNAVAILABLE

        // Must run before super.onCreate, so that getLayoutResId, which is derived from status,
        // sees the requested status instead of the default.
        this.status = status

        super.onCreate(savedInstanceState)
        bindCloseButton()

        val header = header
        header.setBackVisible(false)
        header.setCloseVisible(isBackEnabled())
        setHeaderLevel(BaseActivity.HeaderLevel.WHITE_HEADER, status.getTitleFor(), 0)
        status.trackStatus()
    }

    override fun refreshSessionData() {}

    fun isBackEnabled(): Boolean = true

    /**
     * The empty body swallows system back, leaving the close button as the exit.
     */
    override fun onBackPressed() {
    }
}
