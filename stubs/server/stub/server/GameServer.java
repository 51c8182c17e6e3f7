/*
 * Stand-in for the game's server (the remote service behind the app's Retrofit interfaces: game,
 * user, task, withdraw, ad configuration, news and event-log endpoints, the H5 pages and the
 * tracking URLs). It is not a rebuild of that server: it answers every path the app's clients call,
 * in the envelope BaseObserver reads ({"status":"200","msg":"...","result":{"data":...}}), from the
 * data file stubs/server/stub/server/data.json, and it keeps the state that the app's writes change
 * (feed stock, animals, coins and cash, sign-in day, task status, withdrawals) so that a write shows
 * in the next read. Answers for the clients that carry DecryptInterceptor are AES-encrypted with
 * com.ym.modulecommon.utils.AESUtils.
 *
 * Settings: GameServer.adPlatform, or the system property wdxz.adPlatform, names the ad platform of
 * every ad slot (chuanshanjia, guangdiantong, kuaishou, baidu, huiliang, sigmob, shanhu, youliangbao,
 * news); unset, each slot uses the platform of the data file. GameServer.adFallback, or the system
 * property wdxz.adFallback=true, puts the slot's entry with an empty code id first, so the waterfall
 * falls back to the next entry. The system property wdxz.serverData names another data file.
 *
 * Run alone: java -cp <test classpath> stub.server.GameServer [port]   (default port 8866)
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * All mutable data lives in one JSON tree, `state`. `handle` runs each request on a pool thread
 * but calls `dispatch` inside `synchronized (this)`, and `reset` is synchronized too. So handlers
 * read and change `state` one request at a time, and a reset never lands halfway through a write.
 * Handlers change the live tree in place and build answers from copies or fresh objects.
 */
public class GameServer {

    /** When set, names the ad platform of every ad slot (overrides the data file and wdxz.adPlatform). */
    public static volatile String adPlatform;
    /** When true, each slot's entry with an empty code id comes first, so the ad waterfall falls back. */
    public static volatile boolean adFallback;

    /**
     * Tried relative to the working directory first. Failing that, `loadData` searches upwards
     * from the class location, then falls back to the classpath resource `DATA_RESOURCE`.
     */
    private static final String DATA_FILE = "stubs/server/stub/server/data.json";
    private static final String DATA_RESOURCE = "/stub/server/data.json";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Failure status the app shows as a message (WebActivity toasts code 105). */
    private static final String FAIL = "105";
    /** Failure status for a link that already earned its reward (WebActivity records the URL). */
    private static final String FAIL_REWARDED = "155";

    /**
     * Bound in the constructor, but it accepts connections only after `start` calls
     * `http.start()`.
     */
    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    /**
     * Synchronized lists: `dispatch` appends to them on pool threads while `events()` and
     * `tracked()` copy them from other threads; `reset` empties both.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final List<String> tracked = Collections.synchronizedList(new ArrayList<>());
    /**
     * Replaced as a whole by `reset`; every handler reads and writes through this reference, under
     * the server's monitor.
     */
    private JsonObject state;
    /**
     * Makes the missing-AESUtils warning print once per server rather than on every encrypted
     * answer; it is only touched inside `dispatch`, under the monitor.
     */
    private boolean warnedPlain;

