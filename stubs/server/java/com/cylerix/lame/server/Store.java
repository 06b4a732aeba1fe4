// Stand-in for the app's backend: the in-memory data of the replacement REST server, loaded from seed.json,
// and the JSON views (keys as the app's model classes read them) built from it.
package com.cylerix.lame.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Store {

    /** User keys that never leave the server. */
    private static final String[] PRIVATE_USER_KEYS =
            {"password", "verified", "tac_code", "device_token", "device_type", "remember_token"};
    private static final Pattern TODAY = Pattern.compile("^today([+-]\\d+)?(.*)$", Pattern.DOTALL);
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Days a position's chat room stays open after the position's end date. */
    static final int ROOM_DAYS_AFTER_END = 60;

    private final String seedPath;
    private final Map<String, TreeMap<Integer, JsonObject>> tables = new HashMap<>();
    final List<String> jobImages = new ArrayList<>();
    JsonObject version;
    /** "roomId:userId" -> id of the last chat message that user has read in that room. */
    final Map<String, Integer> reads = new HashMap<>();
    /** reference no -> last form the gateway posted to the backend-response URL. */
    final Map<String, JsonObject> gatewayPosts = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    private int fileSeq;

    Store(String seedPath) {
        this.seedPath = seedPath;
    }

    /** Drops everything and loads the seed again. */
    void load() throws IOException {
        tables.clear();
        jobImages.clear();
        reads.clear();
        gatewayPosts.clear();
        files.clear();
        fileTypes.clear();
        version = null;
        fileSeq = 0;
        JsonObject seed;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(in).getAsJsonObject();
        }
        resolve(seed);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getKey().equals("version")) {
                version = e.getValue().getAsJsonObject();
            } else if (e.getKey().equals("job_images")) {
                for (JsonElement img : e.getValue().getAsJsonArray()) jobImages.add(img.getAsString());
            } else if (e.getValue().isJsonArray()) {
                TreeMap<Integer, JsonObject> t = rowsOf(e.getKey());
                JsonArray rows = e.getValue().getAsJsonArray();
                for (int i = 0; i < rows.size(); i++) {
                    JsonObject row;
                    if (rows.get(i).isJsonObject()) {
                        row = rows.get(i).getAsJsonObject();
                    } else {
                        // Plain names (states, categories) get ids 1..N in list order.
                        row = new JsonObject();
                        row.addProperty("id", i + 1);
                        row.addProperty("name", rows.get(i).getAsString());
                    }
                    if (!row.has("id")) row.addProperty("id", i + 1);
                    t.put(row.get("id").getAsInt(), row);
                }
            }
        }
    }

    /** Replaces "today[+-N][rest]" markers with real UTC dates and makes a picture for every seeded upload path. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(resolve(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            Matcher m = TODAY.matcher(s);
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace("+", ""));
                return new JsonPrimitive(LocalDate.now(ZoneOffset.UTC).plusDays(days) + m.group(2));
            }
            if (s.startsWith("/uploads/") && !files.containsKey(s)) {
                files.put(s, png(s.hashCode()));
                fileTypes.put(s, "image/png");
            }
        }
        return e;
    }

    // ---- tables

    TreeMap<Integer, JsonObject> rowsOf(String table) {
        TreeMap<Integer, JsonObject> t = tables.get(table);
        if (t == null) {
            t = new TreeMap<>();
            tables.put(table, t);
        }
        return t;
    }

    JsonObject get(String table, int id) {
        return rowsOf(table).get(id);
    }

    List<JsonObject> all(String table) {
        return new ArrayList<>(rowsOf(table).values());
    }

    List<JsonObject> where(String table, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rowsOf(table).values()) if (num(o, key) == value) out.add(o);
        return out;
    }

    JsonObject insert(String table, JsonObject row) {
        TreeMap<Integer, JsonObject> t = rowsOf(table);
        int id = t.isEmpty() ? 1 : t.lastKey() + 1;
        List<Map.Entry<String, JsonElement>> fields = new ArrayList<>(row.entrySet());
        for (Map.Entry<String, JsonElement> f : fields) row.remove(f.getKey());
        row.addProperty("id", id);
        for (Map.Entry<String, JsonElement> f : fields) row.add(f.getKey(), f.getValue());
        t.put(id, row);
        return row;
    }

    void remove(String table, int id) {
        rowsOf(table).remove(id);
    }

    String saveFile(StubServer.Part part) {
        String name = part.filename == null ? "upload" : part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "/uploads/" + (++fileSeq) + "-" + name;
        files.put(path, part.data);
        fileTypes.put(path, part.contentType == null ? "application/octet-stream" : part.contentType);
        return path;
    }

    // ---- field helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        try {
            String s = str(o, key).trim();
            return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static double dbl(JsonObject o, String key) {
        try {
            String s = str(o, key).trim();
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s.equals("true") || s.equals("1");
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    // ---- lookups

    JsonObject userBy(String key, String value) {
        if (value == null || value.trim().isEmpty()) return null;
        for (JsonObject u : rowsOf("users").values()) if (str(u, key).equalsIgnoreCase(value.trim())) return u;
        return null;
    }

    JsonObject companyOf(JsonObject user) {
        List<JsonObject> c = where("companies", "user_id", num(user, "id"));
        return c.isEmpty() ? null : c.get(0);
    }

    JsonObject companyOfPosition(JsonObject p) {
        return get("companies", num(get("jobs", num(p, "job_id")), "company_id"));
    }

    JsonObject roomOf(JsonObject p) {
        List<JsonObject> r = where("chat_rooms", "position_id", num(p, "id"));
        return r.isEmpty() ? null : r.get(0);
    }

    JsonObject application(int userId, int positionId) {
        for (JsonObject a : where("applications", "user_id", userId)) if (num(a, "position_id") == positionId) return a;
        return null;
    }

    static boolean isMember(JsonObject room, int userId) {
        for (JsonElement m : room.getAsJsonArray("members")) if (m.getAsInt() == userId) return true;
        return false;
    }

    static void setMember(JsonObject room, int userId, boolean member) {
        JsonArray members = room.getAsJsonArray("members");
        for (int i = members.size() - 1; i >= 0; i--) if (members.get(i).getAsInt() == userId) members.remove(i);
        if (member) members.add(userId);
    }

    boolean isUnread(JsonObject room, int userId) {
        Integer last = reads.get(num(room, "id") + ":" + userId);
        for (JsonObject c : where("chats", "chat_room_id", num(room, "id"))) {
            if (num(c, "user_id") != userId && num(c, "id") > (last == null ? 0 : last)) return true;
        }
        return false;
    }

    void markRead(JsonObject room, int userId) {
        int last = 0;
        for (JsonObject c : where("chats", "chat_room_id", num(room, "id"))) last = Math.max(last, num(c, "id"));
        reads.put(num(room, "id") + ":" + userId, last);
    }

    /** Open for applications: status open and the end date not yet past. */
    static boolean isOpen(JsonObject p) {
        String end = str(p, "position_end_date");
        return str(p, "status").equals("open") && (end.isEmpty() || end.compareTo(today()) >= 0);
    }

    // ---- views (what goes on the wire)

    JsonObject named(String table, int id) {
        JsonObject o = get(table, id);
        return o == null ? null : o.deepCopy();
    }

    /** A user as the user itself sees it; others' views (applicants, members) drop the company's credit balance. */
    JsonObject userView(JsonObject u, boolean self) {
        JsonObject v = u.deepCopy();
        for (String k : PRIVATE_USER_KEYS) v.remove(k);
        JsonObject state = named("states", num(u, "state_id"));
        if (state != null) v.add("state", state);
        if (bool(u, "is_employer")) {
            JsonObject c = companyOf(u);
            if (c != null) v.add("company", companyView(c, self));
        }
        return v;
    }

    JsonObject companyView(JsonObject c, boolean own) {
        JsonObject v = c.deepCopy();
        if (!own) v.remove("credit_balance");
        JsonObject state = named("states", num(c, "state_id"));
        if (state != null) v.add("state", state);
        return v;
    }

    JsonObject jobView(JsonObject j) {
        JsonObject v = j.deepCopy();
        JsonObject state = named("states", num(j, "state_id"));
        if (state != null) v.add("state", state);
        v.addProperty("longitude", str(j, "longitude").isEmpty() ? "0" : str(j, "longitude"));
        v.addProperty("latitude", str(j, "latitude").isEmpty() ? "0" : str(j, "latitude"));
        return v;
    }

    JsonObject positionView(JsonObject p) {
        JsonObject v = p.deepCopy();
        JsonObject job = get("jobs", num(p, "job_id"));
        JsonObject category = named("categories", num(p, "category_id"));
        if (category != null) v.add("category", category);
        for (String flag : new String[]{"is_featured", "is_urgent", "is_bump"}) {
            if (str(p, flag).isEmpty()) v.add(flag, JsonNull.INSTANCE);
        }
        v.addProperty("position_id", num(p, "id"));
        if (job != null) {
            v.add("job", jobView(job));
            JsonObject c = get("companies", num(job, "company_id"));
            if (c != null) v.add("company", companyView(c, false));
            v.addProperty("image", str(job, "image"));
            v.addProperty("address", str(job, "address"));
            v.addProperty("state_id", num(job, "state_id"));
            v.addProperty("contact_number", str(job, "contact_number"));
            v.addProperty("longitude", dbl(job, "longitude"));
            v.addProperty("latitude", dbl(job, "latitude"));
        }
        return v;
    }

    JsonObject roomView(JsonObject room, int userId) {
        JsonObject v = room.deepCopy();
        v.remove("members");
        v.addProperty("is_unread", isUnread(room, userId));
        int days = 0;
        JsonObject p = get("positions", num(room, "position_id"));
        if (p != null && !str(p, "position_end_date").isEmpty()) {
            LocalDate until = LocalDate.parse(str(p, "position_end_date")).plusDays(ROOM_DAYS_AFTER_END);
            days = (int) Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(ZoneOffset.UTC), until));
        }
        v.addProperty("remaining_days", days);
        return v;
    }

    JsonObject chatView(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject u = get("users", num(c, "user_id"));
        v.addProperty("user_name", str(u, "full_name"));
        v.addProperty("profile_picture", str(u, "profile_picture"));
        return v;
    }

    /** A tiny solid-colour 16x16 PNG, so seeded image URLs resolve to real pictures. */
    static byte[] png(int seed) {
        try {
            int w = 16, h = 16;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) {
                    raw.write(seed >> 16 & 0xff);
                    raw.write(seed >> 8 & 0xff);
                    raw.write(seed & 0xff);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0});
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", z.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
