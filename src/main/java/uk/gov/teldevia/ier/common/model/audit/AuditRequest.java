/*
 * Value object that Jackson serializes into the JSON body of an audit event, with keys
 * auditSource, auditType, tags and detail. It keeps the maps it is given without copying them.
 * equals and hashCode both cover all four fields.
 */
package uk.gov.teldevia.ier.common.model.audit;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class AuditRequest {

    @JsonProperty
    private String auditSource;
    @JsonProperty
    private String auditType;
    @JsonProperty
    private Map<String, String> tags;
    @JsonProperty
    private Map<String, String> detail;

    public AuditRequest(String auditSource, String auditType, Map<String, String> tags, Map<String, String> detail) {
        this.auditSource = auditSource;
        this.auditType = auditType;
        this.tags = tags;
        this.detail = detail;
    }

    public String getAuditSource() {
        return auditSource;
    }

    public String getAuditType() {
        return auditType;
    }

    public Map<String, String> getTags() {
        return tags;
    }

    public Map<String, String> getDetail() {
        return detail;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuditRequest that = (AuditRequest) o;

        // Each field is dereferenced directly, so a null auditSource or auditType throws
        // NullPointerException here.
        if (!auditSource.equals(that.auditSource)) return false;
        if (!auditType.equals(that.auditType)) return false;
        if (!detail.equals(that.detail)) return false;
        if (!tags.equals(that.tags)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals checks them, each step multiplying by
        // 31, so equal requests get equal hashes.
        int result = auditSource.hashCode();
        result = 31 * result + auditType.hashCode();
        result = 31 * result + tags.hashCode();
        result = 31 * result + detail.hashCode();
        return result;
    }
}
