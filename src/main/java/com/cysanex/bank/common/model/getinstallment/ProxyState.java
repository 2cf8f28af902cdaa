/*
 * Subclasses com.cysanex.bank.common.model.ProxyState so that code typed against that class reads
 * this package's capitalized "Message", "ReturnCode" and "Status" keys. Its getters and setters
 * override the parent's and work only on the three fields declared here. Undeclared keys go to a
 * catch-all map, as elsewhere in the package.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class ProxyState extends com.cysanex.bank.common.model.ProxyState {

	@JsonProperty("Message")
	private String Message;
	@JsonProperty("ReturnCode")
	private String ReturnCode;
	@JsonProperty("Status")
	private String Status;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@Override
	@JsonProperty("Message")
	public String getMessage() {
	return Message;
	}

	@Override
	@JsonProperty("ReturnCode")
	public String getReturnCode() {
	return ReturnCode;
	}

	@Override
	@JsonProperty("Status")
	public String getStatus() {
	return Status;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@Override
	@JsonProperty("Message")
	public void setMessage(String Message) {
	this.Message = Message;
	}

	@Override
	@JsonProperty("ReturnCode")
	public void setReturnCode(String ReturnCode) {
	this.ReturnCode = ReturnCode;
	}

	@Override
	@JsonProperty("Status")
	public void setStatus(String Status) {
	this.Status = Status;
	}
}
