// Stands in for: the backend's job request endpoints (api.backend.example/api/...).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static stubs.backend.State.boolOf;
import static stubs.backend.State.intOf;
import static stubs.backend.State.stringOf;

/**
 * Routes of a job in progress: estimate or decline, begin work, breaks, finish, return trip, show on
 * map, end of the remote job, resume, notes, vendors, parts and reduced work time. Travel status and
 * the parts trip are CoreRoutes'; the parts orders live in CoreRoutes.orders(state).
 *
 * <p>Job statuses moved here: 15 estimate sent, 5 declined (closed), 8 working, 9 on a break, 10
 * finished (closed). Work time is kept as CoreRoutes' jobStatus reads it: workedSeconds, plus the
 * running stretch since workRunningSince (epoch ms, 0 while paused).
 */
final class JobRoutes {
    static void register(Backend backend) {
        State state = backend.state;

        backend.route("GET", "jobs/{jobRequestId}/estimation", call -> {
            JsonObject job = geekJob(state, call, call.intParam("jobRequestId"));
            JsonObject user = call.user();
            JsonObject card = user.has("rateCard") ? user.getAsJsonObject("rateCard") : state.data.getAsJsonObject("rateCard");
            double perHour = card == null ? 0 : card.get("labourCostByGeek").getAsDouble();
            JsonObject m = new JsonObject();
            m.addProperty("geekName", (nonNull(stringOf(user, "firstName")) + " " + nonNull(stringOf(user, "lastName"))).trim());
            m.add("distance", job.get("distance"));
            m.addProperty("geekLabourCostPerHour", String.format(Locale.US, "%.2f", perHour));
            m.addProperty("geekLabourCoustPerMin", String.format(Locale.US, "%.2f", perHour / 60));
            m.add("stfdrAnswers", job.has("stfdrAnswers") ? job.get("stfdrAnswers") : new JsonArray());
            m.addProperty("isAllStfdrSigned", boolOf(job, "isAllStfdrSigned"));
            return m;
        });
        backend.route("POST", "jobs/estimation", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            if (!Boolean.parseBoolean(call.param("isAccepted"))) {
                job.addProperty("statusOfJob", 5);
                job.addProperty("isClosed", true);
                return CoreRoutes.ok("Job declined");
            }
            int hours = call.intParam("estimatedHoursByGeek");
            int minutes = call.intParam("estimatedMinutesByGeek");
            if (hours < 0 || minutes < 0 || minutes > 59 || hours * 60 + minutes == 0) {
                throw Call.fail(400, "Please enter a valid time");
            }
            if (!boolOf(job, "isAllStfdrSigned")) throw Call.fail(400, "The customer has not signed the backup agreement");
            job.addProperty("estimatedHoursByGeek", String.valueOf(hours));
            job.addProperty("estimatedMinutesByGeek", String.valueOf(minutes));
            job.addProperty("estimatedTotalTime", String.valueOf(hours * 60 + minutes));
            job.addProperty("flatRateByGeek", call.param("flatRateByGeek"));
            job.addProperty("typeOfEstimates", call.intParam("typeOfEstimates"));
            job.addProperty("statusOfJob", 15);
            return CoreRoutes.ok("Estimate sent to the customer");
        });
        backend.route("POST", "jobs/{jobRequestId}/resendTerms", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            job.addProperty("isStfdrResent", true);
            return CoreRoutes.ok("The backup agreement has been sent to the customer again");
        });

        backend.route("PUT", "jobs/{jobRequestId}/beginWork", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            if (intOf(job, "statusOfJob") == 8 || intOf(job, "statusOfJob") == 9) throw Call.fail(400, "Work has already begun");
            job.addProperty("showOnMap", Boolean.parseBoolean(call.param("showOnMap")));
            work(job, true);
            JsonObject m = new JsonObject();
            m.addProperty("jobRequestId", intOf(job, "jobRequestId"));
            m.addProperty("statusOfJob", 8);
            return m;
        });
        backend.route("POST", "jobs/breaks", call -> takeBreak(state, call, false));
        backend.route("PUT", "jobs/breaks", call -> takeBreak(state, call, true));
        backend.route("GET", "jobs/breaks/{breakId}", call -> {
            int breakId = call.intParam("breakId");
            if (breakId == 0) {
                JsonObject none = new JsonObject();
                none.addProperty("breakId", 0);
                none.addProperty("fromDateOrHours", 0);
                return none;
            }
            JsonObject pause = breaks(state).get(breakId);
            if (pause == null) throw Call.fail(404, "Break not found");
            geekJob(state, call, intOf(pause, "jobRequestId"));
            return pause;
        });
        backend.route("PUT", "jobs/{jobRequestId}/endBreak", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            if (intOf(job, "statusOfJob") != 9) throw Call.fail(400, "You are not on a break");
            job.addProperty("showOnMap", Boolean.parseBoolean(call.param("showOnMap")));
            job.addProperty("breakId", 0);
            job.addProperty("isReturnTrip", false);
            work(job, true);
            JsonObject m = new JsonObject();
            m.addProperty("jobRequestId", intOf(job, "jobRequestId"));
            m.addProperty("statusOfJob", 8);
            m.addProperty("haveOngoingJob", true);
            return m;
        });
        backend.route("PUT", "jobs/{jobRequestId}/finish", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            work(job, false);
            job.addProperty("statusOfJob", 10);
            job.addProperty("haveOngoingJob", false);
            job.addProperty("isClosed", true);
            job.addProperty("isCompleted", Boolean.parseBoolean(call.param("isCompleted")));
            if (boolOf(job, "isCompleted")) {
                // The credit is priced once, here; a later rate card leaves it as it is.
                job.addProperty("earning", AccountRoutes.earning(state, call.user(), job));
                CoreRoutes.notify(state, intOf(job, "geekId"), 10, String.format(Locale.US, "Job %d is complete: $%.2f is credited to your wallet",
                        intOf(job, "jobRequestId"), job.get("earning").getAsDouble()), intOf(job, "jobRequestId"), 0);
            }
            return CoreRoutes.ok("Job successfully completed");
        });
        backend.route("PUT", "jobs/{jobRequestId}/returnTrip", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            if (intOf(job, "statusOfJob") != 9) throw Call.fail(400, "You are not on a break");
            job.addProperty("isReturnTrip", true);
            return CoreRoutes.ok("The customer knows you are on your way back");
        });
        backend.route("PUT", "jobs/{jobRequestId}/showOnMap", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            job.addProperty("showOnMap", Boolean.parseBoolean(call.param("showOnMap")));
            return CoreRoutes.ok(boolOf(job, "showOnMap") ? "The customer can see you on the map" : "You are hidden from the customer's map");
        });
        backend.route("PUT", "jobs/{jobRequestId}/endRemoteJob", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            job.addProperty("isTravelRequested", true);
            return CoreRoutes.ok("The customer has been asked to approve your visit");
        });
        backend.route("PUT", "jobs/{jobRequestId}/resumeWork", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            if (intOf(job, "statusOfJob") != 46) throw Call.fail(400, "You have not arrived at the customer's location");
            work(job, true);
            return CoreRoutes.ok("Work resumed");
        });

        backend.route("GET", "jobs/{jobRequestId}/notes", call -> {
            JsonObject job = geekJob(state, call, call.intParam("jobRequestId"));
            JsonArray list = new JsonArray();
            for (JsonObject note : notes(state, intOf(job, "jobRequestId"))) list.add(noteItem(note, false));
            if (boolOf(job, "isNotesAccessApproved")) {
                for (JsonObject other : state.jobs.values()) {
                    if (other != job && intOf(other, "customerId") == intOf(job, "customerId")) {
                        for (JsonObject note : notes(state, intOf(other, "jobRequestId"))) list.add(noteItem(note, true));
                    }
                }
            }
            JsonObject m = new JsonObject();
            m.add("list", list);
            return m;
        });
        backend.route("POST", "jobs/notes", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            String text = call.param("note");
            if (text == null || text.trim().isEmpty()) throw Call.fail(400, "Please enter Job Notes");
            JsonObject note = new JsonObject();
            note.addProperty("id", state.nextId());
            note.addProperty("geekId", call.userId());
            note.addProperty("note", text.trim());
            note.addProperty("createdDate", CoreRoutes.now());
            notes(state, intOf(job, "jobRequestId")).add(note);
            return CoreRoutes.ok("Note added");
        });
        backend.route("POST", "jobs/{jobRequestId}/notes/request", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            job.addProperty("isNotesAccessRequested", true);
            JsonObject m = CoreRoutes.ok("Request sent");
            m.addProperty("description", "Your request for the previous notes has been sent to " + nonNull(stringOf(job, "postedBy")));
            return m;
        });

        backend.route("GET", "jobs/{jobRequestId}/vendors", call -> {
            JsonObject job = geekJob(state, call, call.intParam("jobRequestId"));
            List<JsonObject> vendors = new ArrayList<>();
            for (JsonElement v : State.array(state.data, "vendors")) vendors.add(v.getAsJsonObject());
            double lat = number(job, "jobLattitude"), lng = number(job, "jobLongitude");
            vendors.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
            JsonArray list = new JsonArray();
            for (JsonObject v : vendors) list.add(v);
            return list;
        });
        backend.route("POST", "jobs/parts", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            String partName = call.param("partName");
            if (partName == null || partName.trim().isEmpty()) throw Call.fail(400, "Please enter the part name");
            if (call.intParam("quantity") <= 0) throw Call.fail(400, "Please enter the quantity");
            JsonObject vendor = null;
            for (JsonElement v : State.array(state.data, "vendors")) {
                if (intOf(v.getAsJsonObject(), "id") == call.intParam("vendorId")) vendor = v.getAsJsonObject();
            }
            if (vendor == null) throw Call.fail(404, "Vendor not found");
            JsonObject order = new JsonObject();
            order.addProperty("orderId", state.nextId());
            order.addProperty("jobRequestId", intOf(job, "jobRequestId"));
            order.addProperty("vendorId", intOf(vendor, "id"));
            order.addProperty("vendorName", stringOf(vendor, "vendorName"));
            order.addProperty("vendorAddress", stringOf(vendor, "address"));
            order.addProperty("partName", partName.trim());
            order.addProperty("quantity", call.intParam("quantity"));
            order.addProperty("price", nonNull(call.param("price")));
            order.addProperty("isApproved", false);
            CoreRoutes.orders(state).put(intOf(order, "orderId"), order);
            return CoreRoutes.ok("Your parts request has been sent to the customer for approval");
        });
        backend.route("GET", "jobs/{jobRequestId}/parts", call -> {
            JsonObject job = geekJob(state, call, call.intParam("jobRequestId"));
            JsonArray list = new JsonArray();
            for (JsonObject order : CoreRoutes.orders(state).values()) {
                if (intOf(order, "jobRequestId") != intOf(job, "jobRequestId")) continue;
                JsonObject item = order.deepCopy();
                item.addProperty("status", boolOf(order, "isTripEnded") ? "Bought"
                        : boolOf(order, "isTripStarted") ? "On the way"
                        : boolOf(order, "isApproved") ? "Approved" : "Waiting for approval");
                list.add(item);
            }
            return list;
        });
        backend.route("POST", "jobs/reduceWorkTime", call -> {
            JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
            int total = call.intParam("hours") * 60 + call.intParam("minutes");
            String estimate = stringOf(job, "estimatedTotalTime");
            if (total <= 0 || call.intParam("minutes") > 59) throw Call.fail(400, "Please enter a valid time");
            if (estimate != null && total >= Integer.parseInt(estimate)) {
                throw Call.fail(400, "The new time must be less than the estimate");
            }
            job.addProperty("estimatedHoursByGeek", String.valueOf(total / 60));
            job.addProperty("estimatedMinutesByGeek", String.valueOf(total % 60));
            job.addProperty("estimatedTotalTime", String.valueOf(total));
            return CoreRoutes.ok("Request successfully saved");
        });
    }

    /** Takes a break (or replaces the running one, as an update does): status 9, work paused. */
    private static JsonObject takeBreak(State state, Call call, boolean isUpdate) {
        JsonObject job = openJob(state, call, call.intParam("jobRequestId"));
        int mode = call.intParam("fromDateOrHours");
        int hours = call.intParam("hours"), minutes = call.intParam("minutes");
        String returnTime;
        if (mode == 1) {
            if (hours < 0 || minutes < 0 || minutes > 59 || hours * 60 + minutes == 0) throw Call.fail(400, "Please enter a valid time");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            returnTime = format.format(new Date(System.currentTimeMillis() + (hours * 60L + minutes) * 60000L));
        } else if (mode == 2) {
            String date = call.param("date"), time = call.param("time");
            if (date == null || date.isEmpty() || time == null || time.isEmpty()) throw Call.fail(400, "Please select a valid date");
            returnTime = date + "T" + time;
        } else {
            throw Call.fail(400, "Invalid break");
        }
        JsonObject pause = intOf(job, "statusOfJob") == 9 ? breaks(state).get(intOf(job, "breakId")) : null;
        if (isUpdate && pause == null) throw Call.fail(400, "You are not on a break");
        if (intOf(job, "statusOfJob") != 9 && intOf(job, "statusOfJob") != 8) throw Call.fail(400, "Work has not begun");
        if (pause == null) {
            pause = new JsonObject();
            pause.addProperty("breakId", state.nextId());
            pause.addProperty("jobRequestId", intOf(job, "jobRequestId"));
            breaks(state).put(intOf(pause, "breakId"), pause);
        }
        pause.addProperty("fromDateOrHours", mode);
        pause.addProperty("hours", mode == 1 ? hours : 0);
        pause.addProperty("minutes", mode == 1 ? minutes : 0);
        pause.addProperty("breakReturnTime", returnTime);
        work(job, false);
        job.addProperty("statusOfJob", 9);
        job.addProperty("breakId", intOf(pause, "breakId"));
        job.addProperty("isReturnTrip", false);
        job.addProperty("showOnMap", Boolean.parseBoolean(call.param("showOnMap")));
        JsonObject m = new JsonObject();
        m.addProperty("statusOfJob", 9);
        m.addProperty("breakId", intOf(pause, "breakId"));
        return m;
    }

    /** Starts (status 8, the clock running) or pauses the work clock of the job. */
    private static void work(JsonObject job, boolean running) {
        long since = job.has("workRunningSince") ? job.get("workRunningSince").getAsLong() : 0;
        long worked = job.has("workedSeconds") ? job.get("workedSeconds").getAsLong() : 0;
        if (since > 0) worked += (System.currentTimeMillis() - since) / 1000;
        job.addProperty("workedSeconds", worked);
        job.addProperty("workRunningSince", running ? System.currentTimeMillis() : 0);
        if (running) {
            job.addProperty("statusOfJob", 8);
            job.addProperty("haveOngoingJob", true);
        }
    }

    /** The geek's job with this id; a 404 when it is not the caller's. */
    private static JsonObject geekJob(State state, Call call, int jobRequestId) {
        JsonObject job = state.jobs.get(jobRequestId);
        if (job == null || intOf(job, "geekId") != call.userId()) throw Call.fail(404, "Job not found");
        return job;
    }

    /** As geekJob, and the job must not have ended. */
    private static JsonObject openJob(State state, Call call, int jobRequestId) {
        JsonObject job = geekJob(state, call, jobRequestId);
        if (State.isClosed(job)) throw Call.fail(400, "This job has ended");
        return job;
    }

    private static Map<Integer, JsonObject> breaks(State state) {
        return state.area("breaks", HashMap::new);
    }

    private static List<JsonObject> notes(State state, int jobRequestId) {
        return state.<Map<Integer, List<JsonObject>>>area("notes", HashMap::new)
                .computeIfAbsent(jobRequestId, k -> new ArrayList<>());
    }

    private static JsonObject noteItem(JsonObject note, boolean isShared) {
        JsonObject item = new JsonObject();
        item.addProperty("note", stringOf(note, "note"));
        item.addProperty("isSelected", isShared);
        return item;
    }

    private static double number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }

    private static double distance(JsonObject vendor, double lat, double lng) {
        double dLat = number(vendor, "latitude") - lat, dLng = number(vendor, "longitude") - lng;
        return dLat * dLat + dLng * dLng;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
