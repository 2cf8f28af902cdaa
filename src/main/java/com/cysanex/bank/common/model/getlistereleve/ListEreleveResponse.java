/*
 * Root object for a getlistereleve response: Jackson reads the top-level "document" key into a
 * Document, from which getProxyResult leads to the payload; an absent key leaves documentModel
 * null.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ListEreleveResponse {
    @JsonProperty("document")
    private Document documentModel;

    public Document getDocumentModel() {
        return documentModel;
    }

    public void setDocumentModel(Document documentModel) {
        this.documentModel = documentModel;
    }

    @Override
    public String toString() {
        return "ListEreleveResponse{" +
                "documentModel=" + documentModel +
                '}';
    }
}
