/*
 * Binds a flat JSON object of eleven string keys to fields through Jackson, with @JsonProperty on
 * each field, getter and setter naming the same key so all three map to one property. Undeclared
 * keys are kept rather than dropped. While reading, Jackson passes each one to
 * setAdditionalProperty, and while writing, getAdditionalProperties emits them again as top-level
 * keys, so a read-then-write round trip preserves them.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class Attr {

	@JsonProperty("connector")
	private String connector;
	@JsonProperty("context")
	private String context;
	@JsonProperty("contextId")
	private String contextId;
	@JsonProperty("fromStub")
	private String fromStub;
	/**
	 * The key "fromcache" is all lower case while "fromStub" is camel case, and each must match
	 * the incoming JSON exactly.
	 */
	@JsonProperty("fromcache")
	private String fromcache;
	@JsonProperty("generated")
	private String generated;
	@JsonProperty("project")
	private String project;
	@JsonProperty("sequence")
	private String sequence;
	@JsonProperty("signature")
	private String signature;
	@JsonProperty("transaction")
	private String transaction;
	@JsonProperty("version")
	private String version;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@JsonProperty("connector")
	public String getConnector() {
	return connector;
	}

	@JsonProperty("context")
	public String getContext() {
	return context;
	}

	@JsonProperty("contextId")
	public String getContextId() {
	return contextId;
	}

	@JsonProperty("fromStub")
	public String getFromStub() {
	return fromStub;
	}

	@JsonProperty("fromcache")
	public String getFromcache() {
	return fromcache;
	}

	@JsonProperty("generated")
	public String getGenerated() {
	return generated;
	}

	@JsonProperty("project")
	public String getProject() {
	return project;
	}

	@JsonProperty("sequence")
	public String getSequence() {
	return sequence;
	}

	@JsonProperty("signature")
	public String getSignature() {
	return signature;
	}

	@JsonProperty("transaction")
	public String getTransaction() {
	return transaction;
	}

	@JsonProperty("version")
	public String getVersion() {
	return version;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@JsonProperty("connector")
	public void setConnector(String connector) {
	this.connector = connector;
	}

	@JsonProperty("context")
	public void setContext(String context) {
	this.context = context;
	}

	@JsonProperty("contextId")
	public void setContextId(String contextId) {
	this.contextId = contextId;
	}

	@JsonProperty("fromStub")
	public void setFromStub(String fromStub) {
	this.fromStub = fromStub;
	}

	@JsonProperty("fromcache")
	public void setFromcache(String fromcache) {
	this.fromcache = fromcache;
	}

	@JsonProperty("generated")
	public void setGenerated(String generated) {
	this.generated = generated;
	}

	@JsonProperty("project")
	public void setProject(String project) {
	this.project = project;
	}

	@JsonProperty("sequence")
	public void setSequence(String sequence) {
	this.sequence = sequence;
	}

	@JsonProperty("signature")
	public void setSignature(String signature) {
	this.signature = signature;
	}

	@JsonProperty("transaction")
	public void setTransaction(String transaction) {
	this.transaction = transaction;
	}

	@JsonProperty("version")
	public void setVersion(String version) {
	this.version = version;
	}
}
