/*
 * Checks that the admin API client sends its configured bearer token. A stub runs on a free local
 * port, and a client built with the stub's token must get 200 from the status check, while one
 * built with another token must get 401.
 */
package uk.gov.teldevia.ier.common.client;

import adminapi.AdminApiStub;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Test;

import uk.gov.teldevia.ier.common.config.AdminApiConfiguration;

import static org.junit.Assert.assertEquals;

public class AdminApiClientTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, which
     * stopStub shuts down afterwards.
     */
    private final AdminApiStub stub = new AdminApiStub(0, "secret");

    public AdminApiClientTest() throws IOException {
    }

    @After
    public void stopStub() {
        // A delay of 0 stops the server at once and frees its port after every test.
        stub.server.stop(0);
    }

    @Test
    public void statusCheckCarriesTheBearerToken() throws IOException {
        assertEquals(200, clientFor(stub, "secret").checkStatusOfErtpAdminApi().getStatusLine().getStatusCode());
        assertEquals(401, clientFor(stub, "wrong").checkStatusOfErtpAdminApi().getStatusLine().getStatusCode());
    }

    public static AdminApiClient clientFor(AdminApiStub stub, String token) throws IOException {
        // Builds the configuration from JSON rather than YAML, using the port the stub actually
        // bound, so the client reaches the stub. AuditServiceTest also uses this method.
        String settings = String.format("{\"adminApiHost\":\"127.0.0.1\",\"adminApiPort\":%d,\"adminApiBearerToken\":\"%s\"}",
                stub.server.getAddress().getPort(), token);
        return new AdminApiClient(new DefaultHttpClient(), new ObjectMapper().readValue(settings, AdminApiConfiguration.class));
    }
}
