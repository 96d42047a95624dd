/*
 * Tests AuditRequestBuilder. Jackson must write a built request as auditSource, auditType, tags
 * and detail in that order, with details appearing under the key detail. Null tag or detail maps
 * must come back as empty maps.
 */
package uk.gov.teldevia.ier.common.model.audit;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AuditRequestBuilderTest {

    @Test
    public void writesTheRequestWithDetailsAsDetail() throws Exception {
        AuditRequest request = new AuditRequestBuilder("source").auditType("login")
                .tags(Collections.singletonMap("user", "a")).details(Collections.singletonMap("via", "web")).build();
        assertEquals("{\"auditSource\":\"source\",\"auditType\":\"login\",\"tags\":{\"user\":\"a\"},\"detail\":{\"via\":\"web\"}}",
                new ObjectMapper().writeValueAsString(request));
    }

    @Test
    public void nullMapsBecomeEmpty() {
        // No auditType is set here, because only the two maps are checked.
        AuditRequest request = new AuditRequestBuilder("source").tags(null).details(null).build();
        assertEquals(Collections.emptyMap(), request.getTags());
        assertEquals(Collections.emptyMap(), request.getDetail());
    }
}
