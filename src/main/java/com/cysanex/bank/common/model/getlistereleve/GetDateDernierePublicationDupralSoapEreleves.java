/*
 * Holds three strings read under "codeRetour", "libelleRetour" and "dateDernierePublication" from
 * the response object that GetDateDernierePublicationEreleves wraps. All values stay exactly as
 * received, so any checking of the code or parsing of the date falls to the code that reads them.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDateDernierePublicationDupralSoapEreleves {
    /**
     * There is no unknown-key map here, unlike Attr or Document, so whether an extra key fails
     * deserialization depends on the ObjectMapper's FAIL_ON_UNKNOWN_PROPERTIES setting.
     */
    @JsonProperty("codeRetour")
    private String codeRetour;
    @JsonProperty("libelleRetour")
    private String libelleRetour;
    /**
     * Kept as a raw string; no date parsing takes place in this class, and a missing key leaves it
     * null.
     */
    @JsonProperty("dateDernierePublication")
    private String dateDernierePublication;


    public String getCodeRetour() {
        return this.codeRetour;
    }

    public void setCodeRetour(String codeRetour) {
        this.codeRetour = codeRetour;
    }

    public String getLibelleRetour() {
        return this.libelleRetour;
    }

    public void setLibelleRetour(String libelleRetour) {
        this.libelleRetour = libelleRetour;
    }

    public String getDateDernierePublication() {
        return this.dateDernierePublication;
    }

    public void setDateDernierePublication(String dateDernierePublication) {
        this.dateDernierePublication = dateDernierePublication;
    }

    @Override
    public String toString() {
        return "GetDateDernierePublicationDupralSoapEreleves{" +
                "codeRetour='" + codeRetour + '\'' +
                ", libelleRetour='" + libelleRetour + '\'' +
                ", dateDernierePublication='" + dateDernierePublication + '\'' +
                '}';
    }
}
