package com.cysanex.bank.common.model.phonerecover

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements response data with the list of gestions for a phone number
 */
data class PhoneResponseModel(@JsonProperty("code_reponse") var codeResponse : Int,
                              @JsonProperty("msg_reponse") var messageResponse : String,
                              @JsonProperty("id_gestions") var gestionListModel: List<GestionResponse>?)
