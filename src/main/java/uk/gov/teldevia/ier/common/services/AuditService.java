package uk.gov.teldevia.ier.common.services;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.gov.teldevia.ier.common.client.AdminApiClient;
import uk.gov.teldevia.ier.common.model.audit.AuditRequestBuilder;

public class AuditService {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuditService.class);

    private final AdminApiClient adminApiClient;
    private ObjectMapper mapper = new ObjectMapper();

    public AuditService(AdminApiClient adminApiClient) {
        this.adminApiClient = adminApiClient;
    }

    /**
     * Audit event when don't have any extra detail information
     * @param type audit type
     * @param tags audit tags
     */
    public void audit(String auditSource,
                      String type,
                      Map<String, String> tags) {
        // Null details become an empty map in the builder.
        audit(auditSource, type, null, tags);
    }

    /**
     * Audit event
     *
     * @param type audit type
     * @param details extra detail info. Can be null
     * @param tags audit tags
     */
    public void audit(String auditSource,
                      String type,
                      Map<String, String> details,
                      Map<String, String> tags) {
        // Details and tags are logged in full at info level before sending.
        LOGGER.info(String.format("Audit type %s details %s tags %s", type, details, tags));

        // Any failure, whether serialisation or HTTP, is only logged and never reaches the caller.
        // The response status is not read, so a rejected event is not reported.
        try {
            HttpResponse response = adminApiClient.submitAuditEvent(mapper.writeValueAsString(new AuditRequestBuilder(auditSource)
                    .auditType(type).tags(tags).details(details).build()));
            // Consuming the entity releases the connection for the next request.
            EntityUtils.consume(response.getEntity());
        } catch (Exception ex) {
            LOGGER.warn("Failed to create audit event: " + ex.getMessage());
        }
    }
}
