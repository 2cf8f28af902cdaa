/*
 * Wraps the single long-keyed response object found under ProxyResult's
 * "getDateDernierePublicationEreleves" entry, holding one
 * GetDateDernierePublicationDupralSoapEreleves.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

public class GetDateDernierePublicationEreleves {
    @JsonProperty("ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse")
    private GetDateDernierePublicationDupralSoapEreleves ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse;

    @JsonProperty("ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse")
    public GetDateDernierePublicationDupralSoapEreleves getGetDateDernierePublicationEreleves() {
        return this.ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse;
    }

    /**
     * Jackson uses this as the deserialization setter because of the annotation, not its method
     * name, so the key string is what ties it to the JSON.
     */
    @JsonProperty("ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse")
    public void setListeEreleves(GetDateDernierePublicationDupralSoapEreleves ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse) {
        this.ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse = ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse;
    }

    @Override
    public String toString() {
        return "GetDateDernierePublicationEreleves{" +
                "ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse=" + ereleve_drupal_service_soap_obtenir_date_derniere_publicationResponse +
                '}';
    }
}