    private GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Taken from the bound address rather than from `port`, so `start(0)` still gives the real
        // free port that the system picked.
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // The threads are daemons, so a JVM whose tests forget `stop` can still exit; the cached
        // pool grows with concurrent requests.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        // The data is loaded before the server listens, so a missing or unparsable data file makes
        // the constructor, and so `start`, throw `IllegalStateException`.
        reset();
    }

    /** Starts the server on the given port of 127.0.0.1 (0 = a free port). */
    public static GameServer start(int port) throws IOException {
        GameServer server = new GameServer(port);
        server.http.start();
        return server;
    }

    /** "http://127.0.0.1:<port>/" */
    public String url() {
        return url;
    }

    public void stop() {
        // Delay 0 stops at once without waiting for exchanges in progress; `shutdownNow` then
        // interrupts any handler threads still running.
        http.stop(0);
        executor.shutdownNow();
    }

    /** Reloads the start state from the data file, dropping every change made since. */
    public synchronized void reset() {
        // Parses the data file again rather than restoring a kept copy, so edits to the file since
        // start-up take effect. Both logs start empty again.
        state = loadData();
        events.clear();
        tracked.clear();
    }

    /** Tracking URLs hit so far, each as "<kind>?<query map>" (e.g. "startdownload?{slot=..}"). */
    public List<String> tracked() {
        // A synchronized list must be locked by hand while it is iterated; the copy is taken under
        // that lock so callers can iterate it freely.
        synchronized (tracked) {
            return new ArrayList<>(tracked);
        }
    }

    /** Event-log posts received so far, each as "<module> <body>". */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static void main(String[] args) throws IOException {
        // A non-numeric argument throws `NumberFormatException` before any server starts. The
        // server's threads are daemons, so once `main` returns, whether the process keeps serving
        // is up to the JDK server's own dispatcher thread.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8866;
        GameServer server = start(port);
        System.out.println(server.url());
    }

    // ------------------------------------------------------------------------------------------
    // data file

    private static JsonObject loadData() {
        String text = null;
        try {
            String override = System.getProperty("wdxz.serverData");
            // An explicit `wdxz.serverData` path is used as given, with no upward search. If it
            // names no file, the classpath resource is tried next rather than failing straight
            // away.
            File file = new File(override != null ? override : DATA_FILE);
            if (!file.isFile() && override == null) {
                // Not started from the project directory: look upwards from where this class was
                // loaded (e.g. target/test-classes) for the project's stubs/server.
                try {
                    File dir = new File(GameServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                    // Walks from the code-source location towards the root and stops at the first
                    // folder holding `stubs/server/...`. Example: `/p/target/test-classes` tries
                    // `/p/target/test-classes/stubs/...`, then `/p/target/stubs/...`, then
                    // `/p/stubs/...`.
                    for (; dir != null && !file.isFile(); dir = dir.getParentFile()) {
                        file = new File(dir, DATA_FILE);
                    }
                } catch (Exception ignored) {
                    // no code source: the classpath resource below is the last try
                }
            }
            // Here `file` is the last candidate tried, so this is true only when one of the steps
            // above found a real file.
            if (file.isFile()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                try (InputStream in = GameServer.class.getResourceAsStream(DATA_RESOURCE)) {
                    if (in != null) {
                        text = new String(readAll(in), StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the game-server data file", e);
        }
        // `text` stays null only when neither a file nor the classpath resource was found.
        if (text == null) {
            throw new IllegalStateException("game-server data file not found: " + DATA_FILE);
        }
        // The top level must be a JSON object; any other document makes `getAsJsonObject` throw,
        // and so does start-up or `reset`.
        return JsonParser.parseString(text).getAsJsonObject();
    }

    // ------------------------------------------------------------------------------------------
    // HTTP

    private static final class Reply {
        /**
         * HTTP status, body text and Content-Type that `handle` writes back; handlers other than
         * pages and tracking return data, which `envelope` wraps into one of these.
         */
        final int code;
        final String body;
        final String type;

        Reply(int code, String body, String type) {
            this.code = code;
            this.body = body;
            this.type = type;
        }
    }

    private static final class Req {
        /**
         * Upper-cased by `handle`, so a lower-case "get" still matches the GET check for
         * `cash_list`.
         */
        final String method;
        final String path;
        /**
         * Holds the URL query parameters merged with the fields of a form-encoded body; a body
         * field with the same name replaces the query value.
         */
        final Map<String, String> query;
        final String body;

        Req(String method, String path, Map<String, String> query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }

        /**
         * A missing parameter reads as "", so handlers test `isEmpty()` and never null.
         */
        String q(String name) {
            String v = query.get(name);
            return v == null ? "" : v;
        }

        /**
         * Surrounding spaces are trimmed: "5 " gives 5. A missing or non-numeric value gives
         * `Integer.MIN_VALUE`, which count checks such as `num <= 0` refuse and which `byId`
         * matches to no entry; `adStatus` tests for it explicitly.
         */
        int qi(String name) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (NumberFormatException e) {
                return Integer.MIN_VALUE;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // Upper-casing with `Locale.ROOT` keeps the comparison independent of the default
            // locale.
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getRawPath();
            // Strips every leading slash, so "/h5/x.html" and "//h5/x.html" both become the key
            // "h5/x.html" that `dispatch` and `answer` match on.
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            // The raw path is decoded once here, so escaped characters such as `%2F` match the
            // plain spelling in the switch. `URLDecoder` also turns '+' into a space.
            path = URLDecoder.decode(path, "UTF-8");
            Map<String, String> query = new LinkedHashMap<>();
            // The query is read first, so a form field in the body with the same name overwrites
            // the query value in the `LinkedHashMap`.
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            // Only form-encoded bodies are merged into the parameters. JSON and other bodies are
            // reached only through `Req.body`, as the event log uses it.
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body, query);
            }
            Req req = new Req(method, path, query, body);
            // The whole routing and state change runs under the server's monitor; the request
            // parsing before it and the response writing after it run in parallel.
            synchronized (this) {
                reply = dispatch(req);
            }
        } catch (Exception e) {
            // Anything a handler throws other than `Fail`, such as a malformed percent escape, a
            // missing data member or a bad number, ends here as a plain-text 500. `dispatch` turns
            // `Fail` into an envelope before it gets this far.
            reply = new Reply(500, "stand-in error: " + e, "text/plain; charset=utf-8");
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // Each answer closes its connection: the JDK server drops connections idle for 30 s, and a
        // client that pooled several of them would fail its next requests on them.
        ex.getResponseHeaders().set("Connection", "close");
        // A length of -1 tells the JDK server that no body follows; otherwise the exact byte count
        // is sent as a fixed Content-Length.
        ex.sendResponseHeaders(reply.code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /**
     * Splits on '&' and then on the first '='. Example: "a=1&&b&c=x=y" gives a="1", b="" and
     * c="x=y"; a repeated key keeps its last value.
     */
    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // Both key and value are URL-decoded, so '+' becomes a space and `%E4...` sequences
            // become UTF-8 text.
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /**
     * Reads the stream to its end in 8 KB chunks; it does not close the stream, which the caller
     * owns.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------
    // envelope and encryption

    /** A failure, or the data; a handler returns either. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        /**
         * The envelope `status` string sent instead of "200". Because `Fail` is unchecked, helpers
         * deep in a handler (`findTask`, `newsItem`) can throw it, and `dispatch` turns it into an
         * answer without `result`.
         */
        final String status;

        Fail(String status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /**
     * Wraps the generic failure status `FAIL` with the given message; callers use `throw
     * fail(...)`.
     */
    private static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    /**
     * Which answers are encrypted, by the client whose interface declares the path:
     * GameApiClient (IGameApi app/v1/game/ddcy/*, IReportApi app/v1/pigbox/reporting) and
     * ZXNewsClient (app/v1/mon/news/*) carry DecryptInterceptor; the ad paths v4/ads and
     * v1/fetch/adAppIds are declared by both ZXAdApi interfaces, and only the modulecommon
     * ZXADClient (DecryptInterceptor) adds the adUserId query parameter, so those are encrypted when
     * it is present. app/v1/game/ddcy/clock_wd is also ITaskApi.clockWithdraw (ApiClient, no
     * decryption), so it stays plain: DecryptInterceptor passes plain JSON unchanged.
     */
    private static boolean encrypted(Req req) {
        String p = req.path;
        // This path has to be tested before the prefix rule below, because it starts with
        // "app/v1/game/ddcy/" too.
        if (p.equals("app/v1/game/ddcy/clock_wd")) {
            return false;
        }
        if (p.startsWith("app/v1/game/ddcy/") || p.equals("app/v1/pigbox/reporting") || p.startsWith("app/v1/mon/news/")) {
            return true;
        }
        if (p.equals("v4/ads") || p.equals("v1/fetch/adAppIds")) {
            // The same path is encrypted or plain depending only on whether the request carries
            // `adUserId`, whatever its value, even "".
            return req.query.containsKey("adUserId");
        }
        return false;
    }

    private Reply envelope(Req req, String status, String msg, JsonElement data) {
        JsonObject env = new JsonObject();
        env.addProperty("status", status);
        env.addProperty("msg", msg);
        // Failures pass `data == null`, so their envelope has only `status` and `msg`, with no
        // `result` member.
        if (data != null) {
            JsonObject result = new JsonObject();
            result.add("data", data);
            env.add("result", result);
        }
        String json = GSON.toJson(env);
        // When encryption is due, the whole envelope text becomes the body as ciphertext, with a
        // text/plain type.
        if (encrypted(req)) {
            String cipher = aes("encrypt", json);
            if (cipher != null) {
                return new Reply(200, cipher, "text/plain; charset=utf-8");
            }
            // Without AESUtils the answer falls back to plain JSON, which DecryptInterceptor
            // passes through unchanged, so the app still works; the warning goes to stderr once.
            if (!warnedPlain) {
                warnedPlain = true;
                System.err.println("game-server stand-in: com.ym.modulecommon.utils.AESUtils unavailable, answering plain JSON");
            }
        }
        return new Reply(200, json, "application/json; charset=utf-8");
    }

    /** Calls com.ym.modulecommon.utils.AESUtils.encrypt/decrypt(String) (Java static or Kotlin object). */
    private static String aes(String name, String text) {
        try {
            ClassLoader loader = GameServer.class.getClassLoader();
            // Loads and initialises the class through this server's own class loader, so AESUtils
            // is found only when it is on the same classpath as the server.
            Class<?> c = Class.forName("com.ym.modulecommon.utils.AESUtils", true, loader);
            Method m = c.getMethod(name, String.class);
            // A Java static method is invoked with a null target. A Kotlin `object` method is an
            // instance method, so the singleton is read from its static `INSTANCE` field first.
            Object target = Modifier.isStatic(m.getModifiers()) ? null : c.getField("INSTANCE").get(null);
            return (String) m.invoke(target, text);
        } catch (Throwable e) {
            return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // dispatch

    private Reply dispatch(Req req) {
        String p = req.path;
        // Static pages bypass the envelope. Example: "h5/rule.html" calls `page("rule")`, which
        // cuts the 3-character prefix and the 5-character ".html".
        if (p.startsWith("h5/") && p.endsWith(".html")) {
            return page(p.substring(3, p.length() - 5));
        }
        // A tracking hit is logged as the path after "track/" plus "?" and the parameter map's
        // `toString`, e.g. "imp?{slot=home, codeId=x, platform=p}". It changes no game state and
        // works for any method.
        if (p.startsWith("track/")) {
            // Tracking URLs handed out in the ad entries. Plain envelope without data, so that
            // callers parsing it with Gson (ZXAdApi.requestEvent) and raw-body callers both accept it.
            tracked.add(p.substring(6) + (req.query.isEmpty() ? "" : "?" + req.query));
            return new Reply(200, "{\"status\":\"200\",\"msg\":\"ok\"}", "application/json; charset=utf-8");
        }
        JsonElement data;
        try {
            // A `Fail` thrown anywhere inside `answer` becomes a 200 response whose envelope
            // carries the failure status and message.
            data = answer(req);
        } catch (Fail f) {
            return envelope(req, f.status, f.getMessage(), null);
        }
        // Only an unknown path gives null. A known path whose data member is missing gets
        // `JsonNull` from `copy` instead, and so answers 200 with `"data": null`.
        if (data == null) {
            return new Reply(404, "not found: " + req.method + " /" + p, "text/plain; charset=utf-8");
        }
        return envelope(req, "200", "ok", data);
    }

    /** The data of a path, or null for an unknown path. */
    private JsonElement answer(Req r) {
        // Routes on the exact decoded path only; parameters a handler does not read are ignored.
        // `cash_list` gives GET callers an object with balances and the list, and any other method
        // the bare withdraw list.
        switch (r.path) {
            // ---- IGameApi (GameApiClient) ----
            case "app/v1/game/ddcy/home_info": return homeInfo();
            case "app/v1/game/ddcy/land_list": return copy(state.get("landList"));
            case "app/v1/game/ddcy/blc_home": return blcHome();
            case "app/v1/game/ddcy/store_feed": return storeFeed(r.qi("num"));
            case "app/v1/game/ddcy/sell_animal_wd": return sellAnimalWd(r.qi("id"));
            case "app/v1/game/ddcy/store_shit": return storeShit(r.qi("num"));
            case "app/v1/game/ddcy/add_animal": return addAnimal();
            case "app/v1/game/ddcy/add_to_cage": return addToCage(r.qi("id"));
            case "app/v1/game/ddcy/use_feed": return useFeed(r.qi("num"));
            case "app/v1/game/ddcy/store_animal": return storeAnimal(r.q("data"));
            case "app/v1/game/ddcy/use_super_feed": return useSuperFeed();
            case "app/v1/game/ddcy/task_report": return taskReport(r.q("taskName"));
            case "app/v1/game/ddcy/super_feed_left": return superFeedLeft();
            case "app/v1/game/ddcy/user_guide": return userGuide();
            case "app/v1/game/ddcy/turntable_list": return turntable();
            case "app/v1/game/ddcy/lottery": return lottery();
            case "app/v1/game/ddcy/task_process": return diamonds();
            case "app/v1/game/ddcy/task_list": return taskList(r.q("type"));
            // `task_complete` carries no list name, so `findTask` searches every list;
            // `complete_task` searches the named list first.
            case "app/v1/game/ddcy/task_complete": return claimTask(null, r.qi("sid"));
            case "app/v1/game/ddcy/complete_task": return claimTask(r.q("type"), r.qi("sid"));
            // No statement follows this case, so it falls through: both report paths count a task
            // report the same way.
            case "app/v1/game/ddcy/welfare_video_report":
            case "app/v1/game/ddcy/task_complete_report": return reportTask(r.qi("sid"));
            case "app/v1/game/ddcy/welfare_task_box": return welfareTaskBox();
            case "app/v1/game/ddcy/welfare_task_cash": return welfareTaskCash();
            case "app/v1/game/ddcy/ad_time_cd": return adTimeCd();
            case "app/v1/game/ddcy/daily_cash": return dailyCash();
            case "app/v1/game/ddcy/sign_task": return signTask();
            case "app/v1/game/ddcy/collect_card": return puzzle();
            case "app/v1/game/ddcy/collect_card/put": return puzzlePut(r.qi("index"), false);
            case "app/v1/game/ddcy/collect_card/put_or_add": return puzzlePut(r.qi("index"), true);
            case "app/v1/game/ddcy/collect_card/adv": return puzzleAdv();
            case "app/v1/game/ddcy/collect_card/automatic": return puzzleAutomatic();
            case "app/v1/game/ddcy/collect_card/open": return puzzleOpen();
            case "app/v1/game/ddcy/wd_list": return animalWithdrawList();
            case "app/v1/game/ddcy/warehouse": return warehouse();
            case "app/v1/game/ddcy/wd_history": return history(false);
            case "app/v1/game/ddcy/clock_list": return clockInList();
            case "app/v1/game/ddcy/clock_wd": return clockWithdraw(r.qi("clockId"));
            case "app/v1/game/ddcy/clock_box_receive": return clockBox();
            case "app/v1/game/ddcy/ad_video_report": return adVideoReport(r.q("slot"));
            case "app/v1/game/ddcy/h5_receive": return h5Receive(r.q("id"));
            // ---- IReportApi (GameApiClient) ----
            case "app/v1/pigbox/reporting": return new JsonObject();
            // ---- IUserApi (ApiClient) ----
            case "app/v2/novel/storeCoin": return storeCoin(r.q("md5"), "storeCoinAward");
            case "app/v2/task/kkz/storeCoin": return readStoreCoin(r.q("md5"));
            // These five user paths share one answer built from the same `user` object, so a
            // change made by one shows in all of them.
            case "app/v1/location/user/info":
            case "app/v1/auth/tourist-login":
            case "app/v1/novel/isBindWithdrawWx":
            case "app/v1/gs/gs_page_info":
            case "app/v1/gs/mind": return userInfo();
            case "app/v1/auth/wxLogin": return wxLogin();
            case "app/v1/version": return copy(state.get("version"));
            case "app/v1/init": return copy(state.get("appConfig"));
            // ---- ITaskApi (ApiClient) ----
            case "app/v2/game/clock_list": return clockWithdrawList();
            case "api/v1/userTask/getAdStatus": return copy(state.get("taskStatus"));
            // ---- IAdApi (ApiClient) ----
            case "app/v2/novel/getAdStatusNew": return adStatus(r.qi("sid"));
            // ---- IUserInfoApi (com.ym.userinfo.module.net and com.ym.library.wechat) ----
            case "app/v1/game/bbnc/cash_list": return "GET".equals(r.method) ? cashList() : wdList();
            case "app/v1/game/bbnc/wd_history": return history(true);
            case "app/v1/game/bbnc/do_wd": return doWithdraw(r.qi("wdId"));
            case "app/v1/gs/coin2cash": return coin2cash();
            case "app/v1/gs/coin2cash_check": return coin2cashCheck();
            case "app/v2/game/lottery_wd": return lotteryWithdraw(r.q("sessionId"));
            case "app/v1/gs/lottery/result": return lotteryResult(r.q("sessionId"));
            case "app/v1/gs/lottery/config": return copy(obj("lottery").get("config"));
            case "app/v1/gs/guessMusic/lottery": return copy(state.get("guessMusic"));
            // ---- ZXAdApi (modulecommon ZXADClient / ZXNewsClient / EventApiClient, library ZXADClient) ----
            case "v1/fetch/adAppIds": return copy(obj("ads").get("appIds"));
            case "v4/ads": return ads(r.q("slotName"));
            case "app/v1/mon/news/home": return newsHome();
            case "app/v1/mon/news/getReward": return newsReward();
            case "app/v1/mon/news/getNews": return newsInformation();
            case "app/v1/mon/news/status": return newsStatus(r.qi("newsId"));
            case "app/v1/mon/news/updateProgress": return newsProgress(r.qi("newsId"), r.qi("type"), r.q("url"));
            // ---- ITaskInfoApi / ZXAdApi event logs (EventApiClient) ----
            case "logCollection/log/v1/userLogCollection":
                // The log entry is the `module` parameter, a space, then the raw request body; a
                // JSON body is kept as text and not parsed.
                events.add(r.q("module") + " " + r.body);
                return new JsonObject();
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------------------------------
    // JSON helpers

    private JsonObject obj(String name) {
        // Returns null when the member is absent (`page` checks for that), and throws when it is
        // present but is not an object.
        return state.getAsJsonObject(name);
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.getAsJsonObject(name);
    }

    /**
     * Null for a missing member; `taskList` turns that into an empty list.
     */
    private static JsonArray arr(JsonObject o, String name) {
        return o.getAsJsonArray(name);
    }

    /**
     * A missing or null member reads as 0. A numeric string such as "5" parses as 5; any other
     * non-numeric value throws, which `handle` turns into a 500.
     */
    private static int i(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static double d(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    /**
     * A missing or null member reads as "". A number comes back as its text, e.g. 12 gives "12".
     */
    private static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * A missing member starts from 0, so adding to a new key creates it: `add(o, "x", 1)` on an
     * `o` without "x" sets x to 1. The per-name `taskReports` counters rely on this.
     */
    private static void add(JsonObject o, String name, int delta) {
        o.addProperty(name, i(o, name) + delta);
    }

    private JsonElement copy(JsonElement e) {
        if (e == null) {
            return JsonNull.INSTANCE;
        }
        String text = GSON.toJson(e).replace("{server}", url);
        return JsonParser.parseString(text);
    }

    /**
     * Linear search returning the first match, as the live object, so changes to it go straight
     * into `state`. Ids are read with `i()`, so an entry without the id field counts as id 0.
     */
    private static JsonObject byId(JsonArray list, String idField, int id) {
        for (JsonElement e : list) {
            if (i(e.getAsJsonObject(), idField) == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Cents to a two-decimal yuan string: 1234 gives "12.34" and 5 gives "0.05". `Locale.ROOT`
     * keeps the decimal point a dot.
     */
    private static String yuan(int cents) {
        return String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /**
     * `yuan` without trailing zeros: 1200 gives "12", 1230 gives "12.3" and 1234 gives "12.34".
     */
    private static String cashStr(int cents) {
        String s = yuan(cents);
        return s.endsWith(".00") ? s.substring(0, s.length() - 3) : s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * The date in the JVM's default time zone. The once-a-day checks (sign-in, clock box) compare
     * it as a string with the stored `lastDate` or `boxDate`.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    private JsonObject user() {
        return obj("user");
    }

    private JsonObject farm() {
        return obj("farm");
    }

    /** Records a withdrawal in the history (newest first). */
    private void recordWithdrawal(String title, int cents) {
        JsonObject h = new JsonObject();
        h.addProperty("title", title);
        h.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        h.addProperty("wdAmount", cashStr(cents));
        h.addProperty("result", "提现成功");
        // Builds a new array with the new entry first and the old entries after it, then swaps it
        // into `state`. The data file must provide a `history` array.
        JsonArray old = arr(state, "history");
        JsonArray list = new JsonArray();
        list.add(h);
        list.addAll(old);
        state.add("history", list);
    }

    /**
     * The answer shape for exchanges and withdrawals: callers pass status 1 for success and status
     * 0, with cash 0, for a refusal whose reason the app shows.
     */
    private static JsonObject exchange(int status, String reason, int cents) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("reason", reason);
        o.addProperty("cash", cents);
        o.addProperty("cashStr", cashStr(cents));
        return o;
    }

    /** Credits an award: "coins", "feed" or "diamonds". */
    private void credit(String to, int amount) {
        // Any other target name, including the "" that `s()` gives for a missing `taskAwardTo`
        // entry, credits coins.
        switch (to) {
            case "feed": add(farm(), "feed", amount); break;
            case "diamonds": add(user(), "diamonds", amount); break;
            default: add(user(), "coins", amount); break;
        }
    }

    // ------------------------------------------------------------------------------------------
    // home, farm and animals

    private JsonElement homeInfo() {
        // Starts from a copy of the static `homeInfo` in the data and overlays the live counters,
        // so those fields always follow the current state.
        JsonObject o = copy(state.get("homeInfo")).getAsJsonObject();
        int coins = i(user(), "coins");
        o.addProperty("coins", coins);
        o.addProperty("coinsStr", String.valueOf(coins));
        o.addProperty("cents", i(user(), "cents"));
        o.addProperty("currentClockNum", i(obj("clock"), "days"));
        o.addProperty("lotteryNum", i(obj("turntable"), "lotteryNum"));
        o.addProperty("acceleratorsVideoNum", i(state, "videoCount"));
        return o;
    }

    /**
     * Every feed, animal and super-feed write answers with this view, so the app sees the changed
     * farm in the same response.
     */
    private JsonObject blcHome() {
        JsonObject f = farm();
        JsonObject o = new JsonObject();
        JsonObject clock = copy(f.get("dailyClockInProgressData")).getAsJsonObject();
        // At least 1, which keeps the percentage division from dividing by zero. Example: max 5
        // and currentTaskNum 7 give current 5, progressPer 100, "5/5" and status 1.
        int max = Math.max(1, i(clock, "max"));
        int current = Math.min(max, i(f, "currentTaskNum"));
        clock.addProperty("current", current);
        clock.addProperty("progressPer", current * 100 / max);
        clock.addProperty("progressText", current + "/" + max);
        clock.addProperty("status", current >= max ? 1 : 0);
        o.add("dailyClockInProgressData", clock);
        // Read with `getAsBoolean`, so the farm data must hold `newUserGuide`; `userGuide()` sets
        // it to false.
        o.addProperty("newUserGuide", f.get("newUserGuide").getAsBoolean());
        o.add("cage", cage());
        o.add("animalList", copy(f.get("animals")));
        o.addProperty("feedStat", i(f, "feed"));
        o.addProperty("currentTaskNum", i(f, "currentTaskNum"));
        o.addProperty("shitCount", i(f, "shitCount"));
        o.addProperty("superFeedCount", i(f, "superFeedCount"));
        o.addProperty("targetTaskNum", i(f, "targetTaskNum"));
        return o;
    }

    /** The cage: animals taken out so far, against the first withdrawal not yet taken. */
    private JsonObject cage() {
        JsonObject c = new JsonObject();
        JsonObject next = null;
        JsonObject after = null;
        // Keeps the first two tiers with status 0, in list order. Example: statuses 1,0,0,0 with
        // cash 30,50,100,200 give withdrawCash 50 and nextWithdrawCash 100. With no open tier
        // every field but the animal count is 0.
        for (JsonElement e : arr(state, "animalWithdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (i(w, "status") == 0) {
                if (next == null) {
                    next = w;
                } else if (after == null) {
                    after = w;
                }
            }
        }
        c.addProperty("wdId", next == null ? 0 : i(next, "id"));
        c.addProperty("withdrawCash", next == null ? 0 : i(next, "cash"));
        c.addProperty("nextWithdrawCash", after == null ? 0 : i(after, "cash"));
        c.addProperty("animalCount", i(farm(), "cageAnimalCount"));
        c.addProperty("animalLimit", next == null ? 0 : i(next, "targetNum"));
        c.addProperty("nextAnimalLimit", after == null ? 0 : i(after, "targetNum"));
        return c;
    }

    /**
     * A missing `num` reads as `Integer.MIN_VALUE` and fails this check like any count of 0 or
     * less.
     */
    private JsonElement storeFeed(int num) {
        if (num <= 0) {
            throw fail("饲料数量错误");
        }
        add(farm(), "feed", num);
        return blcHome();
    }

    private JsonElement useFeed(int num) {
        if (num <= 0) {
            throw fail("饲料数量错误");
        }
        // The stock is checked before subtracting, so this path never takes feed below zero.
        if (i(farm(), "feed") < num) {
            throw fail("饲料不足");
        }
        add(farm(), "feed", -num);
        return blcHome();
    }

    /**
     * Unlike the feed handlers, this answers with the new count only, not the farm view.
     */
    private JsonElement storeShit(int num) {
        if (num <= 0) {
            throw fail("数量错误");
        }
        add(farm(), "shitCount", num);
        JsonObject o = new JsonObject();
        o.addProperty("shitCount", i(farm(), "shitCount"));
        return o;
    }

    private JsonElement addAnimal() {
        JsonObject f = farm();
        JsonArray animals = arr(f, "animals");
        // A missing `animalLimit` reads as 0, which makes the house always full.
        if (animals.size() >= i(f, "animalLimit")) {
            throw fail("鸡舍已满，先出栏再来吧");
        }
        // The template is copied, so the stored template stays unchanged and any "{server}" in it
        // is filled in. Each new animal takes `nextAnimalId`, which then moves on by one.
        JsonObject a = copy(f.get("newAnimal")).getAsJsonObject();
        int id = i(f, "nextAnimalId");
        f.addProperty("nextAnimalId", id + 1);
        JsonObject animal = new JsonObject();
        animal.addProperty("id", id);
        // The id is written first and the template keys after it, so a template member named "id"
        // would replace the assigned id.
        for (Map.Entry<String, JsonElement> e : a.entrySet()) {
            animal.add(e.getKey(), e.getValue());
        }
        animals.add(animal);
        // The answer is a copy, so nothing done to the answer object can reach the live animal in
        // the list.
        return animal.deepCopy();
    }

    private JsonElement addToCage(int id) {
        JsonArray animals = arr(farm(), "animals");
        for (int k = 0; k < animals.size(); k++) {
            if (i(animals.get(k).getAsJsonObject(), "id") == id) {
                // The loop returns straight after the removal, so the shifted indexes after it
                // never matter. Each caged animal adds 1 to `cageAnimalCount`, which drives the
                // withdrawal tiers and type-2 daily cash.
                animals.remove(k);
                add(farm(), "cageAnimalCount", 1);
                return blcHome();
            }
        }
        throw fail("没有找到这只鸡");
    }

    /** data: AES text (AESUtils) of the animals' JSON, a list of animals or an object with animalList. */
    private JsonElement storeAnimal(String data) {
        // Text that starts with '[' or '{' is taken as plain JSON; anything else goes through
        // AESUtils decrypt. A failed decrypt gives null and the data error below.
        String plain = data.trim().startsWith("[") || data.trim().startsWith("{") ? data : aes("decrypt", data);
        if (plain == null || plain.isEmpty()) {
            throw fail("动物数据错误");
        }
        JsonArray list;
        try {
            JsonElement e = JsonParser.parseString(plain);
            if (e.isJsonArray()) {
                list = e.getAsJsonArray();
            } else if (e.isJsonObject() && e.getAsJsonObject().has("animalList")) {
                list = e.getAsJsonObject().getAsJsonArray("animalList");
            } else {
                throw fail("动物数据错误");
            }
        } catch (RuntimeException e) {
            // Parse errors and the `Fail` thrown inside the try both reach this catch. The `Fail`
            // is rethrown as it is, and every other exception is turned into the same data-error
            // failure.
            if (e instanceof Fail) {
                throw e;
            }
            throw fail("动物数据错误");
        }
        // The upload replaces the whole animal list rather than merging into it; entries that are
        // not objects or have no "id" are dropped.
        JsonArray animals = new JsonArray();
        int nextId = i(farm(), "nextAnimalId");
        for (JsonElement e : list) {
            if (e.isJsonObject() && e.getAsJsonObject().has("id")) {
                animals.add(e);
                // `nextAnimalId` can only grow here. Example: next 4 with uploaded ids 2 and 9
                // gives 10, so `addAnimal` never reuses an uploaded id.
                nextId = Math.max(nextId, i(e.getAsJsonObject(), "id") + 1);
            }
        }
        farm().add("animals", animals);
        farm().addProperty("nextAnimalId", nextId);
        return blcHome();
    }

    /**
     * Super feed is limited per `superFeedLimit`. Nothing here resets `superFeedCount`; only
     * `reset` does.
     */
    private JsonElement useSuperFeed() {
        JsonObject f = farm();
        if (i(f, "superFeedCount") >= i(f, "superFeedLimit")) {
            throw fail("今天的超级饲料已经用完了");
        }
        add(f, "superFeedCount", 1);
        return blcHome();
    }

    /**
     * Never below zero, even if the count were above the limit.
     */
    private JsonElement superFeedLeft() {
        JsonObject o = new JsonObject();
        o.addProperty("superFeedLeft", Math.max(0, i(farm(), "superFeedLimit") - i(farm(), "superFeedCount")));
        return o;
    }

    private JsonElement taskReport(String taskName) {
        if (taskName.isEmpty()) {
            throw fail("任务名称为空");
        }
        JsonObject f = farm();
        // Progress is capped at the target. Example: target 5 with current 5 stays 5, but the
        // per-name counter below still counts the report.
        f.addProperty("currentTaskNum", Math.min(i(f, "targetTaskNum"), i(f, "currentTaskNum") + 1));
        // The `taskReports` map is created on first use, so the data file need not have it.
        if (!f.has("taskReports")) {
            f.add("taskReports", new JsonObject());
        }
        add(obj(f, "taskReports"), taskName, 1);
        JsonObject o = new JsonObject();
        o.addProperty("currentTaskNum", i(f, "currentTaskNum"));
        return o;
    }

    /**
     * After this, `blcHome` reports `newUserGuide` false until the state is reset.
     */
    private JsonElement userGuide() {
        farm().addProperty("newUserGuide", false);
        return new JsonObject();
    }

    private JsonElement animalWithdrawList() {
        int count = i(farm(), "cageAnimalCount");
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(state, "animalWithdrawals")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            // Each tier shows progress capped at its own target. Example: 7 animals caged, with
            // targets 5 and 10, gives 5 and 7.
            w.addProperty("completeNum", Math.min(count, i(w, "targetNum")));
            out.add(w);
        }
        return out;
    }

    private JsonElement sellAnimalWd(int id) {
        JsonObject w = byId(arr(state, "animalWithdrawals"), "id", id);
        if (w == null) {
            throw fail("提现档位不存在");
        }
        if (i(w, "status") != 0) {
            throw fail("该档位已提现");
        }
        // A withdrawal does not use up caged animals: `cageAnimalCount` stays, and later tiers
        // compare against the same total. Example: target 10 with 7 caged reports 3 missing.
        int missing = i(w, "targetNum") - i(farm(), "cageAnimalCount");
        if (missing > 0) {
            throw fail("还差" + missing + s(w, "relatedUnit") + "即可提现");
        }
        // Marking the tier 1 makes `cage()` move on to the next open tier.
        w.addProperty("status", 1);
        recordWithdrawal("出栏提现", i(w, "cash"));
        return exchange(1, "提现成功，" + cashStr(i(w, "cash")) + "元已到账", i(w, "cash"));
    }

    /**
     * Type 1 shows the live feed stock and type 2 the super feed left; other types keep the owned
     * count given in the data.
     */
    private JsonElement warehouse() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(state, "warehouse")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            if (i(w, "type") == 1) {
                w.addProperty("ownNum", i(farm(), "feed"));
            } else if (i(w, "type") == 2) {
                w.addProperty("ownNum", Math.max(0, i(farm(), "superFeedLimit") - i(farm(), "superFeedCount")));
            }
            out.add(w);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // tasks, sign-in, diamonds, turntable, puzzle

    private JsonElement taskList(String type) {
        // An empty or unknown type makes `arr` give null, and the answer then holds an empty
        // `userTask` list rather than failing.
        JsonArray list = arr(obj("tasks"), type);
        JsonObject o = new JsonObject();
        o.add("userTask", list == null ? new JsonArray() : copy(list));
        return o;
    }

    /** The task with this sid and the list it is in ([list name, task]); the named list is searched first. */
    private Object[] findTask(String type, int sid) {
        JsonObject tasks = obj("tasks");
        // With a list name given, that list is searched first; if the sid is not found there,
        // every list is searched, and the first list holding it wins.
        if (type != null && tasks.has(type)) {
            JsonObject t = byId(arr(tasks, type), "sid", sid);
            if (t != null) {
                return new Object[]{type, t};
            }
        }
        for (Map.Entry<String, JsonElement> e : tasks.entrySet()) {
            JsonObject t = byId(e.getValue().getAsJsonArray(), "sid", sid);
            if (t != null) {
                return new Object[]{e.getKey(), t};
            }
        }
        throw fail("任务不存在");
    }

    /** A watched video (or other report) for a task: progress +1, and the reward becomes claimable. */
    private JsonElement reportTask(int sid) {
        Object[] found = findTask(null, sid);
        JsonObject t = (JsonObject) found[1];
        if (i(t, "status") == 1) {
            throw fail("任务已完成");
        }
        // Progress is capped at `max(1, awardLimit)`. Example: awardLimit 3 with current 3 stays
        // 3; awardLimit 0 caps at 1.
        t.addProperty("current_nums", Math.min(Math.max(1, i(t, "awardLimit")), i(t, "current_nums") + 1));
        t.addProperty("status", 2);
        // Each report also counts as a watched video, which feeds `acceleratorsVideoNum`, daily
        // cash and the clock list's `videoNum`.
        add(state, "videoCount", 1);
        return copy(t);
    }

    /**
     * Claims a task's reward. Status 2 (done) claims; a video task (opentype 1) still at status 0
     * counts the video just watched and claims. Repeatable tasks (awardLimit > current_nums) go
     * back to status 0, others to 1 (claimed).
     */
    private JsonElement claimTask(String type, int sid) {
        Object[] found = findTask(type, sid);
        String list = (String) found[0];
        JsonObject t = (JsonObject) found[1];
        int status = i(t, "status");
        if (status == 1) {
            throw fail("奖励已领取");
        }
        // Status 0 is claimable only for video tasks (`opentype` 1), which count the video here. A
        // status-2 task was already counted by `reportTask`.
        if (status == 0) {
            if (i(t, "opentype") != 1) {
                throw fail("任务未完成");
            }
            t.addProperty("current_nums", i(t, "current_nums") + 1);
            add(state, "videoCount", 1);
        }
        int award = i(t, "coins");
        // Where the award goes depends on the list the task was found in, through `taskAwardTo`;
        // with no entry it falls to coins. Example: `{"daily":"diamonds"}` pays a daily task's
        // `coins` amount as diamonds.
        credit(s(obj("taskAwardTo"), list), award);
        // Example with awardLimit 3: at current_nums 1 the task goes back to 0 and can be done
        // again; at 3 it becomes 1 and further claims fail.
        t.addProperty("status", i(t, "current_nums") < i(t, "awardLimit") ? 0 : 1);
        JsonObject o = new JsonObject();
        o.addProperty("msg", "领取成功");
        o.addProperty("ore", 0);
        o.addProperty("cents", 0);
        o.addProperty("recode", 200);
        o.addProperty("taskId", sid);
        o.addProperty("awardNum", award);
        o.addProperty("awardCoins", award);
        return o;
    }

    /** Opening the sign-in card signs in once a day: total +1, today's award to the feed stock. */
    private JsonElement signTask() {
        JsonObject sign = obj("signIn");
        JsonArray awards = arr(sign, "awards");
        int isPop = 0;
        // The first call on a new calendar day signs in, also adding a clock-in day. Later calls
        // that day only read, and answer `isPop` 0.
        if (!today().equals(s(sign, "lastDate"))) {
            sign.addProperty("lastDate", today());
            add(sign, "totalSignNum", 1);
            add(obj("clock"), "days", 1);
            isPop = 1;
            // Awards repeat in a cycle. Example with 7 awards: the 8th sign-in credits `awards[0]`
            // again. `awards` must not be empty, or the modulo throws.
            credit("feed", awards.get((i(sign, "totalSignNum") - 1) % awards.size()).getAsInt());
        }
        int total = i(sign, "totalSignNum");
        // The day within the cycle, 1 to size, or 0 before the first sign-in. Example: total 9
        // with 7 awards gives day 2.
        int day = total == 0 ? 0 : (total - 1) % awards.size() + 1;
        JsonObject o = new JsonObject();
        o.addProperty("awardNum", day == 0 ? 0 : awards.get(day - 1).getAsInt());
        o.addProperty("isPop", isPop);
        // Tomorrow's award wraps too: on day 7 of 7 it is `awards[0]`, and before any sign-in it
        // is `awards[0]` as well.
        o.addProperty("tomAwardNum", awards.get(day % awards.size()).getAsInt());
        o.addProperty("totalNum", awards.size());
        o.addProperty("totalSignNum", total);
        JsonArray list = new JsonArray();
        for (int k = 1; k <= awards.size(); k++) {
            JsonObject e = new JsonObject();
            e.addProperty("id", k);
            e.addProperty("awardNum", awards.get(k - 1).getAsInt());
            e.addProperty("awardType", 2);
            e.addProperty("status", k <= day ? 1 : 0);
            e.addProperty("isToday", k == day ? 1 : 0);
            list.add(e);
        }
        o.add("signInfoList", list);
        return o;
    }

    private JsonElement diamonds() {
        JsonObject o = new JsonObject();
        JsonObject dm = obj("diamond");
        o.addProperty("max", i(dm, "max"));
        // The `coins` field of this answer carries the diamond balance, not coins.
        o.addProperty("coins", i(user(), "diamonds"));
        o.addProperty("show", i(dm, "show"));
        o.addProperty("display", i(dm, "display"));
        return o;
    }

    /**
     * Opening needs a full `max` diamonds and spends exactly `max`; any surplus stays.
     */
    private JsonElement welfareTaskBox() {
        int max = i(obj("diamond"), "max");
        int have = i(user(), "diamonds");
        if (have < max) {
            throw fail("还差" + (max - have) + "颗钻石可开宝箱");
        }
        add(user(), "diamonds", -max);
        JsonArray boxes = copy(state.get("welfareTaskBox")).getAsJsonArray();
        for (JsonElement e : boxes) {
            JsonObject b = e.getAsJsonObject();
            // Each box entry is paid out: awardType 2 goes to feed and every other type to coins.
            // The answer is the same copied list.
            credit(i(b, "awardType") == 2 ? "feed" : "coins", i(b, "awardNum"));
        }
        return boxes;
    }

    /**
     * Unlike the box, a shortfall here is answered as data, with status 0 and a reason, not as a
     * failure envelope.
     */
    private JsonElement welfareTaskCash() {
        int max = i(obj("diamond"), "max");
        int have = i(user(), "diamonds");
        if (have < max) { // a refusal is an ExchangeEntity too: status 0, the reason shown
            return exchange(0, "还差" + (max - have) + "颗钻石可提现", 0);
        }
        // Spends `max` diamonds and records the diamond tier's `cash`, in cents, as a withdrawal;
        // the coin and cent balances do not change.
        add(user(), "diamonds", -max);
        int cash = i(obj("diamond"), "cash");
        recordWithdrawal("钻石提现", cash);
        return exchange(1, "提现成功，" + cashStr(cash) + "元已到账", cash);
    }

    private JsonElement adTimeCd() {
        long last = state.has("lastVideoAt") ? state.get("lastVideoAt").getAsLong() : 0;
        // Seconds left of the cooldown since the last reported video. Milliseconds are cut to
        // whole seconds: 12.9 s ago with a 30 s cooldown gives 18. With no video yet the result is
        // negative and is shown as 0.
        long left = i(state, "adCooldownSeconds") - (System.currentTimeMillis() - last) / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("cd", (int) Math.max(0, left));
        o.addProperty("status", 1);
        return o;
    }

    /**
     * Counts one more video and starts the cooldown that the returned `adTimeCd` already reflects.
     */
    private JsonElement adVideoReport(String slot) {
        add(state, "videoCount", 1);
        state.addProperty("lastVideoAt", System.currentTimeMillis());
        return adTimeCd();
    }

    private JsonElement dailyCash() {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(state, "dailyCash")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            // Type 2 entries track caged animals and every other type tracks watched videos, each
            // capped at its target.
            int progress = i(c, "type") == 2 ? i(farm(), "cageAnimalCount") : i(state, "videoCount");
            c.addProperty("currentNum", Math.min(progress, i(c, "targetNum")));
            out.add(c);
        }
        return out;
    }

    /**
     * `lotteryNum` lives inside the same `turntable` object, so this copy shows the draws left
     * after `lottery` runs.
     */
    private JsonElement turntable() {
        return copy(state.get("turntable"));
    }

    private JsonElement lottery() {
        JsonObject t = obj("turntable");
        if (i(t, "lotteryNum") <= 0) {
            throw fail("今日抽奖次数已用完");
        }
        add(t, "lotteryNum", -1);
        JsonArray items = arr(t, "turntables");
        // Draws are not random: a counter walks the prizes in order. With 3 prizes, draws 0,1,2,3
        // give prizes 0,1,2,0. `reset` restores the counter from the data.
        int n = i(state, "lotteryDraws");
        state.addProperty("lotteryDraws", n + 1);
        JsonObject item = items.get(n % items.size()).getAsJsonObject().deepCopy();
        int type = i(item, "awardType");
        // awardType 2 credits feed, 3 credits diamonds, and any other type credits coins.
        credit(type == 2 ? "feed" : type == 3 ? "diamonds" : "coins", i(item, "awardNum"));
        item.addProperty("lotteryNum", i(t, "lotteryNum"));
        item.addProperty("countDownSecond", i(t, "countDownSecond"));
        return item;
    }

    /**
     * `placed` and `held` hold card indexes. A card's number is its index plus 1. `isWin` turns 1
     * once every card is placed.
     */
    private JsonElement puzzle() {
        JsonObject p = obj("puzzle");
        int total = i(p, "totalCards");
        JsonArray placed = arr(p, "placed");
        JsonObject o = new JsonObject();
        o.add("lockCardList", cards(placed));
        o.add("storeCardList", cards(arr(p, "held")));
        o.addProperty("totalCards", total);
        o.addProperty("winCoin", i(p, "winCoin"));
        o.addProperty("diffCardsNum", total - placed.size());
        o.addProperty("advert", total - placed.size() > 0 ? 1 : 0);
        o.addProperty("isWin", placed.size() >= total ? 1 : 0);
        return o;
    }

    /**
     * Index to card view: index 0 becomes number 1.
     */
    private static JsonArray cards(JsonArray indexes) {
        JsonArray out = new JsonArray();
        for (JsonElement e : indexes) {
            JsonObject c = new JsonObject();
            c.addProperty("index", e.getAsInt());
            c.addProperty("number", e.getAsInt() + 1);
            out.add(c);
        }
        return out;
    }

    /**
     * `JsonPrimitive` equality compares numbers by value, so a parsed 3 from the data matches `new
     * JsonPrimitive(3)`.
     */
    private static boolean contains(JsonArray a, int v) {
        return a.contains(new JsonPrimitive(v));
    }

    /**
     * An index outside 0 to totalCards-1, including a missing one read as `Integer.MIN_VALUE`,
     * fails before any list changes.
     */
    private JsonElement puzzlePut(int index, boolean orAdd) {
        JsonObject p = obj("puzzle");
        if (index < 0 || index >= i(p, "totalCards")) {
            throw fail("卡片位置错误");
        }
        JsonArray held = arr(p, "held");
        JsonArray placed = arr(p, "placed");
        if (contains(held, index)) {
            // Removes one matching held card and places it; `remove` takes out the first equal
            // element only.
            held.remove(new JsonPrimitive(index));
            placed.add(index);
        } else if (orAdd && !contains(placed, index)) {
            held.add(index);
        } else {
            throw fail("没有这张卡片");
        }
        return puzzle();
    }

    /**
     * Grants the lowest index that is neither held nor placed. When every card is already held or
     * placed, nothing changes and the view is returned.
     */
    private JsonElement puzzleAdv() {
        JsonObject p = obj("puzzle");
        JsonArray held = arr(p, "held");
        JsonArray placed = arr(p, "placed");
        for (int k = 0; k < i(p, "totalCards"); k++) {
            if (!contains(held, k) && !contains(placed, k)) {
                held.add(k);
                break;
            }
        }
        return puzzle();
    }

    /**
     * Places every held card, skipping ones already placed, then empties `held`.
     */
    private JsonElement puzzleAutomatic() {
        JsonObject p = obj("puzzle");
        JsonArray placed = arr(p, "placed");
        for (JsonElement e : arr(p, "held")) {
            if (!placed.contains(e)) {
                placed.add(e);
            }
        }
        p.add("held", new JsonArray());
        return puzzle();
    }

    /**
     * Paying out needs every card placed. Afterwards both lists are emptied, so the puzzle starts
     * over.
     */
    private JsonElement puzzleOpen() {
        JsonObject p = obj("puzzle");
        int missing = i(p, "totalCards") - arr(p, "placed").size();
        if (missing > 0) {
            throw fail("还差" + missing + "张卡片");
        }
        credit("coins", i(p, "winCoin"));
        p.add("placed", new JsonArray());
        p.add("held", new JsonArray());
        return puzzle();
    }

    // ------------------------------------------------------------------------------------------
    // clock-in withdrawals

    private int clockStatus(JsonObject item) {
        // 3 means taken; otherwise 2 when enough days are signed and 1 when not. Example: 5 days
        // with needClockNum 7 gives 1.
        if (item.has("taken") && item.get("taken").getAsBoolean()) {
            return 3;
        }
        return i(obj("clock"), "days") >= i(item, "needClockNum") ? 2 : 1;
    }

    private JsonElement clockInList() {
        JsonObject c = obj("clock");
        int days = i(c, "days");
        JsonObject o = new JsonObject();
        o.addProperty("videoNum", i(state, "videoCount"));
        o.addProperty("clockNum", days);
        o.addProperty("title", s(c, "title"));
        // Status 1 means today's clock box was already opened, judged by date string.
        o.addProperty("status", s(c, "boxDate").equals(today()) ? 1 : 0);
        o.addProperty("reason", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(c, "items")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            for (String k : new String[]{"cashStr", "title", "desc", "firstDesc", "middleDesc", "endDesc"}) {
                x.addProperty(k, s(it, k));
            }
            for (String k : new String[]{"cash", "id", "special", "type", "needClockNum"}) {
                x.addProperty(k, i(it, k));
            }
            x.addProperty("targetNum", i(it, "needClockNum"));
            x.addProperty("currentNum", Math.min(days, i(it, "needClockNum")));
            x.addProperty("status", clockStatus(it));
            // `isToday` tells whether the user signed in today; it is the same for every item.
            x.addProperty("isToday", s(obj("signIn"), "lastDate").equals(today()) ? 1 : 0);
            list.add(x);
        }
        o.add("list", list);
        return o;
    }

    private JsonElement clockWithdrawList() {
        JsonObject c = obj("clock");
        int days = i(c, "days");
        int target = 0;
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(c, "items")) {
            JsonObject it = e.getAsJsonObject();
            int need = i(it, "needClockNum");
            // The overall target is the largest `needClockNum` over all items, e.g. items needing
            // 3, 7 and 30 days give 30.
            target = Math.max(target, need);
            JsonObject x = new JsonObject();
            x.addProperty("id", String.valueOf(i(it, "id")));
            x.addProperty("title", s(it, "title"));
            x.addProperty("cashStr", s(it, "cashStr"));
            x.addProperty("desc", s(it, "desc"));
            // Integer percentage capped at 100: 5 days with need 7 gives 71. need 0 counts as done
            // (100) and avoids dividing by zero.
            x.addProperty("percentage", String.valueOf(need == 0 ? 100 : Math.min(100, days * 100 / need)));
            x.addProperty("currentNum", Math.min(days, need));
            x.addProperty("targetNum", String.valueOf(need));
            // Indexed by `clockStatus`: 1 gives 0, 2 gives 2 and 3 gives 1; index 0 is never used.
            x.addProperty("status", new int[]{0, 0, 2, 1}[clockStatus(it)]); // ClockWithdrawAdapter: 1 taken, 2 ready, 0 not yet
            x.addProperty("isToday", s(obj("signIn"), "lastDate").equals(today()) ? "1" : "0");
            x.addProperty("special", String.valueOf(i(it, "special")));
            x.addProperty("type", String.valueOf(i(it, "type")));
            x.addProperty("firstDesc", s(it, "firstDesc"));
            x.addProperty("middleDesc", s(it, "middleDesc"));
            x.addProperty("endDesc", s(it, "endDesc"));
            x.addProperty("needClockNum", need);
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("clockNum", String.valueOf(days));
        o.addProperty("currentNum", String.valueOf(Math.min(days, target)));
        o.addProperty("targetNum", String.valueOf(target));
        o.add("clockData", list);
        return o;
    }

    private JsonElement clockWithdraw(int id) {
        JsonObject it = byId(arr(obj("clock"), "items"), "id", id);
        if (it == null) {
            throw fail("提现档位不存在");
        }
        int status = clockStatus(it);
        if (status == 3) { // refusals as ExchangeEntity (status 0, reason), which the app toasts
            return exchange(0, "该档位已提现", 0);
        }
        if (status != 2) {
            // Shows the missing days: need 7 with 5 days signed gives 2.
            return exchange(0, "还差" + (i(it, "needClockNum") - i(obj("clock"), "days")) + "天可提现", 0);
        }
        it.addProperty("taken", true);
        recordWithdrawal("打卡提现", i(it, "cash"));
        return exchange(1, "提现成功，" + cashStr(i(it, "cash")) + "元已到账", i(it, "cash"));
    }

    /**
     * One box per calendar day, judged by comparing `boxDate` with today's string.
     */
    private JsonElement clockBox() {
        JsonObject c = obj("clock");
        if (s(c, "boxDate").equals(today())) {
            throw fail("今天的宝箱已领取");
        }
        c.addProperty("boxDate", today());
        JsonObject box = copy(c.get("box")).getAsJsonObject();
        // awardType 1 credits coins and any other type credits feed. The answer is the copied box.
        credit(i(box, "awardType") == 1 ? "coins" : "feed", i(box, "awardNum"));
        return box;
    }

    /**
     * Each id pays `h5ReceiveAward` coins once. The set of claimed ids is created on first use and
     * emptied only by `reset`.
     */
    private JsonElement h5Receive(String id) {
        if (id.isEmpty()) {
            throw fail("领取失败");
        }
        if (!state.has("h5Received")) {
            state.add("h5Received", new JsonArray());
        }
        JsonArray got = arr(state, "h5Received");
        // `JsonArray.contains` compares by value, so the same id string sent twice is found.
        if (got.contains(new JsonPrimitive(id))) {
            throw fail("已领取");
        }
        got.add(id);
        credit("coins", i(state, "h5ReceiveAward"));
        JsonObject o = new JsonObject();
        o.addProperty("balance", i(user(), "coins"));
        return o;
    }

    // ------------------------------------------------------------------------------------------
    // user, coins, withdrawals

    private JsonElement userInfo() {
        // One shared profile answers all five user paths. `isBind` and the two `gaode...` ids are
        // read directly with `getAs...`, so the `user` data must hold them.
        JsonObject u = user();
        JsonObject o = new JsonObject();
        for (String k : new String[]{"uid", "token", "nickname", "headimgurl", "sex", "age", "weight", "height", "title", "mind"}) {
            o.addProperty(k, s(u, k));
        }
        o.addProperty("isBind", u.get("isBind").getAsBoolean());
        o.addProperty("gaodeTrackId", u.get("gaodeTrackId").getAsLong());
        o.addProperty("gaodeTerminalId", u.get("gaodeTerminalId").getAsLong());
        o.addProperty("availCoins", i(u, "coins"));
        o.addProperty("coins", i(u, "coins"));
        o.addProperty("cents", i(u, "cents"));
        o.addProperty("avaYuan", yuan(i(u, "cents")));
        return o;
    }

    /**
     * Marks the account bound, which `userInfo` then reports. Tokens come unchanged from the data.
     */
    private JsonElement wxLogin() {
        user().addProperty("isBind", true);
        JsonObject o = new JsonObject();
        o.addProperty("token", s(user(), "token"));
        o.addProperty("flushToken", s(user(), "flushToken"));
        return o;
    }

    /**
     * Pays a link at most once, keyed by its md5. A repeat answers status `FAIL_REWARDED`.
     * `awardKey` names the state member that holds the amount.
     */
    private JsonElement storeCoin(String md5, String awardKey) {
        if (md5.isEmpty()) {
            throw fail("参数错误");
        }
        if (!state.has("rewardedLinks")) {
            state.add("rewardedLinks", new JsonArray());
        }
        JsonArray done = arr(state, "rewardedLinks");
        if (done.contains(new JsonPrimitive(md5))) {
            throw new Fail(FAIL_REWARDED, "该页面已经领取过奖励");
        }
        done.add(md5);
        // A missing award member reads as 0, so the link is still marked rewarded but pays
        // nothing.
        int award = i(state, awardKey);
        credit("coins", award);
        JsonObject o = new JsonObject();
        o.addProperty("coins", award);
        return o;
    }

    private JsonElement readStoreCoin(String md5) {
        JsonElement coin = storeCoin(md5, "readCoinAward");
        // Runs only after `storeCoin` returned, so a repeated or empty md5 does not advance the
        // reading progress.
        add(obj("adStatus"), "current_nums", 1);
        return coin;
    }

    private JsonElement adStatus(int sid) {
        JsonObject o = copy(state.get("adStatus")).getAsJsonObject();
        // Without a numeric `sid` parameter, the stored `sid` stays as it is in the answer.
        if (sid != Integer.MIN_VALUE) {
            o.addProperty("sid", sid);
        }
        // Progress is complete (1) once `current_nums` reaches `award_limit`, e.g. 3 of 3.
        o.addProperty("progressStatus", i(o, "current_nums") >= i(o, "award_limit") ? 1 : 0);
        return o;
    }

    /** The withdraw list of the withdraw page, with the clock-in progress of type-2 entries. */
    private JsonArray wdList() {
        JsonArray out = new JsonArray();
        int days = i(obj("clock"), "days");
        for (JsonElement e : arr(state, "wdList")) {
            // Each entry is a copy, so the live clock progress written into it never reaches
            // `state`.
            JsonObject w = e.getAsJsonObject().deepCopy();
            // Only type-2 entries with an `ext` object are tied to clock-in days. Example: 5 days
            // with max 7 gives current 5 and clockStatus 0.
            if (i(w, "type") == 2 && w.has("ext")) {
                JsonObject ext = obj(w, "ext");
                ext.addProperty("current", Math.min(days, i(ext, "max")));
                ext.addProperty("clockStatus", days >= i(ext, "max") ? 1 : 0);
            }
            out.add(w);
        }
        return out;
    }

    /**
     * `cent` is the cash balance as a yuan string, e.g. 1234 cents gives "12.34".
     */
    private JsonElement cashList() {
        JsonObject o = new JsonObject();
        o.addProperty("cent", yuan(i(user(), "cents")));
        o.addProperty("coins", i(user(), "coins"));
        o.add("wdList", wdList());
        return o;
    }

    /**
     * Checks in order: the tier exists, it is unused, its clock condition is met, and there are
     * enough coins. Only then are coins spent and the tier marked used.
     */
    private JsonElement doWithdraw(int wdId) {
        JsonObject w = byId(arr(state, "wdList"), "id", wdId);
        if (w == null) {
            throw fail("提现档位不存在");
        }
        if (i(w, "ifUse") == 1) {
            throw fail("该档位已提现");
        }
        // The clock condition is read from the computed view, because the live entry in `state`
        // holds no `current`.
        JsonObject view = byId(wdList(), "id", wdId);
        JsonObject ext = view.has("ext") && view.get("ext").isJsonObject() ? obj(view, "ext") : null;
        if (ext != null && i(ext, "current") < i(ext, "max")) {
            throw fail(s(ext, "title").isEmpty() ? "未达到提现条件" : s(ext, "title"));
        }
        int useCoin = i(w, "useCoin");
        if (i(user(), "coins") < useCoin) {
            throw fail("金币不足，还差" + (useCoin - i(user(), "coins")) + "金币");
        }
        add(user(), "coins", -useCoin);
        w.addProperty("ifUse", 1);
        // `cash` is held in yuan; rounding avoids float truncation, e.g. 0.29*100 is 28.999... and
        // rounds to 29 where a cast would give 28.
        int cents = (int) Math.round(d(w, "cash") * 100);
        recordWithdrawal("微信提现", cents);
        JsonObject o = w.deepCopy();
        o.addProperty("status", 1);
        o.addProperty("title", "提现成功");
        o.addProperty("reason", cashStr(cents) + "元已提现到微信零钱");
        o.addProperty("buttonText", "知道了");
        o.addProperty("buttonStatus", 1);
        o.addProperty("wdAmount", cents / 100.0);
        return o;
    }

    /**
     * Only checks the coin threshold; nothing is changed.
     */
    private JsonElement coin2cashCheck() {
        JsonObject c = obj("coin2cash");
        JsonObject o = new JsonObject();
        boolean ok = i(user(), "coins") >= i(c, "minCoins");
        o.addProperty("status", ok ? 1 : 0);
        o.addProperty("reason", ok ? "可兑换" : s(c, "reason"));
        o.addProperty("useCoin", i(c, "minCoins"));
        return o;
    }

    private JsonElement coin2cash() {
        JsonObject c = obj("coin2cash");
        int coins = i(user(), "coins");
        if (coins < i(c, "minCoins")) {
            throw fail(s(c, "reason"));
        }
        int perYuan = Math.max(1, i(user(), "coinsPerYuan"));
        // The long arithmetic prevents overflow for large balances. Whole cents are converted:
        // 12345 coins at 10000 per yuan gives 123 cents.
        int cents = (int) ((long) coins * 100 / perYuan);
        // Only the coins behind whole cents are spent: in the example 12300 are used and 45 coins
        // stay.
        int used = (int) ((long) cents * perYuan / 100);
        add(user(), "coins", -used);
        add(user(), "cents", cents);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("reason", "兑换成功");
        o.addProperty("useCoin", used);
        o.addProperty("cash", cents / 100.0);
        o.addProperty("cashStr", cashStr(cents));
        return o;
    }

    private JsonObject lotteryItem() {
        JsonObject l = obj("lottery");
        JsonArray config = arr(l, "config");
        // The prize is fixed by `resultIndex`, capped at the last entry: index 9 with 4 entries
        // gives entry 3.
        return config.get(Math.min(config.size() - 1, i(l, "resultIndex"))).getAsJsonObject();
    }

    /**
     * Echoes the session id with the fixed prize; nothing is changed or recorded.
     */
    private JsonElement lotteryResult(String sessionId) {
        JsonObject o = lotteryItem().deepCopy();
        o.addProperty("sid", sessionId);
        return o;
    }

    /**
     * Each session id pays out once. The set of taken ids is created on first use. The withdrawal
     * uses the prize's `cash` in yuan.
     */
    private JsonElement lotteryWithdraw(String sessionId) {
        if (sessionId.isEmpty()) {
            throw fail("抽奖记录不存在");
        }
        JsonObject l = obj("lottery");
        if (!l.has("taken")) {
            l.add("taken", new JsonArray());
        }
        JsonArray taken = arr(l, "taken");
        // A repeated session id fails before any history entry is written.
        if (taken.contains(new JsonPrimitive(sessionId))) {
            throw fail("该奖励已领取");
        }
        taken.add(sessionId);
        JsonObject o = lotteryItem().deepCopy();
        int cents = (int) Math.round(d(o, "cash") * 100);
        recordWithdrawal("幸运抽奖提现", cents);
        o.addProperty("status", 0);
        o.addProperty("reason", "提现成功，" + cashStr(cents) + "元已到账");
        o.addProperty("sid", sessionId);
        return o;
    }

    /** Withdrawal history; asDouble: wdAmount as a number (WithdrawEntity) or a string (WdHistoryEntity). */
    private JsonElement history(boolean asDouble) {
        JsonArray out = new JsonArray();
        int id = 1;
        for (JsonElement e : arr(state, "history")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            // The `bbnc` form numbers entries from 1 in newest-first order and turns the stored
            // string amount into a number, e.g. "12.3" becomes 12.3.
            if (asDouble) {
                h.addProperty("id", id++);
                h.addProperty("wdAmount", d(h, "wdAmount"));
                h.addProperty("status", 1);
            }
            out.add(h);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // ads

    private String platformSetting() {
        // The static field wins over the system property; an empty value at either level counts as
        // unset, and null means "use the slot's platform".
        String p = adPlatform;
        if (p == null || p.isEmpty()) {
            p = System.getProperty("wdxz.adPlatform");
        }
        return p == null || p.isEmpty() ? null : p;
    }

    private JsonElement ads(String slotName) {
        if (slotName.isEmpty()) {
            throw fail("广告位为空");
        }
        JsonObject ads = obj("ads");
        // A slot name not listed under `slots` gets `defaultSlot`, so any non-empty name receives
        // ads.
        JsonObject slot = obj(ads, "slots").has(slotName) ? obj(obj(ads, "slots"), slotName) : obj(ads, "defaultSlot");
        String platform = platformSetting() != null ? platformSetting() : s(slot, "adPlatform");
        int adType = i(slot, "adType");
        int price = i(slot, "codePrice");
        // `Boolean.getBoolean` is true only when the property's value is "true", ignoring case.
        boolean fallback = adFallback || Boolean.getBoolean("wdxz.adFallback");

        JsonObject a = adEntry(slotName, platform, adType, codeId(platform, slotName, "1"), price, "A");
        JsonObject empty = adEntry(slotName, platform, adType, "", price, "A");
        JsonObject a2 = adEntry(slotName, platform, adType, codeId(platform, slotName, "2"), price, "A");
        // Without fallback the first entry is code 1, with backups empty and 2. With fallback the
        // empty code comes first, with backups 1 and 2, so the app has to move on to a backup to
        // show anything.
        JsonObject first = fallback ? empty : a;
        JsonArray backups = new JsonArray();
        if (fallback) {
            backups.add(a);
            backups.add(a2);
        } else {
            backups.add(empty);
            backups.add(a2);
        }
        first.add("backups", backups);

        // The B group has its own two codes, b1 with backup b2, priced `codePrice +
        // bgroupPriceDelta`, and is attached to the first entry.
        JsonObject b = adEntry(slotName, platform, adType, codeId(platform, slotName, "b1"), price + i(ads, "bgroupPriceDelta"), "B");
        JsonArray bBackups = new JsonArray();
        bBackups.add(adEntry(slotName, platform, adType, codeId(platform, slotName, "b2"), price + i(ads, "bgroupPriceDelta"), "B"));
        b.add("backups", bBackups);
        first.add("bgroup", b);

        JsonArray list = new JsonArray();
        list.add(first);
        // The answer is always a one-element list; the other entries only appear nested under
        // `backups` and `bgroup`.
        return list;
    }

    /** "<platform>-<slot>-<n>", or for a platform listed in the data's numericCodeIds (its SDK takes a number, as
     * kuaishou's does) that number, the slot's and n's digits. */
    private String codeId(String platform, String slot, String n) {
        JsonObject numeric = obj(obj("ads"), "numericCodeIds");
        if (!numeric.has(platform)) {
            return platform + "-" + slot + "-" + n;
        }
        // Numeric form: the platform's prefix, the slot's hash mod 1000 and n with "b" replaced by
        // "9". Example: prefix "77", hash remainder 123 and n "b2" give "7712392".
        return s(numeric, platform) + Math.abs(slot.hashCode()) % 1000 + n.replace("b", "9");
    }

    private JsonObject adEntry(String slot, String platform, int adType, String codeId, int price, String group) {
        JsonObject ads = obj("ads");
        JsonObject e = new JsonObject();
        // `nanoTime` makes each request id different even for the same slot and code; an empty
        // code is shown as "empty".
        String reqId = slot + "-" + (codeId.isEmpty() ? "empty" : codeId) + "-" + System.nanoTime();
        e.addProperty("reqId", reqId);
        e.addProperty("slotName", slot);
        e.addProperty("slotId", slot);
        e.addProperty("adPlatform", platform);
        e.addProperty("adType", adType);
        e.addProperty("codeId", codeId);
        // The platform's app id comes from the same `appIds` table that `v1/fetch/adAppIds`
        // returns, or "" when the platform is not in it.
        e.addProperty("codeAppId", appId(platform));
        e.addProperty("codePrice", price);
        e.addProperty("codeGroup", group);
        e.addProperty("codeCategory", platform + "-" + slot);
        e.addProperty("weight", 1);
        e.addProperty("timeOut", i(ads, "timeOut"));
        String q = "?slot=" + slot + "&codeId=" + codeId + "&platform=" + platform;
        // Each tracking member holds one URL back to this server's "track/<event>" path with slot,
        // code and platform, so the events the app reports show up in `tracked()`.
        for (String[] t : new String[][]{
                {"pullsucc_tracking", "pullsucc"}, {"pullfail_tracking", "pullfail"}, {"imp_tracking", "imp"},
                {"showfail_tracking", "showfail"}, {"clk_tracking", "clk"}, {"playcomplete_trackings", "playcomplete"},
                {"deeplinkSucc", "deeplink"}, {"startDownload", "startdownload"}, {"downloadSucc", "downloadsucc"},
                {"startInstall", "startinstall"}, {"installSucc", "installsucc"}}) {
            JsonArray urls = new JsonArray();
            urls.add(url + "track/" + t[1] + q);
            e.add(t[0], urls);
        }
        return e;
    }

    /**
     * Returns the first matching entry; a platform missing from the table gives "".
     */
    private String appId(String platform) {
        for (JsonElement e : arr(obj("ads"), "appIds")) {
            if (platform.equals(s(e.getAsJsonObject(), "adPlatform"))) {
                return s(e.getAsJsonObject(), "codeAppId");
            }
        }
        return "";
    }

    // ------------------------------------------------------------------------------------------
    // news task

    private JsonObject news() {
        return obj("news");
    }

    /**
     * An unknown id, including a missing one, fails the request with a "not found" message.
     */
    private JsonObject newsItem(int id) {
        JsonObject n = byId(arr(news(), "list"), "id", id);
        if (n == null) {
            throw fail("资讯不存在");
        }
        return n;
    }

    /**
     * 0 not opened, 1 opened and 2 completed, as `newsProgress` moves an item along.
     */
    private static int newsStatusOf(JsonObject n) {
        return i(n, "status");
    }

    private JsonElement newsHome() {
        JsonObject nw = news();
        JsonObject o = new JsonObject();
        int total = i(nw, "totalNumber");
        int done = i(nw, "completeNumber");
        o.addProperty("completeNumber", done);
        o.addProperty("totalNumber", total);
        o.addProperty("isGetCard", i(nw, "pendingCards") > 0 ? 1 : 0);
        o.addProperty("awardNum", i(nw, "pendingCards"));
        // Withdrawal is offered once the completed count reaches the total.
        o.addProperty("isWithdrawal", done >= total ? 1 : 0);
        o.addProperty("uid", i(nw, "uid"));
        for (String k : new String[]{"currencyIcon", "textColor", "themeColor", "unit"}) {
            o.addProperty(k, s(nw, k));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : arr(nw, "list")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject x = new JsonObject();
            for (String k : new String[]{"id", "countDown", "browseNum"}) {
                x.addProperty(k, i(n, k));
            }
            x.addProperty("title", s(n, "title"));
            x.addProperty("newsUrl", s(n, "newsUrl"));
            x.addProperty("status", newsStatusOf(n));
            list.add(x);
        }
        o.add("newsList", copy(list));
        // Reading the home uses up the pending cards: `isGetCard` and `awardNum` report them once,
        // and the next call shows 0.
        nw.addProperty("pendingCards", 0);
        return o;
    }

    /**
     * A shortfall is answered as data with status -1 and the missing count, not as a failure
     * envelope.
     */
    private JsonElement newsReward() {
        JsonObject nw = news();
        int total = i(nw, "totalNumber");
        int done = i(nw, "completeNumber");
        if (done < total) { // refused in the answer itself: WithdrawResultEntity.reason is why the red packet is not yet open
            JsonObject no = new JsonObject();
            no.addProperty("status", -1);
            no.addProperty("reason", "还差" + (total - done) + "个" + s(nw, "unit") + "即可提现");
            return no;
        }
        // Only `totalNumber` completions are used up, so extra ones count towards the next payout;
        // `rewardCash` is in cents.
        add(nw, "completeNumber", -total);
        int cash = i(nw, "rewardCash");
        recordWithdrawal("资讯任务提现", cash);
        JsonObject o = new JsonObject();
        o.addProperty("type", 1);
        o.addProperty("buttonStatus", 1);
        o.addProperty("buttonText", "继续赚钱");
        o.addProperty("cash", cash);
        o.addProperty("title", "提现成功");
        o.addProperty("reason", "提现成功，" + cashStr(cash) + "元已到账");
        o.addProperty("status", 1);
        return o;
    }

    private JsonObject newsView(JsonObject n) {
        JsonObject x = new JsonObject();
        x.addProperty("id", i(n, "id"));
        x.addProperty("title", s(n, "title"));
        x.addProperty("newsUrl", s(n, "newsUrl"));
        x.add("urlList", n.has("urls") ? n.get("urls").deepCopy() : new JsonArray());
        // An item never opened reports `urlStatus` 1.
        x.addProperty("urlStatus", n.has("urlStatus") ? i(n, "urlStatus") : 1);
        x.addProperty("status", newsStatusOf(n));
        x.addProperty("countDown", i(n, "countDown"));
        x.addProperty("browseNum", i(n, "browseNum"));
        x.addProperty("completeNum", i(n, "completeNum"));
        return x;
    }

    /** The news with this id as AdNewsWebEntity: top-level fields of it, currentNews and nextNews. */
    private JsonElement newsWeb(JsonObject n) {
        JsonObject o = newsView(n);
        JsonArray list = arr(news(), "list");
        JsonObject next = null;
        boolean seen = false;
        // `next` is the first item after this one, in list order, that is not completed; earlier
        // items are not considered, so it can be null while unfinished items remain.
        for (JsonElement e : list) {
            JsonObject m = e.getAsJsonObject();
            if (seen && newsStatusOf(m) != 2) {
                next = m;
                break;
            }
            // Identity comparison works because `n` is the live object from this same list, as
            // `newsItem` returns it.
            if (m == n) {
                seen = true;
            }
        }
        int left = 0;
        // Counts every unfinished item, the current one included, for `needNum`.
        for (JsonElement e : list) {
            if (newsStatusOf(e.getAsJsonObject()) != 2) {
                left++;
            }
        }
        o.add("currentNews", newsView(n));
        o.add("nextNews", next == null ? JsonNull.INSTANCE : newsView(next));
        o.addProperty("haveNext", next == null ? 0 : 1);
        o.addProperty("needNum", left);
        return copy(o);
    }

    /**
     * Returns the first unfinished article in list order; when all are completed the request
     * fails.
     */
    private JsonElement newsInformation() {
        JsonObject pick = null;
        for (JsonElement e : arr(news(), "list")) {
            if (newsStatusOf(e.getAsJsonObject()) != 2) {
                pick = e.getAsJsonObject();
                break;
            }
        }
        if (pick == null) {
            throw fail("今日资讯任务已全部完成");
        }
        return copy(newsView(pick));
    }

    /**
     * A read-only view of one article with its neighbours; nothing changes.
     */
    private JsonElement newsStatus(int id) {
        return newsWeb(newsItem(id));
    }

    /** type 1: an article opened (urlStatus 0 when it was read before); type 2: an article read to the end. */
    private JsonElement newsProgress(int id, int type, String link) {
        JsonObject n = newsItem(id);
        if (!n.has("urls")) {
            n.add("urls", new JsonArray());
        }
        JsonArray urls = arr(n, "urls");
        // A link counts as read once it was reported with type 2; opening alone (type 1) does not
        // add it.
        boolean read = urls.contains(new JsonPrimitive(link));
        if (type == 1) {
            // Opening an already-read link reports `urlStatus` 0. The first opening moves an
            // unopened item to status 1.
            n.addProperty("urlStatus", read ? 0 : 1);
            if (newsStatusOf(n) == 0) {
                n.addProperty("status", 1);
            }
        } else if (type == 2) {
            // Only a new, non-empty link adds progress, so reporting the same link twice counts
            // once.
            if (!read && !link.isEmpty()) {
                urls.add(link);
                add(n, "completeNum", 1);
            }
            n.addProperty("urlStatus", 1);
            // Completion happens once per item. Example with browseNum 3: the third distinct link
            // sets status 2, adds one completion and one pending card.
            if (newsStatusOf(n) != 2 && i(n, "completeNum") >= i(n, "browseNum")) {
                n.addProperty("status", 2);
                add(news(), "completeNumber", 1);
                add(news(), "pendingCards", 1);
            }
        } else {
            throw fail("参数错误");
        }
        return newsWeb(n);
    }

    // ------------------------------------------------------------------------------------------
    // H5 pages

    private Reply page(String name) {
        JsonObject titles = obj("h5");
        // The title comes from the `h5` map in the data, or the page name when there is no entry.
        String title = titles != null && titles.has(name) ? s(titles, name) : name;
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
                + "<body><h1>" + escape(title) + "</h1><p>" + escape(name) + "</p></body></html>\n";
        return new Reply(200, html, "text/html; charset=utf-8");
    }

    private static String escape(String s) {
        // '&' is replaced first so the entities produced by the later replacements are not escaped
        // again. Quotes are left as they are, so the result only suits element text.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
