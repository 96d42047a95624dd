/*
 * Runs AuditService against a local admin API stub and checks what the stub receives. Audits made
 * in a row must each arrive as one JSON body in call order, with an empty detail object when none
 * is given. A tag outside Latin-1 must arrive intact. An audit made while the stub is stopped must
 * return without throwing and record nothing.
 */
package uk.gov.teldevia.ier.common.services;

import adminapi.AdminApiStub;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static uk.gov.teldevia.ier.common.client.AdminApiClientTest.clientFor;

public class AuditServiceTest {

    private final AdminApiStub stub = new AdminApiStub(0, "secret");
    /**
     * Field initializers run in order, so the stub is listening before the client is built from
     * its port.
     */
    private final AuditService auditService = new AuditService(clientFor(stub, "secret"));

    public AuditServiceTest() throws IOException {
    }

    @After
    public void stopStub() {
        stub.server.stop(0);
    }

    @Test
    public void auditsInARowAllArriveAsJson() {
        auditService.audit("source", "login", Collections.singletonMap("user", "a"));
        // This overload takes details before tags, so via=web lands in detail and user=a in tags.
        auditService.audit("source", "logout", Collections.singletonMap("via", "web"), Collections.singletonMap("user", "a"));
        assertEquals(Arrays.asList(
                "{\"auditSource\":\"source\",\"auditType\":\"login\",\"tags\":{\"user\":\"a\"},\"detail\":{}}",
                "{\"auditSource\":\"source\",\"auditType\":\"logout\",\"tags\":{\"user\":\"a\"},\"detail\":{\"via\":\"web\"}}"),
                stub.auditEvents);
    }

    @Test
    public void aTagOutsideLatin1ArrivesUnchanged() {
        // ŵ is outside ISO-8859-1, and the stub decodes bodies as UTF-8, so the expected string
        // matches only if the client sends the body as UTF-8.
        auditService.audit("source", "login", Collections.singletonMap("town", "Gŵyr"));
        assertEquals("{\"auditSource\":\"source\",\"auditType\":\"login\",\"tags\":{\"town\":\"Gŵyr\"},\"detail\":{}}",
                stub.auditEvents.get(0));
    }

    @Test
    public void anAuditReturnsWhenTheAdminApiIsDown() {
        // Nothing listens after this, so the client's connection fails. The test passes only if
        // audit absorbs that failure instead of throwing.
        stub.server.stop(0);
        auditService.audit("source", "login", Collections.singletonMap("user", "a"));
        assertEquals(0, stub.auditEvents.size());
    }
}
