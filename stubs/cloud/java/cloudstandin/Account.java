/*
 * STAND-IN: part of a small local replacement for the vendor's cloud server, which can't be had.
 * It is not the real service; README.md tells how to start it.
 */
package cloudstandin;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One account's data, kept in memory: the profile, and per kind the records by their key. A
 * deleted record stays as a "delete" item, so that a later sync learns of it.
 */
final class Account {

    static final class Kind {
        final String key;
        final List<String> numbers;
        final List<String> texts;
        final boolean notes;

        Kind(String key, String numbers, String texts, boolean notes) {
            this.key = key;
            this.numbers = Arrays.asList(numbers.split(" "));
            this.texts = Arrays.asList(texts.split(" "));
            this.notes = notes;
        }
    }

    static final Kind BPM = new Kind("bpm_id", "bpm_id sys dia pul afib pad mode cuffokr", "user_id date mac_address", true);
    static final Kind WEIGHT = new Kind("weight_id", "weight_id weight bmi body_fat water skeleton muscle bmr organ_fat",
            "date mac_address", true);
    static final Kind BT = new Kind("bt_id", "bt_id event_code body_temp room_temp", "date mac_address", true);
    static final Kind OXIMETER = new Kind("oxymeter_id", "oxymeter_id spo2 pulse_rate perfusion_index measurement_length",
            "spo2_raw_data pulse_rate_raw_data spo2_waveform_data perfusion_index_raw_data date mac_address", true);
    static final Kind EVENT = new Kind("event_code", "event_code", "event type event_time", false);
    static final Kind DEVICE = new Kind("mac_address", "device_type", "mac_address device_model error_code", false);
    static final Kind MAIL = new Kind("mail_id", "mail_id", "name email", false);
    /** The kinds by the app's note_type, 1 to 4. */
    static final Kind[] NOTE_TYPES = {BPM, WEIGHT, BT, OXIMETER};

    private static final String[] NOTE_FIELDS = {"note", "photo", "recording", "recording_time"};
    private static final String PROFILE_NUMBERS = "height weight unit_type sys sys_unit dia goal_weight body_fat "
            + "sys_activity dia_activity weight_activity body_fat_activity register_type threshold bmi bmi_activity "
            + "bp_measurement_arm cuff_size date_format measuringTime measuringTime_activity oxygen oxygen_activity resistance";
    private static final String PROFILE_TEXTS = "name birthday gender conditions";

    static final class Item {
        final Map<String, Object> fields = new LinkedHashMap<>();
        String dataType;
        String modifyDate;
        String insertDate;

        Map<String, Object> json() {
            Map<String, Object> json = new LinkedHashMap<>(fields);
            json.put("data_type", dataType);
            return json;
        }
    }

    final long id;
    final String email;
    final Map<String, Object> profile = new LinkedHashMap<>();
    final List<Map<String, Object>> pushes = new ArrayList<>();
    long lastMailId;
    private final Map<Kind, LinkedHashMap<String, Item>> lists = new HashMap<>();

    Account(long id, String email) {
        this.id = id;
        this.email = email;
        for (String field : PROFILE_NUMBERS.split(" ")) {
            profile.put(field, BigDecimal.ZERO);
        }
        for (String field : PROFILE_TEXTS.split(" ")) {
            profile.put(field, "");
        }
        profile.put("gender", "0");
        // an account is registered with a birthday (year and month, as the app sends it), which
        // the app's profile screen reads
        profile.put("birthday", "1970-06");
        profile.put("name", email.split("@")[0]);
        profile.put("email", email);
        profile.put("photo", "");
    }

    /** Takes the profile fields the form holds; the photo is the caller's. */
    void modifyProfile(Map<String, Object> form) {
        Map<String, Object> values = new HashMap<>();
        for (String field : PROFILE_NUMBERS.split(" ")) {
            if (form.get(field) != null) {
                values.put(field, number(form, field));
            }
        }
        for (String field : PROFILE_TEXTS.split(" ")) {
            if (form.get(field) instanceof String) {
                values.put(field, form.get(field));
            }
        }
        profile.putAll(values);
    }

