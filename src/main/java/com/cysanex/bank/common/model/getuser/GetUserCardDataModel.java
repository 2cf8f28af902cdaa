/*
 * Holds one card-account record as read from or written to JSON through Jackson, keeping each
 * value exactly as it arrived with no parsing or checks. Each of the 26 fields is bound by its
 * annotation to a JSON key spelled the same way, and plain getters and setters expose it. The
 * equals, hashCode and toString methods all walk the same 26 fields in the same order. A field
 * that is added or removed must be handled in all three, or equal objects may hash differently and
 * the printed form will no longer match the data.
 */
package com.cysanex.bank.common.model.getuser;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * No constructor is declared, so the implicit no-argument one is what Jackson and callers get, and
 * every field starts as null until it is set or deserialized.
 */
public class GetUserCardDataModel {
	
	/**
	 * The JSON key comes from the annotation's string, which here matches the field name, so
	 * changing that string changes the expected JSON key for this value.
	 */
	@JsonProperty("accountNumber")
	private String accountNumber;
	
	@JsonProperty("actualPhaseCode")
	private String actualPhaseCode;
	
	@JsonProperty("agreementNumber")
	private String agreementNumber;
	
	@JsonProperty("card1StatusCode")
	private String card1StatusCode;
	
	@JsonProperty("card2StatusCode")
	private String card2StatusCode;
	
	/**
	 * Amounts are kept as text, not numbers, so nothing is parsed or rounded here, but comparison
	 * is textual: "10.0" and "10.00" count as different values in equals and hashCode.
	 */
	@JsonProperty("creditAvailableAmount")
	private String creditAvailableAmount;
	
	@JsonProperty("deferredPaymentAmount")
	private String deferredPaymentAmount;
	
	@JsonProperty("dmaAmount")
	private String dmaAmount;
	
	/**
	 * Boolean wrappers let an absent key stay null instead of becoming false, so unboxing a
	 * getter's result into a primitive boolean throws NullPointerException when the key was
	 * missing.
	 */
	@JsonProperty("existingLiberT")
	private Boolean existingLiberT;
	
	@JsonProperty("existingLoyaltyCard")
	private Boolean existingLoyaltyCard;
	
	@JsonProperty("holder1CardType")
	private String holder1CardType;
	
	@JsonProperty("holder2CardType")
	private String holder2CardType;
	
	/**
	 * This is the only integer field; a non-numeric JSON value for it makes Jackson reject the
	 * whole object, not just this field.
	 */
	@JsonProperty("holderCode")
	private Integer holderCode;
	
	/**
	 * Dates are held as plain strings, so their format is whatever the JSON carried, and nothing
	 * here validates or orders them as dates.
	 */
	@JsonProperty("lastDeferredPaymentDate")
	private String lastDeferredPaymentDate;
	
	@JsonProperty("liberTASSFlag")
	private Boolean liberTASSFlag;
	
	@JsonProperty("liberTsubscriptionFlag")
	private Boolean liberTsubscriptionFlag;
	
	@JsonProperty("lockCode")
	private String lockCode;
	
	@JsonProperty("mlsFlag")
	private Boolean mlsFlag;
	
	@JsonProperty("monthlyPaymentAmount")
	private String monthlyPaymentAmount;
	
	@JsonProperty("paymentCode")
	private String paymentCode;
	
	@JsonProperty("paymentOptionCode")
	private String paymentOptionCode;
	
	@JsonProperty("productCode")
	private String productCode;
	
	@JsonProperty("srecAmount")
	private String srecAmount;
	
	@JsonProperty("statusCode")
	private String statusCode;
	
	@JsonProperty("statusDate")
	private String statusDate;
	
	@JsonProperty("totalDueAmount")
	private String totalDueAmount;

