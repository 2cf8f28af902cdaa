/*
 * Inflates a phone image and footer layout into this LinearLayout and, while attached to a window,
 * turns taps on the image into a permission-guarded phone call. Every constructor runs initView,
 * which inflates the layout and then reads three required styled attributes: the image, the footer
 * text and the number kept in phoneStringNumber. onAttachedToWindow subscribes the click stream
 * into a new CompositeDisposable and onDetachedFromWindow disposes it, so the number must be read
 * before the view is first attached.
 */
package com.cysanex.bank.components.assist

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cysanex.bank.common.behaviors.permission.PermissionAware
import com.cysanex.bank.common.behaviors.permission.ReactivePermissionDelegates
import com.cysanex.bank.common.ext.buildTelUri
import com.cysanex.bank.common.ext.composePhoneCall
import com.cysanex.bank.components.ComponentStyleables
import com.cysanex.bank.components.LayoutIds
import com.jakewharton.rxbinding3.view.clicks
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.view_phone_assist.view.*

/**
 * Phone assist element. Presents a phone image
 * and a footer text.
 *
 * Once the image is tapped, makes a call to
 * the configured phone number.
 */
class PhoneAssist : LinearLayout, PermissionAware {

    // Comes from a shared delegate factory instead of being built here; requestDialPermission
    // relies on it to compose the call.
    override var reactivePermission: RxPermissions by ReactivePermissionDelegates.createReactivePermissionDelegate()

    // No constructor accepts a missing AttributeSet, because readAttributes needs all three
    // attributes and throws without them.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    // The four-argument LinearLayout constructor exists only from API 21, hence the target
    // annotation.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    // Assigned only in readAttributes when getString yields a value; onAttachedToWindow reads it,
    // so an unset number fails on attach.
    lateinit var phoneStringNumber : String

    // Replaced on each attach and disposed on each detach, so it only lives between the two.
    lateinit var compositeDisposable: CompositeDisposable

    // Turns the number into a tel URI; nothing is requested until the returned Completable is
    // subscribed.
    fun requestDialPermission(phoneStringNumber: String): Completable =
            reactivePermission.composePhoneCall(context, phoneStringNumber.buildTelUri())

    // Each tap becomes its own permission-and-call Completable; flatMapCompletable lets several
    // run at once, and an error from any of them ends the whole stream.
    fun clicksToDial(phoneStringNumber: String): Completable =
        phoneImageView
                .clicks()
                .flatMapCompletable { requestDialPermission(phoneStringNumber) }

    // Read attributes from the layout element
    fun readAttributes(attrs: AttributeSet) {
        // Both default style arguments are 0, so only the XML attributes and the theme supply
        // values.
        context.theme.obtainStyledAttributes(attrs, ComponentStyleables.PhoneAssist, 0, 0).run {
            try {

                // Whether the definitions were present
                val hasDefinitions =
                        hasValue(ComponentStyleables.PhoneAssist_phone_assist_phone) and
                        // The infix and does not short-circuit, so all three hasValue checks run;
                        // a missing footer alone makes the result false.
                        hasValue(ComponentStyleables.PhoneAssist_phone_assist_phone_number) and
                        hasValue(ComponentStyleables.PhoneAssist_phone_assist_footer)

                // All definitions must be specified
                if (!hasDefinitions) {
                    // Thrown during construction, so inflating a layout that omits any attribute
                    // fails.
                    throw IllegalStateException("Phone Assist must have all his attributes defined.")
                }

                // Set the main image
                phoneImageView
                        .setImageDrawable(getDrawable(
                                ComponentStyleables.PhoneAssist_phone_assist_phone))

                // Set the footer text
                phoneFooter.text =
                        getText(ComponentStyleables.PhoneAssist_phone_assist_footer)

                // Grab the phone number from the attribute also
                getString(ComponentStyleables.PhoneAssist_phone_assist_phone_number)
                        ?.let { fetched ->
                            phoneStringNumber = fetched
                        }
            } finally {
                recycle()
            }
        }
    }

    /**
     * Initialize the view displayed in the layout
     */
    fun initView(context: Context, attrs: AttributeSet) {

        // Instantiate the view
        LayoutInflater.from(context).inflate(LayoutIds.view_phone_assist, this, true)

        // Read the attributes over the layout file
        readAttributes(attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        compositeDisposable = CompositeDisposable().apply {
            // The number is captured at attach time, so a later change to phoneStringNumber only
            // takes effect on the next attach.
            add(clicksToDial(phoneStringNumber)
                    .subscribe())
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing before super stops listening to taps as the view leaves the window.
        compositeDisposable.dispose()
        super.onDetachedFromWindow()
    }
}
