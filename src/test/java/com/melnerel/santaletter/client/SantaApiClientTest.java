/*
 * Points SantaApiClient at local HTTP servers through the backend URL system property to check how
 * failures are classed and whether connections are reused. The first test uses three targets: the
 * real test backend for a 404, a server returning 200 with a non-JSON body, and a port with
 * nothing listening. The second test counts the distinct client ports a server sees across three
 * calls. The property is cleared in finally so later tests fall back to their own setting.
 */
package com.melnerel.santaletter.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melnerel.santaletter.backend.LettersBackend;
import com.melnerel.santaletter.models.LetterInfo;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SantaApiClientTest {
    private static final String BACKEND_URL = "santaletter.backend.url";

    @Test
    public void notFoundAndBadJsonAreServerErrorsNoConnectionIsAClientError() throws Exception {
        LettersBackend backend = new LettersBackend();
        // Port 0 lets the system pick a free port, which is then read back through getAddress.
        HttpServer badJson = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        badJson.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        badJson.start();
        try {
            // No answer has been written for this guid: 404.
            System.setProperty(BACKEND_URL, backend.start());
            // A new client is made after each change of the property, so each one is created with
            // the URL just set.
            assertTrue(new SantaApiClient().getAnswer("no-such-guid").getError() instanceof ServerException);

            System.setProperty(BACKEND_URL, "http://127.0.0.1:" + badJson.getAddress().getPort());
            SantaApiClient client = new SantaApiClient();
            // The response is 200, yet an unparsable body still counts as a server error for all
            // three calls.
            assertTrue(client.sendLetter(new LetterInfo()).getError() instanceof ServerException);
            assertTrue(client.getAnswer("guid").getError() instanceof ServerException);
            assertTrue(client.getBlobUploadUrl().getError() instanceof ServerException);

            // Binding to port 0 and then closing reserves a port number that nothing listens on,
            // so connecting to it is refused.
            ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            closed.close();
            System.setProperty(BACKEND_URL, "http://127.0.0.1:" + closed.getLocalPort());
            client = new SantaApiClient();
            // With no connection at all, the error is a ClientException, not a ServerException.
            assertTrue(client.getAnswer("guid").getError() instanceof ClientException);
            // This only has to return without throwing when the connection fails; nothing is
            // asserted about it.
            client.setAnswerReceived("guid");
        } finally {
            badJson.stop(0);
            backend.stop();
            System.clearProperty(BACKEND_URL);
        }
    }

    @Test
    public void answerPollsAndReceiptsGiveTheirConnectionBack() throws Exception {
        // Filled on the server's thread, read on the test's.
        Set<Integer> connections = ConcurrentHashMap.newKeySet();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The remote port identifies the client's socket, so a reused connection adds no new
            // entry to the set.
            connections.add(exchange.getRemoteAddress().getPort());
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            // The answer path gets a 404, so the connection is shared across an error response as
            // well as successful ones.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/answer") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(BACKEND_URL, "http://127.0.0.1:" + server.getAddress().getPort());
            SantaApiClient client = new SantaApiClient();
            client.getAnswer("guid");
            client.setAnswerReceived("guid");
            client.getAnswer("guid");
            // Each response is closed, so every call goes over the one kept-alive connection.
            assertEquals(1, connections.size());
        } finally {
            server.stop(0);
            System.clearProperty(BACKEND_URL);
        }
    }
}
