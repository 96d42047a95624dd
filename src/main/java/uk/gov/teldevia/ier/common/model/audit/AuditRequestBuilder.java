/*
 * Fluent builder for AuditRequest: the source is fixed by the constructor, while type, tags and
 * details are set by chained calls before build. Both maps start empty and null arguments are
 * ignored, so a built request never holds a null map.
 */
package uk.gov.teldevia.ier.common.model.audit;

import java.util.Collections;
import java.util.Map;

public class AuditRequestBuilder {

    private String auditSource;
    private String auditType;
    /**
     * With these defaults, a null details map passed in by a caller is serialized as "detail": {}.
     */
    private Map<String, String> tags = Collections.emptyMap();
    private Map<String, String> details = Collections.emptyMap();

    public AuditRequestBuilder(String auditSource) {
        this.auditSource = auditSource;
    }

    public AuditRequestBuilder auditType(String auditType) {
        this.auditType = auditType;
        return this;
    }

    public AuditRequestBuilder tags(Map<String, String> tags) {
        // Passing null keeps the earlier value, so tags(x) followed by tags(null) still leaves x.
        if (tags != null) {
            this.tags = tags;
        }
        return this;
    }

    public AuditRequestBuilder details(Map<String, String> details) {
        if (details != null) {
            this.details = details;
        }
        return this;
    }

    /**
     * auditType has no default and stays null if it was never set.
     */
    public AuditRequest build() {
        return new AuditRequest(auditSource, auditType, tags, details);
    }
}
