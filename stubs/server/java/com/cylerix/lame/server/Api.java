// Stand-in for the app's backend: the /api/ endpoint handlers of the replacement REST server, one per call of
// retrofit.TaskService (plus delete_position). Wire rules: HTTP 200, status "success" or "failed" with a message,
// lists always present; keys as the app's model classes name them.
package com.cylerix.lame.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.cylerix.lame.server.Store.bool;
import static com.cylerix.lame.server.Store.dbl;
import static com.cylerix.lame.server.Store.now;
import static com.cylerix.lame.server.Store.num;
import static com.cylerix.lame.server.Store.str;

final class Api {

    static final String DUPLICATE_LOGIN = "Duplicate Login Detected";
    static final String INCOMPLETE_PROFILE =
            "You are required to fill in relevant information in your profile before applying for a job.";

    private static final String[] USER_EDITABLE = {"full_name", "ic_no", "date_of_birth", "gender", "race",
            "nationality", "contact_number", "address", "state_id", "postcode", "weight", "height", "vital_statistic",
            "hair_length", "hair_color", "tattoo", "braces", "shirt_size", "dress_size", "transportation_method",
            "emergency_contact", "facebook_link", "instagram_link", "freelance_experience", "about_me",
            "preferred_location"};
    private static final String[] PROFILE_REQUIRED = {"full_name", "ic_no", "contact_number", "date_of_birth",
            "gender", "address", "emergency_contact"};
    private static final String[] COMPANY_EDITABLE = {"name", "contact_office", "registration_no", "address",
            "state_id", "postcode", "contact_person", "contact_number", "email", "image", "longitude", "latitude"};
    private static final String[] POSITION_TEXT = {"title", "description", "remark", "position_start_date",
            "position_end_date", "start_working_time", "end_working_time"};
    private static final String[] JOB_TEXT = {"address", "contact_number", "longitude", "latitude"};

    private final Store s;
    private final SecureRandom random = new SecureRandom();

    Api(Store s) {
        this.s = s;
    }

    void routes(Map<String, StubServer.Route> m) {
        JsonObject none = null;
        // accounts
        add(m, "register_user", none, this::registerUser);
        add(m, "tac_code_verify", none, this::verifyTac);
        add(m, "resend_tac_code", none, this::resendTac);
        add(m, "forget_password", none, this::forgetPassword);
        add(m, "reset_password", none, this::resetPassword);
        add(m, "login", none, this::login);
        add(m, "facebook_login", none, this::facebookLogin);
        add(m, "logout", none, this::logout);
        add(m, "get_user_profile", none, this::getUserProfile);
        add(m, "update_user_profile", none, this::updateUserProfile);
        add(m, "upload_profile_pic", none, this::uploadProfilePic);
        add(m, "get_my_company", none, this::getMyCompany);
        add(m, "update_company", none, this::updateCompany);
        // reference lists
        add(m, "get_version", none, this::getVersion);
        add(m, "get_state_list", list("state"), r -> ok("", "state", table("states")));
        add(m, "get_categories_list", list("category"), r -> ok("", "category", table("categories")));
        add(m, "get_job_image", list("image"), this::getJobImage);
        add(m, "get_action_token_list", list("action_token"), this::getActionTokens);
        // positions
        add(m, "get_position_list", list("position"), r -> page(r, openPositions(null)));
        add(m, "get_featured_position", list("position"), r -> page(r, openPositions("is_featured")));
        add(m, "get_urgent_position", list("position"), r -> page(r, openPositions("is_urgent")));
        add(m, "get_favourite_position_list_v2", list("position"), this::favouritePositions);
        add(m, "get_applied_job_v2", list("position"), this::appliedPositions);
        add(m, "get_created_job", list("position"), this::createdPositions);
        add(m, "search", list("position"), this::search);
        add(m, "favourite_job", none, this::favouriteJob);
        add(m, "is_favourite", none, this::isFavourite);
        add(m, "apply_job", field("application_status", ""), this::applyJob);
        add(m, "cancel_job_application", field("application_status", ""), this::cancelApplication);
        add(m, "application_status", field("application_status", ""), this::applicationStatus);
        add(m, "add_position", none, this::addPosition);
        add(m, "update_position", none, this::updatePosition);
        add(m, "delete_position", none, this::deletePosition);
        add(m, "upload_job_picture", none, this::uploadJobPicture);
        add(m, "get_position_by_position_id", none, this::getPositionById);
        add(m, "get_job_applicant", list("user"), this::getJobApplicants);
        add(m, "select_employee", none, this::selectEmployee);
        add(m, "decline_employee", none, this::declineEmployee);
        add(m, "position_action", none, this::positionAction);
        // chat
        add(m, "get_chat_room", list("chatRoom"), this::getChatRooms);
        add(m, "get_chat", list("chat"), this::getChats);
        add(m, "add_chat_log", list("chat"), this::addChatLog);
        add(m, "unread_message", none, this::readMessages);
        add(m, "get_unread_count", none, this::getUnreadCount);
        add(m, "get_chatroom_member", list("user"), this::getChatRoomMembers);
        add(m, "upload_chat_room_picture", none, this::uploadChatRoomPicture);
        // wallet
        add(m, "get_credit_package", list("creditPackage"), this::getCreditPackages);
        add(m, "payment_checkout", none, this::paymentCheckout);
        add(m, "verified_payment", field("is_payment_validate", false), this::verifiedPayment);
        add(m, "get_token_usage", list("credit_transaction"), this::getTokenUsage);
        add(m, "get_transaction_history", list("transaction_history"), this::getTransactionHistory);
    }

