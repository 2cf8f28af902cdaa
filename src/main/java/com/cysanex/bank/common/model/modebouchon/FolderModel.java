/*
 * Describes one folder entry by three JSON strings (name, label and description), which Jackson
 * fills through the setters. ModeBouchonModel holds an array of these, and its element-wise
 * equality and hashing rely on the value-based equals and hashCode here.
 */
package com.cysanex.bank.common.model.modebouchon;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FolderModel {
    @JsonProperty("folderName")
    private String folderName;

    @JsonProperty("label")
    private String label;

    @JsonProperty("description")
    private String description;

    public FolderModel() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FolderModel that = (FolderModel) o;

        // Fields are compared in turn and the first mismatch returns false. Each comparison treats
        // two nulls as equal and a null against a non-null as different.
        if (folderName != null ? !folderName.equals(that.folderName) : that.folderName != null) return false;
        if (label != null ? !label.equals(that.label) : that.label != null) return false;
        return description != null ? description.equals(that.description) : that.description == null;
    }

    public String getDescription() {
        return description;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int hashCode() {
        // Combines the field hashes in declaration order with multiplier 31, and a null field adds
        // 0. For example, with all three fields null the result is 0, and with only description
        // set the result is that string's hash alone.
        int result = folderName != null ? folderName.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, so a null field appears as 'null'.
        return "FolderModel{" +
                "folderName='" + folderName + '\'' +
                ", label='" + label + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
