package com.cysanex.bank.business.laravel.api.impl.demo

import com.cysanex.bank.business.dto.GetPanoramaBanqueResponseDto
import com.cysanex.bank.business.dto.GetSavingsAccountResponseDto
import com.cysanex.bank.business.dto.GetPlanVersementResponseDto
import com.google.gson.Gson
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The demo mode reads res/raw/demo_*.json into the DTOs of the demo APIs: the files must parse, and
 * the savings accounts the demo APIs know by number must be the ones of the demo user's panorama.
 */
class DemoDataTest {

    private val gson = Gson()
    private val raw = File("src/main/res/raw")

    private fun <T> read(name: String, type: Class<T>): T =
        gson.fromJson(File(raw, "$name.json").readText(), type)

    @Test
    fun everyDemoFileIsTheJsonObjectTheLoadersExpect() {
        val files = raw.listFiles { f -> f.name.startsWith("demo_") }.orEmpty()
        assertTrue(files.size >= 64)
        // The taxpayer banners are a list (TaxpayerBannerRepository reads an array of them)
        files.filter { it.name != "demo_post_get_fidelite_midfid_releve.json" && it.name != "demo_taxpayer_banner.json" }
            .forEach { JSONObject(it.readText()) }
    }

    @Test
    fun panoramaHoldsTheSixSavingsAccountsOfTheDemoApisWithTheirBalances() {
        val panorama = read("demo_get_panorama_data", GetPanoramaBanqueResponseDto::class.java)
        val accounts = mapOf(
            "cer" to 63323585000L, "elc" to 63323585018L, "csl" to 63323582007L,
            "cho" to 63323586107L, "cav" to 63323586108L, "dsk" to 63323586109L
        )
        val savings = panorama.savingData.orEmpty().associateBy { it.accountNumber }
        accounts.forEach { (product, number) ->
            val saving = savings[number]
            assertNotNull("no panorama saving $number", saving)
            assertEquals(product.uppercase(), saving!!.productType)
            val detail = read("demo_get_savings_account_$product", GetSavingsAccountResponseDto::class.java)
            assertEquals(saving.balanceAmount, detail.response?.lookingForClientAccountDataResponse?.accountBalance)
            assertNotNull(read("demo_get_installment_$product", GetPlanVersementResponseDto::class.java))
        }
        assertEquals(50966954721100L, panorama.accountNumber)
        assertEquals(50966954721100L, panorama.cardData.orEmpty().single().accountNumber)
    }
}
