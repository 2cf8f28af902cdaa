/*
 * Holds the attribute block of a user-lookup document. Jackson fills it from JSON by matching each
 * @JsonProperty key to a private field, and callers read and change it through plain getters and
 * setters. equals and hashCode both cover all eleven fields and treat two nulls as equal, so a
 * populated instance can be compared or used as a hash key. GetUserDocumentModel delegates to them
 * when comparing whole documents. Every field is mutable, so an instance changed after being put
 * in a hash set or map is no longer found there.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetUserDocumentAttrModel {

	@JsonProperty("connector")
	private String connector;
	
	@JsonProperty("context")
	private String context;
	
	@JsonProperty("contextId")
	private String contextId;
	
	/**
	 * Bound to the key fromcache, written in lower case. The boxed Boolean keeps an absent key as
	 * null, so null, false and true are three separate values for equals and hashCode.
	 */
	@JsonProperty("fromcache")
	private Boolean fromCache;
	
	@JsonProperty("fromStub")
	private Boolean fromStub;
	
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

	/**
	 * Compares field by field in declaration order and returns false at the first mismatch; it
	 * reaches the final true only when all eleven checks pass.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Uses exact class comparison rather than instanceof, so an instance of a subclass is
		// never equal to one of this class, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		GetUserDocumentAttrModel other = (GetUserDocumentAttrModel) obj;
		// Every field follows the same pattern: a null on this side matches only a null on the
		// other, otherwise String or Boolean equals decides, so an empty string and null differ.
		if (connector == null) {
			if (other.connector != null)
				return false;
		} else if (!connector.equals(other.connector))
			return false;
		if (context == null) {
			if (other.context != null)
				return false;
		} else if (!context.equals(other.context))
			return false;
		if (contextId == null) {
			if (other.contextId != null)
				return false;
		} else if (!contextId.equals(other.contextId))
			return false;
		if (fromCache == null) {
			if (other.fromCache != null)
				return false;
		} else if (!fromCache.equals(other.fromCache))
			return false;
		if (fromStub == null) {
			if (other.fromStub != null)
				return false;
		} else if (!fromStub.equals(other.fromStub))
			return false;
		if (generated == null) {
			if (other.generated != null)
				return false;
		} else if (!generated.equals(other.generated))
			return false;
		if (project == null) {
			if (other.project != null)
				return false;
		} else if (!project.equals(other.project))
			return false;
		if (sequence == null) {
			if (other.sequence != null)
				return false;
		} else if (!sequence.equals(other.sequence))
			return false;
		if (signature == null) {
			if (other.signature != null)
				return false;
		} else if (!signature.equals(other.signature))
			return false;
		if (transaction == null) {
			if (other.transaction != null)
				return false;
		} else if (!transaction.equals(other.transaction))
			return false;
		if (version == null) {
			if (other.version != null)
				return false;
		} else if (!version.equals(other.version))
			return false;
		result = true;
		return result;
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

	public Boolean getFromCache() {
		return fromCache;
	}

	public Boolean getFromStub() {
		return fromStub;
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

	/**
	 * Folds each field's hash, or 0 for null, into a running value multiplied by 31, in the same
	 * order equals checks them, so equal objects hash equally. With every field null the result is
	 * 31 to the eleventh power, wrapped by int overflow.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result	+ ((connector == null) ? 0 : connector.hashCode());
		result = prime * result	+ ((context == null) ? 0 : context.hashCode());
		result = prime * result	+ ((contextId == null) ? 0 : contextId.hashCode());
		result = prime * result	+ ((fromCache == null) ? 0 : fromCache.hashCode());
		result = prime * result + ((fromStub == null) ? 0 : fromStub.hashCode());
		result = prime * result	+ ((generated == null) ? 0 : generated.hashCode());
		result = prime * result	+ ((project == null) ? 0 : project.hashCode());
		result = prime * result	+ ((sequence == null) ? 0 : sequence.hashCode());
		result = prime * result	+ ((signature == null) ? 0 : signature.hashCode());
		result = prime * result	+ ((transaction == null) ? 0 : transaction.hashCode());
		result = prime * result	+ ((version == null) ? 0 : version.hashCode());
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

	public void setFromCache(Boolean fromCache) {
		this.fromCache = fromCache;
	}

	public void setFromStub(Boolean fromStub) {
		this.fromStub = fromStub;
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

	/**
	 * Prints under the label DocumentAttrModel and emits fromStub before fromCache; null fields
	 * appear as the text null.
	 */
	@Override
	public String toString() {
		return "DocumentAttrModel [connector=" + connector + ", context="
				+ context + ", contextId=" + contextId + ", fromStub="
				+ fromStub + ", fromCache=" + fromCache + ", generated="
				+ generated + ", project=" + project + ", sequence=" + sequence
				+ ", signature=" + signature + ", transaction=" + transaction
				+ ", version=" + version + "]";
	}
}
