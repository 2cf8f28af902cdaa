/*
 * Each constant holds a URL template with placeholders in braces, which getUrl fills from a map of
 * arguments. Most templates start from the web API base URL held in a string resource. These use
 * getters, so the address is read again on every access, while the other constants are fixed
 * strings stored once.
 */
package com.cysanex.bank.business.webApi.enums

import com.cysanex.bank.CarrefourBankApplication
import com.cysanex.bank.R

/**
 * Enum of all web api endpoint
 */
enum class WebApiEndpoint {
    VERSION {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/versionning/prd/and/version.json"
    },
    AVAILABLE_FEATURE {
        override val endpoint: String get() = "    ${WEB_API_BASE_URL}sites/default/files/services/versionning/prd/and/features.json"
    },
    STORES {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/liste_agences/ListeAgences.json"
    },
    STORE {
        // getUrl fills the storeId placeholder; without that argument the request goes to a
        // literal {storeId}.json.
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/liste_agences/{storeId}.json"
    },
    GEOCODING {
        override val endpoint: String = "https://maps.googleapis.com/maps/api/geocode/json?address={query}&sensor=false&key=YOUR_GOOGLE_MAPS_API_KEY"
    },
    OFFRE_PASS {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/pass/flux-offres-pass.json"
    },
    BANNER {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/versionning/prd/pam.json"
    },
    CALL_CENTER {
        // All of its placeholders (sid, vphone, vuid and phone) must be supplied, or their braces
        // stay in the URL.
        override val endpoint: String = "https://halc.iadvize.com/rpc/c2c.php?sid={sid}&oid=undefined&vphone={vphone}&u={vuid}&visitorCountryCode=fr&visitorLocale=fr-FR&dep=0&vnick=null&customData[cust_phonenumber]={phone}"
    },
    PUB_APP {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/pub/prd/contenu_pub.json"
    },
    GEO_API_GOUV_POSTAL {
        override val endpoint: String = "https://geo.api.gouv.fr/communes?codePostal={postalCode}"
    },
    TAXPAYER_BANNER {
        override val endpoint: String get() = "${WEB_API_BASE_URL}sites/default/files/services/banner/prd/banner.json"
    };

    abstract val endpoint: String

    /**
     * Create an endpoint url with given values
     * @param args : dictionary of value which will be substuted into endpoint template
     * @return Endpoint url template with properly substituted values
     */
    fun getUrl(args: HashMap<String, String>): String {
        // Each entry replaces every occurrence of its braced key, keys with no placeholder are
        // ignored, and values go in without URL encoding. Example: STORE with storeId mapped to 42
        // ends in liste_agences/42.json.
        return args.entries
                .fold(endpoint) { acc, entry -> acc.replace(oldValue = "{${entry.key}}", newValue = entry.value) }
    }

    companion object {
        /** The web API's address, ending with "/": a setting (res/values/servers.xml). */
        private val WEB_API_BASE_URL: String
            get() = CarrefourBankApplication.appContext.getString(R.string.web_api_base_url)
    }
}
