// Stands in for: the backend's account endpoints (api.backend.example/api/...): the wallet's credits.
package stubs.backend;

import static stubs.backend.State.boolOf;
import static stubs.backend.State.intOf;
import static stubs.backend.State.stringOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Routes of this area, registered by Backend at start. */
final class AccountRoutes {
    static void register(Backend backend) {
        State state = backend.state;

        // The wallet's entries (ManageCreditModel): a credit for each completed job, the geek's
        // earning after the commission (flat rate, or the labour rate for the hours worked) as
        // priced when the job was completed, and a
        // debit for each verification fee paid by card. Latest first.
        backend.route("GET", "geek/wallet/credits", call -> {
            JsonArray list = new JsonArray();
            entries(state, call.user()).forEach(list::add);
            return list;
        });
    }

    /** The wallet's entries of the user, latest first; the wallet's figures follow them (CoreRoutes). */
    static List<JsonObject> entries(State state, JsonObject user) {
        int userId = intOf(user, "id");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject job : state.jobs.values()) {
            if (intOf(job, "geekId") == userId && intOf(job, "statusOfJob") == 10 && boolOf(job, "isCompleted")) {
                entries.add(entry(intOf(job, "jobRequestId"), stringOf(job, "createdDate"), job.get("earning").getAsDouble(), true));
            }
        }
        for (JsonObject payment : state.<List<JsonObject>>area("payments", ArrayList::new)) {
            if (intOf(payment, "userId") == userId && intOf(payment, "paymentOption") == 1) {
                entries.add(entry(intOf(payment, "jobRequestId"), stringOf(payment, "createdDate"), intOf(payment, "price"), false));
            }
        }
        entries.sort(Comparator.comparing((JsonObject e) -> String.valueOf(stringOf(e, "createdDate"))).reversed());
        return entries;
    }

    /** The geek's earning for the job as the rate card and commission price it now; JobRoutes keeps it on completion. */
    static double earning(State state, JsonObject user, JsonObject job) {
        double gross;
        String flatRate = stringOf(job, "flatRateByGeek");
        if (intOf(job, "typeOfEstimates") == 1 && flatRate != null && !flatRate.trim().isEmpty()) {
            gross = Double.parseDouble(flatRate.trim());
        } else {
            JsonObject card = user.has("rateCard") ? user.getAsJsonObject("rateCard") : state.data.getAsJsonObject("rateCard");
            long seconds = job.has("workedSeconds") ? job.get("workedSeconds").getAsLong() : 0;
            gross = intOf(card, "labourCostByGeek") * seconds / 3600.0;
        }
        int commission = intOf(state.data.getAsJsonObject("commission"), "commisionPercent");
        return Math.round(gross * (100 - commission)) / 100.0;
    }

    private static JsonObject entry(int jobRequestId, String createdDate, double amount, boolean isCredit) {
        JsonObject e = new JsonObject();
        e.addProperty("jobRequestId", jobRequestId);
        e.addProperty("createdDate", createdDate);
        e.addProperty("amount", amount);
        e.addProperty("isCredit", isCredit);
        return e;
    }
}
