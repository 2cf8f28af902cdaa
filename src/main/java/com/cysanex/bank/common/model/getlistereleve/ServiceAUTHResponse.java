package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the authentication service that opens a statement-list call. Like the search and doc
 * replies, its status and message arrive as strings.
 */
public class ServiceAUTHResponse {

    @JsonProperty("statut")
    private String statut;
    @JsonProperty("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getStatut() {
        return statut;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatut(String statut) {
        this.statut = statut;
    }

    @Override
    public String toString() {
        return "ServiceAUTHResponse{" +
                "statut='" + statut + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
