/*
 * Holds the JSON array "folders" as FolderModel elements. Equality, hashing and toString work
 * element by element through the Arrays utilities rather than by array identity.
 */
package com.cysanex.bank.common.model.modebouchon;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Arrays;

public class ModeBouchonModel {
    @JsonProperty("folders")
    private FolderModel[] folderModels;

    public ModeBouchonModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ModeBouchonModel that = (ModeBouchonModel) o;

        // Arrays.equals is true when both arrays are null, or when both have the same length and
        // pairwise-equal elements under FolderModel.equals.
        return Arrays.equals(folderModels, that.folderModels);
    }

    public FolderModel[] getFolderModels() {
        return folderModels;
    }

    @Override
    public int hashCode() {
        return folderModels != null ? Arrays.hashCode(folderModels) : 0;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through the getter and
     * change the hash.
     */
    public void setFolderModels(FolderModel[] folderModels) {
        this.folderModels = folderModels;
    }

    @Override
    public String toString() {
        return "ModeBouchonModel{" +
                "folderModels=" + Arrays.toString(folderModels) +
                '}';
    }
}
