/*
 * Carries the metadata attributes of a monthly payment document: two Boolean flags and nine text
 * values, each bound by Jackson to the JSON key named in its annotation. Nothing is parsed or
 * checked, so values such as generated, version or sequence stay exactly as received. equals and
 * hashCode both cover all eleven fields, so any one differing value, including null against a
 * value, makes two instances unequal.
 */
package com.cysanex.bank.common.model.getmonthlypayment;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetMPDocumentAttr {

	/**
	 * A boxed Boolean keeps three states: true, false and absent as null. equals treats null and
	 * false as different.
	 */
	@JsonProperty("fromcache")
	private Boolean fromcache;

	/**
	 * This key is fromStub with a capital S, while the field above uses fromcache in lower case.
	 * Each must match the JSON exactly as written.
	 */
	@JsonProperty("fromStub")
	private Boolean fromStub;

	/**
	 * Kept as a String, so any date or number in it is compared by exact text, not by value: 10
	 * and 010 do not match.
	 */
	@JsonProperty("generated")
	private String generated;

	@JsonProperty("version")
	private String version;

	@JsonProperty("sequence")
	private String sequence;

	@JsonProperty("contextId")
	private String contextId;

	@JsonProperty("project")
	private String project;

	@JsonProperty("context")
	private String context;

	@JsonProperty("transaction")
	private String transaction;

	@JsonProperty("signature")
	private String signature;

	@JsonProperty("connector")
	private String connector;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		// Fields are compared in alphabetical order of name, not in declaration order. The order
		// only decides which difference ends the check first, not the result.
		final GetMPDocumentAttr other = (GetMPDocumentAttr) obj;
		if (this.connector == null)
		{
			if (other.connector != null)
			{
				return false;
			}
		} else if (!this.connector.equals(other.connector))
		{
			return false;
		}
		if (this.context == null)
		{
			if (other.context != null)
			{
				return false;
			}
		} else if (!this.context.equals(other.context))
		{
			return false;
		}
		if (this.contextId == null)
		{
			if (other.contextId != null)
			{
				return false;
			}
		} else if (!this.contextId.equals(other.contextId))
		{
			return false;
		}
		// Boolean.equals compares the wrapped value, so two distinct Boolean objects that both
		// hold true still match.
		if (this.fromStub == null)
		{
			if (other.fromStub != null)
			{
				return false;
			}
		} else if (!this.fromStub.equals(other.fromStub))
		{
			return false;
		}
		if (this.fromcache == null)
		{
			if (other.fromcache != null)
			{
				return false;
			}
		} else if (!this.fromcache.equals(other.fromcache))
		{
			return false;
		}
		if (this.generated == null)
		{
			if (other.generated != null)
			{
				return false;
			}
		} else if (!this.generated.equals(other.generated))
		{
			return false;
		}
		if (this.project == null)
		{
			if (other.project != null)
			{
				return false;
			}
		} else if (!this.project.equals(other.project))
		{
			return false;
		}
		if (this.sequence == null)
		{
			if (other.sequence != null)
			{
				return false;
			}
		} else if (!this.sequence.equals(other.sequence))
		{
			return false;
		}
		if (this.signature == null)
		{
			if (other.signature != null)
			{
				return false;
			}
		} else if (!this.signature.equals(other.signature))
		{
			return false;
		}
		if (this.transaction == null)
		{
			if (other.transaction != null)
			{
				return false;
			}
		} else if (!this.transaction.equals(other.transaction))
		{
			return false;
		}
		if (this.version == null)
		{
			if (other.version != null)
			{
				return false;
			}
		} else if (!this.version.equals(other.version))
		{
			return false;
		}
		return true;
	}

	/**
	 * @return the connector
	 */
	public String getConnector()
	{
		return this.connector;
	}

	/**
	 * @return the context
	 */
	public String getContext()
	{
		return this.context;
	}

	/**
	 * @return the contextId
	 */
	public String getContextId()
	{
		return this.contextId;
	}

	/**
	 * @return the fromStub
	 */
	public Boolean getFromStub()
	{
		return this.fromStub;
	}

	/**
	 * @return the fromcache
	 */
	public Boolean getFromcache()
	{
		return this.fromcache;
	}

	/**
	 * @return the generated
	 */
	public String getGenerated()
	{
		return this.generated;
	}

	/**
	 * @return the project
	 */
	public String getProject()
	{
		return this.project;
	}

	/**
	 * @return the sequence
	 */
	public String getSequence()
	{
		return this.sequence;
	}

	/**
	 * @return the signature
	 */
	public String getSignature()
	{
		return this.signature;
	}

	/**
	 * @return the transaction
	 */
	public String getTransaction()
	{
		return this.transaction;
	}

	/**
	 * @return the version
	 */
	public String getVersion()
	{
		return this.version;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Each step multiplies the running result by 31 and adds the field's hash, with null
		// counting as 0. Over eleven fields the int overflows and wraps, which does no harm to
		// hashing. Boolean adds 1231 for true and 1237 for false, so a flag set to false still
		// gives a different hash from null.
		final int prime = 31;
		int result = 1;
		result = prime * result + (this.connector == null ? 0 : this.connector.hashCode());
		result = prime * result + (this.context == null ? 0 : this.context.hashCode());
		result = prime * result + (this.contextId == null ? 0 : this.contextId.hashCode());
		result = prime * result + (this.fromStub == null ? 0 : this.fromStub.hashCode());
		result = prime * result + (this.fromcache == null ? 0 : this.fromcache.hashCode());
		result = prime * result + (this.generated == null ? 0 : this.generated.hashCode());
		result = prime * result + (this.project == null ? 0 : this.project.hashCode());
		result = prime * result + (this.sequence == null ? 0 : this.sequence.hashCode());
		result = prime * result + (this.signature == null ? 0 : this.signature.hashCode());
		result = prime * result + (this.transaction == null ? 0 : this.transaction.hashCode());
		result = prime * result + (this.version == null ? 0 : this.version.hashCode());
		return result;
	}

	/**
	 * @param connector the connector to set
	 */
	public void setConnector(final String connector)
	{
		this.connector = connector;
	}

	/**
	 * @param context the context to set
	 */
	public void setContext(final String context)
	{
		this.context = context;
	}

	/**
	 * @param contextId the contextId to set
	 */
	public void setContextId(final String contextId)
	{
		this.contextId = contextId;
	}

	/**
	 * @param fromStub the fromStub to set
	 */
	public void setFromStub(final Boolean fromStub)
	{
		// Passing null returns the flag to the absent state, which equals keeps apart from false.
		this.fromStub = fromStub;
	}

	/**
	 * @param fromcache the fromcache to set
	 */
	public void setFromcache(final Boolean fromcache)
	{
		this.fromcache = fromcache;
	}

	/**
	 * @param generated the generated to set
	 */
	public void setGenerated(final String generated)
	{
		this.generated = generated;
	}

	/**
	 * @param project the project to set
	 */
	public void setProject(final String project)
	{
		this.project = project;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(final String sequence)
	{
		this.sequence = sequence;
	}

	/**
	 * @param signature the signature to set
	 */
	public void setSignature(final String signature)
	{
		this.signature = signature;
	}

	/**
	 * @param transaction the transaction to set
	 */
	public void setTransaction(final String transaction)
	{
		this.transaction = transaction;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(final String version)
	{
		this.version = version;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// The label is GetMonthlyPaymentDocumentModelAttr. Every field is printed, and null ones
		// appear as the text null.
		return "GetMonthlyPaymentDocumentModelAttr [connector=" + this.connector + ", context=" + this.context + ", contextId=" + this.contextId + ", fromStub=" + this.fromStub + ", fromcache=" + this.fromcache + ", generated=" + this.generated
				+ ", project=" + this.project + ", sequence=" + this.sequence + ", signature=" + this.signature + ", transaction=" + this.transaction + ", version=" + this.version + "]";
	}

}
