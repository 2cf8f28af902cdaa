/*
 * Plain mutable holder that Jackson fills from a JSON object with three capitalised keys, each
 * bound to its own nested response type. Callers read and replace the sections through the getters
 * and setters, and nothing checks that a section is present, so any of the three may be null after
 * deserialisation. equals and hashCode both cover all three fields and treat null as an ordinary
 * value, so two instances with the same missing sections still compare equal and hash alike.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetCPData {

	/**
	 * The JSON key comes from the annotation and not from the field name, so renaming the field
	 * keeps the wire format but editing the quoted key changes it.
	 */
	@JsonProperty("AccountBalanceResponse")
	private GetCPAccountResponse accountBalanceResponse;

	@JsonProperty("CreditHistoryServiceOperationResponse")
	private GetCPCreditHistoryOpResponse creditHistoryServiceOperationResponse;

	@JsonProperty("BookTransferOnPurchaseOperationResponse")
	private GetCPBookTransferOpResponse bookTransferOnPurchaseOperationResponse;

	public GetCPData() {
	}

	/**
	 * Overrider equals methode
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GetCPData other = (GetCPData) obj;
		// Two null sections count as equal. A null against a non-null returns false without
		// calling equals on either side.
		if (accountBalanceResponse == null) {
			if (other.accountBalanceResponse != null)
				return false;
		} else if (!accountBalanceResponse.equals(other.accountBalanceResponse))
			return false;
		// Fields are compared in a different order from their declaration. The order only decides
		// which mismatch is found first, not the result.
		if (bookTransferOnPurchaseOperationResponse == null) {
			if (other.bookTransferOnPurchaseOperationResponse != null)
				return false;
		} else if (!bookTransferOnPurchaseOperationResponse.equals(other.bookTransferOnPurchaseOperationResponse))
			return false;
		if (creditHistoryServiceOperationResponse == null) {
			if (other.creditHistoryServiceOperationResponse != null)
				return false;
		} else if (!creditHistoryServiceOperationResponse.equals(other.creditHistoryServiceOperationResponse))
			return false;
		return true;
	}

	/**
	 * @return the accountBalanceResponse
	 */
	public GetCPAccountResponse getAccountBalanceResponse() {
		return accountBalanceResponse;
	}

	/**
	 * @return the bookTransferOnPurchaseOperationResponse
	 */
	public GetCPBookTransferOpResponse getBookTransferOnPurchaseOperationResponse() {
		return bookTransferOnPurchaseOperationResponse;
	}

	/**
	 * @return the creditHistoryServiceOperationResponse
	 */
	public GetCPCreditHistoryOpResponse getCreditHistoryServiceOperationResponse() {
		return creditHistoryServiceOperationResponse;
	}

	/**
	 * Overrider hashCode methode
	 */
	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 before adding the next field's hash, so
		// field order shapes the number. With all three fields null the result goes 1, 31, 961 and
		// then 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((accountBalanceResponse == null) ? 0 : accountBalanceResponse.hashCode());
		result = prime * result
				+ ((bookTransferOnPurchaseOperationResponse == null) ? 0 : bookTransferOnPurchaseOperationResponse.hashCode());
		result = prime * result
				+ ((creditHistoryServiceOperationResponse == null) ? 0 : creditHistoryServiceOperationResponse.hashCode());
		return result;
	}

	/**
	 * @param accountBalanceResponse the accountBalanceResponse to set
	 */
	public void setAccountBalanceResponse(GetCPAccountResponse accountBalanceResponse) {
		this.accountBalanceResponse = accountBalanceResponse;
	}

	/**
	 * @param bookTransferOnPurchaseOperationResponse the
	 *                                                bookTransferOnPurchaseOperationResponse to set
	 */
	public void setBookTransferOnPurchaseOperationResponse(
			GetCPBookTransferOpResponse bookTransferOnPurchaseOperationResponse) {
		this.bookTransferOnPurchaseOperationResponse = bookTransferOnPurchaseOperationResponse;
	}

	/**
	 * @param creditHistoryServiceOperationResponse the
	 *                                              creditHistoryServiceOperationResponse to set
	 */
	public void setCreditHistoryServiceOperationResponse(
			GetCPCreditHistoryOpResponse creditHistoryServiceOperationResponse) {
		this.creditHistoryServiceOperationResponse = creditHistoryServiceOperationResponse;
	}

	/**
	 * Overrider toString Method
	 */
	@Override
	public String toString() {
		// Nested sections print through their own toString, so a null section shows as the text
		// null.
		return "GetCPData [accountBalanceResponse=" + accountBalanceResponse + ", creditHistoryServiceOperationResponse="
				+ creditHistoryServiceOperationResponse + ", bookTransferOnPurchaseOperationResponse="
				+ bookTransferOnPurchaseOperationResponse + "]";
	}



}
