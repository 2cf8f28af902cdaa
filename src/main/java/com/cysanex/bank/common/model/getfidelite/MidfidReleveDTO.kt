/*
 * Jackson maps the nullable "releve" key to a wrapped list of operations.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

data class MidfidReleveDTO(
    @JsonProperty("releve")
    val releve: MidfidObject<List<MidfidReleveOperationDTO>>?,
)
