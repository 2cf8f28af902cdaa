/*
 * Collects store-locator search details as screen data: the joined names of the agencies found,
 * the search keywords and the result count, which is kept as a string. Agency names come from
 * loadAgencyNames, which joins each store name through the Joinable defaults. The other two fields
 * are set directly.
 */
package com.cysanex.bank.analytics.powertag.model.data

import com.cysanex.bank.analytics.tagco.Joinable
import com.cysanex.bank.powertag.hit.ScreenData
import com.cysanex.bank.storelocator.models.MarkerDistance

data class StoreLocatorSearchData(

    private var listAgencyName: String? = null,
    private var searchKeywords: String? = null,
    private var searchResultsNumber: String? = null

) : ScreenData, Joinable {
    override fun getSeparator(): String {
        return Joinable.JoinableDefaults.defaultSeparator(this)
    }

    override fun appendValue(builder: StringBuilder, `object`: Any?) {
        Joinable.JoinableDefaults.appendPart(this, builder, `object`)
    }

    fun getListAgencyName(): String? = listAgencyName
    fun getSearchKeywords(): String? = searchKeywords
    fun getSearchResultsNumber(): String? = searchResultsNumber

    /**
     * Replaces any earlier list on each call. An empty agency list leaves the builder empty, so
     * listAgencyName becomes null.
     */
    fun loadAgencyNames(agencylist: List<MarkerDistance>) {
        val builder = StringBuilder()
        agencylist.forEach{ agency ->
            appendValue(builder, agency.store.name)
        }
        val str = builder.toString()
        listAgencyName = if (builder.isNotEmpty()) str else null
    }

    fun setSearchKeywords(search: String?) {
        searchKeywords = search
    }

    fun setSearchResultsNumber(resultNumber:String?){
        searchResultsNumber = resultNumber
    }

    override fun toString(): String =
        "CBankPowerTagStoreLocatorSearchData(listAgencyName=$listAgencyName, searchKeywords=$searchKeywords, searchResultsNumber=$searchResultsNumber)"
}
