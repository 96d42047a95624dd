/*
 * Tests request building on an empty anonymous subclass of BaseApiClient. The query string keeps
 * only the first value of each key, and a DELETE request carries the given Authorization header
 * and a JSON content type.
 */
package uk.gov.teldevia.ier.common.client;

import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.http.HttpRequest;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BaseApiClientTest {

    private final BaseApiClient client = new BaseApiClient() {
    };

    @Test
    public void buildsARequestWithTheFirstValueOfEachQueryKeyAndTheHeaders() {
        MultivaluedMap<String, String> params = new MultivaluedMapImpl();
        // An empty map gives an empty string, not a lone question mark.
        assertEquals("", client.queryString(params));
        params.add("a", "1");
        params.add("a", "2");
        params.add("b", "3");
        HttpRequest request = client.makeDELETERequestFor("/admin-api/user" + client.queryString(params), "Bearer t");
        // Key a holds 1 and 2, but only a=1 is expected in the request line.
        assertEquals("DELETE /admin-api/user?a=1&b=3 HTTP/1.1", request.getRequestLine().toString());
        assertEquals("Bearer t", request.getFirstHeader("Authorization").getValue());
        assertEquals("application/json", request.getFirstHeader("Content-Type").getValue());
    }
}
