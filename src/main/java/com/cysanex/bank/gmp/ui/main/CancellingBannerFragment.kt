/*
 * Shows a banner with the GMP cancellation date. It reads a timestamp string from the
 * "GMP_DATE_RESILIATION" argument and parses it with the yyyy-MM-dd'T'HH:mm:ss pattern. The date
 * is then reformatted as dd/MM/yyyy and inserted into an HTML message in the banner text view. If
 * the argument is absent, or parsing gives null, no text is set.
 */
package com.cysanex.bank.gmp.ui.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.base.BaseFragment
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.core.formatDate
import com.cysanex.bank.common.core.setHtmlTextWithArg
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CancellingBannerFragment : BaseFragment() {
    override val layoutId = R.layout.gmp_cancelling_banner

    override val menuId: Int? = null

    override val behaviors: List<LifecycleObserver> by behaviorsOf {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            val cancelDate = it["GMP_DATE_RESILIATION"]
            cancelDate?.let {
                // A value under this key must be a String, or the cast fails.
                val parsedDate = parseResiliationDate(cancelDate as String)
                parsedDate?.let {
                    showBanner(formatDateWithPattern(date = parsedDate))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
    }

    /**
     * No time zone is set, so the text is read in the device's default zone, and any characters
     * after the seconds are ignored.
     */
    fun parseResiliationDate(dateToParse: String): Date? =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE).parse(dateToParse)

    /**
     * The pattern defaults to day/month/year, so callers normally pass only the date.
     */
    fun formatDateWithPattern(pattern: String = "dd/MM/yyyy", date: Date) = date.formatDate(pattern)

    fun showBanner(value: String) {
        // The formatted date fills the argument of the gmp_resiliation_message string, and the
        // result is rendered as HTML.
        requireView().findViewById<TextView>(ViewIds.textBanner).setHtmlTextWithArg(R.string.gmp_resiliation_message, value)
    }
}
