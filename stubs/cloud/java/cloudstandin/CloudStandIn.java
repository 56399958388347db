/*
 * STAND-IN: a small local replacement for the vendor's cloud server (data API and sign-in), which
 * can't be had. It is not the real service. It listens on 127.0.0.1:443 with the certificate in
 * stubs/cloud/healthportal.p12; the app reaches it through the JVM settings that README.md lists
 * (stubs/cloud/hosts maps the cloud's host names to this machine).
 */
package cloudstandin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

/**
 * Answers every host name of the cloud alike. Sign-in takes no password: oauth2/authorize
 * signs in the account named by login_hint (or the default one) and sends its code to the
 * redirect_uri; oauth2/token trades a code or a refresh token for tokens. The data API finds the
 * account from the bearer token and answers code 10000 on success. All is kept in memory.
 */
public final class CloudStandIn {

    static final int SUCCESS = 10000;
    static final int BAD_VALUE = 3002;
    static final int NOT_FOUND = 3003;
    static final int BAD_TOKEN = 5003;
    static final int BAD_GRANT = 5103;
    static final String DEFAULT_ACCOUNT = "member@healthportal.example";

    /** A refused request: answered with HTTP 200 and this code, as the app reads it. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    /** An uploaded file, as received and as served back. */
    static final class Upload {
        final String name;
        final byte[] data;

        Upload(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> codes = new HashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<String, Upload> files = new HashMap<>();
    private long lastAccountId;

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start();
        System.out.println("cloud stand-in listening on 127.0.0.1:443");
    }

    /** Starts the server once per JVM; later calls, from any class loader, do nothing. */
    public static void start() throws IOException, GeneralSecurityException {
        synchronized (System.getProperties()) {
            if (System.getProperty("cloudstandin.started") != null) {
                return;
            }
            HttpsServer server = bind();
            // the key store named by javax.net.ssl.keyStore holds the certificate for *.healthportal.example
            server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
            CloudStandIn standIn = new CloudStandIn();
            server.createContext("/", standIn::handle);
            server.start();
            System.setProperty("cloudstandin.started", "true");
        }
    }