    // ---- reply helpers

    /** Sets key/value pairs on o: JSON elements as they are, numbers, booleans and text as primitives. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            String key = (String) kv[i];
            Object value = kv[i + 1];
            if (value instanceof JsonElement) o.add(key, (JsonElement) value);
            else if (value instanceof Number) o.addProperty(key, (Number) value);
            else if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
            else o.addProperty(key, value == null ? null : value.toString());
        }
        return o;
    }

    private static void add(Map<String, StubServer.Route> m, String name, JsonObject defaults, StubServer.Handler h) {
        m.put(name, new StubServer.Route(defaults, h));
    }

    private static JsonObject list(String key) {
        JsonObject o = new JsonObject();
        o.add(key, new JsonArray());
        return o;
    }

    private static JsonObject field(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Boolean) o.addProperty(key, (Boolean) value);
        else o.addProperty(key, value.toString());
        return o;
    }

    static JsonObject ok(String message, Object... kv) {
        return put(put(new JsonObject(), "status", "success", "message", message), kv);
    }

    static JsonObject failed(String message, Object... kv) {
        return put(put(new JsonObject(), "status", "failed", "message", message), kv);
    }

    private static StubServer.Fail fail(String message) {
        return new StubServer.Fail(message);
    }

    private JsonArray table(String name) {
        JsonArray a = new JsonArray();
        for (JsonObject o : s.all(name)) a.add(o.deepCopy());
        return a;
    }

    /** The user whose live token is the first path segment; any other token is a superseded or unknown one. */
    private JsonObject auth(StubServer.Req r) {
        String token = r.param(0);
        JsonObject u = token.isEmpty() ? null : s.userBy("remember_token", token);
        if (u == null || !str(u, "remember_token").equals(token)) throw fail(DUPLICATE_LOGIN);
        return u;
    }

    private JsonObject company(JsonObject u) {
        JsonObject c = bool(u, "is_employer") ? s.companyOf(u) : null;
        if (c == null) throw fail("Only an employer account has a company");
        return c;
    }

    private JsonObject ownPosition(JsonObject u, int positionId) {
        JsonObject c = company(u);
        JsonObject p = s.get("positions", positionId);
        if (p == null || s.companyOfPosition(p) != c) throw fail("Job not found");
        return p;
    }

    private JsonObject memberRoom(JsonObject u, int roomId) {
        JsonObject room = s.get("chat_rooms", roomId);
        if (room == null) throw fail("Chat room not found");
        if (!Store.isMember(room, num(u, "id"))) throw fail("You are not a member of this chat room");
        return room;
    }

    private String newTac(JsonObject u) {
        String tac = String.format("%06d", random.nextInt(1000000));
        u.addProperty("tac_code", tac);
        StubServer.log("SMS to " + str(u, "contact_number") + ": Your verification TAC code is " + tac);
        return tac;
    }

    private String newToken(JsonObject u, JsonObject login) {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        u.addProperty("remember_token", token.toString());
        if (!str(login, "device_token").isEmpty()) u.addProperty("device_token", str(login, "device_token"));
        if (!str(login, "device_type").isEmpty()) u.addProperty("device_type", str(login, "device_type"));
        return token.toString();
    }

    private boolean contactTaken(String contact, JsonObject except) {
        JsonObject other = s.userBy("contact_number", contact);
        return other != null && other != except;
    }

    private void checkState(int stateId) {
        if (stateId < 0 || stateId > s.rowsOf("states").size()) throw fail("Invalid state");
    }

    // ---- accounts

    private JsonObject registerUser(StubServer.Req r) {
        JsonObject b = r.body;
        String name = str(b, "full_name").trim(), email = str(b, "email").trim();
        String contact = str(b, "contact_number").trim();
        if (name.isEmpty() || email.isEmpty() || str(b, "password").isEmpty() || contact.isEmpty()) {
            throw fail("Full name, email, password and contact number are required");
        }
        if (s.userBy("email", email) != null) throw fail("The email has already been taken");
        if (contactTaken(contact, null)) throw fail("The contact number has already been taken");
        JsonObject u = new JsonObject();
        u.addProperty("full_name", name);
        u.addProperty("email", email);
        u.addProperty("password", str(b, "password"));
        u.addProperty("contact_number", contact);
        u.addProperty("is_employer", bool(b, "is_employer"));
        u.addProperty("verified", false);
        u.addProperty("status", "unverified");
        u.addProperty("created_at", now());
        s.insert("users", u);
        if (bool(u, "is_employer")) {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", num(u, "id"));
            c.addProperty("credit_balance", 0);
            c.addProperty("is_verified", false);
            c.addProperty("status", "active");
            s.insert("companies", c);
        }
        String tac = newTac(u);
        return ok("Registration successful. A TAC code has been sent to " + contact + ".",
                "user_id", num(u, "id"), "tac_code", tac, "contact_number", contact);
    }

