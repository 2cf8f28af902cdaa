/*
 * Holds the ProxyResult payload of a Document, which may carry a
 * GetDateDernierePublicationEreleves under "getDateDernierePublicationEreleves", a ListeEreleves
 * under "listeEreleves", or both. Each absent key leaves its field null, and callers read the
 * branch they need through the matching getter.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProxyResult {
    @JsonProperty("getDateDernierePublicationEreleves")
    private GetDateDernierePublicationEreleves getDateDernierePublicationEreleves;
    @JsonProperty("listeEreleves")
    private ListeEreleves listeEreleves;

    @JsonProperty("getDateDernierePublicationEreleves")
    public GetDateDernierePublicationEreleves getGetDateDernierePublicationEreleves() {
        return this.getDateDernierePublicationEreleves;
    }

    @JsonProperty("listeEreleves")
    public void setListeEreleves(ListeEreleves listeEreleves) {
        this.listeEreleves = listeEreleves;
    }

    @JsonProperty("listeEreleves")
    public ListeEreleves getListeEreleves() {
        return this.listeEreleves;
    }

    @JsonProperty("getDateDernierePublicationEreleves")
    public void setGetDateDernierePublicationEreleves(GetDateDernierePublicationEreleves getDateDernierePublicationEreleves) {
        this.getDateDernierePublicationEreleves = getDateDernierePublicationEreleves;
    }
    @Override
    public String toString() {
        return "ProxyResult{" +
                "listeEreleves=" + listeEreleves +
                '}';
    }
}
