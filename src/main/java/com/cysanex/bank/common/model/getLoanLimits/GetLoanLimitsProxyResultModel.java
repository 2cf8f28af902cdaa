/*
 * Jackson model for the ProxyResult level, holding the loanLimits object that leads on to the min
 * and max values.
 */
package com.cysanex.bank.common.model.getLoanLimits;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetLoanLimitsProxyResultModel {

	@JsonProperty("loanLimits")
    private GetLoanLimitsLoanLimitsModel loanLimits;

    public GetLoanLimitsLoanLimitsModel getLoanLimits() {
        return loanLimits;
    }

    public void setLoanLimits(GetLoanLimitsLoanLimitsModel loanLimits) {
        this.loanLimits = loanLimits;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetLoanLimitsProxyResultModel proxyResultModel = (GetLoanLimitsProxyResultModel) o;


        // Null-safe equality on the single field: two instances with no loanLimits are equal, and
        // hashCode gives 0 for them, matching equals.
        return loanLimits != null ? loanLimits.equals(proxyResultModel.loanLimits) : proxyResultModel.loanLimits == null;

    }

    @Override
    public int hashCode() {
        return loanLimits != null ? loanLimits.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GetLoanLimitsProxyResultModel{" +
                "loanLimits=" + loanLimits +
                '}';
    }

}
