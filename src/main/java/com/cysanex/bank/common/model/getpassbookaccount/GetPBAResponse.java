/*
 * Top of the passbook response tree. The JSON key document maps to a GetPBADocument, which callers
 * reach through getDocumentModel and setDocumentModel rather than accessors named after the field.
 */
package com.cysanex.bank.common.model.getpassbookaccount;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetPBAResponse {

    @JsonProperty("document")
    private GetPBADocument document;

    public GetPBADocument getDocumentModel() {
        return document;
    }

    public void setDocumentModel(GetPBADocument document) {
        this.document = document;
    }

    @Override
    public String toString() {
        // The output starts with the label GetUserResponseModel and the name documentModel, so log
        // searches must use those strings, not this class name.
        return "GetUserResponseModel [documentModel=" + document + "]";
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {

        if (this == object)
            return true;

        if (object == null)
            return false;

        // The getClass comparison makes only exact GetPBAResponse instances equal, unlike the
        // instanceof checks in the nested passbook classes.
        if (getClass() != object.getClass())
            return false;

        GetPBAResponse other = (GetPBAResponse) object;

        if (document == null) {
            if (other.document != null)
                return false;
        } else if (!document.equals(other.document))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash starts from 1, so a null document hashes to 31*1+0 = 31, not 0.
        int result = 1;
        result = prime * result + ((document == null) ? 0 : document.hashCode());
        return result;
    }
}
