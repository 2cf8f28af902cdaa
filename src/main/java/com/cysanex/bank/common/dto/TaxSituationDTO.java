/*
 * Wraps a single String with a getter and setter, and bases toString, equals and hashCode on that
 * value alone. A null value equals only another null and hashes to 0.
 */
package com.cysanex.bank.common.dto;

public class TaxSituationDTO extends AbstractDTO {

    private String unrealizedGains;

    public String getUnrealizedGains() {
        return unrealizedGains;
    }

    public void setUnrealizedGains(String unrealizedGains) {
        this.unrealizedGains = unrealizedGains;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TaxSituationDTO)) return false;

        TaxSituationDTO that = (TaxSituationDTO) o;

        // The comparison is textual, so "10" and "10.0" count as different values.
        return !(unrealizedGains != null ? !unrealizedGains.equals(that.unrealizedGains) : that.unrealizedGains != null);

    }

    @Override
    public int hashCode() {
        return unrealizedGains != null ? unrealizedGains.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "TaxSituationDTO{" +
                "unrealizedGains='" + unrealizedGains + '\'' +
                '}';
    }
}
