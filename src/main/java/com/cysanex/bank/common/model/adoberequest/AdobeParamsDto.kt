/*
 * Carries the inputs of one Adobe request: the required wishedChannel plus optional contact and
 * identity fields, with type defaulting to DSP2_EMAIL_NOTIF_MAJ_NO_MOBILE.
 */
package com.cysanex.bank.common.model.adoberequest

data class AdobeParamsDto(
    val wishedChannel : Int,
    var mobilePhone: String? = null,
    var email: String? = null,
    val type : String = DSP2_EMAIL_NOTIF_MAJ_NO_MOBILE,
    var login : String? = null,
    var codeOtp: String? = null,
    var civility: String? = null,
    var name: String? = null,
    var timestamp: String? = null,
    var numDossier: String? = null,
    var canal: String? = null
)
