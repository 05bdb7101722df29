/*
 * Stand-in for the app's backend (the service and support hosts), which can't be had here: a small
 * HTTP server on 127.0.0.1 (the JDK's HttpServer and Gson) that answers every api.ApiService path
 * from state it keeps in memory. Notices, FAQ, coupons and promotions come from its data file
 * server/backend.json. start() picks a free port, sets the system property eltetec.host, which the
 * app's service hosts read, and returns the base URL.
 *
 * The engine uploads (addEngineData "params") are its result documents {"result":{"lists":[...]}}:
 *  HEALTH: lists[].resResultList[] = {resType, resCheckupDate (yyyyMMdd), resOrganizationName,
 *          resItemList[] = {code, name, value}}
 *  TREAT (medical type 0) and DRUGS (type 2): lists[] = {resHospitalName, resTreatType,
 *          resTreatStartDate, resDeductibleAmt, resPublicCharge, resDrugList[] = {resDrugName,
 *          resDrugEngName, resEffect, resLiverToxicity, resGrapefruit}}
 * Main, health, medical, bio and premium data are built from them; so is the drug-info service's
 * reply (/drug/detail?item_name=, drug-permit XML): an uploaded drug of that name with its effect.
 * Health ages: each measure outside its range adds two years to the age at the checkup, each one
 * inside takes half a year off.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class BackendServer {
    public static final String HOST_PROPERTY = "eltetec.host";

    /** What getVersion and the store page answer. */
    public static String version = "1.0";
    public static String notice = "";
    public static String marketCheck = "N";

    private static BackendServer running;

    /** Measure code, lowest and highest value in range. */
    private static final Object[][] RANGES = {
            {"BMI", 18.5, 25.0}, {"WAIST", 0.0, 90.0}, {"SBP", 0.0, 130.0}, {"DBP", 0.0, 85.0},
            {"FBS", 0.0, 100.0}, {"TC", 0.0, 200.0}, {"HDL", 40.0, 999.0}, {"LDL", 0.0, 130.0},
            {"TG", 0.0, 150.0}, {"AST", 0.0, 40.0}, {"ALT", 0.0, 40.0}, {"GPT", 0.0, 63.0},
            {"SCR", 0.0, 1.5}, {"GFR", 60.0, 999.0}, {"HGB", 12.0, 16.5}};
    /** The premium report's ages and the measures each is built from. */
    private static final String[][] ORGANS = {
            {"cerebrovascularAge", "SBP", "DBP", "FBS"}, {"coronaryAge", "SBP", "LDL", "HDL"},
            {"cholesterolAge", "TC", "LDL", "HDL", "TG"}, {"metabolicAge", "FBS", "WAIST", "TG"},
            {"liverAge", "AST", "ALT", "GPT"}, {"kidneyAge", "SCR", "GFR"}, {"fatnessAge", "BMI", "WAIST"}};

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Member> members = new LinkedHashMap<>();
    private final Set<String> withdrawn = new HashSet<>();
    private final Map<String, Map<String, String>> devices = new HashMap<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final Map<String, Character> keyTokens = new HashMap<>();
    private final Set<String> usedCoupons = new HashSet<>();
    private final Map<String, Integer> promotionUses = new HashMap<>();

    private static class Member {
        String member, social, serial, authorization, accessToken, sid, name = "", mobile = "", birth = "";
        int gender, premiumStatus;
        boolean sms = true, push = true;
        String reportType = "BIO", cdpData = "", uploadDay = "";
        final TreeMap<String, Integer> steps = new TreeMap<>();
        final List<Map<String, Object>> inquiries = new ArrayList<>();
        final Map<String, JsonObject> uploads = new HashMap<>();
    }

    private static class Checkup {
        int idx, type;
        String date, organization;
        final List<String[]> items = new ArrayList<>();
    }

    /** The port of the first start: the app reads eltetec.host once, so a server started again comes back there. */
    private static int port;

    /** Starts the server on a free port (once), sets eltetec.host and returns the base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new BackendServer();
        }
        String host = "http://127.0.0.1:" + running.http.getAddress().getPort();
        System.setProperty(HOST_PROPERTY, host);
        return host;
    }

    /** Stops the server; its state goes with it. eltetec.host stays, so nothing falls back to the code's hosts. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    private BackendServer() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        port = http.getAddress().getPort();
        http.createContext("/", this::handle);
        http.createContext("/Api/BioAge/", this::report);
        http.createContext("/api/health/preview", this::report);
        http.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> p = params(exchange);
        Object reply;
        synchronized (this) {
            reply = path.equals("/market/details") ? marketPage()
                    : path.equals("/drug/detail") ? drugInfo(p.getOrDefault("item_name", ""))
                    : path.startsWith("/api/") ? call(path.substring(5), p) : null;
        }
        byte[] body = reply == null ? new byte[0]
                : (reply instanceof String ? (String) reply : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                (reply instanceof String ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private Object call(String name, Map<String, String> p) {
        switch (name) {
            case "version":
                return map("version", version, "notice", notice, "marketCheck", marketCheck);
            case "login": {
                Member m = members.get(p.get("member"));
                if (withdrawn.contains(p.get("member"))) return fail("탈퇴한 계정입니다.");
                if (m == null || !m.social.equals(p.get("social"))) return fail("회원정보가 없습니다.");
                return login(m);
            }
            case "joinMember":
                return join(p);
            case "addDevice":
            case "modDevice": {
                devices.computeIfAbsent(p.get("deviceId"), k -> new HashMap<>()).putAll(p);
                for (Member m : members.values()) {
                    if (m.social.equals(p.get("social")) && p.containsKey("pushYn")) m.push = "Y".equals(p.get("pushYn"));
                }
                return ok();
            }
            case "addAdvertise": case "addReferrer": case "addSystemLog": case "addEventLog": case "addErrorLog":
            case "readPush": case "rateService": case "addEngineError": case "addEngineStatus":
                Map<String, String> log = new HashMap<>(p);
                log.put("log", name);
                logs.add(log);
                return ok();
            case "addEngineData":
                return addEngineData(p);
            case "notices":
            case "faqs":
                List<Map<String, Object>> rows = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray(name)) rows.add(map("title", str(e, "title"), "content", str(e, "content")));
                return list(page(rows, p));
            case "generateKeyBoard":
                return keyBoard();
            case "encodeKeyBoard":
                return encode(p.getOrDefault("keys", ""));
        }
        Member m = members.get(p.get("member"));
        // Member calls carry the login's authorization and access token; the interview carries the serial.
        if (m == null || (name.equals("sendCdpInterview") ? !m.serial.equals(p.get("serial"))
                : !m.authorization.equals(p.get("authorization")) || !m.accessToken.equals(p.get("accessToken")))) {
            return fail("회원정보가 없습니다.");
        }
        switch (name) {
            case "deleteMember":
                members.remove(m.member);
                withdrawn.add(m.member);
                return ok();
            case "modMemberSms":
                m.sms = "Y".equals(p.get("smsYn"));
                return ok();
            case "updatePushToken":
                m.mobile = p.get("mobile");
                return ok();
            case "addStepCount":
                m.steps.put(p.get("day"), Integer.parseInt(p.get("step")));
                return ok();
            case "sendSteps":
                for (String entry : p.getOrDefault("steps", "").split(",")) {
                    String[] dayStep = entry.split("\\|");
                    if (dayStep.length == 2) m.steps.put(dayStep[0], Integer.parseInt(dayStep[1].trim()));
                }
                return ok();
            case "getSteps":
                return list(steps(m));
            case "registerQna":
                if (p.getOrDefault("content", "").trim().isEmpty()) return fail("문의 내용을 입력해주세요.");
                m.inquiries.add(0, map("content", p.get("content"), "answer", "", "answerPic", ""));
                return ok();
            case "getInquiryList":
                return list(page(m.inquiries, p));
            case "fetchEvents":
                return list(ranking(p.get("startDate"), p.get("endDate")));
            case "getHealthData":
                // One entry a person (type 0 the member, above 0 a child) with that person's newest checkup.
                List<Map<String, Object>> health = new ArrayList<>();
                Set<Integer> persons = new HashSet<>();
                for (Checkup c : checkups(m)) {
                    if (persons.add(c.type)) health.add(map("serial", m.serial, "idx", c.idx, "type", c.type, "target", m.name,
                            "examDate", c.date, "contentList", contents(c)));
                }
                return list(health);
            case "getMedicalData":
                List<Map<String, Object>> medical = new ArrayList<>();
                for (int type : new int[]{0, 2}) {
                    List<Map<String, Object>> treatments = treatments(m, type, "Y".equals(p.get("drugYn")));
                    if (!treatments.isEmpty()) medical.add(map("type", type, "target", m.name, "medicalList", treatments));
                }
                return list(medical);
            case "getMedicalHistories":
                return list(page(treatments(m, Integer.parseInt(p.get("type")), "Y".equals(p.get("drugDetailYn"))), p));
            case "getMedicalDrugs":
                for (int type : new int[]{0, 2}) {
                    for (Map<String, Object> t : treatments(m, type, true)) {
                        if (p.get(type == 0 ? "treatmentIdx" : "drugIdx").equals(String.valueOf(t.get(type == 0 ? "medicalTreatmentIdx" : "myDrugIdx")))) {
                            return list((List<?>) t.get("medicalDrugList"));
                        }
                    }
                }
                return list(new ArrayList<>());
            case "getMainData":
                return main(m);
            case "getBioData": {
                Map<String, Object> r = ok();
                r.put("Response", bio(m));
                return r;
            }
            case "getPremium": {
                Map<String, Object> r = ok();
                r.put("Response", premium(m));
                return r;
            }
            case "verifyCoupon":
                return coupon(m, p.getOrDefault("coupon", ""));
            case "verifyPromotion":
                return promotion(m, p.getOrDefault("coupon", ""));
            case "sendCdpInterview":
                m.cdpData = p.getOrDefault("answers", "");
                Map<String, Object> sent = ok();
                sent.put("Msg", "전송했습니다");
                return sent;
        }
        return null;
    }

    private Object join(Map<String, String> p) {
        Member m = null;
        for (Member known : members.values()) {
            if (!known.sid.isEmpty() && known.sid.equals(p.get("sid"))) m = known;
        }
        if (m == null) m = member(p.getOrDefault("sid", ""));
        m.name = p.getOrDefault("name", "");
        m.mobile = p.getOrDefault("mobile", "");
        m.birth = p.getOrDefault("birth", "");
        m.gender = Integer.parseInt(p.getOrDefault("gender", "0"));
        return login(m);
    }

    private Member member(String sid) {
        Member m = new Member();
        m.member = UUID.randomUUID().toString();
        m.social = UUID.randomUUID().toString();
        m.serial = UUID.randomUUID().toString();
        m.authorization = token();
        m.accessToken = token();
        m.sid = sid;
        members.put(m.member, m);
        return m;
    }

    private Map<String, Object> login(Member m) {
        Map<String, Object> r = ok();
        r.put("Response", map("social", m.social, "member", m.member, "serial", m.serial, "name", m.name,
                "birth", m.birth, "mdn", m.mobile, "socialSecurityName", m.name, "socialSecurity", m.sid,
                "isEmailReceive", false, "isSmsReceive", m.sms, "isPushReceive", m.push,
                "authorization", m.authorization, "accessToken", m.accessToken, "loginToken", m.mobile));
        return r;
    }

    /**
     * The engine runs before the join, so an upload from no member yet goes to the profile of its
     * serial or identity, made here when there is none; the join with that identity takes it over.
     */
    private Object addEngineData(Map<String, String> p) {
        Member m = members.get(p.get("member"));
        for (Member known : members.values()) {
            if (m == null && (known.serial.equals(p.get("serial")) || (!known.sid.isEmpty() && known.sid.equals(p.get("identity"))))) m = known;
        }
        if (m == null) m = member(p.getOrDefault("identity", ""));
        try {
            m.uploads.put(p.get("key"), JsonParser.parseString(p.getOrDefault("params", "")).getAsJsonObject());
        } catch (RuntimeException e) {
            return fail("결과 형식이 올바르지 않습니다.");
        }
        m.uploadDay = today();
        Map<String, Object> r = ok();
        r.put("deviceModel", m.serial);
        return r;
    }

    private List<Map<String, Object>> steps(Member m) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String day : m.steps.descendingKeySet()) {
            int diff = 0;
            if (rows.isEmpty()) {
                try {
                    Date last = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(day);
                    diff = (int) Math.max(0, (new SimpleDateFormat("yyyyMMdd", Locale.KOREA).parse(today()).getTime() - last.getTime()) / 86400000L);
                } catch (Exception ignored) {
                }
            }
            rows.add(map("step", m.steps.get(day), "day", day, "diff", diff));
        }
        return rows;
    }

    private List<Checkup> checkups(Member m) {
        List<Checkup> checkups = new ArrayList<>();
        for (JsonElement list : lists(m, "HEALTH")) {
            JsonArray results = list.getAsJsonObject().getAsJsonArray("resResultList");
            for (JsonElement e : results == null ? new JsonArray() : results) {
                Checkup c = new Checkup();
                c.idx = checkups.size() + 1;
                c.type = Integer.parseInt(str(e, "resType").isEmpty() ? "0" : str(e, "resType"));
                c.date = str(e, "resCheckupDate");
                c.organization = str(e, "resOrganizationName");
                JsonArray items = e.getAsJsonObject().getAsJsonArray("resItemList");
                for (JsonElement item : items == null ? new JsonArray() : items) {
                    c.items.add(new String[]{str(item, "code"), str(item, "value")});
                }
                checkups.add(c);
            }
        }
        checkups.sort(Comparator.comparing((Checkup c) -> c.date).reversed());
        return checkups;
    }

    private Checkup latest(Member m) {
        for (Checkup c : checkups(m)) {
            if (c.type == 0) return c;
        }
        return null;
    }

    private static List<Map<String, Object>> contents(Checkup c) {
        List<Map<String, Object>> contents = new ArrayList<>();
        for (String[] item : c.items) contents.add(map("idx", c.idx, "examDate", c.date, "code", item[0], "value", item[1]));
        return contents;
    }

    /** Years the measures add to an age: each listed code of the checkup in range or out of it. */
    private static float delta(Checkup c, String... codes) {
        float delta = 0;
        for (String[] item : c.items) {
            for (Object[] range : RANGES) {
                if (!range[0].equals(item[0]) || (codes.length > 0 && !List.of(codes).contains(item[0]))) continue;
                try {
                    float value = Float.parseFloat(item[1]);
                    delta += (value < (Double) range[1] || value > (Double) range[2]) ? 2f : -0.5f;
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return delta;
    }

    private static int age(String birth, String at) {
        if (birth == null || birth.length() < 8 || at == null || at.length() < 8) return 0;
        int age = Integer.parseInt(at.substring(0, 4)) - Integer.parseInt(birth.substring(0, 4));
        return at.substring(4, 8).compareTo(birth.substring(4, 8)) < 0 ? age - 1 : age;
    }

    private Map<String, Object> bio(Member m) {
        Checkup c = latest(m);
        if (c == null) return null;
        int ageNow = age(m.birth, today()), ageAt = age(m.birth, c.date);
        float delta = delta(c);
        return map("idx", c.idx, "reportIdx", c.idx, "organization", c.organization, "target", m.name,
                "examDate", c.date, "jumin", String.valueOf(ageNow), "rJumin", String.valueOf(ageAt),
                "rBio", String.valueOf(ageAt + delta), "tBio", String.valueOf(ageNow + delta),
                "status", m.premiumStatus, "remark", "N");
    }

    private Map<String, Object> premium(Member m) {
        Checkup c = latest(m);
        if (c == null) return null;
        int ageAt = age(m.birth, c.date);
        Map<String, Object> premium = map("status", m.premiumStatus, "checkupDate", c.date,
                "uniqueId", m.serial + "-" + c.idx, "name", m.name, "cdpData", m.cdpData, "reportType", m.reportType,
                "label", c.organization, "chronologicalAge", String.valueOf(ageAt), "totalAge", String.valueOf(ageAt + delta(c)));
        for (String[] organ : ORGANS) {
            premium.put(organ[0], String.valueOf(ageAt + delta(c, List.of(organ).subList(1, organ.length).toArray(new String[0]))));
        }
        return premium;
    }

    private List<Map<String, Object>> treatments(Member m, int type, boolean withDrugs) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : lists(m, type == 0 ? "TREAT" : "DRUGS")) {
            List<Map<String, Object>> drugs = new ArrayList<>();
            StringBuilder liver = new StringBuilder(), grapefruit = new StringBuilder();
            JsonArray drugList = e.getAsJsonObject().getAsJsonArray("resDrugList");
            for (JsonElement d : drugList == null ? new JsonArray() : drugList) {
                drugs.add(map("koreanName", str(d, "resDrugName"), "englishName", str(d, "resDrugEngName"),
                        "effect", str(d, "resEffect"), "liverToxicity", str(d, "resLiverToxicity"),
                        "grapefruitToxicity", str(d, "resGrapefruit"), "detail", ""));
                liver.append(str(d, "resLiverToxicity"));
                grapefruit.append(str(d, "resGrapefruit"));
            }
            int id = rows.size() + 1;
            rows.add(map("medicalHistoryIdx", id, "medicalTreatmentIdx", type == 0 ? id : 0, "myDrugIdx", type == 0 ? 0 : id,
                    "target", m.name, "hospital", str(e, "resHospitalName"), "treatType", str(e, "resTreatType"),
                    "treatStartDate", str(e, "resTreatStartDate"), "deductibleAmt", str(e, "resDeductibleAmt"),
                    "publicCharge", str(e, "resPublicCharge"), "detailCnt", drugs.size(),
                    "drugToxicity", liver + "_" + grapefruit, "medicalDrugList", withDrugs ? drugs : null));
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("treatStartDate")).reversed());
        for (Map<String, Object> r : rows) r.put("maxCnt", rows.size());
        return rows;
    }

    private Object main(Member m) {
        Map<String, Object> medical = null;
        for (int type : new int[]{0, 2}) {
            List<Map<String, Object>> t = treatments(m, type, true);
            if (!t.isEmpty()) medical = t.get(0);
        }
        Checkup c = latest(m);
        int rank = 0;
        for (Map<String, Object> e : ranking(null, null)) {
            if (m.serial.equals(e.get("uuid"))) rank = (Integer) e.get("rank");
        }
        Map<String, Object> r = ok();
        r.put("Response", map("bioResponse", bio(m), "medicalHistory", medical,
                "healthContentList", c == null ? new ArrayList<>() : contents(c), "rank", rank));
        return r;
    }

    /** Members with a checkup (uploaded between the dates, when given), youngest health age against real age first. */
    private List<Map<String, Object>> ranking(String start, String end) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Member m : members.values()) {
            Checkup c = latest(m);
            if (c == null || m.birth.isEmpty() || (start != null && (m.uploadDay.compareTo(start) < 0 || m.uploadDay.compareTo(end) > 0))) continue;
            int realAge = age(m.birth, today());
            float viewAge = realAge + delta(c);
            events.add(map("realAge", String.valueOf(realAge), "viewAge", viewAge, "viewDiff", viewAge - realAge,
                    "diff", viewAge - realAge, "uuid", m.serial, "name", m.name));
        }
        events.sort(Comparator.comparing((Map<String, Object> e) -> (Float) e.get("diff")));
        for (int i = 0; i < events.size(); i++) events.get(i).put("rank", i + 1);
        return events;
    }

    private Object coupon(Member m, String code) {
        for (JsonElement e : data.getAsJsonArray("coupons")) {
            if (!str(e, "coupon").equalsIgnoreCase(code)) continue;
            if (usedCoupons.contains(str(e, "coupon"))) return fail("이미 사용된 쿠폰번호입니다.");
            if (!str(e, "mobile").isEmpty() && !str(e, "mobile").equals(m.mobile)) return fail("고객님께 발송내역이 확인되지 않는 쿠폰번호입니다.");
            usedCoupons.add(str(e, "coupon"));
            return unlock(m, e, 0);
        }
        return fail("확인되지 않는 쿠폰번호입니다.");
    }

    private Object promotion(Member m, String code) {
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            String coupon = str(e, "coupon");
            if (!coupon.equalsIgnoreCase(code)) continue;
            if (today().compareTo(str(e, "start")) < 0 || today().compareTo(str(e, "end")) > 0) return fail("현재 사용가능한 기간이 아닙니다.");
            if (promotionUses.getOrDefault(coupon, 0) >= e.getAsJsonObject().get("limit").getAsInt()) return fail("프로모션 쿠폰 제한수량이 모두 소진되었습니다.");
            promotionUses.merge(coupon, 1, Integer::sum);
            JsonElement interview = e.getAsJsonObject().get("interview");
            return unlock(m, e, interview != null && interview.getAsBoolean() ? 23 : 0);
        }
        return fail("유효하지 않은 프로모션 쿠폰입니다.");
    }

    private Object unlock(Member m, JsonElement entry, int code) {
        m.premiumStatus = entry.getAsJsonObject().get("page").getAsInt();
        m.reportType = str(entry, "reportType");
        Map<String, Object> r = ok();
        r.put("page", m.premiumStatus);
        r.put("code", code);
        return r;
    }

    /**
     * The premium report as a PDF of the member's ages: the report host's GetCDP (member and serial,
     * with the interview answers given or sent before) and the checkup partner's preview (the
     * report's unique id, name and birth date). 404 for no such member or no checkup.
     */
    private void report(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        boolean cdp = exchange.getRequestURI().getPath().startsWith("/Api/");
        List<String> lines = null;
        synchronized (this) {
            for (Member m : members.values()) {
                Map<String, Object> r = premium(m);
                if (r == null || !(cdp ? m.member.equals(p.get("member")) && m.serial.equals(p.get("serial"))
                        : r.get("uniqueId").equals(p.get("unique")) && m.name.equals(p.get("name"))
                        && m.birth.replace("-", "").equals(p.getOrDefault("birth", "").replace("-", "")))) continue;
                lines = new ArrayList<>();
                lines.add("Health age report: " + m.reportType);
                for (Map.Entry<String, Object> e : r.entrySet()) {
                    if (e.getKey().endsWith("Age") || e.getKey().equals("checkupDate")) lines.add(e.getKey() + ": " + e.getValue());
                }
                if (cdp) lines.add("CDP interview: " + p.getOrDefault("interviewData", m.cdpData));
            }
        }
        byte[] pdf = lines == null ? new byte[0] : pdf(lines);
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(lines == null ? 404 : 200, pdf.length == 0 ? -1 : pdf.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(pdf);
        }
    }

    /** A one-page PDF showing the lines (printable ASCII) in Helvetica. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) text.append(" (").append(line.replaceAll("[^\\x20-\\x7E]|[()\\\\]", "?")).append(") '");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private Object keyBoard() {
        String[][] rows = {
                {"1234567890", "1234567890", "!@#$%^&*()"}, {"qwertyuiop", "QWERTYUIOP", "-_=+[]{}\\|"},
                {"asdfghjkl", "ASDFGHJKL", ";:'\"<>?~`"}, {"zxcvbnm", "ZXCVBNM", "./,-+=*"}};
        int[][] specials = {{67, 1}, {115, 1}, {66, 2}, {59, 2, 62, 2}};
        List<Map<String, Object>> keys = new ArrayList<>();
        for (int r = 0; r < rows.length; r++) {
            for (int i = 0; i < rows[r][0].length(); i++) {
                char ch = rows[r][0].charAt(i);
                keys.add(map("keyCode", Character.isDigit(ch) ? 7 + ch - '0' : 29 + ch - 'a',
                        "text", key(ch), "shiftText", key(rows[r][1].charAt(i)), "specialText", key(rows[r][2].charAt(i)),
                        "spanSize", 1, "image", image(ch), "shiftImage", image(rows[r][1].charAt(i)),
                        "specialImage", image(rows[r][2].charAt(i))));
            }
            for (int s = 0; s < specials[r].length; s += 2) {
                keys.add(map("keyCode", specials[r][s], "spanSize", specials[r][s + 1]));
            }
        }
        Map<String, Object> r = ok();
        r.put("Response", map("rowSpanSize", 11, "keyBoardList", keys));
        return r;
    }

    /** An opaque value standing for one character of the keypad just built. */
    private String key(char ch) {
        String token = Integer.toHexString(0x10000 + random.nextInt(0xF0000));
        keyTokens.put(token, ch);
        return token;
    }

    private static String image(char ch) {
        return Character.isLetterOrDigit(ch) ? Character.toLowerCase(ch) + (Character.isUpperCase(ch) ? "_caps" : "") : "sym_" + (int) ch;
    }

    private Object encode(String keys) {
        StringBuilder password = new StringBuilder();
        for (String key : keys.split(",", -1)) {
            Character ch = key.equals(" ") ? Character.valueOf(' ') : keyTokens.get(key);
            if (ch == null) return fail("키패드 입력값이 올바르지 않습니다.");
            password.append(ch);
        }
        Map<String, Object> r = ok();
        r.put("encoded", Base64.getEncoder().encodeToString(password.toString().getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    /**
     * Only the version block of a store details page, holding this server's version field; a real
     * store page carries the whole listing around that block.
     */
    private String marketPage() {
        return "<html><body><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\"><div class=\"IQ1z0d\">"
                + "<span class=\"htlgb\">" + version + "</span></div></span></body></html>";
    }

    /**
     * Only drugs already uploaded by some member are searched, by exact name, and at most one item
     * comes back with just its effect section; the public drug-permit service searches its own
     * register and gives more fields for each item.
     */
    private String drugInfo(String name) {
        StringBuilder item = new StringBuilder();
        for (Member m : members.values()) {
            for (String key : new String[]{"TREAT", "DRUGS"}) {
                for (JsonElement e : lists(m, key)) {
                    JsonArray drugs = e.getAsJsonObject().getAsJsonArray("resDrugList");
                    for (JsonElement d : drugs == null ? new JsonArray() : drugs) {
                        if (item.length() > 0 || !str(d, "resDrugName").equals(name)) continue;
                        item.append("<item><ITEM_NAME>").append(xml(name)).append("</ITEM_NAME><EE_DOC_DATA><DOC title=\"효능효과\">")
                                .append("<SECTION title=\"\"><ARTICLE title=\"\"><PARAGRAPH>").append(xml(str(d, "resEffect")))
                                .append("</PARAGRAPH></ARTICLE></SECTION></DOC></EE_DOC_DATA></item>");
                    }
                }
            }
        }
        return "<response><header><resultCode>00</resultCode><resultMsg>NORMAL SERVICE.</resultMsg></header><body><items>"
                + item + "</items></body></response>";
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JsonArray lists(Member m, String key) {
        JsonObject upload = m.uploads.get(key);
        JsonObject result = upload == null ? null : upload.getAsJsonObject("result");
        JsonArray lists = result == null ? null : result.getAsJsonArray("lists");
        return lists == null ? new JsonArray() : lists;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, Map<String, String> p) {
        int size = Integer.parseInt(p.getOrDefault("size", "20"));
        int from = Math.max(0, (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * size);
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            Map<String, Object> row = new LinkedHashMap<>(rows.get(i));
            row.put("totalCount", rows.size());
            page.add(row);
        }
        return page;
    }

    private static String str(JsonElement e, String key) {
        JsonElement value = e.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date());
    }

    private static Map<String, Object> ok() {
        return map("Result", "SUCCESS", "Msg", "");
    }

    private static Map<String, Object> fail(String message) {
        return map("Result", "FAIL", "Msg", message);
    }

    private static Map<String, Object> list(List<?> rows) {
        Map<String, Object> r = ok();
        r.put("ResponseList", rows);
        return r;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }
}
