package com.cysanex.bank.common.model.adoberequest

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wrapper of the Adobe response document
 * @property getAdobeModel content of the "document" field
 */

data class GetAdobeModel(
    @JsonProperty("document") var getAdobeModel: AdobeModel




)
