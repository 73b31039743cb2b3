/*
 * STAND-IN for the pharmacy's server, which this project does not have. A small working
 * replacement: it answers the app's SecurityService and RefillService calls from its seed data
 * (seed.json beside this file) and its in-memory state. What the real server would e-mail or text
 * (verification codes, usernames, new passwords) goes to the outbox and is printed.
 * It listens on 127.0.0.1 on the port it is given (0 = any free port).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PharmacyServer {
    /** The date format the app uses too. */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    static final long RECENT_MS = 3L * 24 * 60 * 60 * 1000;

    public static class Store {
        public String id, name, address, city, stateCode, zipCode, phoneNumber, deliveryDisclaimer;
        public int turnaroundHours;
        public boolean deliveryAvailable;
    }
    public static class Rx { public String rxNumber, drugName; }
    public static class Patient {
        public String patientId, firstName, lastName, dateOfBirth, address, city, stateCode, zipCode;
        public List<Rx> prescriptions = new ArrayList<>();
    }
    public static class Link { public String patientId; public boolean isAuthorized; }
    public static class Account {
        public String username, password, email, phone, storeId, acceptedTermsId;
        public List<Link> patients = new ArrayList<>();
        public List<String> authorizedDevices = new ArrayList<>();
        public Map<String, String> pendingCodes = new HashMap<>();
    }
    public static class Refill {
        public String username, deviceId, comments;
        public List<String> rxNumbers = new ArrayList<>();
        public long submitted, pickupTime;
        public boolean isPickup;
    }
    public static class Message {
        public final String to, text;
        Message(String to, String text) { this.to = to; this.text = text; }
    }
    static class Seed {
        String termsOfUseId;
        List<Store> stores;
        List<Account> accounts;
        List<Patient> patients;
    }

    public final List<Account> accounts;
    public final List<Refill> refills = new ArrayList<>();
    public final List<Message> outbox = new ArrayList<>();
    private final Seed seed;
    private final Map<String, String> tokens = new HashMap<>();
    private final Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;

    public PharmacyServer(int port) throws IOException {
        seed = gson.fromJson(new InputStreamReader(PharmacyServer.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8), Seed.class);
        accounts = seed.accounts;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    public Account account(String username) {
        for (Account a : accounts) if (a.username.equalsIgnoreCase(username)) return a;
        return null;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            respond(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        }
    }

    private void respond(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        JsonElement parsed = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        String path = ex.getRequestURI().getPath();
        Object answer = answer(path, q, body);
        String out = answer instanceof String ? (String) answer : gson.toJson(answer);
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (answer instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (answer != null) os.write(bytes);
        }
    }

    private Object answer(String path, Map<String, String> q, JsonObject body) {
        if (path.equals("/terms/" + seed.termsOfUseId))
            return "<html><body><h1>Terms of use</h1><p>Version " + seed.termsOfUseId + ". Prescriptions are"
                    + " filled by your store's pharmacists. Keep your PIN to yourself.</p></body></html>";
        switch (path) {
            case "/security/validateCredentials": return validateCredentials(body);
            case "/security/registerAccountStep2":
                return ok("isUsernameUnique", account(q.get("username")) == null);
            case "/security/registerAccountStep3": return register(body);
            case "/security/forgotUsername": return forgotUsername(q.get("email"));
            case "/security/forgotPassword": return forgotPassword(q.get("username"));
            case "/security/getLocations": {
                List<Store> stores = new ArrayList<>();
                for (Store s : seed.stores) if (s.stateCode.equalsIgnoreCase(q.get("stateCode"))) stores.add(s);
                return stores;
            }
        }
        JsonObject token = body.has("securityToken") ? body.getAsJsonObject("securityToken") : body;
        String username = token == null || !token.has("token") ? null : tokens.get(token.get("token").getAsString());
        Account account = username == null ? null : account(username);
        if (account == null) return error(-1);
        switch (path) {
            case "/security/changePassword":
                account.password = body.get("newPassword").getAsString();
                return ok();
            case "/security/getTermsOfUse":
                return ok("termsOfUseId", seed.termsOfUseId, "termsOfUseUrl", url() + "/terms/" + seed.termsOfUseId);
            case "/security/acceptTermsOfUse":
                account.acceptedTermsId = q.get("termsOfUseId");
                return ok();
            case "/security/validateDeviceAuthorization": {
                String code = account.pendingCodes.get(q.get("deviceId"));
                if (code == null || !code.equals(q.get("code"))) return error(3);
                account.pendingCodes.remove(q.get("deviceId"));
                account.authorizedDevices.add(q.get("deviceId"));
                return ok("patients", patients(account));
            }
            case "/security/changeInfo":
                account.email = q.get("email");
                return ok();
            case "/security/changeStore":
                account.storeId = q.get("storeId");
                return person(account, token.get("token").getAsString());
            case "/refill/getPrescriptions": return prescriptions(account, q.get("patientId"));
            case "/refill/addPatient": return addPatient(account, q);
            case "/refill/getPickupOptions": return pickupOptions(account, body);
            case "/refill/submitRefill": return submitRefill(account, body);
        }
        return null;
    }

    private Object validateCredentials(JsonObject creds) {
        Account account = account(creds.get("username").getAsString());
        if (account == null || !account.password.equals(creds.get("password").getAsString())) return error(1);
        String token = UUID.randomUUID().toString();
        tokens.put(token, account.username);
        String deviceId = creds.get("deviceID").getAsString();
        if (account.authorizedDevices.contains(deviceId)) return person(account, token);
        String to = contact(account);
        Map<String, Object> answer = person(account, token);
        if (to == null) return withError(answer, 101);
        String code = String.format("%06d", random.nextInt(1000000));
        account.pendingCodes.put(deviceId, code);
        send(to, "Your verification code is " + code);
        return withError(answer, 301);
    }

    private Map<String, Object> person(Account account, String token) {
        return ok("securityToken", map("token", token), "logonName", account.username, "location", store(account.storeId),
                "requiresAcceptanceOfTermsOfUse", !seed.termsOfUseId.equals(account.acceptedTermsId));
    }

    private Object register(JsonObject parcel) {
        Account account = gson.fromJson(parcel, Account.class);
        if (account(account.username) != null) return error(2);
        account.email = blankToNull(account.email);
        account.phone = blankToNull(account.phone);
        accounts.add(account);
        return ok();
    }

    private Object forgotUsername(String email) {
        for (Account a : accounts)
            if (a.email != null && a.email.equalsIgnoreCase(email)) {
                send(a.email, "Your username is " + a.username);
                return ok();
            }
        return error(4);
    }

    private Object forgotPassword(String username) {
        Account account = account(username);
        if (account == null || contact(account) == null) return error(4);
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 10; i++) password.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
        account.password = password.toString();
        send(contact(account), "Your new password is " + account.password);
        return ok();
    }

    private Object prescriptions(Account account, String patientId) {
        Patient patient = null;
        for (Link link : account.patients) if (link.isAuthorized && link.patientId.equals(patientId)) patient = patient(patientId);
        if (patient == null) return error(5);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rx rx : patient.prescriptions) {
            boolean recent = false;
            for (Refill r : refills)
                recent |= r.rxNumbers.contains(rx.rxNumber) && r.submitted > System.currentTimeMillis() - RECENT_MS;
            list.add(map("rxNumber", rx.rxNumber, "drugName", rx.drugName, "recentlySubmitted", recent));
        }
        return ok("prescriptions", list);
    }

    private Object addPatient(Account account, Map<String, String> q) {
        for (Patient p : seed.patients) {
            boolean hasRx = false;
            for (Rx rx : p.prescriptions) hasRx |= rx.rxNumber.equals(q.get("rxNumber"));
            if (hasRx && p.lastName.equalsIgnoreCase(q.get("lastName")) && p.dateOfBirth.equals(q.get("dateOfBirth"))) {
                boolean linked = false;
                for (Link link : account.patients) linked |= link.patientId.equals(p.patientId);
                if (!linked) {
                    Link link = new Link();
                    link.patientId = p.patientId;
                    account.patients.add(link);
                }
                return ok("patients", patients(account));
            }
        }
        return error(5);
    }

    private Object pickupOptions(Account account, JsonObject request) {
        Store store = store(account.storeId);
        Patient patient = patientOf(request);
        if (patient == null) return error(5);
        return ok("pickupTime", new Date(earliestPickup(store)), "deliveryAvailable", store.deliveryAvailable,
                "deliveryPhoneNumber", store.phoneNumber, "deliveryAddress", patient.address, "deliveryCity", patient.city,
                "deliveryStateCode", patient.stateCode, "deliveryZipCode", patient.zipCode,
                "deliveryDisclaimer", store.deliveryDisclaimer);
    }

    private Object submitRefill(Account account, JsonObject request) {
        if (patientOf(request) == null) return error(5);
        Refill refill = gson.fromJson(request, Refill.class);
        refill.username = account.username;
        refill.submitted = System.currentTimeMillis();
        for (JsonElement rx : request.getAsJsonArray("prescriptions"))
            refill.rxNumbers.add(rx.getAsJsonObject().get("rxNumber").getAsString());
        Date given = request.has("pickupTimeGiven") ? gson.fromJson(request.get("pickupTimeGiven"), Date.class) : null;
        refill.pickupTime = Math.max(given == null ? 0 : given.getTime(), earliestPickup(store(account.storeId)));
        refills.add(refill);
        return ok("pickupTime", refill.pickupTime);
    }

    /** The patient whose prescriptions a request names (by the first one's Rx number). */
    private Patient patientOf(JsonObject request) {
        if (!request.has("prescriptions") || request.getAsJsonArray("prescriptions").size() == 0) return null;
        String rxNumber = request.getAsJsonArray("prescriptions").get(0).getAsJsonObject().get("rxNumber").getAsString();
        for (Patient p : seed.patients) for (Rx rx : p.prescriptions) if (rx.rxNumber.equals(rxNumber)) return p;
        return null;
    }

    private long earliestPickup(Store store) {
        return System.currentTimeMillis() + store.turnaroundHours * 60L * 60 * 1000;
    }

    private List<Map<String, Object>> patients(Account account) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Link link : account.patients) {
            Patient p = patient(link.patientId);
            list.add(map("patientId", p.patientId, "patientName", p.firstName + " " + p.lastName, "isAuthorized", link.isAuthorized));
        }
        return list;
    }

    private Patient patient(String id) {
        for (Patient p : seed.patients) if (p.patientId.equals(id)) return p;
        return null;
    }

    private Store store(String id) {
        for (Store s : seed.stores) if (s.id.equals(id)) return s;
        return null;
    }

    private static String contact(Account account) { return account.email != null ? account.email : account.phone; }

    private static String blankToNull(String s) { return s == null || s.trim().isEmpty() ? null : s; }

    private void send(String to, String text) {
        outbox.add(new Message(to, text));
        System.out.println("[stand-in outbox] to " + to + ": " + text);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static Map<String, Object> ok(Object... keysAndValues) {
        Map<String, Object> map = map("IsError", false, "ErrorCodes", new ArrayList<Integer>());
        map.putAll(map(keysAndValues));
        return map;
    }

    private static Map<String, Object> error(int code) { return withError(ok(), code); }

    private static Map<String, Object> withError(Map<String, Object> answer, int code) {
        answer.put("IsError", true);
        List<Integer> codes = new ArrayList<>();
        codes.add(code);
        answer.put("ErrorCodes", codes);
        return answer;
    }
}
