/*
 * Checks how two wire models read their input. Results is built from org.json, including defaults
 * for missing fields and a Parcel round trip. PostPBWResponse is read by Jackson from a nested
 * document. Robolectric supplies working Parcel and JSONObject classes.
 */
package com.cysanex.bank.common.model

import android.os.Parcel
import com.cysanex.bank.common.model.postWithdrawalFromPassbook.PostPBWResponse
import com.cysanex.bank.common.model.storelocator.Results
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ModelWireRulesTest {

    @Test
    fun storeEntryDefaultsMissingNumbersAndSurvivesParcel() {
        // The zipcode arrives as the string "01000" and is read as the number 1000, dropping the
        // leading zero. The keys nb_item and typology_id are absent.
        val json = JSONObject(
            """{"position":{"lat":"45.76","lng":"4.83"},"zipcode":"01000","store_id":123456789012,
               "city":"Lyon","name":"Centre","added":true,"style_id":7}"""
        )
        val store = Results(json)
        assertEquals(1000, store.zipcode)
        // Missing numbers default to -1, as an Int for nb_item and a Long for typology_id.
        assertEquals(-1, store.nb_item)
        assertEquals(-1L, store.typology_id)
        assertEquals("45.76", store.position.lat)

        val parcel = Parcel.obtain()
        store.writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed; otherwise createFromParcel would start reading at the
        // end of what was written.
        parcel.setDataPosition(0)
        val copy = Results.CREATOR.createFromParcel(parcel)
        // The parcel is recycled only after the copy is built, and the assertions then run on the
        // copy.
        parcel.recycle()
        // 123456789012 exceeds the Int maximum of 2147483647, so this checks that store_id
        // survives the parcel as a Long.
        assertEquals(123456789012L, copy.store_id)
        assertEquals(7L, copy.style_id)
        assertEquals("Lyon", copy.city)
        assertEquals("Centre", copy.name)
        assertEquals("4.83", copy.position.lng)
        assertEquals(true, copy.added)
    }

    @Test
    fun storeEntryWithoutPositionKeepsAnEmptyPosition() {
        // With no position key, position is still an object whose lat is null. Callers can read
        // position.lat without checking position for null.
        val store = Results(JSONObject("""{"name":"Sans position"}"""))
        assertNull(store.position.lat)
        assertEquals("Sans position", store.name)
    }

    @Test
    fun passbookWithdrawalReplyReadsBothCaptureSteps() {
        // With FAIL_ON_UNKNOWN_PROPERTIES off, JSON keys the model does not map are ignored
        // instead of failing the read.
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        val reply = mapper.readValue(
            """{"document":{"ProxyResult":{"passbookWithdrawal":{
                 "checkingCaptureResponse":{"withdrawalAmount":"150","zeIdOperation":"A1"},
                 "validatingCaptureResponse":{"withdrawalAmount":"150","zeIdOperation":"A1","bankAccountIDAccountNumber":"123"}}}}}""",
            PostPBWResponse::class.java
        )
        // The path is document, then ProxyResult, then passbookWithdrawal. The wire key is
        // capitalized, while the property is proxyResult.
        val payment = reply.document.proxyResult.passbookWithdrawal
        assertEquals("150", payment.validatingCaptureResponse.withdrawalAmount)
        assertEquals("123", payment.validatingCaptureResponse.bankAccountIDAccountNumber)
        assertEquals("A1", payment.checkingCaptureResponse.zeIdOperation)
        // Same keys, different steps: a validating result never equals the checking one.
        assertFalse(payment.validatingCaptureResponse.equals(payment.checkingCaptureResponse))
    }
}
