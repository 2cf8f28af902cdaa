/*
 * Flat set of metadata attributes for a document, mapped one-to-one from JSON keys: nine free-form
 * strings and two Boolean flags. equals and hashCode both walk the same eleven fields, so objects
 * that are equal by equals always produce the same hash. All fields stay null until a setter or
 * Jackson fills them. No value is parsed or checked.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPDocumentAttr {
	

	@JsonProperty("connector")
	private String connector;
	@JsonProperty("context")
	private String context;
	@JsonProperty("contextId")
	private String contextId;
	/**
	 * A Boolean wrapper rather than a primitive, so an absent key leaves null, which is distinct
	 * from false. equals treats null and false as different values.
	 */
	@JsonProperty("fromStub")
	private Boolean fromStub;
	/**
	 * The key is lowercase fromcache, unlike the camel-case fromStub. Jackson matches the quoted
	 * key exactly, so JSON sending fromCache would not fill this field.
	 */
	@JsonProperty("fromcache")
	private Boolean fromcache;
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




	public GetCPDocumentAttr() {
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		GetCPDocumentAttr castOther = (GetCPDocumentAttr) o;
		// The && chain stops at the first mismatching field. Each ternary counts two nulls as
		// equal and never calls equals on a null field.
		return (connector == null ? castOther.connector == null : connector.equals(castOther.connector))
				&& (context == null ? castOther.context == null : context.equals(castOther.context))
				&& (contextId == null ? castOther.contextId == null : contextId.equals(castOther.contextId))
				&& (fromStub == null ? castOther.fromStub == null : fromStub.equals(castOther.fromStub))
				&& (fromcache == null ? castOther.fromcache == null : fromcache.equals(castOther.fromcache))
				&& (generated == null ? castOther.generated == null : generated.equals(castOther.generated))
				&& (project == null ? castOther.project == null : project.equals(castOther.project))
				&& (sequence == null ? castOther.sequence == null : sequence.equals(castOther.sequence))
				&& (signature == null ? castOther.signature == null : signature.equals(castOther.signature))
				&& (transaction == null ? castOther.transaction == null : transaction.equals(castOther.transaction))
				&& (version == null ? castOther.version == null : version.equals(castOther.version));
	}

	public String getConnector() {
		return connector;
	}

	public String getContext() {
		return context;
	}

	public String getContextId() {
		return contextId;
	}

	public Boolean getFromStub() {
		return fromStub;
	}

	public Boolean getFromcache() {
		return fromcache;
	}

	public String getGenerated() {
		return generated;
	}

	public String getProject() {
		return project;
	}

	public String getSequence() {
		return sequence;
	}

	public String getSignature() {
		return signature;
	}

	public String getTransaction() {
		return transaction;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public int hashCode() {
		// Same 31-multiplier scheme as the other models, over eleven fields. With every field null
		// the result is 31 to the eleventh power, which overflows and wraps under Java int
		// arithmetic; the wrap is harmless for hashing.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((connector == null) ? 0 : connector.hashCode());
		result = prime * result + ((context == null) ? 0 : context.hashCode());
		result = prime * result + ((contextId == null) ? 0 : contextId.hashCode());
		result = prime * result + ((fromStub == null) ? 0 : fromStub.hashCode());
		result = prime * result + ((fromcache == null) ? 0 : fromcache.hashCode());
		result = prime * result + ((generated == null) ? 0 : generated.hashCode());
		result = prime * result + ((project == null) ? 0 : project.hashCode());
		result = prime * result + ((sequence == null) ? 0 : sequence.hashCode());
		result = prime * result + ((signature == null) ? 0 : signature.hashCode());
		result = prime * result + ((transaction == null) ? 0 : transaction.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		return result;
	}

	public void setConnector(String connector) {
		this.connector = connector;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public void setFromStub(Boolean fromStub) {
		this.fromStub = fromStub;
	}

	public void setFromcache(Boolean fromcache) {
		this.fromcache = fromcache;
	}

	public void setGenerated(String generated) {
		this.generated = generated;
	}

	public void setProject(String project) {
		this.project = project;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// The label printed here is GetCreditPassDocumentModelAttr, not the class name, so log
		// lines from this object carry that label.
		return "GetCreditPassDocumentModelAttr [connector=" + connector + ", context=" + context + ", contextId="
				+ contextId + ", fromStub=" + fromStub + ", fromcache=" + fromcache + ", generated=" + generated
				+ ", project=" + project + ", sequence=" + sequence + ", signature=" + signature + ", transaction="
				+ transaction + ", version=" + version + "]";
	}
	
	
	
	
}
