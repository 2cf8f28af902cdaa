package com.cysanex.bank.botprotection

import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.evreren.mobile_sdk.R
import com.evreren.mobile_sdk.doctor_app.DefenderType
import com.evreren.mobile_sdk.doctor_app.model.DoctorSummary
import com.evreren.mobile_sdk.doctor_app.model.NativeSummary
import com.evreren.mobile_sdk.doctor_app.state.SdkReadyState
import com.evreren.mobile_sdk.doctor_app.ui.PXDoctorActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * K3: the integration check ("doctor") screen shows the page of the state DoctorManager applied,
 * with the buttons of that state's actions, and a summary is stored in the shape DoctorManager
 * reads back (nested summaries as JSON text, the product as its name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DoctorScreenTest {

    @After
    fun tearDown() {
        PXDoctorActivity.doctor = null
    }

    @Test
    fun readyStateShowsItsPageAndNextButton() {
        PXDoctorActivity.doctor = SdkReadyState()
        val activity = Robolectric.buildActivity(PXDoctorActivity::class.java).setup().get()
        assertEquals("SDK ready", activity.findViewById<TextView>(R.id.doctor_step_title_text_view).text.toString())
        assertEquals("Next", activity.findViewById<Button>(R.id.doctor_step_primary_button).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.doctor_popup_view).visibility)
    }

    @Test
    fun summaryJsonHasTheShapeReadBack() {
        val json = DoctorSummary(nativeSummary = NativeSummary(responseHandlerOK = true), product = DefenderType.ACCOUNT_DEFENDER).toJson()
        assertTrue(JSONObject(json.getString("nativeSummary")).getBoolean("responseHandlerCalled"))
        assertTrue(json.isNull("webViewSummary"))
        assertTrue(json.isNull("date"))
        assertEquals("account defender", json.getString("product"))
    }
}
