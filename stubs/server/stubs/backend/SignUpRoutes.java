// Stands in for: the backend's sign-up endpoints (api.backend.example/api/...): skills, states,
// cities and zip codes, the account with its images, business details, the terms (whose acceptance
// runs the ID check on the images), the geek's details and fees, the ID resubmission, and the
// secure numbers (SSN, EIN, bank account) handed over through the token service.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Routes of this area, registered by Backend at start. */
final class SignUpRoutes {
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "MM/dd/yyyy", "MM-dd-yyyy", "dd MMM yyyy"};

    static void register(Backend backend) {
        State state = backend.state;

        backend.route("GET", "skills", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement s : State.array(state.data, "skills")) {
                list.add(s.getAsJsonObject().deepCopy());
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageCount", 1);
            page.addProperty("pageNumber", 1);
            page.addProperty("pageSize", list.size());
            page.addProperty("itemsCount", list.size());
            page.add("list", list);
            return page;
        });

        backend.route("POST", "geek/skills", call -> {
            JsonObject user = call.user();
            JsonArray held = State.array(user, "geekSkillSet");
            for (JsonElement e : call.json().isJsonArray() ? call.json().getAsJsonArray() : new JsonArray()) {
                JsonObject skill = skill(state, State.intOf(e.getAsJsonObject(), "id"));
                if (!holds(held, skill)) held.add(skill);
            }
            user.add("geekSkillSet", held);
            JsonObject answer = answer("Skills updated");
            answer.add("responseModel", held.deepCopy());
            return answer;
        });

        backend.route("GET", "states", call -> named(State.array(state.data, "states"), "stateName"));

        backend.route("GET", "states/{stateId}/cities", call -> {
            JsonObject found = byId(State.array(state.data, "states"), call.intParam("stateId"));
            if (found == null) throw Call.fail(400, "Please select your state first");
            return named(State.array(found, "cities"), "cityName");
        });

        backend.route("GET", "cities/{cityId}/zipcodes", call -> {
            JsonObject found = city(state, call.intParam("cityId"));
            if (found == null) throw Call.fail(400, "Please select your city first");
            return named(State.array(found, "zipCodes"), "zipCode");
        });

        backend.route("POST", "geek/signup", call -> signUp(state, call));

        backend.route("POST", "geek/business", call -> {
            JsonObject user = call.user();
            if (!State.boolOf(user, "isBuisnessExists")) throw Call.fail(400, "This account is not registered as a business");
            JsonObject business = new JsonObject();
            business.addProperty("id", State.intOf(user, "id"));
            for (String field : new String[]{"buisnessName", "phoneNumber", "webSite"}) {
                business.addProperty(field, required(call, field));
            }
            if (!isImage(call.file("RegistrationImage"))) throw Call.fail(400, "Please upload your business registration document");
            if (!isImage(call.file("CompanyLogoImage"))) throw Call.fail(400, "Please upload your company logo");
            byte[] insurance = call.file("InsuranceDocument");
            if (insurance != null && !new String(insurance, 0, Math.min(4, insurance.length)).equals("%PDF")) {
                throw Call.fail(400, "The insurance document must be a PDF");
            }
            business.addProperty("amountOfCoverage", call.param("amountOfCoverage"));
            business.addProperty("startDate", call.param("startDate"));
            business.addProperty("validTill", call.param("validTill"));
            user.add("geekBuisness", business);
            user.addProperty("isBuisnessDetailsAdded", true);
            return answer("Business details saved");
        });

        backend.route("POST", "geek/terms", call -> {
            JsonObject user = call.user();
            String typed = call.param("termsAcceptionText");
            typed = typed == null ? "" : typed.trim();
            String first = State.stringOf(user, "firstName");
            String last = State.stringOf(user, "lastName");
            if (!"true".equals(call.param("isTermsAccepted"))) throw Call.fail(400, "Please accept the terms and conditions");
            if (!typed.equalsIgnoreCase(first) && !typed.equalsIgnoreCase(last) && !typed.equalsIgnoreCase(first + " " + last)) {
                throw Call.fail(400, "The name does not match your registered name");
            }
            user.addProperty("isTermsAccepted", true);
            user.addProperty("termsAcceptionText", typed);
            // The ID check (with the geek's consent now): a profile photo and both sides of the
            // licence that are pictures, and an adult's date of birth. The name is taken as given.
            JsonObject images = idChecks(state).getOrDefault(State.intOf(user, "id"), new JsonObject());
            user.addProperty("isVouchedCompleted", true);
            user.addProperty("isPhotoResubmit", !State.boolOf(images, "photo"));
            user.addProperty("isIdResubmit", !State.boolOf(images, "licence"));
            user.addProperty("isDobResubmit", !isAdult(String.valueOf(State.stringOf(user, "dob"))));
            user.addProperty("isNameResubmit", false);
            return answer("Terms and conditions accepted");
        });

        backend.route("GET", "geek/details", call -> details(state, call.user()));

        backend.route("POST", "geek/{userId}/resubmit", call -> {
            JsonObject user = call.user();
            if (call.intParam("userId") != call.userId()) throw Call.fail(403, "Not your account");
            boolean any = false;
            String first = given(call, "firstName");
            String last = given(call, "lastName");
            if (first != null || last != null) {
                if (first == null || last == null) throw Call.fail(400, "Please enter your first and last name");
                user.addProperty("firstName", first);
                user.addProperty("lastName", last);
                user.addProperty("fullName", first + " " + last);
                user.addProperty("isNameResubmit", false);
                any = true;
            }
            if (given(call, "dob") != null) {
                user.addProperty("dob", given(call, "dob"));
                user.addProperty("isDobResubmit", !isAdult(given(call, "dob")));
                any = true;
            }
            if (call.file("ProfileImage") != null) {
                user.addProperty("isPhotoResubmit", !isImage(call.file("ProfileImage")));
                any = true;
            }
            if (call.file("DrivingLicenseImage") != null || call.file("DrivingLicenseImageBack") != null) {
                user.addProperty("isIdResubmit", !isImage(call.file("DrivingLicenseImage")) || !isImage(call.file("DrivingLicenseImageBack")));
                any = true;
            }
            if (!any) throw Call.fail(400, "Nothing was resubmitted");
            JsonObject answer = new JsonObject();
            answer.addProperty("id", State.intOf(user, "id"));
            answer.addProperty("message", "Your details have been resubmitted for verification");
            return answer;
        });

        backend.route("GET", "geek/uniqueToken", call -> {
            int type = call.intParam("type");
            if (type < 1 || type > 4) throw Call.fail(400, "Invalid type");
            JsonObject answer = new JsonObject();
            answer.addProperty("uniqueToken", TokenServiceRoutes.issue(state, call.userId(), type));
            return answer;
        });

        backend.route("POST", "geek/secureData", call -> saveSecureData(state, call));
    }

    /** Creates the account from the multipart sign-up and runs the ID check on its images at once. */
    private static Object signUp(State state, Call call) {
        String email = required(call, "email");
        String mobile = required(call, "mobile");
        for (JsonObject other : state.users.values()) {
            if (email.equalsIgnoreCase(State.stringOf(other, "email"))) throw Call.fail(400, "This e-mail address is already registered");
            if (mobile.equals(State.stringOf(other, "mobile"))) throw Call.fail(400, "This cell number is already registered");
        }
        JsonArray skills = new JsonArray();
        String skillSet = call.param("skillSet");
        for (JsonElement e : skillSet == null ? new JsonArray() : JsonParser.parseString(skillSet).getAsJsonArray()) {
            JsonObject skill = skill(state, State.intOf(e.getAsJsonObject(), "id"));
            if (!holds(skills, skill)) skills.add(skill);
        }
        if (skills.size() == 0) throw Call.fail(400, "Please select at least one skill");
        int zipCodeId = call.intParam("zipCodeId");
        JsonObject city = city(state, call.intParam("cityId"));
        if (zipCodeId != 0 && (city == null || byId(State.array(city, "zipCodes"), zipCodeId) == null)) {
            throw Call.fail(400, "The zip code is not in the selected city");
        }

        int id = state.nextId();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("password", required(call, "password"));
        String first = required(call, "firstName");
        String last = required(call, "lastName");
        user.addProperty("firstName", first);
        user.addProperty("lastName", last);
        user.addProperty("fullName", first + " " + last);
        String dob = required(call, "dob");
        user.addProperty("dob", dob);
        for (String field : new String[]{"mailingAddress", "city", "state", "zipCode", "region"}) {
            user.addProperty(field, call.param(field));
        }
        user.addProperty("stateId", call.intParam("stateId"));
        user.addProperty("cityId", call.intParam("cityId"));
        user.addProperty("zipCodeId", zipCodeId);
        String referral = call.param("referalCode");
        user.addProperty("referalCode", referral == null || referral.trim().isEmpty() ? null : referral.trim());
        user.addProperty("isBuisnessExists", "true".equals(call.param("isBuisnessExists")));
        user.add("geekSkillSet", skills);
        user.addProperty("createdDate", new SimpleDateFormat(DATE_FORMATS[0], Locale.US).format(new Date()));
        user.addProperty("isActive", true);
        user.addProperty("isAvailable", false);
        // What the ID check will find in the images; it runs once the terms are accepted.
        JsonObject images = new JsonObject();
        images.addProperty("photo", isImage(call.file("ProfileImage")));
        images.addProperty("licence", isImage(call.file("DrivingLicenseImage")) && isImage(call.file("DrivingLicenseImageBack")));
        idChecks(state).put(id, images);
        user.addProperty("isVouchedCompleted", false);
        state.users.put(id, user);

        JsonObject answer = withoutPassword(user);
        answer.addProperty("authToken", state.newToken(id));
        return answer;
    }

    /** The geek as LoginModel reads it, with the verification fees (less the referral discount). */
    private static JsonObject details(State state, JsonObject user) {
        JsonObject details = withoutPassword(user);
        JsonObject fees = state.data.has("fees") ? state.data.getAsJsonObject("fees") : new JsonObject();
        double idFee = Double.parseDouble(String.valueOf(State.stringOf(fees, "idVerificationFees")));
        double checkFee = Double.parseDouble(String.valueOf(State.stringOf(fees, "criminalBGCheckFees")));
        int discount = State.stringOf(user, "referalCode") == null ? 0 : State.intOf(fees, "referralDiscountPercent");
        details.addProperty("idVerificationFees", State.stringOf(fees, "idVerificationFees"));
        details.addProperty("criminalBGCheckFees", State.stringOf(fees, "criminalBGCheckFees"));
        details.addProperty("discount", String.valueOf(discount));
        details.addProperty("totalFees", String.format(Locale.US, "%.2f", (idFee + checkFee) * (100 - discount) / 100));
        return details;
    }

    /**
     * Saves an SSN (type 1), an SSN with an EIN (type 2) or a bank account (type 3) once the token
     * service holds the number for the token sent. A refusal answers statusCode 400 in the body with
     * its reason in description, as the SSN screen reads it.
     */
    private static Object saveSecureData(State state, Call call) {
        JsonObject user = call.user();
        int type = call.intParam("type");
        JsonObject entry = TokenServiceRoutes.find(state, call.userId(), call.param("uniqueToken"));
        String held = entry == null || !entry.has("num") ? null : entry.get("num").getAsString();
        int tokenType = entry == null ? 0 : State.intOf(entry, "type");
        String ssn = call.param("ssnOrEinSecret");
        if (type == 1 || type == 2) {
            String ein = call.param("einSecret");
            if (ssn == null || !ssn.matches("\\d{9}")) return refusal("Please enter a valid 9-digit SSN");
            if (type == 1 && (tokenType != 1 || !ssn.equals(held))) return refusal("The SSN could not be verified, please try again");
            if (type == 2 && !State.boolOf(user, "isBuisnessExists")) return refusal("This account is not registered as a business");
            if (type == 2 && (ein == null || !ein.matches("\\d{9}"))) return refusal("Please enter a valid 9-digit EIN");
            if (type == 2 && (tokenType != 4 || !ein.equals(held))) return refusal("The EIN could not be verified, please try again");
            user.addProperty("isSsnAdded", true);
        } else if (type == 3) {
            if (tokenType != 3 || held == null) return refusal("The bank account could not be verified, please try again");
            user.addProperty("bankAccountName", call.param("BankAccountName"));
            user.addProperty("accountNumberHash", call.param("accountNumberHash"));
            user.addProperty("routingNumberHash", call.param("routingNumberHash"));
        } else {
            throw Call.fail(400, "Invalid type");
        }
        TokenServiceRoutes.spend(state, entry);
        return answer("Saved");
    }

    /** The image findings of each sign-up, by user id, for the ID check. */
    private static Map<Integer, JsonObject> idChecks(State state) {
        return state.area("signup.idChecks", HashMap::new);
    }

    private static JsonObject answer(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 200);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject refusal(String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statusCode", 400);
        answer.addProperty("description", description);
        return answer;
    }

    private static String required(Call call, String field) {
        String value = given(call, field);
        if (value == null) throw Call.fail(400, field + " is required");
        return value;
    }

    /** The trimmed field, null when absent or blank. */
    private static String given(Call call, String field) {
        String value = call.param(field);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** A skill of data.json as a geek holds it: its level stays 0 until it is assessed. */
    private static JsonObject skill(State state, int id) {
        JsonObject found = byId(State.array(state.data, "skills"), id);
        if (found == null) throw Call.fail(400, "Unknown skill " + id);
        JsonObject skill = found.deepCopy();
        JsonObject level = new JsonObject();
        level.addProperty("id", 0);
        skill.add("skillLevel", level);
        return skill;
    }

    private static boolean holds(JsonArray skills, JsonObject skill) {
        return byId(skills, State.intOf(skill, "id")) != null;
    }

    private static JsonObject city(State state, int cityId) {
        for (JsonElement s : State.array(state.data, "states")) {
            JsonObject found = byId(State.array(s.getAsJsonObject(), "cities"), cityId);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject byId(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (State.intOf(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The items' ids and names only (the list dialogs show the name). */
    private static JsonArray named(JsonArray items, String nameKey) {
        JsonArray list = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = new JsonObject();
            item.add("id", e.getAsJsonObject().get("id"));
            item.add(nameKey, e.getAsJsonObject().get(nameKey));
            list.add(item);
        }
        return list;
    }

    /** A PNG or JPEG picture. */
    private static boolean isImage(byte[] b) {
        return b != null && b.length > 3 && ((b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 && b[2] == (byte) 0xFF));
    }

    /** 18 or older on a date of birth in one of the app's date formats. */
    private static boolean isAdult(String dob) {
        for (String format : DATE_FORMATS) {
            SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
            parser.setLenient(false);
            try {
                Calendar adult = Calendar.getInstance();
                adult.setTime(parser.parse(dob.trim()));
                adult.add(Calendar.YEAR, 18);
                return !adult.after(Calendar.getInstance());
            } catch (ParseException e) {
                // try the next format
            }
        }
        return false;
    }
}
