/*
 * Stand-in for the stamp-certificate portal server (the app's base URL .../mobileApp/) and for the
 * reCAPTCHA siteverify service. A small HTTPS server on 127.0.0.1 that answers every endpoint the
 * app calls (notes/D1-support.md section 7, E1..E11) from its own state: officers, passwords,
 * certificates, states, versions, OTPs, access tokens and locks, seeded from /portal-data.json
 * (stubs/data). Its certificate is made at start and trusted through javax.net.ssl.trustStore.
 *
 * Conventions: HTTP 200 with statusCode 1000 is success; statusCode 1 (bad input) or 2 (refused)
 * with a description is an application error; HTTP errors carry {"description": ...}.
 *
 * Under Robolectric, start it inside the sandbox (a test or the start program's Robolectric run):
 * Robolectric puts Conscrypt first among the JVM's security providers, and a server made before
 * that with the JDK's TLS can no longer complete a handshake.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.tls.HeldCertificate;

public final class PortalServer {

    private static final String BASE = "/mobileApp/";
    private static final String SITEVERIFY = "/recaptcha/api/siteverify";
    private static final String CERT_NUMBER = "^IN-[A-Za-z]{2}\\d{14}[A-Za-z]$";
    private static final String PASSWORD = "^(?=.*[A-Za-z])(?=.*\\d)(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&]{8,18}$";
    private static final String TOKEN_PREFIX = "stub-token:";
    /** Fields of a stored certificate that only the government lock search sees. */
    private static final String[] LOCK_FIELDS = {"lockAllowed", "lockableStatusMsg", "isOTPRequired"};
    /** Label rows of a certificate: dataKey and the certificate field giving dataVal. */
    private static final String[][] LABELS = {
            {"Certificate No.", "certNumber"},
            {"Certificate Issued Date", "issuedDate"},
            {"Account Reference", "accountRef"},
            {"Unique Doc. Reference", "uniqueDocRef"},
            {"Purchased by", "purchasedBy"},
            {"Description of Document", "descOfDocument"},
            {"Property Description", "propertyDesc"},
            {"Consideration Price (Rs.)", "considerationPrice"},
            {"First Party", "firstParty"},
            {"Second Party", "secondParty"},
            {"Stamp Duty Paid By", "stampDutyPaidBy"},
            {"Stamp Duty Amount(Rs.)", "stampDutyAmount"},
            {"Invoice Number", "invoiceNumber"},
    };

    private static PortalServer running;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpsServer server;

    // State, reloaded by reset().
    private JsonObject settings;
    private final Map<String, JsonObject> officers = new HashMap<>();
    private final Map<String, JsonObject> certificates = new LinkedHashMap<>();
    private final Map<String, JsonObject> versions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Otp> resetOtps = new HashMap<>();
    private final Map<String, Otp> lockOtps = new HashMap<>();
    private final Set<String> usedCaptchaTokens = new HashSet<>();
    /** While true, the gateway in front of the server answers every call with its own HTML error page. */
    private boolean down;

    /** An OTP, the time it stops being valid and how often it was handed out. */
    private static final class Otp {
        final String value;
        final long validUntil;
        int sends;

        Otp(String value, long validUntil) {
            this.value = value;
            this.validUntil = validUntil;
        }
    }

    /** Ends a request with an HTTP error and a {"description": ...} body. */
    private static final class HttpError extends RuntimeException {
        final int code;

        HttpError(int code, String description) {
            super(description);
            this.code = code;
        }
    }

    /** Starts the one server of this JVM, or returns it if it is already running. */
    public static synchronized PortalServer start() {
        if (running == null) {
            try {
                running = new PortalServer();
            } catch (Exception e) {
                throw new IllegalStateException("portal server did not start", e);
            }
        }
        return running;
    }

    private PortalServer() throws Exception {
        reset();
        HeldCertificate held = new HeldCertificate.Builder()
                .commonName("localhost")
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName("localhost")
                .build();
        Certificate[] chain = {held.certificate()};

        // Server side: the first TLS provider, the JDK's or, under Robolectric, Conscrypt. Both offer
        // TLS 1.2.
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("portal", held.keyPair().getPrivate(), new char[0], chain);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, new char[0]);

        // Client side: the default TrustManagerFactory.init(null) reads this trust store.
        String storePassword = Long.toHexString(random.nextLong());
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("portal", held.certificate());
        // The server's own trust managers come from this store too: left to the defaults, they would
        // read the JDK's store with no password, which a PKCS12 provider put first (the QR
        // verifier's) refuses.
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(trust);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        File trustFile = File.createTempFile("portal-trust", ".p12");
        trustFile.deleteOnExit();
        try (OutputStream out = new FileOutputStream(trustFile)) {
            trust.store(out, storePassword.toCharArray());
        }

        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "portal-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        // The dispatcher thread takes the daemon flag of the thread that starts it, so a daemon
        // starter keeps the server from holding the JVM open.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();

        System.setProperty("javax.net.ssl.trustStore", trustFile.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", storePassword);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("estamp.baseUrl", baseUrl());
        System.setProperty("estamp.siteverifyUrl", origin() + SITEVERIFY);
    }

    public String baseUrl() {
        return origin() + BASE;
    }

    private String origin() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Reloads the seed state: data file contents; no tokens, OTPs or used captcha tokens. */
    public synchronized void reset() {
        JsonObject data;
        try (InputStream in = PortalServer.class.getResourceAsStream("/portal-data.json")) {
            if (in == null) {
                throw new IllegalStateException("/portal-data.json is not on the class path");
            }
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        settings = data;
        officers.clear();
        for (JsonElement officer : data.getAsJsonArray("officers")) {
            officers.put(text(officer.getAsJsonObject(), "userName"), officer.getAsJsonObject());
        }
        certificates.clear();
        for (JsonElement certificate : data.getAsJsonArray("certificates")) {
            certificates.put(text(certificate.getAsJsonObject(), "certNumber").toUpperCase(Locale.ROOT),
                    certificate.getAsJsonObject());
        }
        versions.clear();
        for (JsonElement version : data.getAsJsonArray("versions")) {
            versions.put(text(version.getAsJsonObject(), "platform").toLowerCase(Locale.ROOT), version.getAsJsonObject());
        }
        tokens.clear();
        resetOtps.clear();
        lockOtps.clear();
        usedCaptchaTokens.clear();
        down = false;
    }

    /** Takes the server down behind its gateway, e.g. to test how a screen takes a 502 page. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Makes E10 answer this build for the platform, e.g. a newer one to test the update dialogs. */
    public synchronized void setVersion(String platform, String buildNumber, boolean forceUpdate) {
        JsonObject version = versions.get(platform.toLowerCase(Locale.ROOT));
        if (version == null) {
            throw new IllegalArgumentException("No version entry for platform " + platform);
        }
        version.addProperty("buildNumber", buildNumber);
        version.addProperty("forceUpdate", forceUpdate);
        version.addProperty("versionDate", now());
    }

    // ---------------------------------------------------------------- dispatch

    private synchronized void handle(HttpExchange exchange) throws IOException {
        if (down) {
            byte[] page = "<html><body><h1>502 Bad Gateway</h1></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html");
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
            return;
        }
        int code = 200;
        JsonObject body;
        try {
            body = route(exchange);
            if (body == null) {
                code = 204;
            }
        } catch (HttpError e) {
            code = e.code;
            body = new JsonObject();
            body.addProperty("description", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            body = new JsonObject();
            body.addProperty("description", "Internal server error");
        }
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
        } else {
            byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    private JsonObject route(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        switch (endpoint) {
            case "POST " + BASE + "admin/login":
                return login(exchange, readJson(exchange));
            case "POST " + BASE + "admin/verification":
                return verifyUser(exchange, readJson(exchange));
            case "POST " + BASE + "admin/login/otp":
                return sendResetOtp(exchange, readJson(exchange));
            case "POST " + BASE + "admin/reset":
                return resetPassword(exchange, readJson(exchange));
            case "GET " + BASE + "certificate/states":
                return states(exchange);
            case "GET " + BASE + "certificate/verifyOrLockCert":
                return verifyOrLock(exchange, query);
            case "GET " + BASE + "certificate/getOTPDetails":
                return sendLockOtp(exchange, query);
            case "POST " + BASE + "admin/lock":
                return lock(exchange, readJson(exchange));
            case "GET " + BASE + "admin/lock/view":
                return lockedList(exchange, query);
            case "GET " + BASE + "version":
                return version(exchange, query);
            case "POST " + SITEVERIFY:
                return siteVerify(exchange, parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            default:
                throw new HttpError(404, "No such endpoint: " + endpoint);
        }
    }

    // ---------------------------------------------------------------- E1..E4: officers

    /** E1 POST admin/login {userName, password}. */
    private JsonObject login(HttpExchange exchange, JsonObject request) {
        checkClient(exchange);
        String userName = required(request, "userName");
        String password = required(request, "password");
        JsonObject officer = officers.get(userName);
        if (officer == null || !password.equals(text(officer, "password"))) {
            throw new HttpError(401, "Invalid user name or password");
        }
        if (officer.has("disabled") && officer.get("disabled").getAsBoolean()) {
            return failure(2, "This account is disabled. Please contact the administrator.");
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, userName);
        JsonObject response = success("Login successful");
        response.addProperty("accessToken", token);
        response.addProperty("stateCode", text(officer, "stateCode"));
        return response;
    }

    /** E2 POST admin/verification {userName}. */
    private JsonObject verifyUser(HttpExchange exchange, JsonObject request) {
        checkClient(exchange);
        String userName = existingOfficer(required(request, "userName"));
        JsonObject response = success("User verified");
        response.addProperty("userName", userName);
        return response;
    }

    /** E3 POST admin/login/otp {userName}: the OTP for a password reset, repeated while valid. */
    private JsonObject sendResetOtp(HttpExchange exchange, JsonObject request) {
        checkClient(exchange);
        String userName = existingOfficer(required(request, "userName"));
        Otp otp = issueOtp(resetOtps, userName);
        JsonObject response = success("OTP sent to the registered mobile number");
        response.addProperty("userName", userName);
        response.addProperty("otp", otp.value);
        return response;
    }

    /** E4 POST admin/reset {userName, password, confirm_password, otp}. */
    private JsonObject resetPassword(HttpExchange exchange, JsonObject request) {
        checkClient(exchange);
        String userName = existingOfficer(required(request, "userName"));
        String password = text(request, "password");
        String confirm = text(request, "confirm_password");
        String otp = text(request, "otp");
        if (password == null || confirm == null || otp == null) {
            return failure(1, "Password, confirm password and OTP are required");
        }
        if (!password.equals(confirm)) {
            return failure(1, "Password and confirm password do not match");
        }
        if (!password.matches(PASSWORD)) {
            return failure(1, "Password must be 8 to 18 characters with a letter, a digit and a special character");
        }
        Otp expected = validOtp(resetOtps, userName);
        if (expected == null || !expected.value.equalsIgnoreCase(otp)) {
            return failure(2, "Invalid or expired OTP");
        }
        resetOtps.remove(userName);
        officers.get(userName).addProperty("password", password);
        tokens.values().removeIf(userName::equals);
        JsonObject response = success("Password changed successfully");
        response.addProperty("userName", userName);
        return response;
    }

    // ---------------------------------------------------------------- E5, E6: states, search

    /** E5 GET certificate/states. */
    private JsonObject states(HttpExchange exchange) {
        checkClient(exchange);
        JsonObject response = success("States");
        response.add("states", settings.getAsJsonArray("states").deepCopy());
        return response;
    }

    /** E6 GET certificate/verifyOrLockCert?stateCode&certId&issuedDt&mode&operation. */
    private JsonObject verifyOrLock(HttpExchange exchange, Map<String, String> query) {
        checkClient(exchange);
        String operation = required(query, "operation");
        boolean lockSearch = operation.equals("lockSearch");
        if (!lockSearch && !operation.equals("verify")) {
            throw new HttpError(400, "Invalid operation");
        }
        JsonObject officer = lockSearch ? officers.get(sessionUser(exchange)) : null;
        JsonObject certificate = findCertificate(query.get("stateCode"), query.get("certId"), required(query, "issuedDt"));
        if (officer != null && !stateOf(certificate).equals(text(officer, "stateCode"))) {
            return failure(2, "This certificate does not belong to your state");
        }
        JsonObject response = success("Certificate found");
        response.add("certificate", present(certificate, lockSearch));
        return response;
    }

    // ---------------------------------------------------------------- E7..E9: locks

    /** E7 GET certificate/getOTPDetails?stateCode&userId&certId: the OTP to lock a certificate. */
    private JsonObject sendLockOtp(HttpExchange exchange, Map<String, String> query) {
        checkClient(exchange);
        String userName = sessionUser(exchange);
        if (!userName.equals(required(query, "userId"))) {
            throw new HttpError(401, "Session does not match the user");
        }
        JsonObject certificate = findCertificate(query.get("stateCode"), query.get("certId"), null);
        JsonObject refusal = lockRefusal(officers.get(userName), certificate);
        if (refusal != null) {
            return refusal;
        }
        if (!flag(certificate, "isOTPRequired")) {
            return failure(2, "No OTP is needed to lock this certificate");
        }
        String certNumber = text(certificate, "certNumber");
        Otp otp = issueOtp(lockOtps, certNumber);
        JsonObject lockCertOtp = new JsonObject();
        lockCertOtp.addProperty("certId", certNumber);
        lockCertOtp.addProperty("otp", otp.value);
        lockCertOtp.addProperty("stateId", stateOf(certificate));
        lockCertOtp.addProperty("userId", userName);
        lockCertOtp.addProperty("message", "OTP is valid for " + setting("otp", "validityMinutes") + " minutes");
        JsonObject response = success("OTP sent to the mobile number registered for this certificate");
        response.addProperty("type", "LOCK");
        response.add("lockCertOTP", lockCertOtp);
        return response;
    }

    /** E8 POST admin/lock {certNumber, issuedDate dd-MM-yyyy, regNumber, lockedBy, otpForLockCert}. */
    private JsonObject lock(HttpExchange exchange, JsonObject request) {
        String userName = sessionUser(exchange);
        String lockedBy = text(request, "lockedBy");
        if (lockedBy != null && !lockedBy.equals(userName)) {
            throw new HttpError(401, "Session does not match the user");
        }
        String certNumber = required(request, "certNumber");
        JsonObject certificate = findCertificate(null, certNumber, required(request, "issuedDate"));
        JsonObject refusal = lockRefusal(officers.get(userName), certificate);
        if (refusal != null) {
            return refusal;
        }
        String regNumber = text(request, "regNumber");
        if (regNumber == null || regNumber.trim().isEmpty()) {
            return failure(1, "Registration number is required");
        }
        if (flag(certificate, "isOTPRequired")) {
            Otp expected = validOtp(lockOtps, text(certificate, "certNumber"));
            String otp = text(request, "otpForLockCert");
            if (expected == null || otp == null || !expected.value.equals(otp.trim())) {
                return failure(2, "Invalid or expired OTP");
            }
            lockOtps.remove(text(certificate, "certNumber"));
        }
        certificate.addProperty("certStatus", "SR_LOCK");
        certificate.addProperty("statusLabel", "Locked");
        certificate.addProperty("lockedBy", userName);
        certificate.addProperty("lockedDate", now());
        certificate.addProperty("regNumber", regNumber.trim());
        certificate.addProperty("lockAllowed", false);
        certificate.addProperty("lockableStatusMsg", "Certificate is already locked.");
        JsonObject response = success("Certificate locked successfully");
        response.addProperty("certNumber", text(certificate, "certNumber"));
        return response;
    }

    /** E9 GET admin/lock/view?userId&stateCode: the officer's latest ten locks, 204 if none. */
    private JsonObject lockedList(HttpExchange exchange, Map<String, String> query) {
        String userName = sessionUser(exchange);
        if (!userName.equals(required(query, "userId"))) {
            throw new HttpError(401, "Session does not match the user");
        }
        String stateCode = required(query, "stateCode");
        List<JsonObject> locked = new ArrayList<>();
        for (JsonObject certificate : certificates.values()) {
            if ("SR_LOCK".equals(text(certificate, "certStatus")) && userName.equals(text(certificate, "lockedBy"))
                    && stateOf(certificate).equalsIgnoreCase(stateCode)) {
                locked.add(certificate);
            }
        }
        if (locked.isEmpty()) {
            return null;
        }
        // "yyyy-MM-dd HH:mm:ss" sorts as text.
        locked.sort((a, b) -> text(b, "lockedDate").compareTo(text(a, "lockedDate")));
        JsonArray list = new JsonArray();
        for (JsonObject certificate : locked.subList(0, Math.min(10, locked.size()))) {
            JsonObject item = new JsonObject();
            for (String field : new String[]{"certNumber", "issuedDate", "certStatus", "accountRef", "uniqueDocRef",
                    "purchasedBy", "descOfDocument", "propertyDesc", "firstParty", "secondParty", "stampDutyPaidBy",
                    "currencyCode", "regNumber"}) {
                item.addProperty(field, text(certificate, field));
            }
            item.addProperty("considerationPrice", amount(certificate, "considerationPrice"));
            item.addProperty("stampDutyAmount", amount(certificate, "stampDutyAmount"));
            list.add(item);
        }
        JsonObject response = success("Locked certificates");
        response.add("certificates", list);
        return response;
    }

    // ---------------------------------------------------------------- E10, E11

    /** E10 GET version?platform. */
    private JsonObject version(HttpExchange exchange, Map<String, String> query) {
        checkClient(exchange);
        JsonObject version = versions.get(required(query, "platform").toLowerCase(Locale.ROOT));
        if (version == null) {
            throw new HttpError(404, "No version for this platform");
        }
        JsonObject response = success("Version details");
        response.add("version", version.deepCopy());
        return response;
    }

    /** E11 POST siteverify, form secret and response; a token must come from the SafetyNet stand-in. */
    private JsonObject siteVerify(HttpExchange exchange, Map<String, String> form) {
        String secret = form.get("secret");
        String token = form.get("response");
        String error = null;
        if (secret == null || secret.isEmpty()) {
            error = "missing-input-secret";
        } else if (!secret.equals(setting("recaptcha", "secret"))) {
            error = "invalid-input-secret";
        } else if (token == null || token.isEmpty()) {
            error = "missing-input-response";
        } else if (!setting("recaptcha", "siteKey").equals(siteKeyOf(token))) {
            error = "invalid-input-response";
        } else if (!usedCaptchaTokens.add(token)) {
            error = "timeout-or-duplicate";
        }
        JsonObject response = new JsonObject();
        response.addProperty("success", error == null);
        response.addProperty("challenge_ts", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ENGLISH).format(new Date()));
        response.addProperty("hostname", exchange.getLocalAddress().getHostString());
        JsonArray errors = new JsonArray();
        if (error != null) {
            errors.add(error);
        }
        response.add("error-codes", errors);
        return response;
    }

    /** The site key inside a token "stub-token:" + base64url(siteKey) + ":" + nonce, or null. */
    private static String siteKeyOf(String token) {
        String[] parts = token.split(":");
        if (parts.length != 3 || !token.startsWith(TOKEN_PREFIX) || parts[2].isEmpty()) {
            return null;
        }
        try {
            return new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- certificates

    /**
     * The certificate with this number (and issue date dd-MM-yyyy, if given) in this state (if
     * given; a state also finds the codes it stands for in stateAliases). 400 for a malformed
     * number or date, 404 if there is no such certificate.
     */
    private JsonObject findCertificate(String stateCode, String certId, String issuedDt) {
        if (certId == null || !certId.trim().matches(CERT_NUMBER)) {
            throw new HttpError(400, "Invalid Certificate Id");
        }
        String day = null;
        if (issuedDt != null) {
            if (!issuedDt.matches("\\d{2}-\\d{2}-\\d{4}")) {
                throw new HttpError(400, "Invalid Issue Date");
            }
            day = issuedDt.substring(6) + "-" + issuedDt.substring(3, 5) + "-" + issuedDt.substring(0, 2);
        }
        JsonObject certificate = certificates.get(certId.trim().toUpperCase(Locale.ROOT));
        if (certificate == null || (day != null && !text(certificate, "issuedDate").startsWith(day))
                || (stateCode != null && !stateMatches(stateCode, stateOf(certificate)))) {
            throw new HttpError(404, "Certificate not found");
        }
        return certificate;
    }

    private boolean stateMatches(String asked, String state) {
        if (asked.equalsIgnoreCase(state)) {
            return true;
        }
        JsonObject aliases = settings.getAsJsonObject("stateAliases");
        JsonArray codes = aliases == null ? null : aliases.getAsJsonArray(asked.toUpperCase(Locale.ROOT));
        if (codes != null) {
            for (JsonElement code : codes) {
                if (code.getAsString().equalsIgnoreCase(state)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The state code of a certificate: the first five characters of its number. */
    private static String stateOf(JsonObject certificate) {
        return text(certificate, "certNumber").substring(0, 5).toUpperCase(Locale.ROOT);
    }

    /** Why this officer may not lock this certificate, as a response, or null if they may. */
    private JsonObject lockRefusal(JsonObject officer, JsonObject certificate) {
        if (!stateOf(certificate).equals(text(officer, "stateCode"))) {
            return failure(2, "This certificate does not belong to your state");
        }
        if ("SR_LOCK".equals(text(certificate, "certStatus"))) {
            return failure(2, "Certificate is already locked.");
        }
        if (!flag(certificate, "lockAllowed")) {
            String reason = text(certificate, "lockableStatusMsg");
            return failure(2, reason != null ? reason : "This certificate cannot be locked");
        }
        return null;
    }

    /** A certificate as the client reads it, with its linked numbers and label rows. */
    private JsonObject present(JsonObject certificate, boolean lockSearch) {
        JsonObject shown = certificate.deepCopy();
        if (!lockSearch) {
            for (String field : LOCK_FIELDS) {
                shown.remove(field);
            }
        }
        String number = text(certificate, "certNumber");
        String base = text(certificate, "baseCertID");
        String family = base != null ? base : number;
        JsonArray linked = new JsonArray();
        for (JsonObject other : certificates.values()) {
            String otherNumber = text(other, "certNumber");
            boolean member = otherNumber.equals(family) || family.equals(text(other, "baseCertID"));
            if (member && !otherNumber.equals(number)) {
                JsonObject link = new JsonObject();
                link.addProperty("linkedCertNumber", otherNumber);
                link.addProperty("linkedCertDate", text(other, "issuedDate"));
                linked.add(link);
            }
        }
        if (linked.size() > 0) {
            shown.add("linkedCerts", linked);
        }
        for (String field : new String[]{"erroneousCertId", "actualCertId"}) {
            JsonObject other = text(certificate, field) == null ? null
                    : certificates.get(text(certificate, field).toUpperCase(Locale.ROOT));
            if (other != null) {
                shown.addProperty(field.replace("Id", "IssuedDate"), text(other, "issuedDate"));
            }
        }
        JsonArray labels = new JsonArray();
        for (String[] label : LABELS) {
            String value = text(certificate, label[1]);
            if (value != null && !value.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("showOnCertSeq", labels.size() + 1);
                row.addProperty("dataKey", label[0]);
                row.addProperty("dataVal", value);
                row.addProperty("defaultDataKey", label[1]);
                labels.add(row);
            }
        }
        shown.add("labelValue", labels);
        return shown;
    }

    private static Integer amount(JsonObject certificate, String field) {
        String value = text(certificate, field);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- OTPs, sessions, clients

    /** The valid OTP for this key, or a new one; 429 once it was handed out otp.maxSends times. */
    private Otp issueOtp(Map<String, Otp> otps, String key) {
        Otp otp = validOtp(otps, key);
        if (otp == null) {
            long validity = Long.parseLong(setting("otp", "validityMinutes")) * 60_000L;
            otp = new Otp(String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)),
                    System.currentTimeMillis() + validity);
            otps.put(key, otp);
        }
        if (otp.sends >= Integer.parseInt(setting("otp", "maxSends"))) {
            throw new HttpError(429, "OTP already sent. Please try again later.");
        }
        otp.sends++;
        return otp;
    }

    private static Otp validOtp(Map<String, Otp> otps, String key) {
        Otp otp = otps.get(key);
        return otp != null && otp.validUntil > System.currentTimeMillis() ? otp : null;
    }

    private String existingOfficer(String userName) {
        if (!officers.containsKey(userName)) {
            throw new HttpError(404, "User not found");
        }
        return userName;
    }

    /** The officer whose Access-Token came with the request; 401 without a valid one. */
    private String sessionUser(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Access-Token");
        String userName = token == null ? null : tokens.get(token);
        if (userName == null) {
            throw new HttpError(401, "Session expired. Please log in again.");
        }
        return userName;
    }

    /** Client-Id and Client-Secret are AES/CBC/PKCS5 and Base64 of the data file's client values. */
    private void checkClient(HttpExchange exchange) {
        String id = decrypt(exchange.getRequestHeaders().getFirst("Client-Id"));
        String secret = decrypt(exchange.getRequestHeaders().getFirst("Client-Secret"));
        if (!setting("client", "clientId").equals(id) || !setting("client", "clientSecret").equals(secret)) {
            throw new HttpError(401, "Unauthorized client");
        }
    }

    private String decrypt(String header) {
        if (header == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(setting("client", "aesKey").getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(setting("client", "iv").getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(header.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject success(String description) {
        JsonObject response = new JsonObject();
        response.addProperty("status", "SUCCESS");
        response.addProperty("statusCode", 1000);
        response.addProperty("description", description);
        return response;
    }

    private static JsonObject failure(int statusCode, String description) {
        JsonObject response = new JsonObject();
        response.addProperty("status", "FAILURE");
        response.addProperty("statusCode", statusCode);
        response.addProperty("description", description);
        return response;
    }

    private String setting(String group, String name) {
        return settings.getAsJsonObject(group).get(name).getAsString();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    private static String required(JsonObject request, String name) {
        String value = text(request, name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, name + " is required");
        }
        return value.trim();
    }

    private static String required(Map<String, String> query, String name) {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new HttpError(400, name + " is required");
        }
        return value.trim();
    }

    private static JsonObject readJson(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                return json.getAsJsonObject();
            }
        } catch (RuntimeException e) {
            // falls through to the error below
        }
        throw new HttpError(400, "The request body must be a JSON object");
    }

    /** Parses a query string or a form body (application/x-www-form-urlencoded). */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
