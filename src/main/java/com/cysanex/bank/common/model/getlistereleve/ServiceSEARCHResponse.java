/*
 * Holds one search response that Jackson fills from JSON, binding the keys num_data,
 * hits_returned, statut, message and dataset to private fields through their annotations. Callers
 * read or replace each value through plain getters and setters. The counts arrive as strings, so a
 * caller doing arithmetic on them must parse them first.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class ServiceSEARCHResponse {

    @JsonProperty("num_data")
    private String num_data;
    @JsonProperty("hits_returned")
    private String hits_returned;
    @JsonProperty("statut")
    private String statut;
    @JsonProperty("message")
    private String message;
    /**
     * Bound to the JSON key "dataset", not to the field's own name, so the key stays the same if
     * the field is renamed as long as the annotation stays.
     */
    @JsonProperty("dataset")
    private EReleveDTO[] eReleveDTO;

    public EReleveDTO[] getEReleveDTO() {
        return eReleveDTO;
    }

    public String getHits_returned() {
        return hits_returned;
    }

    public String getMessage() {
        return message;
    }

    public String getNum_data() {
        return num_data;
    }

    public String getStatut() {
        return statut;
    }

    public void setEReleveDTO(EReleveDTO[] eReleveDTO) {
        this.eReleveDTO = eReleveDTO;
    }

    public void setHits_returned(String hits_returned) {
        this.hits_returned = hits_returned;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum_data(String num_data) {
        this.num_data = num_data;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    @Override
    public String toString() {
        return "ServiceSEARCHResponse{" +
                "num_data='" + num_data + '\'' +
                ", hits_returned='" + hits_returned + '\'' +
                ", statut='" + statut + '\'' +
                ", message='" + message + '\'' +
                ", eReleveDTO=" + Arrays.toString(eReleveDTO) +
                '}';
    }
}
