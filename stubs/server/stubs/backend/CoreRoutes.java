// Stands in for: the backend's core endpoints (api.backend.example/api/...): default parameters,
// profile, logout, support queries, the saved bank account, skill removal, cell and e-mail
// verification codes, notifications, job history, the geek's jobs and job status, travel and
// parts-trip updates, rate card, and the verification-fee payment.
package stubs.backend;

import static stubs.backend.State.array;
import static stubs.backend.State.boolOf;
import static stubs.backend.State.intOf;
import static stubs.backend.State.stringOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/** Core routes, registered by Backend at start; a test reads verification codes here. */
public final class CoreRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    /** ProfileModel's keys that are copied from the account as they are. */
    private static final String[] PROFILE_KEYS = {"id", "createdDate", "email", "emailConfirmed", "mobile",
            "mobileConfirmed", "city", "state", "mailingAddress", "zipCode", "isDrivingOrStateIdVerified",
            "photoPath", "drivingLicenseImage", "criminalBackgroundCheck", "isFingerPrintEnabled", "screenState",
            "isTermsAccepted", "isBuisnessExists", "isActive", "geekBuisness", "uniqueCodeKey", "isRated", "score",
            "isFeeWaived"};

    private CoreRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        // ---- account ----
        backend.route("GET", "geek/defaults", call -> {
            JsonObject params = state.data.has("settings") ? state.data.getAsJsonObject("settings").deepCopy() : new JsonObject();
            JsonObject fees = object(state.data, "fees");
            params.add("idVerificationFees", fees.get("idVerificationFees"));
            params.add("criminalBGCheckFees", fees.get("criminalBGCheckFees"));
            params.addProperty("commisionPercent", String.valueOf(commission(state)));
            return params;
        });
        backend.route("GET", "geek/profile", call -> profile(state, call.user()));
        backend.route("POST", "geek/logout", call -> {
            call.userId();
            state.tokens.remove(call.token());
            return ok("Logged out successfully");
        });
        backend.route("POST", "geek/screenViewed", call -> {
            call.user().addProperty("isScreenViewed", true);
            return ok("Saved");
        });
        backend.route("DELETE", "geek/skills/{skillId}", call -> {
            JsonObject user = call.user();
            int skillId = call.intParam("skillId");
            JsonArray skills = array(user, "geekSkillSet");
            for (int i = 0; i < skills.size(); i++) {
                if (intOf(skills.get(i).getAsJsonObject(), "id") == skillId) {
                    skills.remove(i);
                    return ok("Skill removed successfully");
                }
            }
            throw Call.fail(404, "Skill not found");
        });

        // ---- cell and e-mail verification ----
        backend.route("GET", "geek/getMobileVerificationOtp", call -> sendCode(state, call.userId(), call.user(), "mobile"));
        backend.route("GET", "geek/getEmailVerificationOtp", call -> sendCode(state, call.userId(), call.user(), "email"));
        backend.route("POST", "geek/verifyCell", call -> checkCode(state, call, "mobile"));
        backend.route("POST", "geek/verifyEmail", call -> checkCode(state, call, "email"));
        backend.route("PUT", "geek/cellNumber", call -> changeContact(state, call, "mobile", call.param("cellNumber")));
        backend.route("PUT", "geek/email", call -> changeContact(state, call, "email", call.param("email")));

        // ---- bank account (saved through the token service) ----
        backend.route("GET", "geek/bankAccount", call -> {
            // Saved by geek/secureData (type 3) on the account.
            JsonObject user = call.user();
            JsonObject model = new JsonObject();
            model.addProperty("id", intOf(user, "id"));
            model.add("bankAccountName", user.get("bankAccountName"));
            model.add("accountNumberHash", user.get("accountNumberHash"));
            model.add("routingNumberHash", user.get("routingNumberHash"));
            return model;
        });

        // ---- dashboard ----
        backend.route("POST", "GeekDashboard/raiseQuery", call -> {
            int userId = call.userId();
            String query = call.param("query");
            if (query == null || query.trim().isEmpty()) throw Call.fail(400, "Please enter your query");
            JsonObject entry = new JsonObject();
            entry.addProperty("id", state.nextId());
            entry.addProperty("userId", userId);
            entry.addProperty("query", query.trim());
            entry.addProperty("createdDate", now());
            state.<List<JsonObject>>area("queries", ArrayList::new).add(entry);
            return ok("Your query has been sent to support");
        });
        backend.route("GET", "GeekDashboard/notifications", call -> notificationPage(state, call.userId(),
                Math.max(1, call.intParam("pageNumber")), call.intParam("pageSize")));
        backend.route("GET", "GeekDashboard/jobHistory", call -> {
            JsonObject user = call.user();
            int userId = intOf(user, "id");
            JsonArray list = new JsonArray();
            for (JsonObject job : state.jobs.values()) {
                if (intOf(job, "geekId") == userId) list.add(historyItem(job, user));
            }
            return reversed(list);
        });
        backend.route("GET", "GeekDashboard/jobs", call -> {
            int userId = call.userId();
            JsonArray list = new JsonArray();
            for (JsonObject job : state.jobs.values()) {
                if (intOf(job, "geekId") == userId && !State.isClosed(job)) list.add(job.deepCopy());
            }
            // The app reads an error, not an empty list, as "no running job".
            if (list.size() == 0) throw Call.fail(404, "No job found");
            return reversed(list);
        });
        backend.route("GET", "GeekDashboard/jobStatus", call -> jobStatus(state.currentJob(call.userId())));
        backend.route("PUT", "jobs/{jobRequestId}/travelStatus", call -> {
            JsonObject job = geekJob(state, call.userId(), call.intParam("jobRequestId"));
            travel(job, call.intParam("status"));
            return ok("Travel status updated");
        });
        backend.route("PUT", "orders/{orderId}/trip", call -> {
            int userId = call.userId();
            JsonObject order = orders(state).get(call.intParam("orderId"));
            if (order == null) throw Call.fail(404, "Order not found");
            JsonObject job = geekJob(state, userId, intOf(order, "jobRequestId"));
            // The work clock stops for the trip and runs again (status 23) when it ends.
            if (Boolean.parseBoolean(call.param("isStartTrip"))) {
                if (!boolOf(order, "isApproved")) throw Call.fail(400, "The customer has not approved this part yet");
                order.addProperty("isTripStarted", true);
                job.addProperty("statusOfJob", 26);
                job.addProperty("orderId", intOf(order, "orderId"));
                clock(job, false);
                return ok("Parts trip started");
            }
            if (!boolOf(order, "isTripStarted")) throw Call.fail(400, "The parts trip has not started");
            order.addProperty("isTripStarted", false);
            order.addProperty("isTripEnded", true);
            job.addProperty("statusOfJob", 23);
            clock(job, true);
            return ok("Parts trip ended");
        });
        backend.route("GET", "GeekDashboard/rateCard", call -> rateCardModel(state, rateCard(state, call.user())));
        backend.route("PUT", "GeekDashboard/rateCard/{rateCardId}", call -> {
            JsonObject user = call.user();
            JsonObject card = rateCard(state, user);
            if (intOf(card, "rateCardId") != call.intParam("rateCardId")) throw Call.fail(404, "Rate card not found");
            if (state.currentJob(intOf(user, "id")) != null) {
                throw Call.fail(400, "You can't change the rate card while a job request is active");
            }
            JsonObject limits = object(state.data, "rateCard");
            int travel = amount(call.param("travelCostByGeek"), "travel charge");
            int labour = amount(call.param("labourCostByGeek"), "labor charge");
            if (travel < intOf(limits, "minTravelCostByGeek")) {
                throw Call.fail(400, "Travel charge must be at least $" + intOf(limits, "minTravelCostByGeek"));
            }
            if (labour < intOf(limits, "minLabourCostByGeek")) {
                throw Call.fail(400, "Labor charge must be at least $" + intOf(limits, "minLabourCostByGeek"));
            }
            card.addProperty("travelCostByGeek", travel);
            card.addProperty("labourCostByGeek", labour);
            return ok("Rate card updated successfully");
        });

        // ---- verification-fee payment ----
        backend.route("GET", "payment/clientToken", call -> {
            JsonObject started = payment(state, call.userId());
            // The client token is a random string made here, not one issued by a payment service;
            // it is only remembered so that payment/confirm can see that a payment was started.
            String token = "bt_" + UUID.randomUUID().toString().replace("-", "");
            started.addProperty("clientToken", token);
            JsonObject model = new JsonObject();
            model.addProperty("clientToken", token);
            return model;
        });
        backend.route("GET", "payment/setupIntent", call -> {
            JsonObject started = payment(state, call.userId());
            // The setup intent id and its secret are random strings made here; no payment service
            // is called, and the publishable key is just copied from the settings in data.json.
            String id = "seti_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
            String secret = id + "_secret_" + UUID.randomUUID().toString().replace("-", "");
            started.addProperty("setupIntent", secret);
            JsonObject model = new JsonObject();
            model.addProperty("clientToken", secret);
            model.add("publishableKey", object(state.data, "settings").get("stripePublishableKey"));
            return model;
        });
        // No charge is made: for card payments the route only checks that a token or setup intent
        // was handed out, that a nonce or payment method id is present and that the price matches
        // the fees, then records the request body in memory and marks the account paid.
        backend.route("POST", "payment/confirm", call -> {
            JsonObject user = call.user();
            int userId = intOf(user, "id");
            if (call.intParam("paymentOption") == 2) {
                if (!boolOf(user, "isFeeWaived")) throw Call.fail(400, "The fees are not waived for this account");
            } else {
                JsonObject started = payment(state, userId);
                if (!started.has("clientToken") && !started.has("setupIntent")) {
                    throw Call.fail(400, "No payment has been started");
                }
                if (isEmpty(call.param("paymentMethodNonce")) && isEmpty(call.param("paymentMethodId"))) {
                    throw Call.fail(400, "The payment was not completed");
                }
                int due = (int) Double.parseDouble(totalFees(state, user));
                if (call.intParam("price") != due) throw Call.fail(400, "The amount does not match the fees");
            }
            JsonObject record = call.jsonObject().deepCopy();
            record.addProperty("userId", userId);
            record.addProperty("createdDate", now());
            state.<List<JsonObject>>area("payments", ArrayList::new).add(record);
            user.addProperty("isPaymentDone", true);
            notify(state, userId, 0, "Your verification fees are paid", 0, 0);
            return ok("Payment successful");
        });
    }

    /** The verification code last sent to this cell number or e-mail address, or null. */
    public static String verificationCode(String cellOrEmail) {
        for (Map<String, JsonObject> sent : codes(Backend.start().state).values()) {
            for (JsonObject code : sent.values()) {
                if (code.get("to").getAsString().equalsIgnoreCase(cellOrEmail)) return code.get("code").getAsString();
            }
        }
        return null;
    }

    /**
     * Adds a notification to the user's history (the notification screen's list), e.g. from a job or
     * chat route when the backend would push one.
     */
    static JsonObject notify(State state, int userId, int type, String message, int jobRequestId, int orderId) {
        JsonObject n = new JsonObject();
        n.addProperty("id", state.nextId());
        n.addProperty("message", message);
        n.addProperty("userId", userId);
        n.addProperty("notificationType", type);
        n.addProperty("orderId", orderId);
        n.addProperty("jobRequestId", String.valueOf(jobRequestId));
        n.addProperty("createdDate", now());
        n.addProperty("respondWithIn", "0");
        n.addProperty("isSeen", false);
        state.<Map<Integer, List<JsonObject>>>area("notifications", HashMap::new)
                .computeIfAbsent(userId, k -> new ArrayList<>()).add(n);
        return n;
    }

    /**
     * A travel update of the geek's job: 1 started travelling (45), 2 arrived (46), 3 trip cancelled
     * (27, the job ends without payment), 4 remote job ended (14, the work clock stops).
     */
    static void travel(JsonObject job, int status) {
        switch (status) {
            case 1:
                job.addProperty("statusOfJob", 45);
                job.addProperty("timeGeekStartTravelling", now());
                break;
            case 2:
                job.addProperty("statusOfJob", 46);
                job.addProperty("timeGeekReachedJobLoc", now());
                break;
            case 3:
                job.addProperty("statusOfJob", 27);
                job.addProperty("isClosed", true);
                job.addProperty("haveOngoingJob", false);
                clock(job, false);
                break;
            case 4:
                job.addProperty("statusOfJob", 14);
                clock(job, false);
                break;
            default:
                throw Call.fail(400, "Invalid travel status");
        }
    }

    /** Runs or stops the job's work clock: workedSeconds so far, running since workRunningSince (epoch ms, 0 stopped). */
    private static void clock(JsonObject job, boolean running) {
        long since = job.has("workRunningSince") ? job.get("workRunningSince").getAsLong() : 0;
        long worked = job.has("workedSeconds") ? job.get("workedSeconds").getAsLong() : 0;
        if (since > 0) worked += (System.currentTimeMillis() - since) / 1000;
        job.addProperty("workedSeconds", worked);
        job.addProperty("workRunningSince", running ? System.currentTimeMillis() : 0);
    }

    /** The parts orders by order id (each with orderId and jobRequestId), shared with the parts routes. */
    static Map<Integer, JsonObject> orders(State state) {
        return state.area("orders", HashMap::new);
    }

    /** Now in UTC, as the app's server dates: yyyy-MM-dd'T'HH:mm:ss. */
    static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** A BaseResponseModel that tells of success. */
    static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject profile(State state, JsonObject user) {
        JsonObject p = new JsonObject();
        for (String key : PROFILE_KEYS) {
            if (user.has(key)) p.add(key, user.get(key));
        }
        p.addProperty("fullName", profileName(user));
        p.add("geekSkillSet", array(user, "geekSkillSet"));
        p.add("wallet", wallet(state, user));
        JsonObject job = state.currentJob(intOf(user, "id"));
        p.addProperty("jobRequestId", job == null ? 0 : intOf(job, "jobRequestId"));
        return p;
    }

    /**
     * The account's wallet: its starting figures (made empty on first use) moved by the wallet's
     * entries, credits added to the amount and to the total earned, debits taken from the amount.
     */
    private static JsonObject wallet(State state, JsonObject user) {
        if (!user.has("wallet") || !user.get("wallet").isJsonObject()) {
            JsonObject w = new JsonObject();
            w.addProperty("id", intOf(user, "id"));
            w.addProperty("amount", 0.0);
            w.addProperty("totalEarned", 0.0);
            w.add("firstName", user.get("firstName"));
            w.add("lastName", user.get("lastName"));
            w.addProperty("userId", intOf(user, "id"));
            w.addProperty("isActive", true);
            w.addProperty("lastPayOutAmount", 0.0);
            user.add("wallet", w);
        }
        JsonObject wallet = user.getAsJsonObject("wallet").deepCopy();
        double amount = wallet.has("amount") ? wallet.get("amount").getAsDouble() : 0;
        double earned = wallet.has("totalEarned") ? wallet.get("totalEarned").getAsDouble() : 0;
        for (JsonObject entry : AccountRoutes.entries(state, user)) {
            double value = entry.get("amount").getAsDouble();
            amount += boolOf(entry, "isCredit") ? value : -value;
            earned += boolOf(entry, "isCredit") ? value : 0;
        }
        wallet.addProperty("amount", amount);
        wallet.addProperty("totalEarned", earned);
        return wallet;
    }

    /** The verification fees due: both fees, less the referral discount when the geek signed up with a code. */
    private static String totalFees(State state, JsonObject user) {
        JsonObject fees = object(state.data, "fees");
        double idFee = Double.parseDouble(fees.get("idVerificationFees").getAsString());
        double checkFee = Double.parseDouble(fees.get("criminalBGCheckFees").getAsString());
        int discount = isEmpty(stringOf(user, "referalCode")) ? 0 : intOf(fees, "referralDiscountPercent");
        return String.format(Locale.US, "%.2f", (idFee + checkFee) * (100 - discount) / 100.0);
    }

    private static JsonObject sendCode(State state, int userId, JsonObject user, String channel) {
        String to = stringOf(user, channel);
        if (isEmpty(to)) throw Call.fail(400, "mobile".equals(channel) ? "No cell number on this account" : "No e-mail address on this account");
        JsonObject code = new JsonObject();
        code.addProperty("to", to);
        // The code is only kept in memory under the user and channel, replacing any earlier one;
        // nothing is sent to the cell number or e-mail address, although the answer says it was,
        // so a test reads it through verificationCode.
        code.addProperty("code", String.format(Locale.US, "%04d", RANDOM.nextInt(10000)));
        codes(state).computeIfAbsent(userId, k -> new HashMap<>()).put(channel, code);
        return ok("A verification code has been sent to " + to);
    }

    private static JsonObject checkCode(State state, Call call, String channel) {
        JsonObject user = call.user();
        Map<String, JsonObject> sent = codes(state).get(intOf(user, "id"));
        JsonObject code = sent == null ? null : sent.get(channel);
        if (code == null) throw Call.fail(400, "Please request a verification code first");
        if (!code.get("code").getAsString().equals(call.param("otp"))) throw Call.fail(400, "Invalid verification code");
        sent.remove(channel);
        user.addProperty("mobile".equals(channel) ? "mobileConfirmed" : "emailConfirmed", true);
        return ok("mobile".equals(channel) ? "Cell number verified" : "E-mail address verified");
    }

    private static JsonObject changeContact(State state, Call call, String channel, String value) {
        JsonObject user = call.user();
        boolean mobile = "mobile".equals(channel);
        if (isEmpty(value)) throw Call.fail(400, mobile ? "Please enter a cell number" : "Please enter an e-mail address");
        value = value.trim();
        for (JsonObject other : state.users.values()) {
            if (other != user && value.equalsIgnoreCase(stringOf(other, channel))) {
                throw Call.fail(400, mobile ? "This cell number is already registered" : "This e-mail address is already registered");
            }
        }
        user.addProperty(channel, value);
        user.addProperty(mobile ? "mobileConfirmed" : "emailConfirmed", false);
        Map<String, JsonObject> sent = codes(state).get(intOf(user, "id"));
        if (sent != null) sent.remove(channel);
        return ok(mobile ? "Cell number updated" : "E-mail address updated");
    }

    private static JsonObject notificationPage(State state, int userId, int pageNumber, int pageSize) {
        List<JsonObject> all = new ArrayList<>(state.<Map<Integer, List<JsonObject>>>area("notifications", HashMap::new)
                .getOrDefault(userId, new ArrayList<>()));
        java.util.Collections.reverse(all);
        int size = pageSize <= 0 ? Math.max(1, all.size()) : pageSize;
        JsonArray list = new JsonArray();
        for (int i = (pageNumber - 1) * size; i < Math.min(all.size(), pageNumber * size); i++) {
            list.add(all.get(i).deepCopy());
            all.get(i).addProperty("isSeen", true);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageCount", (all.size() + size - 1) / size);
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", size);
        page.addProperty("itemsCount", all.size());
        page.add("list", list);
        return page;
    }

    /** MyJobsModel.MyJobListModel of a job: reviews always a list, rating as text. */
    private static JsonObject historyItem(JsonObject job, JsonObject user) {
        JsonObject item = job.deepCopy();
        item.add("reviews", array(job, "reviews"));
        item.addProperty("isRated", boolOf(job, "isRated"));
        if (job.has("rating") && !job.get("rating").isJsonNull()) {
            item.addProperty("rating", String.valueOf((int) job.get("rating").getAsDouble()));
        }
        item.addProperty("isJobAccepted", true);
        item.addProperty("geekName", profileName(user));
        item.add("geekProfilePic", user.get("photoPath"));
        return item;
    }

    /** JobStatusModel of the geek's current job; jobRequestId 0 when there is none. */
    private static JsonObject jobStatus(JsonObject job) {
        JsonObject m = new JsonObject();
        if (job == null) {
            m.addProperty("jobRequestId", 0);
            m.addProperty("statusOfJob", 0);
            m.addProperty("haveOngoingJob", false);
            return m;
        }
        m.addProperty("jobRequestId", intOf(job, "jobRequestId"));
        m.addProperty("orderId", intOf(job, "orderId"));
        m.addProperty("statusOfJob", intOf(job, "statusOfJob"));
        m.addProperty("breakId", intOf(job, "breakId"));
        m.addProperty("typeOfEstimates", intOf(job, "typeOfEstimates"));
        m.addProperty("haveOngoingJob", boolOf(job, "haveOngoingJob"));
        // Worked time: workedSeconds so far, plus the running stretch since workRunningSince (epoch ms).
        long seconds = job.has("workedSeconds") ? job.get("workedSeconds").getAsLong() : 0;
        if (job.has("workRunningSince") && job.get("workRunningSince").getAsLong() > 0) {
            seconds += (System.currentTimeMillis() - job.get("workRunningSince").getAsLong()) / 1000;
        }
        m.addProperty("hours", seconds / 3600);
        m.addProperty("minutes", seconds % 3600 / 60);
        m.addProperty("seconds", seconds % 60);
        for (String key : new String[]{"estimatedTotalTime", "flatRateByGeek", "estimatedHoursByGeek", "estimatedMinutesByGeek"}) {
            if (job.has(key) && !job.get(key).isJsonNull()) m.addProperty(key, job.get(key).getAsString());
        }
        return m;
    }

    /** The geek's job with this id; 404 when it is not the geek's. */
    private static JsonObject geekJob(State state, int userId, int jobRequestId) {
        JsonObject job = state.jobs.get(jobRequestId);
        if (job == null || intOf(job, "geekId") != userId) throw Call.fail(404, "Job not found");
        return job;
    }

    /** The account's rate card, made from data.json's defaults on first use. */
    private static JsonObject rateCard(State state, JsonObject user) {
        if (!user.has("rateCard")) {
            JsonObject defaults = object(state.data, "rateCard");
            JsonObject card = new JsonObject();
            card.addProperty("rateCardId", state.nextId());
            card.addProperty("travelCostByGeek", intOf(defaults, "travelCostByGeek"));
            card.addProperty("labourCostByGeek", intOf(defaults, "labourCostByGeek"));
            user.add("rateCard", card);
        }
        return user.getAsJsonObject("rateCard");
    }

    private static JsonObject rateCardModel(State state, JsonObject card) {
        JsonObject limits = object(state.data, "rateCard");
        int commission = commission(state);
        JsonObject m = new JsonObject();
        m.addProperty("rateCardId", intOf(card, "rateCardId"));
        m.addProperty("travelCostByGeek", intOf(card, "travelCostByGeek"));
        m.addProperty("labourCostByGeek", intOf(card, "labourCostByGeek"));
        m.addProperty("travelCostAfterCommision", afterCommission(intOf(card, "travelCostByGeek"), commission));
        m.addProperty("labourCostAfterCommision", afterCommission(intOf(card, "labourCostByGeek"), commission));
        m.addProperty("minTravelCostByGeek", String.valueOf(intOf(limits, "minTravelCostByGeek")));
        m.addProperty("minLabourCostByGeek", String.valueOf(intOf(limits, "minLabourCostByGeek")));
        m.addProperty("minTravelCostAfterCommision", afterCommission(intOf(limits, "minTravelCostByGeek"), commission));
        m.addProperty("minLabourCostAfterCommision", afterCommission(intOf(limits, "minLabourCostByGeek"), commission));
        m.addProperty("commisionPercent", String.valueOf(commission));
        return m;
    }

    private static String afterCommission(int amount, int commission) {
        return String.format(Locale.US, "%.2f", amount * (100 - commission) / 100.0);
    }

    private static int commission(State state) {
        return intOf(object(state.data, "commission"), "commisionPercent");
    }

    private static int amount(String value, String what) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            throw Call.fail(400, "Please enter a valid " + what);
        }
    }

    /** The user's started payment (client token / setup intent handed out). */
    private static JsonObject payment(State state, int userId) {
        return state.<Map<Integer, JsonObject>>area("paymentTokens", HashMap::new)
                .computeIfAbsent(userId, k -> new JsonObject());
    }

    private static Map<Integer, Map<String, JsonObject>> codes(State state) {
        return state.area("verificationCodes", HashMap::new);
    }

    private static String profileName(JsonObject user) {
        String fullName = stringOf(user, "fullName");
        return fullName != null ? fullName
                : (nonNull(stringOf(user, "firstName")) + " " + nonNull(stringOf(user, "lastName"))).trim();
    }

    private static JsonArray reversed(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
