/*
 * Dropwizard configuration for the admin API connection, bound by Jackson and then validated: host
 * and bearer token must be non-empty, and the port must lie within 1 to 65535.
 */
package uk.gov.teldevia.ier.common.config;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.yammer.dropwizard.config.Configuration;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.NotEmpty;

public class AdminApiConfiguration extends Configuration {

    @NotEmpty
    @JsonProperty
    private String adminApiHost;
    /**
     * A port of 0 or 70000 fails validation.
     */
    @Min(1)
    @Max(65535)
    @JsonProperty
    private int adminApiPort;
    @NotEmpty
    @JsonProperty
    private String adminApiBearerToken;

    public String getAdminApiHost() {
        return adminApiHost;
    }

    public int getAdminApiPort() {
        return adminApiPort;
    }

    public String getAdminApiBearerToken() {
        return adminApiBearerToken;
    }
}