    private JsonObject verifyTac(StubServer.Req r) {
        JsonObject u = s.get("users", r.qInt("user_id"));
        if (u == null) throw fail("User not found");
        String tac = r.q("tac_code").trim();
        if (tac.isEmpty() || !tac.equalsIgnoreCase(str(u, "tac_code"))) throw fail("Invalid TAC code");
        u.remove("tac_code");
        u.addProperty("verified", true);
        u.addProperty("status", "active");
        return ok("Your account has been verified.");
    }

    private JsonObject resendTac(StubServer.Req r) {
        JsonObject u = s.get("users", r.qInt("user_id"));
        if (u == null) throw fail("User not found");
        if (bool(u, "verified")) throw fail("This account is already verified");
        String contact = r.q("contact_number").trim();
        if (!contact.isEmpty()) {
            if (contactTaken(contact, u)) throw fail("The contact number has already been taken");
            u.addProperty("contact_number", contact);
        }
        String tac = newTac(u);
        return ok("A new TAC code has been sent to " + str(u, "contact_number") + ".",
                "user_id", num(u, "id"), "tac_code", tac, "contact_number", str(u, "contact_number"));
    }

    private JsonObject forgetPassword(StubServer.Req r) {
        JsonObject u = s.userBy("email", str(r.body, "email"));
        if (u == null) u = s.userBy("contact_number", str(r.body, "contact_number"));
        if (u == null) throw fail("No account was found with this email");
        StringBuilder pw = new StringBuilder();
        for (int i = 0; i < 8; i++) pw.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        u.addProperty("password", pw.toString());
        StubServer.log("Email to " + str(u, "email") + ": Your new password is " + pw);
        return ok("A new password has been sent to your email.");
    }

    private JsonObject resetPassword(StubServer.Req r) {
        JsonObject u = auth(r);
        if (!str(r.body, "oldPassword").equals(str(u, "password"))) throw fail("Current password is incorrect");
        if (str(r.body, "newPassword").isEmpty()) throw fail("The new password is required");
        u.addProperty("password", str(r.body, "newPassword"));
        return ok("Your password has been changed.");
    }

    /** An account still to verify gets a fresh TAC instead of a token. */
    private JsonObject toVerify(JsonObject u) {
        String tac = newTac(u);
        return ok("Please verify your account with the TAC code sent to " + str(u, "contact_number") + ".",
                "to_verified", true, "user_id", num(u, "id"), "tac_code", tac,
                "contact_number", str(u, "contact_number"), "is_employer", bool(u, "is_employer"));
    }

    private JsonObject loggedIn(JsonObject u, JsonObject login) {
        return ok("Login successful.", "to_verified", false, "remember_token", newToken(u, login),
                "is_employer", bool(u, "is_employer"), "user_id", num(u, "id"));
    }

