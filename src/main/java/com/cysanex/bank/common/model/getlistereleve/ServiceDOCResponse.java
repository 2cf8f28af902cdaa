/*
 * Holds the "serviceDOCResponse" part of ListeEreleves: the strings "message", "num_doc", "statut"
 * and "hits_returned" plus a nested DocsetRes. Every scalar stays a string, so a caller needing a
 * count must parse it.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ServiceDOCResponse {

    @JsonProperty("message")
    private String message;
    @JsonProperty("num_doc")
    private String num_doc;
    @JsonProperty("statut")
    private String statut;
    /**
     * Arrives as text rather than a number, and a missing key gives null, so parsing needs a null
     * check first.
     */
    @JsonProperty("hits_returned")
    private String hits_returned;
    /**
     * Null when the key is absent; otherwise getDocsetRes returns the nested object Jackson built.
     */
    @JsonProperty("docsetRes")
    private DocsetRes docsetRes;

    public DocsetRes getDocsetRes() {
        return docsetRes;
    }

    public String getHits_returned() {
        return hits_returned;
    }

    public String getMessage() {
        return message;
    }

    public String getNum_doc() {
        return num_doc;
    }

    public String getStatut() {
        return statut;
    }

    public void setDocsetRes(DocsetRes docsetRes) {
        this.docsetRes = docsetRes;
    }

    public void setHits_returned(String hits_returned) {
        this.hits_returned = hits_returned;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum_doc(String num_doc) {
        this.num_doc = num_doc;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    @Override
    public String toString() {
        return "ServiceSEARCHResponse{" +
                ", hits_returned='" + hits_returned + '\'' +
                ", statut='" + statut + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
