package com.cysanex.bank.hub.carteetcreditpass.virement.data;

import com.cysanex.bank.common.dto.AbstractDTO;

/**
 * First step of a transfer from the credit line: the RIB credited, the amount available and four
 * suggested amounts (quarters of the available amount, rounded down to tens).
 */
public class CecpVirementData extends AbstractDTO {
    public String rib;
    public Float availableAmount = 0f;
    public float firstAmount;
    public float secondAmount;
    public float thirdAmount;
    public float fourthAmount;

    public String getRib() { return rib; }
    public Float getAvailableAmount() { return availableAmount; }
    public float getFirstAmount() { return firstAmount; }
    public float getSecondAmount() { return secondAmount; }
    public float getThirdAmount() { return thirdAmount; }
    public float getFourthAmount() { return fourthAmount; }

    /**
     * Sets the available amount and derives the suggestions from it: 1000 gives 250, 500, 750 and
     * 1000; 95 gives 20, 40, 70 and 90.
     */
    public void setAvailableAmount(Float availableAmount) {
        this.availableAmount = availableAmount == null ? 0f : availableAmount;
        firstAmount = roundDown(this.availableAmount / 4f);
        secondAmount = roundDown(this.availableAmount / 2f);
        thirdAmount = roundDown(this.availableAmount * 3f / 4f);
        fourthAmount = roundDown(this.availableAmount);
    }

    public void setRib(String rib) { this.rib = rib; }

    private static float roundDown(float amount) {
        return (float) (Math.floor(amount / 10f) * 10f);
    }
}