    private JsonObject login(StubServer.Req r) {
        JsonObject u = s.userBy("email", str(r.body, "email"));
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(str(r.body, "password"))) {
            throw fail("Invalid email or password");
        }
        return bool(u, "verified") ? loggedIn(u, r.body) : toVerify(u);
    }

    private JsonObject facebookLogin(StubServer.Req r) {
        JsonObject b = r.body;
        String fbId = str(b, "facebook_id").trim();
        if (fbId.isEmpty()) throw fail("Facebook login failed");
        JsonObject u = s.userBy("facebook_id", fbId);
        if (u == null) {
            if (r.qInt("register_new_account") != 1) {
                return failed("No account is linked to this Facebook user yet. "
                        + "Please register with your contact number.", "new_account", true);
            }
            String contact = str(b, "contact_number").trim();
            if (contact.isEmpty()) throw fail("The contact number is required");
            if (contactTaken(contact, null)) throw fail("The contact number has already been taken");
            if (s.userBy("email", str(b, "email")) != null) throw fail("The email has already been taken");
            u = new JsonObject();
            for (String k : new String[]{"full_name", "email", "profile_picture", "facebook_id", "facebook_token"}) {
                if (!str(b, k).isEmpty()) u.addProperty(k, str(b, k));
            }
            u.addProperty("contact_number", contact);
            u.addProperty("is_employer", false);
            u.addProperty("verified", false);
            u.addProperty("status", "unverified");
            u.addProperty("created_at", now());
            s.insert("users", u);
            return toVerify(u);
        }
        if (!str(b, "facebook_token").isEmpty()) u.addProperty("facebook_token", str(b, "facebook_token"));
        if (bool(u, "verified")) return loggedIn(u, b);
        String contact = str(b, "contact_number").trim();
        if (!contact.isEmpty() && !contactTaken(contact, u)) u.addProperty("contact_number", contact);
        return toVerify(u);
    }

    private JsonObject logout(StubServer.Req r) {
        auth(r).remove("remember_token");
        return ok("You have logged out.");
    }

    private JsonObject getUserProfile(StubServer.Req r) {
        return ok("", "user", s.userView(auth(r), true));
    }

    private JsonObject updateUserProfile(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject b = r.body;
        if (b.has("state_id")) checkState(num(b, "state_id"));
        String contact = str(b, "contact_number").trim();
        if (!contact.isEmpty() && contactTaken(contact, u)) throw fail("The contact number has already been taken");
        if (b.has("full_name") && str(b, "full_name").trim().isEmpty()) throw fail("The full name is required");
        for (String k : USER_EDITABLE) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.add(k, b.get(k).deepCopy());
        }
        return ok("Your profile has been updated.");
    }

    private JsonObject uploadProfilePic(StubServer.Req r) {
        JsonObject u = auth(r);
        StubServer.Part p = r.file();
        if (p == null || p.data.length == 0) throw fail("Please choose a picture to upload");
        String path = s.saveFile(p);
        u.addProperty("profile_picture", path);
        JsonObject c = bool(u, "is_employer") ? s.companyOf(u) : null;
        if (c != null) c.addProperty("image", path);
        return ok(r.url(path));
    }

    private JsonObject getMyCompany(StubServer.Req r) {
        return ok("", "company", s.companyView(company(auth(r)), true));
    }

    private JsonObject updateCompany(StubServer.Req r) {
        JsonObject c = company(auth(r));
        JsonObject b = r.body;
        if (b.has("state_id")) checkState(num(b, "state_id"));
        if (b.has("name") && str(b, "name").trim().isEmpty()) throw fail("The company name is required");
        for (String k : COMPANY_EDITABLE) {
            if (b.has(k) && !b.get(k).isJsonNull()) c.add(k, b.get(k).deepCopy());
        }
        if (b.has("image")) c.addProperty("image", r.rel(str(b, "image")));
        return ok("Company details have been updated.");
    }

    // ---- reference lists

    private JsonObject getVersion(StubServer.Req r) {
        if (s.version == null) throw fail("No version information");
        return ok("", "version", s.version.deepCopy());
    }

    private JsonObject getJobImage(StubServer.Req r) {
        JsonArray images = new JsonArray();
        for (String url : s.jobImages) {
            JsonObject i = new JsonObject();
            i.addProperty("imageUrl", url);
            images.add(i);
        }
        return ok("", "image", images);
    }

    private JsonObject getActionTokens(StubServer.Req r) {
        JsonArray tokens = table("action_tokens");
        for (JsonElement t : tokens) t.getAsJsonObject().remove("flag");
        return ok("", "action_token", tokens);
    }

    // ---- positions

    /** Newest first; a bump moves a position back to the top. */
    private static final Comparator<JsonObject> LATEST = (a, b) -> {
        int c = str(b, "posted_at").compareTo(str(a, "posted_at"));
        return c != 0 ? c : num(b, "id") - num(a, "id");
    };

    private List<JsonObject> openPositions(String flag) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.all("positions")) {
            if (Store.isOpen(p) && (flag == null || !str(p, flag).isEmpty())) out.add(p);
        }
        out.sort(LATEST);
        return out;
    }

    /** The page asked for: take rows (all when take is 0) from offset skip. */
    private static List<JsonObject> slice(StubServer.Req r, List<JsonObject> rows) {
        int skip = Math.min(Math.max(0, r.qInt("skip")), rows.size()), take = r.qInt("take");
        return rows.subList(skip, take <= 0 ? rows.size() : Math.min(rows.size(), skip + take));
    }

    private JsonObject page(StubServer.Req r, List<JsonObject> positions) {
        JsonArray a = new JsonArray();
        for (JsonObject p : slice(r, positions)) a.add(s.positionView(p));
        return ok("", "position", a);
    }

    /** Positions named by rows (favourites or applications) of this user, newest row first. */
    private List<JsonObject> positionsOf(String table, int userId, String skipStatus) {
        List<JsonObject> rows = s.where(table, "user_id", userId);
        Collections.reverse(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject p = s.get("positions", num(row, "position_id"));
            if (p != null && (skipStatus == null || !str(row, "status").equals(skipStatus))) out.add(p);
        }
        return out;
    }

    private JsonObject favouritePositions(StubServer.Req r) {
        return page(r, positionsOf("favourites", num(auth(r), "id"), null));
    }

    private JsonObject appliedPositions(StubServer.Req r) {
        return page(r, positionsOf("applications", num(auth(r), "id"), "cancel"));
    }

    private JsonObject createdPositions(StubServer.Req r) {
        JsonObject c = company(auth(r));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : s.all("positions")) if (s.companyOfPosition(p) == c) out.add(p);
        out.sort(LATEST);
        return page(r, out);
    }

    private JsonObject search(StubServer.Req r) {
        String text = r.q("text").trim().toLowerCase();
        JsonArray a = new JsonArray();
        if (text.isEmpty()) return ok("", "position", a);
        for (JsonObject p : openPositions(null)) {
            JsonObject v = s.positionView(p);
            JsonObject state = v.has("job") ? v.getAsJsonObject("job").getAsJsonObject("state") : null;
            String hay = (str(v, "title") + " " + str(v, "description") + " "
                    + str(v.getAsJsonObject("category"), "name") + " " + str(v.getAsJsonObject("company"), "name")
                    + " " + str(state, "name")).toLowerCase();
            if (hay.contains(text)) a.add(v);
        }
        return ok("", "position", a);
    }

    private JsonObject position(int id) {
        JsonObject p = s.get("positions", id);
        if (p == null) throw fail("Job not found");
        return p;
    }

    private JsonObject favouriteJob(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject p = position(r.paramInt(1));
        for (JsonObject f : s.where("favourites", "user_id", num(u, "id"))) {
            if (num(f, "position_id") == num(p, "id")) {
                s.remove("favourites", num(f, "id"));
                return ok("The job has been removed from your saved jobs.", "is_favourite", false);
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("user_id", num(u, "id"));
        f.addProperty("position_id", num(p, "id"));
        f.addProperty("created_at", now());
        s.insert("favourites", f);
        return ok("The job has been saved.", "is_favourite", true);
    }

    private JsonObject isFavourite(StubServer.Req r) {
        JsonObject u = auth(r);
        boolean fav = false;
        for (JsonObject f : s.where("favourites", "user_id", num(u, "id"))) {
            fav |= num(f, "position_id") == r.paramInt(1);
        }
        return ok("", "is_favourite", fav);
    }

    private JsonObject applyJob(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject p = position(r.paramInt(1));
        if (bool(u, "is_employer")) throw fail("An employer account cannot apply for jobs");
        for (String k : PROFILE_REQUIRED) if (str(u, k).trim().isEmpty()) throw fail(INCOMPLETE_PROFILE);
        if (str(u, "date_of_birth").startsWith("0000") || num(u, "state_id") == 0) throw fail(INCOMPLETE_PROFILE);
        JsonObject a = s.application(num(u, "id"), num(p, "id"));
        String status = str(a, "status");
        if (status.equals("pending") || status.equals("success")) throw fail("You have already applied for this job");
        if (status.equals("decline")) throw fail("Your application for this job was declined");
        if (!Store.isOpen(p) || num(p, "remain_pax") <= 0) throw fail("This job is no longer accepting applications");
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", num(u, "id"));
            a.addProperty("position_id", num(p, "id"));
            a.addProperty("created_at", now());
            s.insert("applications", a);
        }
        a.addProperty("status", "pending");
        a.addProperty("updated_at", now());
        return ok("Your application has been sent. The employer will add you to the job's chat once you are selected.",
                "application_status", "pending");
    }

    /** Moves an application out of "success": frees the place and leaves the position's chat room. */
    private void unselect(JsonObject a, JsonObject p) {
        if (!str(a, "status").equals("success")) return;
        p.addProperty("remain_pax", Math.min(num(p, "pax"), num(p, "remain_pax") + 1));
        JsonObject room = s.roomOf(p);
        if (room != null) Store.setMember(room, num(a, "user_id"), false);
    }

    private JsonObject cancelApplication(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject p = position(r.paramInt(1));
        JsonObject a = s.application(num(u, "id"), num(p, "id"));
        if (a == null || str(a, "status").equals("cancel")) throw fail("Application not found.");
        unselect(a, p);
        a.addProperty("status", "cancel");
        a.addProperty("updated_at", now());
        return ok("Your application has been cancelled.", "application_status", "cancel");
    }

    private JsonObject applicationStatus(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject a = s.application(num(u, "id"), r.paramInt(1));
        if (a == null) return failed("", "application_status", "Application not found.");
        return ok("", "application_status", str(a, "status"));
    }

    /** Copies the UpdatePosition body into a position and its job; 0 or absent means "leave as it is" when updating. */
    private void fill(JsonObject p, JsonObject job, JsonObject b, StubServer.Req r, boolean create) {
        if ((create || b.has("title")) && str(b, "title").trim().isEmpty()) throw fail("The job title is required");
        if ((create || num(b, "category_id") != 0) && s.get("categories", num(b, "category_id")) == null) {
            throw fail("Please choose a category");
        }
        if ((create || num(b, "state_id") != 0) && s.get("states", num(b, "state_id")) == null) {
            throw fail("Please choose a state");
        }
        if (create && num(b, "pax") <= 0) throw fail("The number of pax must be at least 1");
        String start = b.has("position_start_date") ? str(b, "position_start_date") : str(p, "position_start_date");
        String end = b.has("position_end_date") ? str(b, "position_end_date") : str(p, "position_end_date");
        if (!start.isEmpty() && !end.isEmpty() && end.compareTo(start) < 0) {
            throw fail("The end date must not be before the start date");
        }
        if (num(b, "pax") > 0) {
            int filled = num(p, "pax") - num(p, "remain_pax");
            if (num(b, "pax") < filled) {
                throw fail("The pax cannot be less than the " + filled + " employees already selected");
            }
            p.addProperty("pax", num(b, "pax"));
            p.addProperty("remain_pax", num(b, "pax") - filled);
        }
        for (String k : POSITION_TEXT) if (b.has(k)) p.addProperty(k, str(b, k));
        if (num(b, "category_id") != 0) p.addProperty("category_id", num(b, "category_id"));
        if (create || dbl(b, "salary") != 0) p.addProperty("salary", dbl(b, "salary"));
        for (String k : JOB_TEXT) if (b.has(k)) job.addProperty(k, str(b, k));
        if (b.has("image")) job.addProperty("image", r.rel(str(b, "image")));
        if (num(b, "state_id") != 0) job.addProperty("state_id", num(b, "state_id"));
    }

    private JsonObject addPosition(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject c = company(u);
        JsonObject job = new JsonObject(), p = new JsonObject();
        p.addProperty("pax", 0);
        p.addProperty("remain_pax", 0);
        fill(p, job, r.body, r, true);
        job.addProperty("company_id", num(c, "id"));
        job.addProperty("status", "open");
        job.addProperty("created_at", now());
        s.insert("jobs", job);
        p.addProperty("job_id", num(job, "id"));
        p.addProperty("user_id", num(u, "id"));
        p.addProperty("status", "open");
        p.addProperty("posted_at", now());
        p.addProperty("created_at", now());
        s.insert("positions", p);
        JsonObject room = new JsonObject();
        room.addProperty("position_id", num(p, "id"));
        room.addProperty("title", str(p, "title"));
        room.addProperty("image", str(job, "image"));
        room.addProperty("status", "active");
        room.addProperty("is_notification", "1");
        room.addProperty("last_message", "");
        room.addProperty("created_at", now());
        room.addProperty("last_at", now());
        JsonArray members = new JsonArray();
        members.add(num(u, "id"));
        room.add("members", members);
        s.insert("chat_rooms", room);
        return ok("Your job has been posted.", "job_id", num(job, "id"));
    }

    private JsonObject updatePosition(StubServer.Req r) {
        JsonObject p = ownPosition(auth(r), r.paramInt(1));
        JsonObject job = s.get("jobs", num(p, "job_id"));
        fill(p, job, r.body, r, false);
        p.addProperty("updated_at", now());
        JsonObject room = s.roomOf(p);
        if (room != null) room.addProperty("title", str(p, "title"));
        return ok("Your job has been updated.", "job_id", num(job, "id"));
    }

    private JsonObject deletePosition(StubServer.Req r) {
        JsonObject p = ownPosition(auth(r), r.paramInt(1));
        int id = num(p, "id");
        s.remove("positions", id);
        if (s.where("positions", "job_id", num(p, "job_id")).isEmpty()) s.remove("jobs", num(p, "job_id"));
        for (String t : new String[]{"applications", "favourites"}) {
            for (JsonObject row : s.where(t, "position_id", id)) s.remove(t, num(row, "id"));
        }
        JsonObject room = s.roomOf(p);
        if (room != null) {
            for (JsonObject c : s.where("chats", "chat_room_id", num(room, "id"))) s.remove("chats", num(c, "id"));
            s.remove("chat_rooms", num(room, "id"));
        }
        return ok("Your job has been deleted.");
    }

    private JsonObject uploadJobPicture(StubServer.Req r) {
        JsonObject c = company(auth(r));
        JsonObject job = s.get("jobs", r.paramInt(1));
        if (job == null || num(job, "company_id") != num(c, "id")) throw fail("Job not found");
        StubServer.Part part = r.file();
        if (part == null || part.data.length == 0) throw fail("Please choose a picture to upload");
        String path = s.saveFile(part);
        job.addProperty("image", path);
        return ok(r.url(path));
    }

    private JsonObject getPositionById(StubServer.Req r) {
        auth(r);
        return ok("", "position", s.positionView(position(r.qInt("position_id"))));
    }

    private JsonObject applicantView(JsonObject user, String status) {
        JsonObject v = s.userView(user, false);
        v.addProperty("status", status);
        return v;
    }

    private JsonObject getJobApplicants(StubServer.Req r) {
        JsonObject p = ownPosition(auth(r), r.qInt("positionId"));
        String want = r.q("status").trim();
        JsonArray users = new JsonArray();
        for (JsonObject a : s.where("applications", "position_id", num(p, "id"))) {
            String status = str(a, "status");
            JsonObject user = s.get("users", num(a, "user_id"));
            if (user != null && !status.equals("cancel") && (want.isEmpty() || status.equalsIgnoreCase(want))) {
                users.add(applicantView(user, status));
            }
        }
        return ok("", "user", users);
    }

    private JsonObject selection(StubServer.Req r, boolean toggle) {
        JsonObject p = ownPosition(auth(r), num(r.body, "position_id"));
        JsonObject a = s.application(num(r.body, "user_id"), num(p, "id"));
        if (a == null) throw fail("Application not found");
        if (str(a, "status").equals("cancel")) throw fail("The applicant has cancelled the application");
        String name = str(s.get("users", num(a, "user_id")), "full_name");
        String status;
        if (toggle && !str(a, "status").equals("success")) {
            if (num(p, "remain_pax") <= 0) throw fail("There is no place left for this job");
            p.addProperty("remain_pax", num(p, "remain_pax") - 1);
            JsonObject room = s.roomOf(p);
            if (room != null) Store.setMember(room, num(a, "user_id"), true);
            status = "success";
        } else {
            unselect(a, p);
            status = "decline";
        }
        a.addProperty("status", status);
        a.addProperty("updated_at", now());
        return ok(status.equals("success") ? name + " has been selected and added to the job's chat."
                : name + " has been declined.");
    }

    private JsonObject selectEmployee(StubServer.Req r) {
        return selection(r, true);
    }

    private JsonObject declineEmployee(StubServer.Req r) {
        return selection(r, false);
    }

    private JsonObject positionAction(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject c = company(u);
        JsonObject p = ownPosition(u, r.qInt("position_id"));
        JsonObject action = s.get("action_tokens", r.qInt("action_id"));
        if (action == null) throw fail("Action not found");
        int amount = num(action, "amount");
        if (num(c, "credit_balance") < amount) {
            throw fail("Insufficient credit. " + amount + " credits are needed but your balance is "
                    + num(c, "credit_balance") + ".");
        }
        c.addProperty("credit_balance", num(c, "credit_balance") - amount);
        String at = now();
        String flag = str(action, "flag");
        if (!flag.isEmpty()) p.addProperty(flag, at);
        if (flag.equals("is_bump")) p.addProperty("posted_at", at);
        JsonObject tx = new JsonObject();
        tx.addProperty("company_id", num(c, "id"));
        tx.addProperty("position_id", num(p, "id"));
        tx.addProperty("title", str(p, "title"));
        tx.addProperty("description", str(action, "name"));
        tx.addProperty("credit_amount", amount);
        tx.addProperty("type", "debit");
        tx.addProperty("created_at", at);
        tx.addProperty("updated_at", at);
        s.insert("credit_transactions", tx);
        return ok(str(action, "name") + " has been applied to " + str(p, "title") + ". " + amount
                + " credits were deducted.");
    }

    // ---- chat

    private JsonObject getChatRooms(StubServer.Req r) {
        int uid = num(auth(r), "id");
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonObject room : s.all("chat_rooms")) if (Store.isMember(room, uid)) rooms.add(room);
        rooms.sort((a, b) -> str(b, "last_at").compareTo(str(a, "last_at")));
        JsonArray a = new JsonArray();
        for (JsonObject room : slice(r, rooms)) a.add(s.roomView(room, uid));
        return ok("", "chatRoom", a);
    }

    private JsonObject getChats(StubServer.Req r) {
        JsonObject room = memberRoom(auth(r), r.paramInt(1));
        List<JsonObject> chats = s.where("chats", "chat_room_id", num(room, "id"));
        Collections.reverse(chats);
        JsonArray a = new JsonArray();
        for (JsonObject chat : slice(r, chats)) a.add(s.chatView(chat));
        return ok("", "chat", a);
    }

    private JsonObject addChatLog(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject room = memberRoom(u, num(r.body, "chat_room_id"));
        String message = str(r.body, "message").trim();
        if (message.isEmpty()) throw fail("The message is empty");
        JsonObject chat = new JsonObject();
        chat.addProperty("user_id", num(u, "id"));
        chat.addProperty("chat_room_id", num(room, "id"));
        chat.addProperty("message", message);
        chat.addProperty("created_at", now());
        s.insert("chats", chat);
        room.addProperty("last_message", message);
        room.addProperty("last_at", str(chat, "created_at"));
        s.markRead(room, num(u, "id"));
        JsonArray a = new JsonArray();
        a.add(s.chatView(chat));
        return ok("Message sent.", "chat", a);
    }

    private JsonObject readMessages(StubServer.Req r) {
        JsonObject u = auth(r);
        s.markRead(memberRoom(u, r.qInt("chat_room_id")), num(u, "id"));
        return ok("Messages marked as read.");
    }

    /** GetUnreadCountJob reads a count, or the duplicate-login text, from "message" under status success only. */
    private JsonObject getUnreadCount(StubServer.Req r) {
        JsonObject u;
        try {
            u = auth(r);
        } catch (StubServer.Fail f) {
            return ok(f.getMessage());
        }
        int count = 0;
        for (JsonObject room : s.all("chat_rooms")) {
            if (Store.isMember(room, num(u, "id")) && s.isUnread(room, num(u, "id"))) count++;
        }
        return ok("", "message", count);
    }

    private JsonObject getChatRoomMembers(StubServer.Req r) {
        JsonObject room = memberRoom(auth(r), r.paramInt(1));
        JsonArray users = new JsonArray();
        for (JsonElement m : room.getAsJsonArray("members")) {
            JsonObject user = s.get("users", m.getAsInt());
            if (user == null) continue;
            JsonObject a = s.application(num(user, "id"), num(room, "position_id"));
            String status = bool(user, "is_employer") ? "employer" : a == null ? "member" : str(a, "status");
            users.add(applicantView(user, status));
        }
        return ok("", "user", users);
    }

    private JsonObject uploadChatRoomPicture(StubServer.Req r) {
        JsonObject room = memberRoom(auth(r), r.paramInt(1));
        StubServer.Part part = r.file();
        if (part == null || part.data.length == 0) throw fail("Please choose a picture to upload");
        String path = s.saveFile(part);
        room.addProperty("image", path);
        return ok(r.url(path));
    }

    // ---- wallet

    private JsonObject getCreditPackages(StubServer.Req r) {
        auth(r);
        return ok("", "creditPackage", table("credit_packages"));
    }

    private JsonObject paymentCheckout(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject c = company(u);
        JsonObject pkg = s.get("credit_packages", r.qInt("package_id"));
        if (pkg == null) throw fail("Credit package not found");
        JsonObject order = new JsonObject();
        order.addProperty("user_id", num(u, "id"));
        order.addProperty("company_id", num(c, "id"));
        order.addProperty("package_id", num(pkg, "id"));
        order.addProperty("package_name", str(pkg, "name"));
        order.addProperty("credit", num(pkg, "credit"));
        order.addProperty("amount", str(pkg, "amount"));
        order.addProperty("status", "pending");
        order.addProperty("created_at", now());
        s.insert("sales_orders", order);
        int id = num(order, "id");
        order.addProperty("sales_order_no", String.format("SO%06d", id));
        String ref = "LM" + now().replaceAll("[^0-9]", "") + String.format("%04d", id);
        order.addProperty("reference_no", ref);
        return ok("Sales order " + str(order, "sales_order_no") + " created.",
                "sales_order_id", id, "reference_no", ref);
    }

    private JsonObject verifiedPayment(StubServer.Req r) {
        JsonObject u = auth(r);
        JsonObject c = company(u);
        String ref = r.q("reference_no").trim();
        JsonObject order = null;
        for (JsonObject o : s.where("sales_orders", "company_id", num(c, "id"))) {
            if (str(o, "reference_no").equals(ref)) order = o;
        }
        if (order == null) throw fail("Sales order not found");
        if (str(order, "status").equals("paid")) {
            return ok("This payment has already been verified.", "is_payment_validate", true);
        }
        JsonObject post = s.gatewayPosts.get(ref);
        if (post == null || !str(post, "Status").equals("1")) {
            return ok("No payment has been received for " + ref + ".", "is_payment_validate", false);
        }
        if (post.has("Amount") && Math.abs(dbl(post, "Amount") - dbl(order, "amount")) > 0.005) {
            return ok("The amount paid does not match the order.", "is_payment_validate", false);
        }
        String at = now();
        order.addProperty("status", "paid");
        order.addProperty("paid_at", at);
        c.addProperty("credit_balance", num(c, "credit_balance") + num(order, "credit"));
        JsonObject h = new JsonObject();
        h.addProperty("user_id", num(u, "id"));
        h.addProperty("reference_number", ref);
        h.addProperty("trans_id", str(post, "TransId"));
        h.addProperty("amount", str(order, "amount"));
        h.addProperty("status", "success");
        h.addProperty("created_at", at);
        h.addProperty("updated_at", at);
        h.addProperty("sales_order_no", str(order, "sales_order_no"));
        h.addProperty("payment_transaction_id", num(order, "id"));
        h.addProperty("package_name", str(order, "package_name"));
        h.addProperty("full_name", str(u, "full_name"));
        h.addProperty("address", str(c, "address"));
        s.insert("transaction_history", h);
        return ok("Payment verified. " + num(order, "credit") + " credits have been added.",
                "is_payment_validate", true);
    }

    private JsonObject pageOf(StubServer.Req r, String key, List<JsonObject> rows) {
        Collections.reverse(rows);
        JsonArray a = new JsonArray();
        for (JsonObject row : slice(r, rows)) a.add(row.deepCopy());
        return ok("", key, a);
    }

    private JsonObject getTokenUsage(StubServer.Req r) {
        JsonObject c = company(auth(r));
        return pageOf(r, "credit_transaction", s.where("credit_transactions", "company_id", num(c, "id")));
    }

    private JsonObject getTransactionHistory(StubServer.Req r) {
        JsonObject u = auth(r);
        return pageOf(r, "transaction_history", s.where("transaction_history", "user_id", num(u, "id")));
    }
}
