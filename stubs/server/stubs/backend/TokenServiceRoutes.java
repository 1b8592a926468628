// Stands in for: the token service (https://verify.example/ds5x/ts1/s.htm and
// https://ovs3.offline-service.example/ds5x/ts1/s.htm), which takes a secure number (SSN, EIN, bank
// account or routing number) against a one-time token that the backend handed out.
package stubs.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** The token service, and the token book that it shares with the backend. */
final class TokenServiceRoutes {
    /** Token type codes of the backend (1 SSN, 2 account no., 3 routing no., 4 EIN) as letters of the service. */
    private static final String LETTERS = "SARE";

    static void register(Backend backend) {
        // GET ?token=&type=&num= (both hosts): keeps the number for the token.
        backend.route("GET", "/ds5x/ts1/s.htm", call -> {
            String token = call.param("token");
            String type = call.param("type");
            String num = call.param("num");
            JsonObject entry = null;
            for (JsonObject e : book(backend.state).values()) {
                if (sanitized(e.get("token").getAsString()).equals(token)) entry = e;
            }
            if (entry == null) throw Call.fail(404, "Unknown token");
            if (type == null || LETTERS.indexOf(type) != entry.get("type").getAsInt() - 1 || type.length() != 1) {
                throw Call.fail(400, "Wrong type for this token");
            }
            if (num == null || num.trim().isEmpty()) throw Call.fail(400, "Number is missing");
            entry.addProperty("num", num.trim());
            entry.addProperty("host", call.host);
            JsonObject answer = new JsonObject();
            answer.addProperty("statusCode", 200);
            answer.addProperty("message", "Number received");
            return answer;
        });
    }

    /** Hands out a one-time token of this type (1-4) for the user. */
    static String issue(State state, int userId, int type) {
        String token = UUID.randomUUID().toString();
        JsonObject entry = new JsonObject();
        entry.addProperty("token", token);
        entry.addProperty("userId", userId);
        entry.addProperty("type", type);
        book(state).put(token, entry);
        return token;
    }

    /**
     * The user's token entry that the given token, or its beginning (the app may send only the
     * first characters), names; null if none. The entry's "num" is set once the service has it.
     */
    static JsonObject find(State state, int userId, String tokenOrPrefix) {
        if (tokenOrPrefix == null || tokenOrPrefix.isEmpty()) return null;
        for (JsonObject e : book(state).values()) {
            if (e.get("userId").getAsInt() == userId && e.get("token").getAsString().startsWith(tokenOrPrefix)) return e;
        }
        return null;
    }

    /** Forgets a used token. */
    static void spend(State state, JsonObject entry) {
        book(state).remove(entry.get("token").getAsString());
    }

    private static Map<String, JsonObject> book(State state) {
        return state.area("tokenService", LinkedHashMap::new);
    }

    /** As the app sends the token: every character other than an ASCII letter or digit becomes '_'. */
    private static String sanitized(String token) {
        return token.replaceAll("[^a-zA-Z0-9]", "_");
    }
}
