// Stands in for: the backend's home screen endpoints (api.backend.example/api/GeekDashboard/...):
// customers around the geek, availability and schedule, the dashboard, freeing the geek, the
// job request waiting for an answer, the answer to it, and referral invitations.
package stubs.backend;

import static stubs.backend.State.array;
import static stubs.backend.State.boolOf;
import static stubs.backend.State.intOf;
import static stubs.backend.State.stringOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Routes of this area, registered by Backend at start. */
final class HomeRoutes {
    /** Customers farther than this from the geek are not shown on the map. */
    private static final double RADIUS_MILES = 50;

    private HomeRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        backend.route("GET", "GeekDashboard/onlineCustomers", call -> {
            JsonObject geek = geek(state, call.userId());
            double lat = Double.parseDouble(required(call, "latitude"));
            double lng = Double.parseDouble(required(call, "longitude"));
            geek.addProperty("latitude", lat);
            geek.addProperty("longitude", lng);
            Set<Integer> waiting = new HashSet<>();
            for (JsonObject job : state.jobs.values()) {
                if (isOpen(job)) waiting.add(intOf(job, "customerId"));
            }
            JsonArray viewing = new JsonArray();
            JsonArray viewed = new JsonArray();
            for (JsonElement c : array(state.data, "customers")) {
                JsonObject customer = c.getAsJsonObject();
                double cLat = customer.get("latitude").getAsDouble();
                double cLng = customer.get("longitude").getAsDouble();
                if (miles(lat, lng, cLat, cLng) > RADIUS_MILES) continue;
                JsonObject point = new JsonObject();
                point.addProperty("latitude", cLat);
                point.addProperty("longitude", cLng);
                (waiting.contains(intOf(customer, "id")) ? viewing : viewed).add(point);
            }
            JsonObject model = new JsonObject();
            model.add("customersViewing", viewing);
            model.add("viewedInLastTwoHours", viewed);
            return model;
        });

        backend.route("POST", "GeekDashboard/availability", call -> {
            JsonObject user = call.user();
            JsonObject geek = geek(state, intOf(user, "id"));
            boolean available = Boolean.parseBoolean(call.param("isAvailable"));
            boolean scheduling = Boolean.parseBoolean(call.param("isScheduling"));
            String date = call.param("date");
            String time = call.param("time");
            if (scheduling && (isEmpty(date) || isEmpty(time))) {
                throw Call.fail(400, "Please select the date and time of your next appearance");
            }
            if (available && state.currentJob(intOf(user, "id")) != null) {
                throw Call.fail(400, "You already have a job in progress.");
            }
            geek.addProperty("isAvailable", available && !scheduling);
            geek.addProperty("isScheduling", scheduling);
            if (scheduling) {
                geek.addProperty("availableOn", date + "T" + time);
            } else {
                geek.remove("availableOn");
            }
            // 0, 0 is the app's "no fix yet".
            double lat = call.param("lattitude") == null ? 0 : Double.parseDouble(call.param("lattitude"));
            double lng = call.param("longitude") == null ? 0 : Double.parseDouble(call.param("longitude"));
            if (lat != 0 || lng != 0) {
                geek.addProperty("latitude", lat);
                geek.addProperty("longitude", lng);
            }
            user.addProperty("isAvailable", boolOf(geek, "isAvailable"));
            JsonObject model = new JsonObject();
            model.addProperty("isAvailable", boolOf(geek, "isAvailable"));
            return model;
        });

        backend.route("GET", "GeekDashboard/whoViewed", call -> {
            JsonObject user = call.user();
            int userId = intOf(user, "id");
            JsonObject geek = geek(state, userId);
            List<JsonObject> events = new ArrayList<>();
            int waiting = 0;
            for (JsonObject job : state.jobs.values()) {
                JsonObject customer = state.customer(intOf(job, "customerId"));
                if (isOpen(job)) {
                    waiting++;
                    events.add(event(customer, stringOf(job, "createdDate"), 1));
                } else if (intOf(job, "geekId") == userId && boolOf(job, "isRated")) {
                    String when = stringOf(job, "ratedDate");
                    events.add(event(customer, when == null ? stringOf(job, "createdDate") : when, 2));
                }
            }
            events.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonArray viewed = new JsonArray();
            events.forEach(viewed::add);
            JsonObject model = new JsonObject();
            model.add("customerViewedProfile", viewed);
            JsonObject wallet = user.has("wallet") && user.get("wallet").isJsonObject() ? user.getAsJsonObject("wallet") : new JsonObject();
            double payout = wallet.has("lastPayOutAmount") ? wallet.get("lastPayOutAmount").getAsDouble() : 0;
            String paidOn = stringOf(wallet, "lastPayOutDate");
            model.addProperty("lastPaidOutPrice", payout > 0 ? String.format(Locale.US, "%.2f", payout) : "");
            model.addProperty("lastPaidTime", payout > 0 && paidOn != null ? paidOn : "");
            model.add("messageFromAdmin", state.data.get("adminMessage"));
            if (boolOf(geek, "isScheduling")) {
                JsonObject current = new JsonObject();
                current.add("availableOn", geek.get("availableOn"));
                model.add("geekCurrentState", current);
            }
            model.addProperty("totalCustomerInQueue", String.valueOf(waiting));
            return model;
        });

