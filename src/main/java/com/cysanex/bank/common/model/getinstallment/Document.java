/*
 * Groups three parts of one JSON object, each bound to a class of this package: "ProxyResult" and
 * "ProxyState" with capitalized keys, and "attr" in lower case. Any other keys go into a catch-all
 * map.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Document {

	/**
	 * The field has the same name as its type. Java reads the name as the type in declarations and
	 * as this field in expressions such as the getter's return, so both uses compile.
	 */
	@JsonProperty("ProxyResult")
	private ProxyResult ProxyResult;
	/**
	 * With no import, this resolves to the ProxyState in this package, not
	 * com.cysanex.bank.common.model.ProxyState. The JSON keys are capitalized and must match
	 * that case.
	 */
	@JsonProperty("ProxyState")
	private ProxyState ProxyState;
	@JsonProperty("attr")
	private Attr attr;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@JsonProperty("attr")
	public Attr getAttr() {
	return attr;
	}

	@JsonProperty("ProxyResult")
	public ProxyResult getProxyResult() {
	return ProxyResult;
	}

	@JsonProperty("ProxyState")
	public ProxyState getProxyState() {
	return ProxyState;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@JsonProperty("attr")
	public void setAttr(Attr attr) {
	this.attr = attr;
	}

	@JsonProperty("ProxyResult")
	public void setProxyResult(ProxyResult ProxyResult) {
	// The parameter shadows the field, so "this." is needed to assign the field rather than
	// assigning the parameter to itself.
	this.ProxyResult = ProxyResult;
	}

	@JsonProperty("ProxyState")
	public void setProxyState(ProxyState ProxyState) {
	this.ProxyState = ProxyState;
	}
}
