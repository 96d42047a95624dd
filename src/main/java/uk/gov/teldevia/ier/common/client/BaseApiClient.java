/*
 * Base for API clients: a subclass must set httpClient and host before any request is sent, as
 * AdminApiClient does in its constructor. The make methods build a request from a path and an
 * Authorization value, and the POST variant also attaches a UTF-8 JSON body. execute then sends
 * the built request to the shared host, and queryString can build a query suffix for a path.
 */
package uk.gov.teldevia.ier.common.client;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;

public abstract class BaseApiClient {

    protected HttpClient httpClient;
    protected HttpHost host;

    protected HttpResponse execute(HttpRequest request) throws IOException {
        // If a subclass has left httpClient unset, this line throws NullPointerException.
        return httpClient.execute(host, request);
    }

    protected HttpRequest makeGETRequestFor(String url, String authHeader) {
        HttpRequest request = new HttpGet(url);
        setHeaders(request, authHeader);
        return request;
    }

    protected HttpRequest makeDELETERequestFor(String url, String authHeader) {
        HttpRequest request = new HttpDelete(url);
        setHeaders(request, authHeader);
        return request;
    }

    protected HttpRequest makePOSTRequestFor(String url, String body, String authHeader) throws UnsupportedEncodingException {
        HttpPost request = new HttpPost(url);
        setHeaders(request, authHeader);
        // The body is encoded as UTF-8 whatever the platform default charset is.
        StringEntity jsonEntity = new StringEntity(body, "UTF-8");
        jsonEntity.setContentType("application/json");
        request.setEntity(jsonEntity);
        return request;
    }

    protected void setHeaders(HttpRequest request, String authHeader) {
        // addHeader appends, so calling this twice on one request gives two Authorization headers.
        request.addHeader("Authorization", authHeader);
        // setHeader replaces any earlier value, so even GET and DELETE requests carry a single
        // JSON Content-Type header.
        request.setHeader("Content-Type", "application/json");
    }

    protected String queryString(MultivaluedMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Only the first value of each key is used and values are appended as given; for example,
        // a=[1,2] and b=[3] give "?a=1&b=3" in the map's key order, and an empty map gives "".
        for (String key : params.keySet()) {
            if (query.length() > 0) {
                query.append("&");
            } else {
                query.append("?");
            }
            query.append(key).append("=").append(params.getFirst(key));
        }
        return query.toString();
    }
}