	/**
	 * Getters return the stored reference as is, and each one may return null when the key was
	 * absent or explicitly null in the input.
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	public String getActualPhaseCode() {
		return actualPhaseCode;
	}

	public String getAgreementNumber() {
		return agreementNumber;
	}

	public String getCard1StatusCode() {
		return card1StatusCode;
	}

	public String getCard2StatusCode() {
		return card2StatusCode;
	}

	public String getCreditAvailableAmount() {
		return creditAvailableAmount;
	}

	public String getDeferredPaymentAmount() {
		return deferredPaymentAmount;
	}

	public String getDmaAmount() {
		return dmaAmount;
	}

	public Boolean getExistingLiberT() {
		return existingLiberT;
	}

	public Boolean getExistingLoyaltyCard() {
		return existingLoyaltyCard;
	}

	public String getHolder1CardType() {
		return holder1CardType;
	}

	public String getHolder2CardType() {
		return holder2CardType;
	}

	public Integer getHolderCode() {
		return holderCode;
	}

	public String getLastDeferredPaymentDate() {
		return lastDeferredPaymentDate;
	}

	public Boolean getLiberTASSFlag() {
		return liberTASSFlag;
	}

	public Boolean getLiberTsubscriptionFlag() {
		return liberTsubscriptionFlag;
	}

	public String getLockCode() {
		return lockCode;
	}

	public Boolean getMlsFlag() {
		return mlsFlag;
	}

	public String getMonthlyPaymentAmount() {
		return monthlyPaymentAmount;
	}

	public String getPaymentCode() {
		return paymentCode;
	}

	public String getPaymentOptionCode() {
		return paymentOptionCode;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getSrecAmount() {
		return srecAmount;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public String getStatusDate() {
		return statusDate;
	}

	public String getTotalDueAmount() {
		return totalDueAmount;
	}

	/**
	 * Setters store the argument without any check, so null, empty strings or malformed amounts
	 * are all accepted and later compared exactly as given.
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public void setActualPhaseCode(String actualPhaseCode) {
		this.actualPhaseCode = actualPhaseCode;
	}

	public void setAgreementNumber(String agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public void setCard1StatusCode(String card1StatusCode) {
		this.card1StatusCode = card1StatusCode;
	}

	public void setCard2StatusCode(String card2StatusCode) {
		this.card2StatusCode = card2StatusCode;
	}

	public void setCreditAvailableAmount(String creditAvailableAmount) {
		this.creditAvailableAmount = creditAvailableAmount;
	}

	public void setDeferredPaymentAmount(String deferredPaymentAmount) {
		this.deferredPaymentAmount = deferredPaymentAmount;
	}

	public void setDmaAmount(String dmaAmount) {
		this.dmaAmount = dmaAmount;
	}

	public void setExistingLiberT(Boolean existingLiberT) {
		this.existingLiberT = existingLiberT;
	}

	public void setExistingLoyaltyCard(Boolean existingLoyaltyCard) {
		this.existingLoyaltyCard = existingLoyaltyCard;
	}

	public void setHolder1CardType(String holder1CardType) {
		this.holder1CardType = holder1CardType;
	}

	public void setHolder2CardType(String holder2CardType) {
		this.holder2CardType = holder2CardType;
	}

	public void setHolderCode(Integer holderCode) {
		this.holderCode = holderCode;
	}

	public void setLastDeferredPaymentDate(String lastDeferredPaymentDate) {
		this.lastDeferredPaymentDate = lastDeferredPaymentDate;
	}

	public void setLiberTASSFlag(Boolean liberTASSFlag) {
		this.liberTASSFlag = liberTASSFlag;
	}

	public void setLiberTsubscriptionFlag(Boolean liberTsubscriptionFlag) {
		this.liberTsubscriptionFlag = liberTsubscriptionFlag;
	}

	public void setLockCode(String lockCode) {
		this.lockCode = lockCode;
	}

	public void setMlsFlag(Boolean mlsFlag) {
		this.mlsFlag = mlsFlag;
	}

	public void setMonthlyPaymentAmount(String monthlyPaymentAmount) {
		this.monthlyPaymentAmount = monthlyPaymentAmount;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	public void setPaymentOptionCode(String paymentOptionCode) {
		this.paymentOptionCode = paymentOptionCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setSrecAmount(String srecAmount) {
		this.srecAmount = srecAmount;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusDate(String statusDate) {
		this.statusDate = statusDate;
	}

	public void setTotalDueAmount(String totalDueAmount) {
		this.totalDueAmount = totalDueAmount;
	}

	@Override
	public String toString() {
		// Prints all 26 fields in declaration order and shows null as the word null, so a freshly
		// built object prints as "GetUserCardDataModel [accountNumber=null, actualPhaseCode=null,
		// ...]".
		return "GetUserCardDataModel [accountNumber=" + accountNumber + ", actualPhaseCode=" + actualPhaseCode
				+ ", agreementNumber=" + agreementNumber + ", card1StatusCode=" + card1StatusCode + ", card2StatusCode="
				+ card2StatusCode + ", creditAvailableAmount=" + creditAvailableAmount + ", deferredPaymentAmount="
				+ deferredPaymentAmount + ", dmaAmount=" + dmaAmount + ", existingLiberT=" + existingLiberT
				+ ", existingLoyaltyCard=" + existingLoyaltyCard + ", holder1CardType=" + holder1CardType
				+ ", holder2CardType=" + holder2CardType + ", holderCode=" + holderCode + ", lastDeferredPaymentDate="
				+ lastDeferredPaymentDate + ", liberTASSFlag=" + liberTASSFlag + ", liberTsubscriptionFlag="
				+ liberTsubscriptionFlag + ", lockCode=" + lockCode + ", mlsFlag=" + mlsFlag + ", monthlyPaymentAmount="
				+ monthlyPaymentAmount + ", paymentCode=" + paymentCode + ", paymentOptionCode=" + paymentOptionCode
				+ ", productCode=" + productCode + ", srecAmount=" + srecAmount + ", statusCode=" + statusCode
				+ ", statusDate=" + statusDate + ", totalDueAmount=" + totalDueAmount + "]";
	}

	@Override
	public boolean equals(Object obj) {
		// The same instance is equal to itself without comparing any fields.
		if (this == obj)
			return true;
		// A null argument is never equal, as the equals contract requires, and this check also
		// keeps the getClass call below from failing.
		if (obj == null)
			return false;
		// Comparing exact runtime classes instead of using instanceof means a subclass instance
		// never equals an instance of this class, which keeps the relation symmetric.
		if (getClass() != obj.getClass())
			return false;
		// The cast cannot fail here because the class check above has already passed.
		GetUserCardDataModel other = (GetUserCardDataModel) obj;
		// Every field repeats one null-aware pattern: two nulls match, a null against a non-null
		// is a mismatch, and otherwise the field's own equals decides. The first mismatch returns
		// false at once.
		if (accountNumber == null) {
			if (other.accountNumber != null )
				return false;
		} else if (!accountNumber.equals(other.accountNumber))
			return false;
		if (actualPhaseCode == null) {
			if (other.actualPhaseCode != null)
				return false;
		} else if (!actualPhaseCode.equals(other.actualPhaseCode))
			return false;
		if (agreementNumber == null) {
			if (other.agreementNumber != null)
				return false;
		} else if (!agreementNumber.equals(other.agreementNumber))
			return false;
		if (card1StatusCode == null) {
			if (other.card1StatusCode != null)
				return false;
		} else if (!card1StatusCode.equals(other.card1StatusCode))
			return false;
		if (card2StatusCode == null) {
			if (other.card2StatusCode != null)
				return false;
		} else if (!card2StatusCode.equals(other.card2StatusCode))
			return false;
		if (creditAvailableAmount == null) {
			if (other.creditAvailableAmount != null)
				return false;
		} else if (!creditAvailableAmount.equals(other.creditAvailableAmount))
			return false;
		if (deferredPaymentAmount == null) {
			if (other.deferredPaymentAmount != null)
				return false;
		} else if (!deferredPaymentAmount.equals(other.deferredPaymentAmount))
			return false;
		if (dmaAmount == null) {
			if (other.dmaAmount != null)
				return false;
		} else if (!dmaAmount.equals(other.dmaAmount))
			return false;
		// Boolean.equals compares values, so two distinct Boolean objects that both hold true
		// still match.
		if (existingLiberT == null) {
			if (other.existingLiberT != null)
				return false;
		} else if (!existingLiberT.equals(other.existingLiberT))
			return false;
		if (existingLoyaltyCard == null) {
			if (other.existingLoyaltyCard != null)
				return false;
		} else if (!existingLoyaltyCard.equals(other.existingLoyaltyCard))
			return false;
		if (holder1CardType == null) {
			if (other.holder1CardType != null)
				return false;
		} else if (!holder1CardType.equals(other.holder1CardType))
			return false;
		if (holder2CardType == null) {
			if (other.holder2CardType != null)
				return false;
		} else if (!holder2CardType.equals(other.holder2CardType))
			return false;
		// Integer.equals compares numeric values, not identity, so two separately boxed codes of
		// 500 match here, whereas == could fail for values outside the small cached range.
		if (holderCode == null) {
			if (other.holderCode != null)
				return false;
		} else if (!holderCode.equals(other.holderCode))
			return false;
		if (lastDeferredPaymentDate == null) {
			if (other.lastDeferredPaymentDate != null )
				return false;
		} else if (!lastDeferredPaymentDate.equals(other.lastDeferredPaymentDate))
			return false;
		if (liberTASSFlag == null) {
			if (other.liberTASSFlag != null)
				return false;
		} else if (!liberTASSFlag.equals(other.liberTASSFlag))
			return false;
		if (liberTsubscriptionFlag == null) {
			if (other.liberTsubscriptionFlag != null)
				return false;
		} else if (!liberTsubscriptionFlag.equals(other.liberTsubscriptionFlag))
			return false;
		if (lockCode == null) {
			if (other.lockCode != null)
				return false;
		} else if (!lockCode.equals(other.lockCode))
			return false;
		if (mlsFlag == null) {
			if (other.mlsFlag != null)
				return false;
		} else if (!mlsFlag.equals(other.mlsFlag))
			return false;
		if (monthlyPaymentAmount == null) {
			if (other.monthlyPaymentAmount != null )
				return false;
		} else if (!monthlyPaymentAmount.equals(other.monthlyPaymentAmount))
			return false;
		if (paymentCode == null) {
			if (other.paymentCode != null)
				return false;
		} else if (!paymentCode.equals(other.paymentCode))
			return false;
		if (paymentOptionCode == null) {
			if (other.paymentOptionCode != null)
				return false;
		} else if (!paymentOptionCode.equals(other.paymentOptionCode))
			return false;
		if (productCode == null) {
			if (other.productCode != null )
				return false;
		} else if (!productCode.equals(other.productCode))
			return false;
		if (srecAmount == null) {
			if (other.srecAmount != null)
				return false;
		} else if (!srecAmount.equals(other.srecAmount))
			return false;
		if (statusCode == null) {
			if (other.statusCode != null)
				return false;
		} else if (!statusCode.equals(other.statusCode))
			return false;
		if (statusDate == null) {
			if (other.statusDate != null )
				return false;
		} else if (!statusDate.equals(other.statusDate))
			return false;
		if (totalDueAmount == null) {
			if (other.totalDueAmount != null)
				return false;
		} else if (!totalDueAmount.equals(other.totalDueAmount))
			return false;
		// Reached only when all 26 fields have matched.
		return true;
	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier scheme: each step multiplies the running result by 31 and
		// adds one field's hash, so the order of the fields affects the final value.
		final int prime = 31;
		// Worked example: with accountNumber "A" (String hash 65), the first step gives 31 * 1 +
		// 65 = 96, and each later null field multiplies by 31 and adds 0.
		int result = 1;
		// A null field adds 0, which matches equals treating two nulls as equal, so such objects
		// still get the same hash.
		result = prime * result + ((accountNumber == null) ? 0 : accountNumber.hashCode());
		result = prime * result + ((actualPhaseCode == null) ? 0 : actualPhaseCode.hashCode());
		result = prime * result + ((agreementNumber == null) ? 0 : agreementNumber.hashCode());
		result = prime * result + ((card1StatusCode == null) ? 0 : card1StatusCode.hashCode());
		result = prime * result + ((card2StatusCode == null) ? 0 : card2StatusCode.hashCode());
		result = prime * result + ((creditAvailableAmount == null) ? 0 : creditAvailableAmount.hashCode());
		result = prime * result + ((deferredPaymentAmount == null) ? 0 : deferredPaymentAmount.hashCode());
		result = prime * result + ((dmaAmount == null) ? 0 : dmaAmount.hashCode());
		// Boolean.hashCode is 1231 for true and 1237 for false, so null, true and false each add a
		// different term.
		result = prime * result + ((existingLiberT == null) ? 0 : existingLiberT.hashCode());
		result = prime * result + ((existingLoyaltyCard == null) ? 0 : existingLoyaltyCard.hashCode());
		result = prime * result + ((holder1CardType == null) ? 0 : holder1CardType.hashCode());
		result = prime * result + ((holder2CardType == null) ? 0 : holder2CardType.hashCode());
		// Integer.hashCode is the int value itself, so a holderCode of 7 adds 7 at this step.
		result = prime * result + ((holderCode == null) ? 0 : holderCode.hashCode());
		result = prime * result + ((lastDeferredPaymentDate == null) ? 0 : lastDeferredPaymentDate.hashCode());
		result = prime * result + ((liberTASSFlag == null) ? 0 : liberTASSFlag.hashCode());
		result = prime * result + ((liberTsubscriptionFlag == null) ? 0 : liberTsubscriptionFlag.hashCode());
		result = prime * result + ((lockCode == null) ? 0 : lockCode.hashCode());
		result = prime * result + ((mlsFlag == null) ? 0 : mlsFlag.hashCode());
		result = prime * result + ((monthlyPaymentAmount == null) ? 0 : monthlyPaymentAmount.hashCode());
		result = prime * result + ((paymentCode == null) ? 0 : paymentCode.hashCode());
		result = prime * result + ((paymentOptionCode == null) ? 0 : paymentOptionCode.hashCode());
		result = prime * result + ((productCode == null) ? 0 : productCode.hashCode());
		result = prime * result + ((srecAmount == null) ? 0 : srecAmount.hashCode());
		result = prime * result + ((statusCode == null) ? 0 : statusCode.hashCode());
		result = prime * result + ((statusDate == null) ? 0 : statusDate.hashCode());
		result = prime * result + ((totalDueAmount == null) ? 0 : totalDueAmount.hashCode());
		// The repeated products overflow and wrap silently in int arithmetic. This is harmless
		// because only equal objects must share a hash, and they do, since equals and hashCode
		// read the same fields.
		return result;
	}
	
}
