package com.cysanex.bank.hub.common.dto;

import com.cysanex.bank.common.dto.AbstractDTO;

/**
 * No equals or hashCode, so two instances are equal only if they are the same object.
 */
public class SavingsAndCurrentDTO extends AbstractDTO {

	/**
	 * The string fields start as "" rather than null. Getters return "" until a setter stores
	 * another value, which may be null.
	 */
	public String accountAndDomiciliation = "";

	public String csl = "";

	public String bankAccount = "";

	/**
	 * Unlike the string fields, this stays null until setSavingsAmount is called.
	 */
	public Double savingsAmount;

	public String rib = "";
	public String cer = "";
	public String elc = "";
	public String cav = "";
	public String dsk = "";
	public String cho = "";
	public String cat = "";
	/**
	 * Starts as false until setConditionsChecked is called.
	 */
	public boolean conditionsChecked = false;

	/**
	 * @return the csl
	 */
	public String getCsl() {
		return csl;
	}

	/**
	 * @return the dsk
	 */
	public String getDsk() {
		return dsk;
	}

	/**
	 * @return the elc
	 */
	public String getElc() {
		return elc;
	}

	/**
	 * @return the rib
	 */
	public String getRib() {
		return rib;
	}

	public boolean getConditionsChecked() {
		return conditionsChecked;
	}

	/**
	 * @param accountAndDomiciliation
	 *            the accountAndDomiciliation to set
	 */
	public void setAccountAndDomiciliation(String accountAndDomiciliation) {
		this.accountAndDomiciliation = accountAndDomiciliation;
	}

	/**
	 * @param bankAccount
	 *            the bankAccount to set
	 */
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	/**
	 * @param cat
	 *            the cat to set
	 */
	public void setCat(String cat) {
		this.cat = cat;
	}

	/**
	 * @param cav
	 *            the cav to set
	 */
	public void setCav(String cav) {
		this.cav = cav;
	}

	/**
	 * @param cer
	 *            the cer to set
	 */
	public void setCer(String cer) {
		this.cer = cer;
	}

	/**
	 * @param cho
	 *            the cho to set
	 */
	public void setCho(String cho) {
		this.cho = cho;
	}

	/**
	 * @param conditionsChecked
	 *            the conditionsChecked to set
	 */
	public void setConditionsChecked(boolean conditionsChecked) {
		this.conditionsChecked = conditionsChecked;
	}

	/**
	 * @param csl
	 *            the csl to set
	 */
	public void setCsl(String csl) {
		this.csl = csl;
	}

	/**
	 * @param dsk
	 *            the dsk to set
	 */
	public void setDsk(String dsk) {
		this.dsk = dsk;
	}

	/**
	 * @param elc
	 *            the elc to set
	 */
	public void setElc(String elc) {
		this.elc = elc;
	}

	/**
	 * @param savingsAmount
	 *            the montantSaving to set
	 */
	public void setSavingsAmount(Double savingsAmount) {
		this.savingsAmount = savingsAmount;
	}

	/**
	 * @return the accountAndDomiciliation
	 */
	public String getAccountAndDomiciliation() {
		return accountAndDomiciliation;
	}

	/**
	 * @return the bankAccount
	 */
	public String getBankAccount() {
		return bankAccount;
	}

	/**
	 * @return the cat
	 */
	public String getCat() {
		return cat;
	}

	/**
	 * @return the cav
	 */
	public String getCav() {
		return cav;
	}

	/**
	 * @return the cer
	 */
	public String getCer() {
		return cer;
	}

	/**
	 * @return the cho
	 */
	public String getCho() {
		return cho;
	}

	@Override
	public String toString() {
		// The printed name "SavingAndCurrentDTO" differs from the class name. All twelve fields
		// are listed.
		return "SavingAndCurrentDTO{" +
				"csl='" + csl + '\'' +
				", cer='" + cer + '\'' +
				", bankAccount='" + bankAccount + '\'' +
				", montantSaving=" + savingsAmount +
				", rib='" + rib + '\'' +
				", elc='" + elc + '\'' +
				", cav='" + cav + '\'' +
				", dsk='" + dsk + '\'' +
				", cho='" + cho + '\'' +
				", cat='" + cat + '\'' +
				", accountAndDomiciliation='" + accountAndDomiciliation + '\'' +
				", conditionsChecked=" + conditionsChecked +
				'}';
	}
}
