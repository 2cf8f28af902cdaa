/*
 * Jackson-mapped holder for one statement document reference: the JSON keys id, page and type bind
 * to three string fields through @JsonProperty, and EReleveDTO embeds one of these under its Doc
 * key.
 */
package com.cysanex.bank.common.model.getlistereleve;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Doc implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("page")
    private String page;

    @JsonProperty("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Also printed inside EReleveDTO.toString, where a null field shows as the word null.
     */
    @Override
    public String toString() {
        return "Doc{" +
                "id='" + id + '\'' +
                ", page='" + page + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
