/*
 * Holds one detail record read from or written as JSON, where each Kotlin property is tied by
 * @JsonProperty to a capitalised "Obd..." key so that the Kotlin names can differ from the wire
 * names. Every value is kept as a String, so callers must parse any amount, rate or date
 * themselves.
 */
package com.cysanex.bank.common.model.paymentfraction

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every parameter is a non-null String with no default, so building an instance needs a value for
 * each field. As a data class, equality, hashing and copy cover all fields.
 */
data class ObdTabDetail(
    @JsonProperty("ObdNdos")
    val obdNdos: String,
    @JsonProperty("ObdCprodcom")
    val obdCprodcom: String,
    @JsonProperty("ObdQuantprel")
    val obdQuantprel: String,
    @JsonProperty("ObdCposa")
    val obdCposa: String,
    @JsonProperty("ObdDderech")
    val obdDderech: String,
    @JsonProperty("ObdDurcred")
    val obdDurcred: String,
    @JsonProperty("ObdDurrestcred")
    val obdDurrestcred: String,
    @JsonProperty("ObdMmens")
    val obdMmens: String,
    @JsonProperty("ObdTaeg")
    val obdTaeg: String,
    @JsonProperty("ObdMdeco")
    val obdMdeco: String,
    @JsonProperty("ObdSmtodu")
    val obdSmtodu: String,
    @JsonProperty("ObdMtodu")
    val obdMtodu: String,
    @JsonProperty("ObdSmsrec")
    val obdSmsrec: String,
    @JsonProperty("ObdMsrec")
    val obdMsrec: String,
    @JsonProperty("ObdAss")
    val obdAss: String,
    @JsonProperty("ObdMtass")
    val obdMtass: String,
    @JsonProperty("ObdTnc")
    val obdTnc: String,
    @JsonProperty("ObdTegm")
    val obdTegm: String,
    @JsonProperty("ObdLibfinanc")
    val obdLibfinanc: String,
    @JsonProperty("ObdDureeeffrest")
    val obdDureeeffrest: String,
    @JsonProperty("ObdMensavenir")
    val obdMensavenir: String,
    @JsonProperty("ObdDmensavenir")
    val obdDmensavenir: String,
    @JsonProperty("ObdMensdumois")
    val obdMensdumois: String,
    @JsonProperty("ObdCoptass")
    val obdCoptass: String,
    @JsonProperty("ObdCoptcoass")
    val obdCoptcoass: String,
    @JsonProperty("ObdDfin")
    val obdDfin: String,
    @JsonProperty("ObdTxAssmens")
    val obdTxAssmens: String,
    @JsonProperty("ObdCdettarif")
    val obdCdettarif: String
)
