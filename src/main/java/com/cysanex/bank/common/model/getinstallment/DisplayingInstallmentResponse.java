/*
 * Binds eight string keys, such as "amount", "paymentDay" and "startYear", to fields. Every value
 * is kept as the text received, so callers must parse numbers and dates themselves, and a blank or
 * malformed value passes through unchecked. Undeclared keys go to the catch-all map and are
 * written back out, the same way as in Attr.
 */
package com.cysanex.bank.common.model.getinstallment;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

public class DisplayingInstallmentResponse {

	@JsonProperty("amount")
	private String amount;
	@JsonProperty("existing")
	private String existing;
	@JsonProperty("lastTransaction")
	private String lastTransaction;
	@JsonProperty("paymentDay")
	private String paymentDay;
	@JsonProperty("periodicity")
	private String periodicity;
	/**
	 * startMonth and startYear are separate strings, and nothing here checks their range or
	 * whether together they form a real date.
	 */
	@JsonProperty("startMonth")
	private String startMonth;
	@JsonProperty("startYear")
	private String startYear;
	@JsonProperty("transactionDate")
	private String transactionDate;
	@JsonIgnore
	private final Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
	return this.additionalProperties;
	}

	@JsonProperty("amount")
	public String getAmount() {
	return amount;
	}

	@JsonProperty("existing")
	public String getExisting() {
	return existing;
	}

	@JsonProperty("lastTransaction")
	public String getLastTransaction() {
	return lastTransaction;
	}

	@JsonProperty("paymentDay")
	public String getPaymentDay() {
	return paymentDay;
	}

	@JsonProperty("periodicity")
	public String getPeriodicity() {
	return periodicity;
	}

	@JsonProperty("startMonth")
	public String getStartMonth() {
	return startMonth;
	}

	@JsonProperty("startYear")
	public String getStartYear() {
	return startYear;
	}

	@JsonProperty("transactionDate")
	public String getTransactionDate() {
	return transactionDate;
	}

	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
	this.additionalProperties.put(name, value);
	}

	@JsonProperty("amount")
	public void setAmount(String amount) {
	this.amount = amount;
	}

	@JsonProperty("existing")
	public void setExisting(String existing) {
	this.existing = existing;
	}

	@JsonProperty("lastTransaction")
	public void setLastTransaction(String lastTransaction) {
	this.lastTransaction = lastTransaction;
	}

	@JsonProperty("paymentDay")
	public void setPaymentDay(String paymentDay) {
	this.paymentDay = paymentDay;
	}

	@JsonProperty("periodicity")
	public void setPeriodicity(String periodicity) {
	this.periodicity = periodicity;
	}

	@JsonProperty("startMonth")
	public void setStartMonth(String startMonth) {
	this.startMonth = startMonth;
	}

	@JsonProperty("startYear")
	public void setStartYear(String startYear) {
	this.startYear = startYear;
	}

	@JsonProperty("transactionDate")
	public void setTransactionDate(String transactionDate) {
	this.transactionDate = transactionDate;
	}
}
