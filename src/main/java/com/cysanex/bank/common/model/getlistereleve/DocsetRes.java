/*
 * Holds three strings read from a "docsetRes" object under the keys "data", "digest" and "size";
 * it is reached through ServiceDOCResponse.getDocsetRes and has no equals or hashCode, so
 * instances compare by identity.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DocsetRes {
    @JsonProperty("data")
    private String data;

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @JsonProperty("digest")
    private String digest;

    public String getDigest() {
        return this.digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * size is kept as text and never parsed here; a caller needing a number must parse it and
     * handle a null or non-numeric value.
     */
    @JsonProperty("size")
    private String size;

    public String getSize() {
        return this.size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "DocsetRes{" +
                "data='" + data + '\'' +
                ", digest='" + digest + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
