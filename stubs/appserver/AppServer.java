/*
 * Replacement of the app's own server, for running and testing the app on this machine: a small
 * HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver only) that keeps users, detection records,
 * feedback and the per-store version table in memory and answers the calls the activities make.
 * Every answer is JSON {"code": ..., "desc": "...", "data": [...]} computed from the request and
 * the data held. The app is pointed here with the system property
 * detectheart.server=http://127.0.0.1:PORT (read by NetWorkTools.HttpUtil).
 * Run alone: java appserver.AppServer [port]   (default 8080)
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppServer {

    private static final int PAGE_SIZE = 20;

    // codes in the JSON body (the HTTP status is 200 for every known endpoint)
    private static final int CODE_OK = 200;
    private static final int CODE_NO_DATA = 201;
    private static final int CODE_USER_EXISTS = 202;
    private static final int CODE_BAD_PARAMS = 400;
    private static final int CODE_NO_KEY = 401;
    private static final int CODE_NOT_FOUND = 404;
    private static final int CODE_BAD_METHOD = 405;

    private static class User {
        String username;
        String password;
        int isMember;
    }

    private static class Record {
        String objectId;
        String username;
        String detectType;
        String detectResult;
        String time;
    }

    private static class Suggest {
        String suggest;
        String qq;
        String time;
    }

    private final HttpServer mServer;
    private final Map<String, User> mUsers = new HashMap<>();
    // in insertion order; queries read it backwards for newest first
    private final List<Record> mRecords = new ArrayList<>();
    private final List<Suggest> mSuggests = new ArrayList<>();
    private int mNextRecordId = 1;
    private int mHuaWeiVersion = 0;
    private int mViVoVersion = 0;
    private int mOPPOVersion = 0;
    private int mXIAOMIVersion = 0;

    private AppServer(HttpServer server) {
        mServer = server;
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static AppServer start(int port) {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        AppServer app = new AppServer(server);
        server.createContext("/", app::handle);
        server.start();
        return app;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The version table returned by getHealthMakeMoney. */
    public synchronized void setVersions(int huawei, int vivo, int oppo, int xiaomi) {
        mHuaWeiVersion = huawei;
        mViVoVersion = vivo;
        mOPPOVersion = oppo;
        mXIAOMIVersion = xiaomi;
    }

    /** Sets the member status of a registered user. */
    public synchronized void setMember(String username, int isMember) {
        User user = mUsers.get(username);
        if (user == null) {
            throw new IllegalArgumentException("no such user: " + username);
        }
        user.isMember = isMember;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer app = start(port);
        System.out.println("AppServer running at http://127.0.0.1:" + app.getPort());
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String answer;
            int status = 200;
            try {
                Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
                if ("POST".equals(method)) {
                    params.putAll(parseForm(readBody(exchange.getRequestBody())));
                }
                answer = dispatch(path, method, params);
                if (answer == null) {
                    status = 404;
                    answer = json(CODE_NOT_FOUND, "接口不存在", null);
                }
            } catch (IllegalArgumentException e) {
                // malformed %-escape in a query or form
                answer = json(CODE_BAD_PARAMS, "参数格式错误", null);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** Returns the JSON answer, or null for an unknown path. */
    private String dispatch(String path, String method, Map<String, String> params) {
        String wantMethod;
        switch (path) {
            case "/inertHealthUserInfo":
            case "/loginHealthUserInfo":
            case "/queryHealthUserInfo":
            case "/insertHealthDetectRecord":
                wantMethod = "POST";
                break;
            case "/queryHealthDetectRecord":
            case "/deleteHealthDetectRecordById":
            case "/insertHealthSuggest":
            case "/getHealthMakeMoney":
                wantMethod = "GET";
                break;
            default:
                return null;
        }
        if (!wantMethod.equals(method)) {
            return json(CODE_BAD_METHOD, "请求方法错误，应为" + wantMethod, null);
        }
        if (isEmpty(params.get("key"))) {
            return json(CODE_NO_KEY, "缺少key，请求被拒绝", null);
        }
        switch (path) {
            case "/inertHealthUserInfo":
                return insertUser(params);
            case "/loginHealthUserInfo":
                return login(params);
            case "/queryHealthUserInfo":
                return queryUser(params);
            case "/insertHealthDetectRecord":
                return insertRecord(params);
            case "/queryHealthDetectRecord":
                return queryRecords(params);
            case "/deleteHealthDetectRecordById":
                return deleteRecord(params);
            case "/insertHealthSuggest":
                return insertSuggest(params);
            default:
                return getVersions();
        }
    }

    // ---------------------------------------------------------------- endpoints

    private synchronized String insertUser(Map<String, String> params) {
        String username = params.get("username");
        String password = params.get("password");
        if (isEmpty(username) || isEmpty(password)) {
            return json(CODE_BAD_PARAMS, "用户名和密码不能为空", null);
        }
        if (mUsers.containsKey(username)) {
            return json(CODE_USER_EXISTS, "用户名已存在", null);
        }
        User user = new User();
        user.username = username;
        user.password = password;
        user.isMember = parseInt(params.get("isMember"), 0);
        mUsers.put(username, user);
        return json(CODE_OK, "注册成功", null);
    }

    private synchronized String login(Map<String, String> params) {
        User user = mUsers.get(params.get("username"));
        List<String> data = new ArrayList<>();
        if (user != null && user.password.equals(params.get("password"))) {
            data.add(userJson(user));
        }
        return json(CODE_OK, data.isEmpty() ? "用户名或密码错误" : "登录成功", data);
    }

    private synchronized String queryUser(Map<String, String> params) {
        User user = mUsers.get(params.get("username"));
        if (user == null) {
            return json(CODE_NOT_FOUND, "用户不存在", null);
        }
        List<String> data = new ArrayList<>();
        data.add(userJson(user));
        return json(CODE_OK, "查询成功", data);
    }

    private synchronized String insertRecord(Map<String, String> params) {
        String username = params.get("username");
        String detectType = params.get("detectType");
        String detectResult = params.get("detectResult");
        if (isEmpty(username) || isEmpty(detectType) || isEmpty(detectResult)) {
            return json(CODE_BAD_PARAMS, "参数不完整", null);
        }
        Record record = new Record();
        record.objectId = String.format(Locale.ROOT, "r%09d", mNextRecordId++);
        record.username = username;
        record.detectType = detectType;
        record.detectResult = detectResult;
        record.time = now();
        mRecords.add(record);
        return json(CODE_OK, "保存成功", null);
    }

    private synchronized String queryRecords(Map<String, String> params) {
        String type = params.get("type");
        String username = params.get("username");
        int startnum = Math.max(0, parseInt(params.get("startnum"), 0));
        List<String> data = new ArrayList<>();
        int matched = 0;
        for (int i = mRecords.size() - 1; i >= 0 && data.size() < PAGE_SIZE; i--) {
            Record record = mRecords.get(i);
            if (record.username.equals(username) && record.detectType.equals(type)) {
                if (matched++ >= startnum) {
                    Map<String, String> fields = new LinkedHashMap<>();
                    fields.put("objectId", record.objectId);
                    fields.put("detectResult", record.detectResult);
                    fields.put("Time", record.time);
                    data.add(object(fields));
                }
            }
        }
        if (data.isEmpty()) {
            return json(CODE_NO_DATA, "暂无数据", null);
        }
        return json(CODE_OK, "查询成功", data);
    }

    private synchronized String deleteRecord(Map<String, String> params) {
        String id = params.get("id");
        for (int i = 0; i < mRecords.size(); i++) {
            if (mRecords.get(i).objectId.equals(id)) {
                mRecords.remove(i);
                return json(CODE_OK, "删除成功", null);
            }
        }
        return json(CODE_NOT_FOUND, "记录不存在", null);
    }

    private synchronized String insertSuggest(Map<String, String> params) {
        String text = params.get("Suggest");
        String qq = params.get("QQ");
        if (isEmpty(text) || isEmpty(qq)) {
            return json(CODE_BAD_PARAMS, "建议内容和QQ不能为空", null);
        }
        Suggest suggest = new Suggest();
        suggest.suggest = text;
        suggest.qq = qq;
        suggest.time = now();
        mSuggests.add(suggest);
        return json(CODE_OK, "感谢您的反馈", null);
    }

    private synchronized String getVersions() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("HuaWeiVersion", String.valueOf(mHuaWeiVersion));
        fields.put("ViVoVersion", String.valueOf(mViVoVersion));
        fields.put("OPPOVersion", String.valueOf(mOPPOVersion));
        fields.put("XIAOMIVersion", String.valueOf(mXIAOMIVersion));
        List<String> data = new ArrayList<>();
        data.add(objectRaw(fields));
        return json(CODE_OK, "查询成功", data);
    }

    // ---------------------------------------------------------------- helpers

    private static String userJson(User user) {
        return "{\"username\":" + quote(user.username) + ",\"isMember\":" + user.isMember + "}";
    }

    /** {"code":..,"desc":"..","data":[..]}; data null gives an empty array. */
    private static String json(int code, String desc, List<String> data) {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"code\":").append(code).append(",\"desc\":").append(quote(desc)).append(",\"data\":[");
        if (data != null) {
            sb.append(String.join(",", data));
        }
        return sb.append("]}").toString();
    }

    /** An object of string values. */
    private static String object(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return sb.append('}').toString();
    }

    /** An object of values already in JSON form (numbers). */
    private static String objectRaw(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(quote(e.getKey())).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** Parses a=b&c=d (URL-encoded, UTF-8); a later duplicate name wins. */
    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
