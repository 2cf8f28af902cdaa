/*
 * Holds the object under the capitalized key "ProxyResult", exposing its one declared child
 * "InfosPlanDeVersement" and a catch-all map for any other keys.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyResult {

	/**
	 * The field is public, so code can read or replace it directly without the setter. Both paths
	 * touch the same value, and the key keeps its capital I.
	 */
	@JsonProperty("InfosPlanDeVersement")
	public InfosPlanDeVersement InfosPlanDeVersement;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@JsonProperty("InfosPlanDeVersement")
	public InfosPlanDeVersement getInfosPlanDeVersement() {
	return InfosPlanDeVersement;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@JsonProperty("InfosPlanDeVersement")
	public void setInfosPlanDeVersement(InfosPlanDeVersement InfosPlanDeVersement) {
	this.InfosPlanDeVersement = InfosPlanDeVersement;
	}
}