    /** Port 443 is held by one run at a time: another run on this machine is waited for, up to ten minutes. */
    private static HttpsServer bind() throws IOException {
        for (int wait = 0; ; wait++) {
            try {
                return HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            } catch (BindException busy) {
                if (wait == 600) {
                    throw busy;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    static Map<String, Object> reply(int code, String info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("info", info);
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = new HashMap<>();
            for (Map.Entry<String, Object> field : form(exchange.getRequestURI().getRawQuery()).entrySet()) {
                query.put(field.getKey(), (String) field.getValue());
            }
            Map<String, Object> form = body(exchange);
            String base = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            // Only login_hint, redirect_uri and state are read here, and nobody is asked to sign
            // in. client_id, response_type and scope are ignored, and redirect_uri is not compared
            // with a registered address, whereas an OAuth 2.0 authorization server checks the
            // client and its redirect URI before it issues a code.
            if (path.equals("oauth2/authorize")) {
                Account account = accounts.computeIfAbsent(query.getOrDefault("login_hint", DEFAULT_ACCOUNT),
                        email -> new Account(++lastAccountId, email));
                String code = UUID.randomUUID().toString();
                codes.put(code, account);
                String target = query.get("redirect_uri");
                exchange.getResponseHeaders().set("Location", target + (target.contains("?") ? "&" : "?")
                        + "code=" + code + "&state=" + query.getOrDefault("state", ""));
                send(exchange, 302, "text/plain", new byte[0]);
            } else if (path.equals("oauth2/token")) {
                // Only grant_type and the code or refresh token are read. Any grant_type other
                // than refresh_token is taken as a code exchange. Unlike an OAuth 2.0 token
                // endpoint, no client credentials are checked, and the redirect_uri is not matched
                // against the one the code was issued for.
                Account account = "refresh_token".equals(form.get("grant_type"))
                        ? refreshTokens.remove(Account.text(form, "refresh_token"))
                        : codes.remove(Account.text(form, "code"));
                if (account == null) {
                    json(exchange, 400, reply(BAD_GRANT, "invalid grant"));
                    return;
                }
                Map<String, Object> token = reply(SUCCESS, "success");
                token.put("access_token", UUID.randomUUID().toString());
                token.put("refresh_token", UUID.randomUUID().toString());
                token.put("token_type", "Bearer");
                accessTokens.put((String) token.get("access_token"), account);
                refreshTokens.put((String) token.get("refresh_token"), account);
                json(exchange, 200, token);
            } else if (path.equals("account/changenewpassword") || path.equals("logout")) {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body><p>The cloud stand-in keeps no passwords: "
                        + "there is nothing to change, and you are signed out.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("files/") && files.containsKey(path)) {
                Upload file = files.get(path);
                String type = URLConnection.guessContentTypeFromName(file.name);
                send(exchange, 200, type == null ? "application/octet-stream" : type, file.data);
            } else if (path.equals("api/sys")) {
                json(exchange, 200, reply(SUCCESS, "success"));
            } else if (path.startsWith("api/")) {
                String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                Account account = accessTokens.get(authorization.replaceFirst("^Bearer ", ""));
                Object answer = account == null ? reply(BAD_TOKEN, "invalid token") : api(path, account, query, form, base);
                json(exchange, answer == null ? 404 : 200, answer == null ? reply(404, "no such call") : answer);
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Refusal refusal) {
            json(exchange, 200, reply(refusal.code, refusal.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(exchange, 500, reply(500, String.valueOf(e)));
        }
    }

    private Object api(String path, Account account, Map<String, String> query, Map<String, Object> form, String base) {
        switch (path) {
            case "api/add_bpm" -> account.put(Account.BPM, form, false);
            case "api/edit_bpm" -> account.put(Account.BPM, form, true);
            case "api/add_weight_data" -> account.put(Account.WEIGHT, form, false);
            case "api/edit_weight_data" -> account.put(Account.WEIGHT, form, true);
            case "api/add_bt_data" -> account.put(Account.BT, form, false);
            case "api/edit_bt_data" -> account.put(Account.BT, form, true);
            case "api/add_oximeter_data" -> account.put(Account.OXIMETER, form, false);
            case "api/edit_oximeter_data" -> account.put(Account.OXIMETER, form, true);
            case "api/add_bt_event" -> account.put(Account.EVENT, form, false);
            case "api/edit_bt_event" -> {
                if ("1".equals(form.get("delete"))) {
                    account.delete(Account.EVENT, Account.text(form, "event_code"), form);
                } else {
                    account.put(Account.EVENT, form, true);
                }
            }
            case "api/add_device" -> account.put(Account.DEVICE, form, false);
            case "api/delete_device_data" -> account.delete(Account.DEVICE, Account.text(form, "mac_address"), form);
            case "api/add_mail_notification" -> {
                form.put("mail_id", String.valueOf(++account.lastMailId));
                account.put(Account.MAIL, form, false);
            }
            case "api/edit_mail_notification" -> {
                if ("1".equals(form.get("delete"))) {
                    // the delete screen sends the checked ids joined with commas
                    for (String mailId : Account.text(form, "mail_id").split(",")) {
                        account.delete(Account.MAIL, mailId.trim(), form);
                    }
                } else {
                    account.put(Account.MAIL, form, true);
                }
            }
            case "api/delete_record_data2" -> account.delete(noteKind(form), Account.text(form, "type_id"), form);
            case "api/add_note_data2" -> {
                Account.Kind kind = noteKind(form);
                Account.Item item = account.live(kind, Account.text(form, "type_id"));
                if (item == null) {
                    throw new Refusal(NOT_FOUND, "no record with " + kind.key + " " + Account.text(form, "type_id"));
                }
                item.fields.put("note", Account.text(form, "note"));
                item.fields.put("recording_time", Account.text(form, "recording_time"));
                item.fields.put("photo", attachment(account, form.get("photo"), item.fields.get("photo"), base));
                item.fields.put("recording", attachment(account, form.get("recording"), item.fields.get("recording"), base));
                item.dataType = "modify";
                account.changed(kind, Account.text(form, "type_id"), item, Account.text(form, "modify_date"));
                Map<String, Object> reply = reply(SUCCESS, "success");
                reply.put("photo", item.fields.get("photo"));
                reply.put("recording", item.fields.get("recording"));
                return reply;
            }
            case "api/get_bpm_history_data" -> {
                return account.list(Account.BPM, query, true);
            }
            case "api/get_weight_history_data" -> {
                return account.list(Account.WEIGHT, query, true);
            }
            case "api/get_bt_history_data" -> {
                return account.list(Account.BT, query, true);
            }
            case "api/get_oximeter_history_data" -> {
                return account.list(Account.OXIMETER, query, true);
            }
            case "api/get_bt_event_list" -> {
                return account.list(Account.EVENT, query, true);
            }
            case "api/get_mail_notification" -> {
                return account.list(Account.MAIL, query, false);
            }
            case "api/get_device_list" -> {
                Map<String, Object> reply = account.list(Account.DEVICE, query, false);
                String[] groups = {"bpm", "weight", "bt", "oxymeter"};
                for (String group : groups) {
                    reply.put(group, new ArrayList<>());
                }
                for (Object device : (List<?>) reply.remove("data")) {
                    int type = ((BigDecimal) ((Map<?, ?>) device).get("device_type")).intValue();
                    ((List<Object>) reply.get(groups[type - 1])).add(device);
                }
                return reply;
            }
            case "api/get_push_history_list" -> {
                Map<String, Object> reply = reply(SUCCESS, "success");
                reply.put("total_num", account.pushes.size());
                reply.put("data", account.pushes);
                return reply;
            }
            case "api/get_member_data", "api/get_member_base_data" -> {
                Map<String, Object> reply = reply(SUCCESS, "success");
                reply.put("account_id", account.id);
                reply.put("data", account.profile);
                return reply;
            }
            case "api/modify_member" -> {
                account.modifyProfile(form);
                account.profile.put("photo", attachment(account, form.get("photo"), account.profile.get("photo"), base));
                Map<String, Object> reply = reply(SUCCESS, "success");
                reply.put("photo", account.profile.get("photo"));
                return reply;
            }
            case "api/delete_data" -> {
                accounts.values().remove(account);
                for (Map<String, Account> tokens : Arrays.asList(codes, accessTokens, refreshTokens)) {
                    tokens.values().removeIf(account::equals);
                }
            }
            case "api/download_bpm_pdf", "api/download_weight_pdf", "api/download_oximeter_pdf", "api/download_bt_pdf" -> {
                return report(path, account, form, base);
            }
            default -> {
                return null;
            }
        }
        return reply(SUCCESS, "success");
    }

    private static Account.Kind noteKind(Map<String, Object> form) {
        int noteType = Account.number(form, "note_type").intValue();
        if (noteType < 1 || noteType > Account.NOTE_TYPES.length) {
            throw new Refusal(BAD_VALUE, "note_type is not 1 to 4");
        }
        return Account.NOTE_TYPES[noteType - 1];
    }

    /**
     * An uploaded file is stored and its address kept. A text holding a path, which the app sends
     * when it has no new file to upload but keeps the one it had, keeps the current address; an
     * empty one, or none, leaves none.
     */
    private String attachment(Account account, Object value, Object current, String base) {
        if (value instanceof Upload) {
            return base + store(account, (Upload) value);
        }
        return value instanceof String && !((String) value).isEmpty() ? String.valueOf(current) : "";
    }

    private String store(Account account, Upload upload) {
        String path = "files/" + account.id + "/" + UUID.randomUUID() + "-" + upload.name.replaceAll("[^\\w.-]", "_");
        files.put(path, upload);
        return path;
    }

    private Map<String, Object> report(String path, Account account, Map<String, Object> form, String base) {
        Account.Kind kind = path.contains("bpm") ? Account.BPM : path.contains("weight") ? Account.WEIGHT
                : path.contains("oximeter") ? Account.OXIMETER : Account.BT;
        List<Account.Item> items = account.measured(kind, Account.text(form, "start_date"), Account.text(form, "end_date"));
        if (kind == Account.BT && !Account.text(form, "event_code").isEmpty()) {
            BigDecimal event = Account.number(form, "event_code");
            items.removeIf(item -> event.compareTo((BigDecimal) item.fields.get("event_code")) != 0);
        }
        Object chart = form.get("photo");
        byte[] pdf = PdfReport.build(kind, account.email, form, items, chart instanceof Upload ? ((Upload) chart).data : null);
        String url = base + store(account, new Upload("report.pdf", pdf));
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("data_type", "new");
        push.put("title", "Report ready");
        push.put("content", PdfReport.title(kind, form));
        push.put("start_time", Account.now());
        push.put("link_url", url);
        account.pushes.add(push);
        Map<String, Object> reply = reply(SUCCESS, "success");
        reply.put("pdfPath", url);
        return reply;
    }

    /** The fields of a url-encoded text. */
    private static Map<String, Object> form(String encoded) {
        Map<String, Object> form = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    /** The fields of the request's body, url-encoded or multipart; a file part becomes an Upload. */
    private static Map<String, Object> body(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (!type.startsWith("multipart/form-data")) {
            return form(new String(body, StandardCharsets.UTF_8));
        }
        Map<String, Object> form = new HashMap<>();
        byte[] delimiter = ("\r\n--" + type.replaceFirst(".*boundary=", "")).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write('\r');
        data.write('\n');
        data.write(body);
        byte[] bytes = data.toByteArray();
        int at = indexOf(bytes, delimiter, 0);
        while (at >= 0 && bytes[at + delimiter.length] != '-') {
            int headersEnd = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), at);
            int next = indexOf(bytes, delimiter, headersEnd);
            String headers = new String(bytes, at, headersEnd - at, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(bytes, headersEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            Matcher fileName = FILE_NAME.matcher(headers);
            if (name.find()) {
                form.put(name.group(1), fileName.find() ? new Upload(fileName.group(1), content)
                        : new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    private void json(HttpExchange exchange, int status, Object answer) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
