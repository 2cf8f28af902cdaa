/*
 * Top of the reward response tree. The JSON key document maps to the field documentModel, which is
 * read and written through getDocumentModel and setDocumentModel.
 */
package com.cysanex.bank.common.model.getrewards;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetRewardResponseModel {

    @JsonProperty("document")
    private GetRewardDocumentModel documentModel;

    public GetRewardResponseModel() {}

    public GetRewardDocumentModel getDocumentModel() {
        return documentModel;
    }

    public void setDocumentModel(GetRewardDocumentModel document) {
        this.documentModel = document;
    }

    @Override
    public String toString() {
        return "GetRewardResponseModel{" + "documentModel=" + documentModel + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GetRewardResponseModel that = (GetRewardResponseModel) o;

        // Equal when both documents are null or the documents are equal. The preceding getClass
        // check keeps subclasses out.
        return documentModel != null ? documentModel.equals(that.documentModel) : that.documentModel == null;
    }

    @Override
    public int hashCode() {
        // A null document hashes to 0 here, while GetPBAResponse gives 31 for the same case.
        return documentModel != null ? documentModel.hashCode() : 0;
    }
}
