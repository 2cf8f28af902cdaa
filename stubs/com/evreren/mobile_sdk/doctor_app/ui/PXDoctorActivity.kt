// Stand-in for a missing class of the bot-protection SDK (com.evreren.mobile_sdk.doctor_app.ui):
// PXDoctorActivity, the integration check ("doctor") screen DoctorManager opens: it shows the
// fragment of the current state (doctor), the popup DoctorManager fills in (its OK button runs
// popupCallback), reports its buttons and the back key to the registered DoctorEventListener, runs
// onClosed once it is open, and hides itself on request (hideAnimated).
package com.evreren.mobile_sdk.doctor_app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.evreren.mobile_sdk.R
import com.evreren.mobile_sdk.doctor_app.state.DoctorState

class PXDoctorActivity : AppCompatActivity() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var activity: PXDoctorActivity? = null

        /** The state shown; DoctorManager sets it before refreshState. */
        var doctor: DoctorState? = null

        /** Run (once) when the popup's OK button is pressed. */
        var popupCallback: (() -> Unit)? = null

        /** Run (once) when the screen has opened. */
        var onClosed: (() -> Unit)? = null

        var listener: DoctorEventListener? = null
            private set

        fun register(listener: DoctorEventListener) {
            this.listener = listener
        }
    }

    private val popupViews = intArrayOf(
        R.id.doctor_popup_view,
        R.id.doctor_popup_thumbnail_image_view,
        R.id.doctor_popup_title_text_view,
        R.id.doctor_popup_message_text_view
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.px_doctor_activity)
        activity = this
        findViewById<Button>(R.id.doctor_popup_ok_button).setOnClickListener {
            setPopupVisible(false)
            val callback = popupCallback
            popupCallback = null
            callback?.invoke()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                listener?.onDoctorDismissed()
            }
        })
        refreshState()
    }

    override fun onResume() {
        super.onResume()
        activity = this
        val opened = onClosed
        onClosed = null
        opened?.invoke()
    }

    override fun onDestroy() {
        if (activity === this) activity = null
        super.onDestroy()
    }

    /** Shows the fragment of the current state. */
    fun refreshState() {
        val fragment = doctor?.fragment ?: return
        if (isFinishing || supportFragmentManager.isDestroyed) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.doctor_fragment_container, fragment)
            .commitAllowingStateLoss()
    }

    fun setPopupVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        popupViews.forEach { findViewById<View>(it).visibility = visibility }
        findViewById<View>(R.id.doctor_popup_ok_button).visibility = visibility
    }

    /** Fades the screen out (or hides it at once), then calls completion. */
    fun hideAnimated(animated: Boolean, completion: () -> Unit) {
        val root = findViewById<View>(R.id.doctor_root)
        if (animated) {
            root.animate().alpha(0f).setDuration(250).withEndAction { completion() }.start()
        } else {
            root.alpha = 0f
            completion()
        }
    }
}
