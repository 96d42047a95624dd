/*
 * Loads AdminApiConfiguration through Dropwizard's ConfigurationFactory with a Validator. One test
 * reads a checked-in YAML file and checks the three settings read from it. The other writes YAML
 * to a temporary file and expects a ConfigurationException naming the field for an empty host and
 * for a port of 65536.
 */
package uk.gov.teldevia.ier.common.config;

import com.yammer.dropwizard.config.ConfigurationException;
import com.yammer.dropwizard.config.ConfigurationFactory;
import com.yammer.dropwizard.validation.Validator;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AdminApiConfigurationTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void loadsTheSettingsFromAYamlFile() throws Exception {
        // The path is relative, so the test must run with the project root as its working
        // directory.
        AdminApiConfiguration configuration = load(new File("src/test/resources/admin-api.yml"));
        assertEquals("127.0.0.1", configuration.getAdminApiHost());
        assertEquals(8089, configuration.getAdminApiPort());
        assertEquals("example-token", configuration.getAdminApiBearerToken());
    }

    @Test
    public void refusesAnEmptyHostOrAPortOutsideTheRange() throws Exception {
        assertRefused("adminApiHost: ''\nadminApiPort: 8089\nadminApiBearerToken: t\n", "adminApiHost");
        assertRefused("adminApiHost: h\nadminApiPort: 65536\nadminApiBearerToken: t\n", "adminApiPort");
    }

    private void assertRefused(String yaml, String field) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), yaml.getBytes("UTF-8"));
        try {
            load(file);
            // Reached only if loading succeeded, which fails the test.
            fail("accepted " + yaml);
        } catch (ConfigurationException ex) {
            // Passing the message as the assertion text shows what the validator reported when the
            // field name is absent.
            assertTrue(ex.getMessage(), ex.getMessage().contains(field));
        }
    }

    private static AdminApiConfiguration load(File file) throws Exception {
        // The refusal tests rely on build validating the object and throwing
        // ConfigurationException, not on a separate validation step.
        return ConfigurationFactory.forClass(AdminApiConfiguration.class, new Validator()).build(file);
    }
}
