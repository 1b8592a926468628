// Stands in for: the backend's sign-in endpoints (api.backend.example/api/...): login with the
// password or a registered fingerprint, the forgot-password code and reset, the password change,
// and the message of the day.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Routes of this area, registered by Backend at start. */
final class SignInRoutes {
    /** Pending password resets by requestId: userId, code, token, verified. */
    private static final String RESETS = "signin.resets";
    /** Fingerprint id -> user id. */
    private static final String FINGERPRINTS = "signin.fingerprints";

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignInRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        backend.route("POST", "geek/login", call -> {
            JsonObject user = account(state, call.param("emailOrCell"));
            if (user == null || !String.valueOf(call.param("password")).equals(State.stringOf(user, "password"))) {
                throw Call.fail(400, "The cell number or e-mail and the password do not match");
            }
            return login(state, user);
        });

        backend.route("POST", "geek/login/fingerprint", call -> {
            Integer userId = fingerprints(state).get(String.valueOf(call.param("fingerPrintId")));
            JsonObject user = userId == null ? null : state.users.get(userId);
            if (user == null) throw Call.fail(400, "Fingerprint login is not set up on this device. Please sign in with your password");
            return login(state, user);
        });

        backend.route("POST", "geek/fingerprint", call -> {
            JsonObject user = call.user();
            String id = UUID.randomUUID().toString();
            fingerprints(state).put(id, call.userId());
            user.addProperty("isFingerPrintEnabled", true);
            JsonObject answer = answer("Fingerprint login is on");
            answer.addProperty("responseModel", id);
            return answer;
        });

        backend.route("POST", "geek/password/forgot", call -> {
            String name = call.param("emailOrCell");
            JsonObject user = account(state, name);
            if (user == null) throw Call.fail(404, "No account was found with this cell number or e-mail");
            int requestId = state.nextId();
            JsonObject reset = new JsonObject();
            reset.addProperty("userId", State.intOf(user, "id"));
            reset.addProperty("code", String.format(Locale.US, "%04d", RANDOM.nextInt(10000)));
            reset.addProperty("token", UUID.randomUUID().toString());
            reset.addProperty("verified", false);
            resets(state).put(requestId, reset);
            JsonObject answer = new JsonObject();
            answer.addProperty("emailOrCell", name);
            answer.addProperty("loginType", call.intParam("loginType"));
            answer.addProperty("requestId", requestId);
            answer.addProperty("verificationToken", State.stringOf(reset, "token"));
            return answer;
        });

        backend.route("POST", "geek/password/verifyCode", call -> {
            JsonObject reset = reset(state, call);
            if (!State.stringOf(reset, "code").equals(call.param("otp"))) throw Call.fail(400, "The code is not valid");
            // The code's token is spent: the reset needs the new one.
            reset.addProperty("token", UUID.randomUUID().toString());
            reset.addProperty("verified", true);
            JsonObject answer = new JsonObject();
            answer.addProperty("requestId", call.intParam("requestId"));
            answer.addProperty("verificationToken", State.stringOf(reset, "token"));
            return answer;
        });

        backend.route("POST", "geek/password/reset", call -> {
            JsonObject reset = reset(state, call);
            if (!State.boolOf(reset, "verified")) throw Call.fail(400, "Please enter the code first");
            JsonObject user = state.users.get(State.intOf(reset, "userId"));
            if (user == null) throw Call.fail(404, "User not found");
            user.addProperty("password", required(call, "newPassword"));
            resets(state).remove(call.intParam("requestId"));
            JsonObject answer = answer("Password reset");
            answer.addProperty("description", "Your password has been reset. Please sign in with the new password.");
            return answer;
        });

        backend.route("POST", "geek/password/change", call -> {
            JsonObject user = call.user();
            if (call.intParam("id") != call.userId()) throw Call.fail(403, "Not your account");
            // 400, not 401: a 401 would end the session.
            if (!String.valueOf(call.param("oldPassword")).equals(State.stringOf(user, "password"))) {
                throw Call.fail(400, "The current password is not correct");
            }
            user.addProperty("password", required(call, "newPassword"));
            return answer("Password changed");
        });

        backend.route("GET", "messageOfTheDay", call -> {
            JsonArray messages = State.array(state.data, "messagesOfTheDay");
            return answer(messages.size() == 0 ? null
                    : messages.get(LocalDate.now().getDayOfYear() % messages.size()).getAsString());
        });
    }

    /** The account whose e-mail (any case) or cell number (digits only) is the name; null if none. */
    private static JsonObject account(State state, String name) {
        seed(state);
        if (name == null) return null;
        String digits = digits(name);
        for (JsonObject user : state.users.values()) {
            if (name.trim().equalsIgnoreCase(State.stringOf(user, "email"))
                    || (!digits.isEmpty() && digits.equals(digits(State.stringOf(user, "mobile"))))) {
                return user;
            }
        }
        return null;
    }

    /** The digits of a cell number without the leading country code 1; "" for null. */
    private static String digits(String number) {
        return number == null ? "" : number.replaceAll("\\D", "").replaceFirst("^1(?=\\d{10}$)", "");
    }

    /** The accounts of data.json's signInAccounts join the state's once after each reset. */
    private static void seed(State state) {
        state.area("signin.seeded", () -> {
            for (JsonElement e : State.array(state.data, "signInAccounts")) {
                JsonObject user = e.getAsJsonObject().deepCopy();
                state.users.putIfAbsent(State.intOf(user, "id"), user);
            }
            return Boolean.TRUE;
        });
    }

    /** LoginModel: the account without its password, with a new session token. */
    private static JsonObject login(State state, JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("authToken", state.newToken(State.intOf(user, "id")));
        return answer;
    }

    /** The pending reset of requestId whose current token is verificationToken. */
    private static JsonObject reset(State state, Call call) {
        JsonObject reset = resets(state).get(call.intParam("requestId"));
        if (reset == null || !State.stringOf(reset, "token").equals(call.param("verificationToken"))) {
            throw Call.fail(400, "The reset request has expired. Please start again");
        }
        return reset;
    }

    private static Map<Integer, JsonObject> resets(State state) {
        return state.area(RESETS, ConcurrentHashMap::new);
    }

    private static Map<String, Integer> fingerprints(State state) {
        return state.area(FINGERPRINTS, ConcurrentHashMap::new);
    }

    private static String required(Call call, String field) {
        String value = call.param(field);
        if (value == null || value.isEmpty()) throw Call.fail(400, field + " is required");
        return value;
    }

    private static JsonObject answer(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("message", message);
        return answer;
    }
}
