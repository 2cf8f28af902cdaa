/*
 * One year's entry in the tax-situation list, with the year, capital gains and transfers total all
 * kept as JSON strings without parsing. GetDisplayingTaxSituationResponse compares its yearData
 * list with List.equals, so this class's equals decides whether two year lists match.
 */
package com.cysanex.bank.common.model.gettaxsituation;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetYearData {

    /**
     * Kept as text, so a formatting difference such as "10" versus "10.00" makes two entries
     * unequal.
     */
    @JsonProperty("capitalGains")
    private String capitalGains;
    @JsonProperty("transfersTotal")
    private String transfersTotal;
    @JsonProperty("year")
    private String year;

    /**
     * Null-safe, field-by-field comparison of capitalGains, transfersTotal and year. The local
     * variable yearData is the other GetYearData, not a list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GetYearData)) return false;

        GetYearData yearData = (GetYearData) o;

        if (capitalGains != null ? !capitalGains.equals(yearData.capitalGains) : yearData.capitalGains != null)
            return false;
        if (transfersTotal != null ? !transfersTotal.equals(yearData.transfersTotal) : yearData.transfersTotal != null)
            return false;
        return year != null ? year.equals(yearData.year) : yearData.year == null;
    }

    public String getCapitalGains() {
        return capitalGains;
    }

    public String getTransfersTotal() {
        return transfersTotal;
    }

    public String getYear() {
        return year;
    }

    /**
     * 31-based hash over the same three fields, in the same order as equals, with each null
     * counting as 0. Equal entries therefore always hash alike.
     */
    @Override
    public int hashCode() {
        int result = capitalGains != null ? capitalGains.hashCode() : 0;
        result = 31 * result + (transfersTotal != null ? transfersTotal.hashCode() : 0);
        result = 31 * result + (year != null ? year.hashCode() : 0);
        return result;
    }

    public void setCapitalGains(String capitalGains) {
        this.capitalGains = capitalGains;
    }

    public void setTransfersTotal(String transfersTotal) {
        this.transfersTotal = transfersTotal;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Printed as "YearData", with each field wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "YearData{" +
                "capitalGains='" + capitalGains + '\'' +
                ", transfersTotal='" + transfersTotal + '\'' +
                ", year='" + year + '\'' +
                '}';
    }
}
