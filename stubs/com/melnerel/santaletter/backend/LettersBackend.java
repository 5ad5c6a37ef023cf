package com.melnerel.santaletter.backend;

import com.google.gson.JsonObject;
import com.melnerel.santaletter.models.Dates;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the letters backend that SantaApiClient talks to, which can't be reached here: a
 * small HTTP server on a free loopback port. It keeps the letters and files it is sent, hands out
 * guids, upload URLs on itself and blob keys, answers 404 for a guid until a run has written an
 * answer for it (writeAnswer), then that answer, and keeps the guids whose answers were received.
 */
public class LettersBackend implements HttpHandler
{
    private final Map<String, String> letters = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final Map<String, byte[]> files = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());
    private final Map<String, String> answers = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    private final List<String> receivedGuids = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> uploadTokens = Collections.synchronizedSet(new HashSet<String>());

    private HttpServer server;

    /**
     * Starts the server on 127.0.0.1 and a free port, and returns its base URL.
     */
    public String start() throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
        return getUrl();
    }

    public void stop()
    {
        server.stop(0);
    }

    /**
     * The base URL, such as http://127.0.0.1:40123, for SantaApiClient's address setting.
     */
    public String getUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * From now on GET /v2/answer?guid= returns this answer, created now.
     */
    public void writeAnswer(String guid, String message)
    {
        JsonObject answer = new JsonObject();
        answer.addProperty("guid", guid);
        answer.addProperty("message", message);
        answer.addProperty("createdAt", new SimpleDateFormat(Dates.FORMAT, Locale.US).format(new Date()));
        answers.put(guid, answer.toString());
    }

    /**
     * The letters saved so far, in order: guid to the letter's JSON as the client sent it.
     */
    public Map<String, String> getLetters()
    {
        return letters;
    }

    /**
     * The files uploaded so far, in order: blob key to the file's bytes.
     */
    public Map<String, byte[]> getFiles()
    {
        return files;
    }

    /**
     * The guids whose answers the client reported as received, in order.
     */
    public List<String> getReceivedGuids()
    {
        return receivedGuids;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/v2/save"))
        {
            String guid = UUID.randomUUID().toString();
            letters.put(guid, formField(readBody(exchange), "json"));
            respond(exchange, 200, property("guid", guid));
        }
        else if (path.equals("/v2/getBlobUploadUrl"))
        {
            String token = UUID.randomUUID().toString();
            uploadTokens.add(token);
            respond(exchange, 200, property("url", getUrl() + "/upload/" + token));
        }
        else if (path.startsWith("/upload/") && uploadTokens.remove(path.substring("/upload/".length())))
        {
            String blobKey = UUID.randomUUID().toString();
            files.put(blobKey, filePart(exchange, "file"));
            respond(exchange, 200, property("blobkey", blobKey));
        }
        else if (path.equals("/v2/answer"))
        {
            String answer = answers.get(guid(exchange));
            if (answer == null)
            {
                respond(exchange, 404, "");
            }
            else
            {
                respond(exchange, 200, answer);
            }
        }
        else if (path.equals("/v2/answer-received"))
        {
            receivedGuids.add(guid(exchange));
            respond(exchange, 200, "");
        }
        else
        {
            respond(exchange, 404, "");
        }
    }

    private static String property(String name, String value)
    {
        JsonObject json = new JsonObject();
        json.addProperty(name, value);
        return json.toString();
    }

    private static String guid(HttpExchange exchange)
    {
        String query = exchange.getRequestURI().getQuery();
        return query.substring(query.indexOf("guid=") + "guid=".length());
    }

    /**
     * The value of one field of a form-encoded body.
     */
    private static String formField(byte[] body, String name) throws UnsupportedEncodingException
    {
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&"))
        {
            if (pair.startsWith(name + "="))
            {
                return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
            }
        }
        return null;
    }

    /**
     * The bytes of one part of a multipart/form-data body. ISO-8859-1 maps each byte to one char,
     * so positions in the text are positions in the bytes.
     */
    private static byte[] filePart(HttpExchange exchange, String name) throws IOException
    {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        byte[] body = readBody(exchange);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("name=\"" + name + "\"");
        int start = text.indexOf("\r\n\r\n", header) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException
    {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1)
        {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void respond(HttpExchange exchange, int code, String body) throws IOException
    {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
