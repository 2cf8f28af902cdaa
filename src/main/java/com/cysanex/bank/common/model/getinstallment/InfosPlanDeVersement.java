/*
 * Wraps the single key "displayingInstallmentResponse", which lets Jackson reach
 * DisplayingInstallmentResponse one level below ProxyResult. Other keys at this level go to the
 * catch-all map.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class InfosPlanDeVersement {

	@JsonProperty("displayingInstallmentResponse")
	private DisplayingInstallmentResponse displayingInstallmentResponse;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@JsonProperty("displayingInstallmentResponse")
	public DisplayingInstallmentResponse getDisplayingInstallmentResponse() {
	return displayingInstallmentResponse;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@JsonProperty("displayingInstallmentResponse")
	public void setDisplayingInstallmentResponse(DisplayingInstallmentResponse displayingInstallmentResponse) {
	this.displayingInstallmentResponse = displayingInstallmentResponse;
	}
}
