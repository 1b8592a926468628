// Stands in for: the backend's database (accounts, sessions, job requests and each area's data).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

/**
 * The shared entities, kept as the JsonObjects the app reads.
 *
 * <p>An account in {@link #users} holds the LoginModel and ProfileModel fields under their JSON names
 * (id, email, mobile, password, firstName, lastName, isAvailable, isPaymentDone, isSsnAdded,
 * isVouchedCompleted, criminalBackgroundCheck, isScreenViewed, isFeeWaived, isBuisnessExists,
 * referalCode, geekSkillSet, wallet, ...); absent keys read as false, 0 or null.
 *
 * <p>A job in {@link #jobs} holds the NewJobModel fields; the customer's ones (customerId, postedBy,
 * cusLattitude, cusLongitude) are filled from its customer in data.json. Besides: geekId (the geek
 * who responded to the request, 0 while open) and isClosed (true once the job has ended: finished,
 * declined or cancelled) and earning (the geek's credit, priced when the job is completed).
 */
public class State {
    /** Ids handed out by nextId() start above this and above every id in the data file. */
    private static final int FIRST_ID = 1000;

    /** stubs/data.json as loaded (path from system property standin.data). */
    public JsonObject data;
    /** Accounts by user id. */
    public final Map<Integer, JsonObject> users = new ConcurrentSkipListMap<>();
    /** Auth token -> user id. */
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** Job requests by id, seeded from data.json (each customer's jobRequests). */
    public final Map<Integer, JsonObject> jobs = new ConcurrentSkipListMap<>();

    private final Map<String, Object> areas = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(FIRST_ID);

    public State() {
        load();
    }

    /** Reloads the data file and forgets everything else. */
    public synchronized void load() {
        users.clear();
        tokens.clear();
        jobs.clear();
        areas.clear();
        String path = System.getProperty("standin.data", "stubs/data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + path, e);
        }
        int max = FIRST_ID;
        JsonArray customers = array(data, "customers");
        for (JsonElement c : customers) {
            JsonObject customer = c.getAsJsonObject();
            max = Math.max(max, intOf(customer, "id"));
            for (JsonElement j : array(customer, "jobRequests")) {
                JsonObject job = j.getAsJsonObject().deepCopy();
                int id = intOf(job, "jobRequestId");
                job.addProperty("customerId", intOf(customer, "id"));
                fill(job, "postedBy", customer.get("fullName"));
                fill(job, "cusLattitude", customer.get("latitude"));
                fill(job, "cusLongitude", customer.get("longitude"));
                fill(job, "jobLattitude", customer.get("latitude"));
                fill(job, "jobLongitude", customer.get("longitude"));
                fill(job, "geekId", new JsonPrimitive(0));
                fill(job, "geekLattitude", new JsonPrimitive(0));
                fill(job, "geekLongitude", new JsonPrimitive(0));
                fill(job, "timeGeekStartTravelling", new JsonPrimitive(""));
                fill(job, "timeGeekReachedJobLoc", new JsonPrimitive(""));
                fill(job, "isAllStfdrSigned", new JsonPrimitive(false));
                fill(job, "isClosed", new JsonPrimitive(false));
                // A request has its chat channel from the moment it exists.
                fill(job, "chatConnectionUrl", new JsonPrimitive("job_" + id));
                jobs.put(id, job);
                max = Math.max(max, id);
            }
        }
        for (JsonElement n : array(data, "notifications")) {
            JsonObject notice = n.getAsJsonObject().deepCopy();
            this.<Map<Integer, List<JsonObject>>>area("notifications", HashMap::new)
                    .computeIfAbsent(intOf(notice, "userId"), k -> new ArrayList<>()).add(notice);
            max = Math.max(max, intOf(notice, "id"));
        }
        for (JsonElement v : array(data, "vendors")) {
            max = Math.max(max, intOf(v.getAsJsonObject(), "id"));
        }
        ids.set(max);
    }

    /** A new id, unique in this state. */
    public int nextId() {
        return ids.incrementAndGet();
    }

    /** A new auth token for the user, kept in tokens. */
    public String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    /** One object per key for an area's own state (e.g. area("notes", HashMap::new)); a reset forgets it. */
    @SuppressWarnings("unchecked")
    public <T> T area(String key, Supplier<T> make) {
        return (T) areas.computeIfAbsent(key, k -> make.get());
    }

    /** The geek's job that has not ended, the latest one if several; null if none. */
    public JsonObject currentJob(int geekId) {
        JsonObject current = null;
        for (JsonObject job : jobs.values()) {
            if (intOf(job, "geekId") == geekId && !isClosed(job)) current = job;
        }
        return current;
    }

    /** True once the job has ended (isClosed set, or status 10: completed). */
    public static boolean isClosed(JsonObject job) {
        return (job.has("isClosed") && job.get("isClosed").getAsBoolean()) || intOf(job, "statusOfJob") == 10;
    }

    /** The customer of data.json with this id, or null. */
    public JsonObject customer(int id) {
        for (JsonElement c : array(data, "customers")) {
            if (intOf(c.getAsJsonObject(), "id") == id) return c.getAsJsonObject();
        }
        return null;
    }

    private static void fill(JsonObject o, String key, JsonElement value) {
        if (!o.has(key) && value != null) o.add(key, value);
    }

    public static JsonArray array(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static int intOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    public static boolean boolOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    public static String stringOf(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
