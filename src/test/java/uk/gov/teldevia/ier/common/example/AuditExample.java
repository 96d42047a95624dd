/*
 * Command-line program that loads and validates the admin API configuration and applies its
 * logging settings. It then prints the admin API's status line and body, and sends one audit event
 * through AuditService with the source name audit-example. A bad configuration file prints the
 * validation message and exits with status 1 before any request is made.
 */
package uk.gov.teldevia.ier.common.example;

import com.yammer.dropwizard.config.ConfigurationException;
import com.yammer.dropwizard.config.ConfigurationFactory;
import com.yammer.dropwizard.config.LoggingFactory;
import com.yammer.dropwizard.validation.Validator;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import uk.gov.teldevia.ier.common.client.AdminApiClient;
import uk.gov.teldevia.ier.common.config.AdminApiConfiguration;
import uk.gov.teldevia.ier.common.services.AuditService;

/**
 * Checks the admin API's status and audits one event. Arguments: the YAML config file, the audit
 * type, the tags as key=value,key=value and, optionally, the details in the same form.
 */
public class AuditExample {

    public static void main(String[] args) throws Exception {
        // Gives basic logging until the configured logging is applied below, so problems while
        // loading the file are still reported.
        LoggingFactory.bootstrap();
        AdminApiConfiguration configuration;
        try {
            configuration = ConfigurationFactory.forClass(AdminApiConfiguration.class, new Validator())
                    .build(new File(args[0]));
        } catch (ConfigurationException ex) {
            System.err.println(ex.getMessage());
            System.exit(1);
            // Java's definite-assignment rule does not treat System.exit as ending the method, so
            // this return lets configuration count as assigned below.
            return;
        }
        new LoggingFactory(configuration.getLoggingConfiguration(), "audit-example").configure();

        AdminApiClient adminApiClient = new AdminApiClient(new DefaultHttpClient(), configuration);
        HttpResponse status = adminApiClient.checkStatusOfErtpAdminApi();
        System.out.println(status.getStatusLine());
        // Reading the whole body also consumes the entity, which releases the client's connection
        // for the audit request that follows.
        System.out.println(EntityUtils.toString(status.getEntity()));

        AuditService auditService = new AuditService(adminApiClient);
        if (args.length > 3) {
            // The four-argument audit takes details before tags, so args[3] goes first and args[2]
            // second.
            auditService.audit("audit-example", args[1], toMap(args[3]), toMap(args[2]));
        } else {
            auditService.audit("audit-example", args[1], toMap(args[2]));
        }
    }

    /**
     * Splits on commas, then splits each pair at its first '=' only, so a value may contain '='.
     * For example, "user=a,q=x=y" gives {user=a, q=x=y} in input order. A repeated key keeps its
     * last value, and a pair without '=' throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> toMap(String pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (String pair : pairs.split(",")) {
            String[] keyAndValue = pair.split("=", 2);
            map.put(keyAndValue[0], keyAndValue[1]);
        }
        return map;
    }
}
