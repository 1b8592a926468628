// Stands in for: the backend's chat screen endpoints (api.backend.example/api/...): the geek's answer
// to the job request taken (accept, decline, remote session), the geek's position, and the push
// token. The job's status, the job list, travel updates and the job history are CoreRoutes'.
package stubs.backend;

import static stubs.backend.State.intOf;
import static stubs.backend.State.stringOf;

import com.google.gson.JsonObject;

/**
 * Routes of this area, registered by Backend at start.
 *
 * <p>Job statuses moved here, from 2 (the geek took the request, CoreRoutes' respondToClient) or
 * from a customer's refusal (6 trip declined, 14 remote session declined): 4 trip requested, 12
 * remote session offered (both wait for the customer's answer), 30 declined by the geek (closed).
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(Backend backend) {
        State state = backend.state;

        backend.route("POST", "jobs/acceptOrReject", call -> {
            int userId = call.userId();
            JsonObject job = state.jobs.get(call.intParam("jobRequestId"));
            if (job == null || intOf(job, "geekId") != userId) throw Call.fail(404, "Job not found");
            if (State.isClosed(job)) throw Call.fail(400, "This job has ended");
            int response = call.intParam("response");
            if (response < 1 || response > 3) throw Call.fail(400, "Invalid response");
            if (response == 2) {
                job.addProperty("statusOfJob", 30);
                job.addProperty("isClosed", true);
                return CoreRoutes.ok("You declined the job");
            }
            int status = intOf(job, "statusOfJob");
            if (status == 4 || status == 12) throw Call.fail(400, "You are already waiting for the customer's answer");
            // The geek's position as sent; 0, 0 is the app's "no fix yet".
            double lat = number(call.param("lattitude"));
            double lng = number(call.param("longitude"));
            if (lat != 0 || lng != 0) {
                job.addProperty("geekLattitude", lat);
                job.addProperty("geekLongitude", lng);
            }
            job.addProperty("statusOfJob", response == 1 ? 4 : 12);
            return CoreRoutes.ok("Your request has been sent to " + stringOf(job, "postedBy"));
        });

        backend.route("PUT", "geek/location", call -> {
            int userId = call.userId();
            if (isEmpty(call.param("lattitude")) || isEmpty(call.param("longitude"))) {
                throw Call.fail(400, "Missing location");
            }
            double lat = number(call.param("lattitude"));
            double lng = number(call.param("longitude"));
            JsonObject geek = HomeRoutes.geek(state, userId);
            geek.addProperty("latitude", lat);
            geek.addProperty("longitude", lng);
            JsonObject job = state.currentJob(userId);
            if (job != null) {
                job.addProperty("geekLattitude", lat);
                job.addProperty("geekLongitude", lng);
            }
            JsonObject model = new JsonObject();
            model.addProperty("isAvailable", State.boolOf(geek, "isAvailable"));
            return model;
        });

        backend.route("PUT", "geek/deviceToken", call -> {
            JsonObject user = call.user();
            String token = call.param("deviceToken");
            if (isEmpty(token)) throw Call.fail(400, "Missing device token");
            // Kept as oldToken: the login answer (a copy of the account) hands it back, and the app
            // unregisters it from the chat pushes before registering the token of that device.
            user.addProperty("oldToken", token.trim());
            return CoreRoutes.ok("Device token updated");
        });
    }

    private static double number(String value) {
        if (isEmpty(value)) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw Call.fail(400, "Invalid location");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