    /** Adds a record, or changes the one under the same key; mustExist refuses a new key. */
    Item put(Kind kind, Map<String, Object> form, boolean mustExist) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String field : kind.numbers) {
            if (form.get(field) != null) {
                values.put(field, number(form, field));
            }
        }
        for (String field : kind.texts) {
            if (form.get(field) != null) {
                values.put(field, text(form, field));
            }
        }
        String key = text(form, kind.key);
        if (key.isEmpty()) {
            throw new CloudStandIn.Refusal(CloudStandIn.BAD_VALUE, kind.key + " is missing");
        }
        Item item = live(kind, key);
        if (item == null) {
            if (mustExist) {
                throw notFound(kind, key);
            }
            item = new Item();
            item.insertDate = now();
            item.dataType = "new";
            if (kind.notes) {
                for (String field : NOTE_FIELDS) {
                    item.fields.put(field, "");
                }
            }
        } else {
            item.dataType = "modify";
        }
        item.fields.putAll(values);
        changed(kind, key, item, text(form, "modify_date"));
        return item;
    }

    void delete(Kind kind, String key, Map<String, Object> form) {
        Item item = live(kind, key);
        if (item == null) {
            throw notFound(kind, key);
        }
        item.dataType = "delete";
        changed(kind, key, item, text(form, "delete_date").isEmpty() ? text(form, "modify_date") : text(form, "delete_date"));
    }

    /** The record under key unless it is missing or deleted. */
    Item live(Kind kind, String key) {
        Item item = items(kind).get(key);
        return item == null || item.dataType.equals("delete") ? null : item;
    }

    /** Stamps the change and moves the record to the end, so lists run in the order of change. */
    void changed(Kind kind, String key, Item item, String modifyDate) {
        item.modifyDate = modifyDate.isEmpty() ? now() : modifyDate;
        items(kind).remove(key);
        items(kind).put(key, item);
    }

    /**
     * The records changed in the query's range (time_type 0: by modify date, 1: by upload
     * date). Without a start only the records that stand are listed, with one the deletions
     * too, and those first: so the page that brings the last new or modified record has brought
     * every deletion. total_num counts the new and modified records. When paged, offset is the
     * page number and limit the page size (20 when not given).
     */
    Map<String, Object> list(Kind kind, Map<String, String> query, boolean paged) {
        String start = query.getOrDefault("start", "");
        String end = query.getOrDefault("end", "");
        boolean byUpload = "1".equals(query.get("time_type"));
        List<Item> items = new ArrayList<>();
        List<Item> current = new ArrayList<>();
        for (Item item : items(kind).values()) {
            if (inRange(byUpload ? item.insertDate : item.modifyDate, start, end)) {
                if (!item.dataType.equals("delete")) {
                    current.add(item);
                } else if (!start.isEmpty()) {
                    items.add(item);
                }
            }
        }
        items.addAll(current);
        if (paged) {
            int size = Integer.parseInt(query.getOrDefault("limit", "20"));
            int from = Math.min(Integer.parseInt(query.getOrDefault("offset", "0")) * size, items.size());
            items = items.subList(from, Math.min(from + size, items.size()));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Item item : items) {
            data.add(item.json());
        }
        Map<String, Object> reply = CloudStandIn.reply(CloudStandIn.SUCCESS, "success");
        reply.put("total_num", current.size());
        reply.put("data", data);
        return reply;
    }

    /** The standing records whose measurement date is in [start, end], by that date. */
    List<Item> measured(Kind kind, String start, String end) {
        List<Item> items = new ArrayList<>();
        for (Item item : items(kind).values()) {
            if (!item.dataType.equals("delete") && inRange(String.valueOf(item.fields.get("date")), start, end)) {
                items.add(item);
            }
        }
        items.sort((a, b) -> String.valueOf(a.fields.get("date")).compareTo(String.valueOf(b.fields.get("date"))));
        return items;
    }

    private LinkedHashMap<String, Item> items(Kind kind) {
        return lists.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** Dates compare as text; an end of a day or an hour takes in the whole of it. */
    static boolean inRange(String date, String start, String end) {
        String last = end.length() < 19 ? end + "0000-00-00 23:59:59".substring(end.length()) : end;
        return (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(last) <= 0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String text(Map<String, Object> form, String field) {
        Object value = form.get(field);
        return value instanceof String ? (String) value : "";
    }

    static BigDecimal number(Map<String, Object> form, String field) {
        try {
            return new BigDecimal(text(form, field).trim());
        } catch (NumberFormatException e) {
            throw new CloudStandIn.Refusal(CloudStandIn.BAD_VALUE, field + " is not a number");
        }
    }

    private static CloudStandIn.Refusal notFound(Kind kind, String key) {
        return new CloudStandIn.Refusal(CloudStandIn.NOT_FOUND, "no record with " + kind.key + " " + key);
    }
}
