/*
 * Sends requests to the admin API at the host and port given by the configuration, using the
 * request building and execution inherited from BaseApiClient. Each public method sends to a fixed
 * path with a bearer-token Authorization header and returns the raw response, which the caller
 * then owns.
 */
package uk.gov.teldevia.ier.common.client;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;

import uk.gov.teldevia.ier.common.config.AdminApiConfiguration;

public class AdminApiClient extends BaseApiClient {

    private final AdminApiConfiguration configuration;

    public AdminApiClient(HttpClient httpClient, AdminApiConfiguration configuration) {
        this.httpClient = httpClient;
        this.configuration = configuration;
        // The host is fixed once here, so the request paths below are resolved against it rather
        // than carrying their own host.
        this.host = new HttpHost(configuration.getAdminApiHost(), configuration.getAdminApiPort());
    }


    public HttpResponse checkStatusOfErtpAdminApi() throws IOException {
        return execute(makeGETRequestFor("/admin-api/status", authTokenIncludingType()));
    }

    public HttpResponse submitAuditEvent(String body) throws IOException {
        return execute(makePOSTRequestFor("/admin-api/audit-event", body, authTokenIncludingType()));
    }

    private String authTokenIncludingType() {
        // A token of abc yields the header value "Bearer abc".
        return "Bearer " + configuration.getAdminApiBearerToken();
    }
}
