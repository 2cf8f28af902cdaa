/*
 * Jackson maps a business error's code and label through the annotated fields and accessors. Two
 * instances are equal when both values match, with two nulls counting as a match, and hashCode
 * hashes the same pair, so it agrees with equals.
 */
package com.cysanex.bank.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

/**
 * "erreurFonctionnelle" block of a reply: the code and label of a business error.
 */
public class FonctionnalError {

    @JsonProperty("code")
    private String code;
    @JsonProperty("libelle")
    private String libelle;

    @JsonProperty("code")
    public String getCode() {
        return code;
    }

    @JsonProperty("code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("libelle")
    public String getLibelle() {
        return libelle;
    }

    @JsonProperty("libelle")
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because this compares getClass rather than using instanceof, a subclass instance never
        // equals a plain FonctionnalError.
        if (o == null || getClass() != o.getClass()) return false;
        FonctionnalError that = (FonctionnalError) o;
        return Objects.equals(code, that.code) && Objects.equals(libelle, that.libelle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, libelle);
    }
}
