package com.cysanex.bank.common.model.getmarketplacecatalog;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Top level of the marketplace catalog response, where the JSON key "document" maps to the model
 * that holds the proxy state and result. Equality, hash and text form all come from this one
 * field, so two responses with no document are equal.
 */
public class GetMarketPlaceCatalogResponseModel {

    @JsonProperty("document")
    private GetMarketPlaceCatalogDocumentModel documentModel;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetMarketPlaceCatalogResponseModel that = (GetMarketPlaceCatalogResponseModel) o;

        // Defers to the document model's equals, which compares both the state and the result.
        return documentModel != null ? documentModel.equals(that.documentModel) : that.documentModel == null;

    }

    public GetMarketPlaceCatalogDocumentModel getDocumentModel() {
        return documentModel;
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null document, consistent with equals treating two nulls as equal.
        return documentModel != null ? documentModel.hashCode() : 0;
    }

    public void setDocumentModel(GetMarketPlaceCatalogDocumentModel documentModel) {
        this.documentModel = documentModel;
    }

    @Override
    public String toString() {
        return "GetMarketPlaceCatalogResponseModel{" +
                "documentModel=" + documentModel +
                '}';
    }
}