        backend.route("PUT", "GeekDashboard/free", call -> {
            JsonObject user = call.user();
            JsonObject geek = geek(state, intOf(user, "id"));
            geek.addProperty("isAvailable", true);
            geek.addProperty("isScheduling", false);
            geek.remove("availableOn");
            user.addProperty("isAvailable", true);
            return CoreRoutes.ok("You are free to take new jobs");
        });

        backend.route("GET", "GeekDashboard/newJobRequest", call -> {
            JsonObject user = call.user();
            int userId = intOf(user, "id");
            if (state.currentJob(userId) != null) throw Call.fail(404, "No new job request");
            Set<Integer> skills = new HashSet<>();
            for (JsonElement s : array(user, "geekSkillSet")) {
                skills.add(intOf(s.getAsJsonObject(), "id"));
            }
            JsonObject geek = geek(state, userId);
            for (JsonObject job : state.jobs.values()) {
                if (!isOpen(job) || (!skills.isEmpty() && !asks(job, skills))) continue;
                JsonObject model = job.deepCopy();
                if (geek.has("latitude")) {
                    double lat = geek.get("latitude").getAsDouble();
                    double lng = geek.get("longitude").getAsDouble();
                    model.addProperty("geekLattitude", lat);
                    model.addProperty("geekLongitude", lng);
                    model.addProperty("distance", String.format(Locale.US, "%.1f miles away",
                            miles(lat, lng, job.get("cusLattitude").getAsDouble(), job.get("cusLongitude").getAsDouble())));
                }
                return model;
            }
            throw Call.fail(404, "No new job request");
        });

        backend.route("PUT", "GeekDashboard/respondToClient", call -> {
            int userId = call.userId();
            JsonObject job = state.jobs.get(call.intParam("jobRequestId"));
            if (job == null) throw Call.fail(404, "Job request not found");
            if (!isOpen(job)) throw Call.fail(400, "This job request is no longer available");
            if (state.currentJob(userId) != null) throw Call.fail(400, "You already have a job in progress.");
            JsonObject geek = geek(state, userId);
            job.addProperty("geekId", userId);
            job.addProperty("statusOfJob", 2);
            if (geek.has("latitude")) {
                job.add("geekLattitude", geek.get("latitude"));
                job.add("geekLongitude", geek.get("longitude"));
            }
            return CoreRoutes.ok("Your response has been sent to " + stringOf(job, "postedBy"));
        });

        backend.route("POST", "GeekDashboard/referFriend", call -> {
            int userId = call.userId();
            String name = call.param("friendName");
            String email = call.param("friendEmail");
            if (isEmpty(name)) throw Call.fail(400, "Please enter your friend's name");
            if (isEmpty(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw Call.fail(400, "Please enter a valid e-mail address");
            }
            List<JsonObject> sent = state.<Map<Integer, List<JsonObject>>>area("referrals", HashMap::new)
                    .computeIfAbsent(userId, k -> new ArrayList<>());
            for (JsonObject r : sent) {
                if (stringOf(r, "friendEmail").equalsIgnoreCase(email.trim())) {
                    throw Call.fail(400, "You have already invited " + email.trim());
                }
            }
            JsonObject referral = new JsonObject();
            referral.addProperty("friendName", name.trim());
            referral.addProperty("friendEmail", email.trim());
            referral.addProperty("createdDate", CoreRoutes.now());
            sent.add(referral);
            return CoreRoutes.ok("Invitation sent to " + email.trim());
        });
    }

    /** The geek's availability and last known position, kept per user. */
    static JsonObject geek(State state, int userId) {
        return state.<Map<Integer, JsonObject>>area("home", HashMap::new).computeIfAbsent(userId, k -> new JsonObject());
    }

    /** A request no geek has answered yet. */
    private static boolean isOpen(JsonObject job) {
        return intOf(job, "geekId") == 0 && !State.isClosed(job) && intOf(job, "statusOfJob") == 1;
    }

    private static boolean asks(JsonObject job, Set<Integer> skills) {
        for (JsonElement s : array(job, "jobRelatedSkills")) {
            if (skills.contains(intOf(s.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    private static JsonObject event(JsonObject customer, String time, int type) {
        JsonObject e = new JsonObject();
        e.add("fullName", customer.get("fullName"));
        e.addProperty("time", time);
        e.addProperty("type", type);
        return e;
    }

    private static String required(Call call, String name) {
        String v = call.param(name);
        if (isEmpty(v)) throw Call.fail(400, "Missing " + name);
        return v;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
