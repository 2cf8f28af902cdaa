/*
 * Holds the string value of a JSON key literally named "xsi:nil", mapped under that exact name by
 * both Gson and Jackson.
 */
package com.cysanex.bank.consultationclient.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

data class DateResiliationxsi(@SerializedName("xsi:nil")
                             @JsonProperty("xsi:nil")
                             var xsi: String?)
