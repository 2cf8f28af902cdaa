/*
 * Carries an error report as four strings, code, source, errorId and message, each mapped from the
 * JSON key of the same name. The book transfer reply nests it and includes it in its own equality
 * and hash. So these methods decide whether two replies that carry faults compare equal.
 */
package com.cysanex.bank.common.model.getcreditpass;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Fault {
    public Fault() {
    }

    @JsonProperty("code")
    private String code;

    @JsonProperty("source")
    private String source;

    @JsonProperty("errorId")
    private String errorId;

    @JsonProperty("message")
    private String message;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof lets a subclass instance equal a Fault when all four strings match, and a
        // null argument fails the test and returns false.
        if (!(o instanceof Fault)) return false;

        final Fault fault = (Fault) o;

        if (code != null ? !code.equals(fault.code) : fault.code != null) return false;
        if (errorId != null ? !errorId.equals(fault.errorId) : fault.errorId != null) return false;
        if (message != null ? !message.equals(fault.message) : fault.message != null) return false;
        return source != null ? source.equals(fault.source) : fault.source == null;

    }


    public String getCode() {
        return code;
    }

    public String getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int hashCode() {
        // Unlike the classes that seed with 31, this seed is the code hash itself, so a Fault
        // whose fields are all null hashes to 0.
        int result = code != null ? code.hashCode() : 0;
        result = 31 * result + (errorId != null ? errorId.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorId(String errorId) {
        this.errorId = errorId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "Fault{" +
                "code='" + code + '\'' +
                ", errorId='" + errorId + '\'' +
                ", message='" + message + '\'' +
                ", source='" + source + '\'' +
                '}';
    }
}
