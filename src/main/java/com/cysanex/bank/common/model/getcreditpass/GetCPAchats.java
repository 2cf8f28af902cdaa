/*
 * Wraps the arrete array of an account reply's achats object and compares and hashes it element by
 * element.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class GetCPAchats {

    @JsonProperty("arrete")
    private GetCPArrete[] arrete;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetCPAchats getCPAchats = (GetCPAchats) o;

        // Arrays.equals treats two null arrays as equal, but a null array and an empty array as
        // different.
        return Arrays.equals(arrete, getCPAchats.arrete);
    }

    public GetCPArrete[] getArrete() {
        return arrete;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode already returns 0 for null, and an empty array hashes to 1, which keeps
        // it apart from null.
        return arrete != null ? Arrays.hashCode(arrete) : 0;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getArrete
     * and alter the hash.
     */
    public void setArrete(final GetCPArrete[] arrete) {
        this.arrete = arrete;
    }

    @Override
    public String toString() {
        return "GetCPAchats{" + "arrete=" + Arrays.toString(arrete) + '}';
    }
}
