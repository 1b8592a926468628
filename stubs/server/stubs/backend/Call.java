// Stands in for: the backend's view of one HTTP request (path, query, form, multipart or JSON body, bearer token).
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as a route sees it. */
public class Call {
    /** Thrown by a handler to answer {"statusCode":status,"message":message} with that HTTP status. */
    public static class Fail extends RuntimeException {
        public final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public final String method;
    /** The request path as sent (e.g. /api/jobs/12/notes). */
    public final String path;
    /** The Host header without the port. */
    public final String host;
    final HttpExchange exchange;
    final State state;
    final Map<String, String> pathParams;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final Map<String, List<String>> fields = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final byte[] body;
    private JsonElement json;

    Call(HttpExchange exchange, State state, Map<String, String> pathParams) throws IOException {
        this.exchange = exchange;
        this.state = state;
        this.pathParams = pathParams;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        String h = exchange.getRequestHeaders().getFirst("Host");
        this.host = h == null ? "" : h.replaceFirst(":\\d+$", "");
        decodeForm(exchange.getRequestURI().getRawQuery(), query);
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), fields);
        } else if (type.startsWith("multipart/")) {
            parseMultipart(type);
        } else if (type.contains("json") && body.length > 0) {
            json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }
    }

    public static Fail fail(int status, String message) {
        return new Fail(status, message);
    }

    /** Path parameter, then query, then form or multipart text field, then top-level JSON body field; null if absent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        List<String> values = params(name);
        if (!values.isEmpty()) return values.get(0);
        if (json != null && json.isJsonObject()) {
            JsonElement e = json.getAsJsonObject().get(name);
            if (e == null || e.isJsonNull()) return null;
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return null;
    }

    /** Every value of a repeated query or form/multipart field (e.g. skills[]), in order. */
    public List<String> params(String name) {
        List<String> all = new ArrayList<>(query.getOrDefault(name, Collections.emptyList()));
        all.addAll(fields.getOrDefault(name, Collections.emptyList()));
        return all;
    }

    /** param(name) as an int; 0 when absent or empty. */
    public int intParam(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) return 0;
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw fail(400, "Invalid " + name);
        }
    }

    /** The JSON body, JsonNull when there is none. */
    public JsonElement json() {
        return json == null ? JsonNull.INSTANCE : json;
    }

    /** The JSON body as an object, an empty one when there is none. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A multipart part's bytes (file or text), null if absent. */
    public byte[] file(String partName) {
        return files.get(partName);
    }

    /** The raw request body. */
    public byte[] body() {
        return body;
    }

    /** A request header, null if absent. */
    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The auth token of the Bearer header, null if none. */
    public String token() {
        String auth = header("Authorization");
        if (auth == null) return null;
        auth = auth.trim();
        return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
    }

    /** The user of the Bearer token; a 401 when it is missing or unknown. */
    public int userId() {
        String token = token();
        Integer id = token == null ? null : state.tokens.get(token);
        if (id == null) throw fail(401, "Unauthorized");
        return id;
    }

    /** The account of the Bearer token's user; a 401 as userId(), a 404 when the account is gone. */
    public JsonObject user() {
        JsonObject user = state.users.get(userId());
        if (user == null) throw fail(404, "User not found");
        return user;
    }

    private static void decodeForm(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String type) {
        String boundary = null;
        for (String p : type.split(";")) {
            p = p.trim();
            if (p.startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
        }
        if (boundary == null) return;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0 || headersEnd > end) {
                pos = next;
                continue;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
            String name = null;
            boolean isFile = false;
            for (String line : headers.split("\r\n")) {
                if (!line.toLowerCase().startsWith("content-disposition:")) continue;
                for (String attr : line.substring(line.indexOf(':') + 1).split(";")) {
                    attr = attr.trim();
                    if (attr.startsWith("name=")) name = unquote(attr.substring(5));
                    if (attr.startsWith("filename=")) isFile = true;
                }
            }
            if (name != null) {
                files.put(name, content);
                if (!isFile) {
                    fields.computeIfAbsent(name, x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
