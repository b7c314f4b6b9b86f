// Stands in for the app's two servers, the portal API (/api/) and the quote API (/quote/), in-process for tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;

import javax.imageio.ImageIO;

/**
 * A small working replacement of the portal and quote servers. Content comes from
 * stubs/server/data.json; accounts, coins, follows, favourites, comments, questions, VIP terms and
 * orders live in memory. Replies use the form HttpEngine parses: {"result":"succ","content":...}
 * on the portal (a refusal's text in "result"), bare JSON on the quote server.
 *
 * It reads requests off a plain socket; query and form values are URL-encoded UTF-8.
 */
public class StandInServer {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PROFILE = {"nickname", "avatar", "brief", "sex", "fund", "invt_time",
            "invt_style", "risk_rating", "push_type", "push_id"};
    private static final String[] KINDS = {"live", "lives", "article", "articles", "news", "news", "express", "express"};

    private static StandInServer instance;

    /** Starts the stand-in once (later calls return the same one) and points the app at it. */
    public static synchronized StandInServer start() {
        if (instance == null) {
            try {
                instance = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final JsonObject data;
    private final Map<String, Action> portal = new HashMap<>();
    private final Map<String, Action> quote = new HashMap<>();

    private final Map<String, JsonObject> teachers = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> items = new HashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<String, User> byCode = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> validSms = new HashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Question> questions = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<Reward> rewards = new ArrayList<>();
    private final List<Deal> deals = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int seq = 100;
    private long lastNow;

    private StandInServer() throws IOException {
        data = load();
        index();
        routes();
        final ServerSocket socket = new ServerSocket(Integer.getInteger("gufengzhuang.standin.port", 0), 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    final Socket s = socket.accept();
                    pool.execute(() -> exchange(s));
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in-accept");
        accept.setDaemon(true);
        accept.start();
        System.setProperty("gufengzhuang.api.portal", base + "api/");
        System.setProperty("gufengzhuang.api.quote", base + "quote/");
    }

    /** The last SMS code made for this phone and kind ("regist", "login", "passwd"), or null. */
    public synchronized String smsCode(String phone, String kind) {
        return lastSms.get(phone + " " + kind);
    }

    /** The invite code this phone registered with ("" without one), or null when it never registered. */
    public synchronized String invite(String phone) {
        User u = byPhone.get(phone);
        return u == null ? null : u.invite;
    }

    /** The URL WeChat's payment notice goes to (for WXAPIFactory.payNotifyUrl). */
    public String notifyUrl() {
        return base + "wxpay/notify";
    }

    /**
     * The teacher's side: answers the oldest open question put to that teacher, spending the
     * asker's frozen coins. Returns the question id, or null when none is open.
     */
    public synchronized String answerQuestion(String tCode, String answer) {
        for (Question q : questions) {
            if (q.tCode.equals(tCode) && q.answer.isEmpty()) {
                q.answer = answer;
                q.aTime = now();
                User u = byCode.get(q.uCode);
                if (u != null) {
                    u.frz -= q.frozen;
                }
                q.frozen = 0;
                return q.id;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ state

    interface Action {
        Object run(Req r);
    }

    static class Req {
        final Map<String, String> p;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static class Refusal extends RuntimeException {
        final Object content;

        Refusal(String text, Object content) {
            super(text);
            this.content = content;
        }
    }

    static class User {
        String code, phone, passwd, token = "", invite = "";
        long coin, frz;
        final Map<String, String> profile = new HashMap<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> favorites = new LinkedHashSet<>();
        final Set<String> bought = new HashSet<>();
        final Map<String, Term> terms = new LinkedHashMap<>();
        final Map<String, Integer> chats = new HashMap<>();
    }

    static class Term {
        String id;
        long beg, end, coin;
        int num;
    }

    static class Comment {
        String id, kind, oId, fId = "", uCode, uName, uAvatar, rUCode = "", content;
        long t;
        int support;
    }

    static class Question {
        String id, tCode, uCode, uName, uAvatar, question, answer = "", priceSee;
        long qTime, aTime, frozen;
    }

    static class Reward {
        String sort, unique, uCode;
        long coin, t;
    }

    static class Deal {
        String id, uCode, tCode, kind;
        long t;
        boolean signed;
        Map<String, String> contract;
    }

    static class Order {
        int id;
        String uCode;
        long cents;
        boolean paid;
    }

    private static JsonObject load() throws IOException {
        File f = new File("stubs/server/data.json");
        InputStream in = f.exists() ? new FileInputStream(f) : StandInServer.class.getResourceAsStream("/data.json");
        if (in == null) {
            throw new IOException("data.json not found");
        }
        try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(rd).getAsJsonObject();
        }
    }

    private void index() {
        for (JsonObject t : list(data, "teachers")) {
            teachers.put(s(t, "code"), t);
        }
        for (int i = 0; i < KINDS.length; i += 2) {
            Map<String, JsonObject> byId = new LinkedHashMap<>();
            for (JsonObject o : list(data, KINDS[i + 1])) {
                o.addProperty("_t", when(s(o, "rec_time")));
                byId.put(s(o, "id"), o);
            }
            items.put(KINDS[i], byId);
        }
        for (JsonObject o : list(data, "comments")) {
            Comment c = comment(s(o, "id"), s(o, "kind"), s(o, "o_id"), "", o);
            for (JsonObject r : list(o, "replies")) {
                Comment reply = comment(String.valueOf(++seq), c.kind, c.oId, c.id, r);
                reply.rUCode = c.uCode;
            }
        }
        for (JsonObject o : list(data, "questions")) {
            Question q = new Question();
            q.id = s(o, "id");
            q.tCode = s(o, "t_code");
            q.uName = s(o, "u_name");
            q.uCode = guest(q.uName);
            q.uAvatar = s(o, "u_avatar");
            q.question = s(o, "question");
            q.answer = s(o, "answer");
            q.priceSee = s(o, "price_see");
            q.qTime = when(s(o, "q_time"));
            q.aTime = when(s(o, "a_time"));
            questions.add(q);
        }
        for (JsonObject o : list(data, "messages")) {
            o.addProperty("_t", when(s(o, "rec_time")));
            messages.add(o);
        }
    }

    private Comment comment(String id, String kind, String oId, String fId, JsonObject o) {
        Comment c = new Comment();
        c.id = id;
        c.kind = kind;
        c.oId = oId;
        c.fId = fId;
        c.uName = s(o, "u_name");
        c.uCode = guest(c.uName);
        c.uAvatar = s(o, "u_avatar");
        c.content = s(o, "content");
        c.t = when(s(o, "rec_time"));
        c.support = (int) d(o, "support_num");
        comments.add(c);
        return c;
    }

    private static String guest(String name) {
        return "guest" + Integer.toHexString(name.hashCode());
    }

    // ------------------------------------------------------------------ portal actions

    private void routes() {
        // accounts
        portal.put("phoneauth/send", r -> {
            String phone = r.s("phone"), kind = r.s("kind");
            refuseIf(!phone.matches("1\\d{10}"), "请输入正确的手机号");
            refuseIf("regist".equals(kind) && byPhone.containsKey(phone), "该手机号已注册");
            refuseIf("passwd".equals(kind) && !byPhone.containsKey(phone), "该手机号未注册");
            String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
            lastSms.put(phone + " " + kind, code);
            validSms.put(phone + " " + kind, code);
            // No text message is sent, unlike a real SMS service: the code is only printed, kept
            // in lastSms for smsCode and in validSms until used.
            System.out.println("SMS " + phone + " " + kind + " " + code);
            return "";
        });
        portal.put("user/regist", r -> {
            String phone = r.s("phone");
            refuseIf(byPhone.containsKey(phone), "该手机号已注册");
            refuseIf(r.s("passwd").isEmpty(), "请输入密码");
            checkSms(phone, "regist", r.s("code"));
            newUser(phone, r.s("passwd")).invite = r.s("invite");
            return "";
        });
        portal.put("user/login", r -> {
            String phone = r.s("phone");
            User u = byPhone.get(phone);
            if (!r.s("phone_code").isEmpty()) {
                checkSms(phone, "login", r.s("phone_code"));
                if (u == null) {
                    u = newUser(phone, "");
                }
            } else if (u == null || u.passwd.isEmpty() || !u.passwd.equals(r.s("passwd"))) {
                throw refuse("手机号或密码错误");
            }
            u.token = hex(16);
            Map<String, Object> out = profile(u);
            out.put("u_token", u.token);
            return out;
        });
        portal.put("user/token_check", r -> {
            User u = byCode.get(r.s("code"));
            return u != null && !u.token.isEmpty() && u.token.equals(r.s("token")) ? "true" : "false";
        });
        portal.put("user/get", r -> {
            User u = byCode.get(r.s("code"));
            if (u != null) {
                return profile(u);
            }
            JsonObject t = teacher(r.s("code"));
            return m("u_code", s(t, "code"), "nickname", s(t, "nickname"), "avatar", abs(s(t, "avatar")),
                    "brief", s(t, "brief"));
        });
        portal.put("user/set", r -> {
            User u = need(r);
            for (String k : PROFILE) {
                if (r.p.containsKey(k)) {
                    u.profile.put(k, r.s(k));
                }
            }
            String avatar = r.s("avatar");
            if (avatar.startsWith(base)) {
                u.profile.put("avatar", avatar.substring(base.length()));
            } else if (!avatar.isEmpty() && !avatar.startsWith("http")) {
                try {
                    String name = "img/u/" + u.code + "-" + (++seq) + ".jpg";
                    uploads.put(name, Base64.getMimeDecoder().decode(avatar));
                    u.profile.put("avatar", name);
                } catch (IllegalArgumentException e) {
                    throw refuse("头像数据无效");
                }
            }
            return "";
        });
        portal.put("user/passwd", r -> {
            User u = byPhone.get(r.s("phone"));
            refuseIf(u == null, "该手机号未注册");
            refuseIf(r.s("passwd").isEmpty(), "请输入新密码");
            checkSms(u.phone, "passwd", r.s("code"));
            u.passwd = r.s("passwd");
            u.token = "";
            return "";
        });
        portal.put("user/coin", r -> {
            User u = need(r);
            return m("code", u.code, "coin_avl", yuan(u.coin), "coin_frz", yuan(u.frz));
        });

        // teachers and follows
        portal.put("teacher/list", r -> teacherList(r, false, ""));
        portal.put("teacher/rlist", r -> teacherList(r, false, ""));
        portal.put("teacher/orlist", r -> teacherList(r, true, ""));
        portal.put("teacher/search", r -> teacherList(r, false, r.s("keyword").trim().toLowerCase(Locale.ROOT)));
        portal.put("teacher/detail", r -> {
            JsonObject t = teacher(r.s("code"));
            User u = who(r);
            String code = s(t, "code");
            int lives = 0, support = (int) d(t, "support_num");
            for (JsonObject l : items.get("live").values()) {
                if (code.equals(s(l, "t_code"))) {
                    lives++;
                    support += (int) d(l, "support_num");
                }
            }
            return m("id", code, "code", code, "avatar", abs(s(t, "avatar")), "nickname", s(t, "nickname"),
                    "brief", s(t, "brief"), "tag", t.get("tag"), "cert", s(t, "cert"), "can_a", s(t, "can_a"),
                    "can_l_c", s(t, "can_l_c"), "price_c_a", s(t, "price_c_a"), "live_num", String.valueOf(lives),
                    "support_num", String.valueOf(support), "follow_num", String.valueOf(followNum(code)),
                    "follow", String.valueOf(u != null && u.follows.contains(code)));
        });
        portal.put("follow/add", r -> {
            User u = need(r);
            String code = s(teacher(r.s("t_code")), "code");
            u.follows.add(code);
            return String.valueOf(followNum(code));
        });
        portal.put("follow/del", r -> {
            User u = need(r);
            String code = s(teacher(r.s("t_code")), "code");
            u.follows.remove(code);
            return String.valueOf(followNum(code));
        });
        portal.put("follow/tlist", r -> {
            List<Object> out = new ArrayList<>();
            for (String code : need(r).follows) {
                JsonObject t = teachers.get(code);
                out.add(m("t_code", code, "t_avatar", abs(s(t, "avatar")), "t_name", s(t, "nickname"),
                        "t_brief", s(t, "brief"), "follow", true));
            }
            return out;
        });

        // live posts
        portal.put("live/all", r -> lives(r, null));
        portal.put("live/selected", r -> lives(r, "selected"));
        portal.put("live/followed", r -> lives(r, "followed"));
        portal.put("live/list", r -> lives(r, "teacher"));
        portal.put("live/detail", r -> live(item("live", r.s("id")), who(r), true));
        portal.put("live/perf", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject p : list(data, "perf")) {
                if (out.size() < r.i("number", 3)) {
                    out.add(m("l_id", s(p, "l_id"), "title", s(p, "title")));
                }
            }
            return out;
        });
        portal.put("live/favorite", r -> favorites(need(r), "live"));

        // articles
        portal.put("article/list", r -> {
            List<Object> out = new ArrayList<>();
            String code = id(r.s("t_code"));
            User u = who(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : items.get("article").values()) {
                if (code.equals(s(a, "t_code"))) {
                    mine.add(a);
                }
            }
            for (JsonObject a : page(mine, StandInServer::t, r)) {
                out.add(article(a, u, false));
            }
            return out;
        });
        portal.put("article/detail", r -> article(item("article", r.s("id")), who(r), true));
        portal.put("article/see", r -> {
            User u = need(r);
            JsonObject a = item("article", r.s("id"));
            String key = "article:" + s(a, "id");
            if ("charge".equals(s(a, "kind")) && !u.bought.contains(key)) {
                spend(u, cents(s(a, "price_see")));
                u.bought.add(key);
            }
            return m("content", s(a, "content"), "image", absAll(a.getAsJsonArray("image")));
        });

        // news and express items
        portal.put("news/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject n : page(items.get("news").values(), StandInServer::t, r)) {
                out.add(news(n, null, false));
            }
            return out;
        });
        portal.put("news/detail", r -> news(item("news", r.s("id")), who(r), true));
        portal.put("news/favorite", r -> favorites(need(r), "news"));
        portal.put("express/list", r -> {
            List<Object> out = new ArrayList<>();
            User u = who(r);
            for (JsonObject e : page(items.get("express").values(), StandInServer::t, r)) {
                out.add(express(e, u));
            }
            return out;
        });
        portal.put("express/detail", r -> express(item("express", r.s("id")), who(r)));
        portal.put("express/favorite", r -> favorites(need(r), "express"));

        // favourites and support
        portal.put("favorite/add", r -> {
            User u = need(r);
            String key = r.s("kind") + ":" + s(item(r.s("kind"), r.s("o_id")), "id");
            u.favorites.remove(key);
            u.favorites.add(key);
            return "";
        });
        portal.put("favorite/del", r -> {
            need(r).favorites.remove(r.s("kind") + ":" + id(r.s("o_id")));
            return "";
        });
        portal.put("favorite/list", r -> {
            List<Object> out = new ArrayList<>();
            for (String key : need(r).favorites) {
                int i = key.indexOf(':');
                out.add(0, m("kind", key.substring(0, i), "o_id", key.substring(i + 1)));
            }
            return out;
        });
        portal.put("attitude/add", r -> {
            refuseIf(!"support".equals(r.s("type")), "不支持的操作");
            if ("comment".equals(r.s("kind"))) {
                Comment c = findComment(r.s("o_id"));
                return String.valueOf(++c.support);
            }
            JsonObject o = item(r.s("kind"), r.s("o_id"));
            int n = (int) d(o, "support_num") + 1;
            o.addProperty("support_num", n);
            return String.valueOf(n);
        });

        // comments
        portal.put("comment/get", r -> {
            String kind = r.s("kind"), oId = id(r.s("o_id"));
            List<Comment> top = new ArrayList<>();
            for (Comment c : comments) {
                if (c.kind.equals(kind) && c.oId.equals(oId) && c.fId.isEmpty()) {
                    top.add(c);
                }
            }
            List<Object> list = new ArrayList<>(), hot = new ArrayList<>();
            for (Comment c : page(top, x -> x.t, r)) {
                list.add(commentOut(c));
            }
            if (r.s("before").isEmpty() && r.s("after").isEmpty()) {
                List<Comment> byLikes = new ArrayList<>(top);
                byLikes.sort((a, b) -> b.support - a.support);
                for (Comment c : byLikes) {
                    if (c.support > 0 && hot.size() < 3) {
                        hot.add(commentOut(c));
                    }
                }
            }
            Map<String, JsonObject> kindItems = items.get(kind);
            JsonObject target = kindItems == null ? null : kindItems.get(oId);
            return m("comment_num", String.valueOf(commentNum(kind, oId)),
                    "support_num", String.valueOf((int) d(target, "support_num")),
                    "comment_list", list, "hot_comment_list", hot);
        });
        portal.put("comment/detail", r -> {
            Comment c = findComment(r.s("id"));
            List<Object> subs = replies(c);
            return m("id", c.id, "u_code", c.uCode, "u_name", c.uName, "u_avatar", abs(c.uAvatar),
                    "content", c.content, "rec_time", fmt(c.t), "support_num", String.valueOf(c.support),
                    "comment_num", String.valueOf(subs.size()), "sub_list", subs);
        });
        portal.put("comment/add", r -> {
            User u = need(r);
            refuseIf(r.s("content").trim().isEmpty(), "请输入评论内容");
            Comment c = new Comment();
            c.kind = r.s("kind");
            c.oId = s(item(c.kind, r.s("o_id")), "id");
            if (!r.s("f_id").isEmpty() && !"0".equals(r.s("f_id"))) {
                // A reply: f_id is a comment on the same item ("0" or none: a comment of its own).
                Comment parent = findComment(r.s("f_id"));
                refuseIf(!parent.kind.equals(c.kind) || !parent.oId.equals(c.oId), "评论不存在");
                c.fId = parent.id;
                c.rUCode = r.s("r_u_code").isEmpty() ? parent.uCode : r.s("r_u_code");
            }
            c.id = String.valueOf(++seq);
            c.uCode = u.code;
            c.uName = display(u);
            c.uAvatar = u.profile.containsKey("avatar") ? u.profile.get("avatar") : "";
            c.content = r.s("content");
            c.t = now();
            comments.add(c);
            return c.id;
        });

        // questions and answers
        portal.put("counsel/ask", r -> {
            User u = need(r);
            JsonObject t = teacher(r.s("t_code"));
            refuseIf(r.s("question").trim().isEmpty(), "请输入您的问题");
            long price = cents(s(t, "price_c_a"));
            spend(u, price);
            u.frz += price;
            Question q = new Question();
            q.id = String.valueOf(++seq);
            q.tCode = s(t, "code");
            q.uCode = u.code;
            q.uName = display(u);
            q.uAvatar = u.profile.containsKey("avatar") ? u.profile.get("avatar") : "";
            q.question = r.s("question");
            q.priceSee = "1";
            q.qTime = now();
            q.frozen = price;
            questions.add(q);
            return q.id;
        });
        portal.put("counsel/uqlist", r -> {
            User u = who(r);
            String code = id(r.s("t_code"));
            List<Question> mine = new ArrayList<>();
            for (Question q : questions) {
                if (u != null && q.uCode.equals(u.code) && q.tCode.equals(code)) {
                    mine.add(q);
                }
            }
            return questionsOut(page(mine, q -> q.qTime, r), u);
        });
        portal.put("counsel/talist", r -> {
            String code = id(r.s("t_code"));
            List<Question> answered = new ArrayList<>();
            for (Question q : questions) {
                if (q.tCode.equals(code) && !q.answer.isEmpty()) {
                    answered.add(q);
                }
            }
            return questionsOut(page(answered, q -> q.qTime, r), who(r));
        });
        portal.put("counsel/ualist", r -> {
            User u = need(r);
            boolean see = "see".equals(r.s("kind"));
            List<Question> mine = new ArrayList<>();
            for (Question q : questions) {
                if (see ? u.bought.contains("answer:" + q.id) : q.uCode.equals(u.code)) {
                    mine.add(q);
                }
            }
            return questionsOut(page(mine, q -> q.qTime, r), u);
        });
        portal.put("counsel/see", r -> {
            User u = need(r);
            Question q = null;
            for (Question x : questions) {
                if (x.id.equals(id(r.s("id")))) {
                    q = x;
                }
            }
            refuseIf(q == null, "问题不存在");
            refuseIf(q.answer.isEmpty(), "讲师尚未回答");
            if (!canSee(q, u)) {
                spend(u, cents(q.priceSee));
                u.bought.add("answer:" + q.id);
            }
            return q.answer;
        });

        // private messages, feedback, system messages, about
        portal.put("chat/number", r -> m("remain", String.valueOf(chatRemain(need(r), teacher(r.s("t_code"))))));
        portal.put("chat/record", r -> {
            User u = need(r);
            JsonObject t = teacher(r.s("t_code"));
            int remain = chatRemain(u, t);
            if (remain <= 0) {
                throw new Refusal("私信次数已用完", m("remain", "0"));
            }
            if (r.s("content").trim().isEmpty()) {
                throw new Refusal("请输入私信内容", m("remain", String.valueOf(remain)));
            }
            String code = s(t, "code");
            u.chats.put(code, u.chats.containsKey(code) ? u.chats.get(code) + 1 : 1);
            return m("remain", String.valueOf(remain - 1));
        });
        portal.put("feedback/add", r -> {
            refuseIf(r.s("content").trim().isEmpty(), "请输入反馈内容");
            feedback.add(m("contact", r.s("contact"), "content", r.s("content"), "rec_time", fmt(now())));
            return "";
        });
        portal.put("message/list", r -> {
            User u = who(r);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject msg : messages) {
                String to = s(msg, "_u");
                if (to.isEmpty() || (u != null && to.equals(u.code))) {
                    mine.add(msg);
                }
            }
            List<Object> out = new ArrayList<>();
            for (JsonObject msg : page(mine, StandInServer::t, r)) {
                out.add(m("id", s(msg, "id"), "kind", s(msg, "kind"), "title", s(msg, "title"),
                        "content", s(msg, "content"), "rec_time", fmt(t(msg)), "t_code", s(msg, "t_code"),
                        "t_name", s(msg, "t_name"), "present", s(msg, "present"), "expire", s(msg, "expire")));
            }
            return out;
        });
        portal.put("about/version", r -> m("platform", r.s("platform"), "version", s(about(), "version")));
        portal.put("about/function", r -> s(about(), "function"));
        portal.put("about/us", r -> s(about(), "us"));
        portal.put("about/disclaimer", r -> s(about(), "disclaimer"));
        portal.put("advert/get", r -> {
            JsonObject a = data.getAsJsonObject("advert");
            return m("countdown", (int) d(a, "countdown"), "resource", abs(s(a, "resource")), "page", abs(s(a, "page")));
        });
        portal.put("carousel/list", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject b : list(data, "banners")) {
                out.add(m("image", abs(s(b, "image")), "page", abs(s(b, "page"))));
            }
            return out;
        });

        // coins: charge through WeChat, rewards
        portal.put("coin/weixin", r -> m("appid", s(weixin(), "appid")));
        portal.put("coin/charge", r -> {
            User u = need(r);
            long cents = cents(r.s("cash"));
            refuseIf(cents <= 0, "充值金额必须大于0");
            refuseIf(!"weixin".equals(r.s("platform")), "暂不支持该支付方式");
            Order o = new Order();
            o.id = ++seq;
            o.uCode = u.code;
            o.cents = cents;
            // The prepay id is made up here; WeChat Pay hands one out from its unified-order call,
            // which is never made, so no real WeChat client could pay it.
            String prepayid = "wx" + hex(14);
            orders.put(prepayid, o);
            JsonObject wx = weixin();
            String nonce = hex(16), stamp = String.valueOf(System.currentTimeMillis() / 1000);
            String sign = md5("appid=" + s(wx, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + s(wx, "mch_id") + "&prepayid=" + prepayid + "&timestamp=" + stamp + "&key=" + s(wx, "key"));
            return m("cc_id", o.id, "wxpay", m("appid", s(wx, "appid"), "partnerid", s(wx, "mch_id"),
                    "prepayid", prepayid, "packagec", "Sign=WXPay", "noncestr", nonce, "timestamp", stamp,
                    "sign", sign.toUpperCase(Locale.ROOT)));
        });
        portal.put("coin/reward_give", r -> {
            User u = need(r);
            teacher(r.s("t_code"));
            long cents = cents(r.s("coin"));
            refuseIf(cents <= 0, "打赏数量无效");
            spend(u, cents);
            Reward w = new Reward();
            w.sort = r.s("sort");
            w.unique = id(r.s("unique"));
            w.uCode = u.code;
            w.coin = cents;
            w.t = now();
            rewards.add(w);
            return yuan(u.coin);
        });
        portal.put("coin/reward_list", r -> {
            List<Reward> match = new ArrayList<>();
            long total = 0;
            for (Reward w : rewards) {
                if (w.sort.equals(r.s("sort")) && w.unique.equals(id(r.s("unique")))) {
                    match.add(w);
                    total += w.coin;
                }
            }
            List<Object> out = new ArrayList<>();
            for (Reward w : page(match, x -> x.t, r)) {
                User giver = byCode.get(w.uCode);
                out.add(m("u_code", w.uCode, "u_name", display(giver), "u_avatar", avatar(giver),
                        "coin", yuan(w.coin), "rec_time", fmt(w.t)));
            }
            return m("list", out, "stat", m("all_num", match.size(), "all_coin", total / 100));
        });

        // VIP terms, purchases and their contracts
        portal.put("live/fee", r -> {
            List<Object> out = new ArrayList<>();
            for (JsonObject fee : list(teacher(r.s("t_code")), "fee")) {
                out.add(m("period", s(fee, "period"), "desc", s(fee, "desc"), "coin", d(fee, "coin")));
            }
            return out;
        });
        portal.put("live/term", r -> {
            User u = need(r);
            String code = s(teacher(r.s("t_code")), "code");
            Term t = u.terms.get(code);
            boolean on = t != null && t.end > now();
            return m("t_code", code, "beg_time", on ? fmt(t.beg) : "", "end_time", on ? fmt(t.end) : "");
        });
        portal.put("live/purchase", r -> {
            User u = need(r);
            JsonObject t = teacher(r.s("t_code"));
            for (JsonObject fee : list(t, "fee")) {
                if (s(fee, "period").equals(r.s("period"))) {
                    return buy(u, t, fee);
                }
            }
            throw refuse("请选择开通周期");
        });
        portal.put("live/purchase_promote", r -> {
            JsonObject t = teacher(r.s("t_code"));
            return buy(need(r), t, list(t, "fee").get(0));
        });
        portal.put("live/purchased", r -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Term> e : need(r).terms.entrySet()) {
                JsonObject t = teachers.get(e.getKey());
                Term term = e.getValue();
                out.add(m("id", term.id, "t_code", e.getKey(), "t_avatar", abs(s(t, "avatar")),
                        "t_name", s(t, "nickname"), "t_brief", s(t, "brief"), "beg_time", fmt(term.beg),
                        "end_time", fmt(term.end), "all_num", term.num, "all_coin", term.coin / 100.0));
            }
            return out;
        });
        portal.put("coin/deal_no_contract", r -> {
            User u = need(r);
            String code = id(r.s("t_code"));
            List<Object> out = new ArrayList<>();
            for (Deal d : deals) {
                if (!d.signed && d.uCode.equals(u.code) && d.tCode.equals(code) && d.kind.equals(r.s("kind"))) {
                    out.add(m("id", d.id, "t_code", d.tCode, "kind", d.kind, "rec_time", fmt(d.t)));
                }
            }
            return out;
        });
        portal.put("coin/contract_confirm", r -> {
            User u = need(r);
            for (Deal d : deals) {
                if (d.id.equals(r.s("cd_id")) && d.uCode.equals(u.code)) {
                    refuseIf(r.s("truename").isEmpty() || r.s("phone").isEmpty() || r.s("idcard").isEmpty(), "请完整填写签约信息");
                    refuseIf(r.s("signature").isEmpty(), "请您在用户签名区签字！");
                    d.signed = true;
                    d.contract = new HashMap<>(r.p);
                    return "";
                }
            }
            throw refuse("订单不存在");
        });

        // quotes
        quote.put("rank.php", r -> {
            List<Object> markets = new ArrayList<>();
            for (JsonObject o : list(data, "markets")) {
                markets.add(quoteOf(o, 2));
            }
            int up = 0, down = 0;
            for (JsonObject st : list(data, "stocks")) {
                up += pct(st) > 0 ? 1 : 0;
                down += pct(st) < 0 ? 1 : 0;
            }
            return m("market_index", markets,
                    "stock_up_list", quotes(stocks(false, true), 1, 10), "stock_up_num", String.valueOf(up),
                    "stock_down_list", quotes(stocks(false, false), 1, 10), "stock_down_num", String.valueOf(down),
                    "concept_up_list", sectors("concept", true, 1, 6), "concept_down_list", sectors("concept", false, 1, 6),
                    "industry_up_list", sectors("industry", true, 1, 6),
                    "industry_down_list", sectors("industry", false, 1, 6),
                    "stock_min5_up_list", quotes(stocks(true, true), 1, 10));
        });
        quote.put("global_index.php", r -> {
            JsonObject world = data.getAsJsonObject("world");
            Map<String, Object> out = new LinkedHashMap<>();
            for (String group : new String[] {"ea", "ap", "co", "fx"}) {
                List<Object> l = new ArrayList<>();
                for (JsonObject o : list(world, group)) {
                    Map<String, Object> q = quoteOf(o, "fx".equals(group) ? 4 : 2);
                    q.keySet().retainAll(Arrays.asList("name", "last", "chg", "chg_pct"));
                    l.add(q);
                }
                out.put(group, l);
            }
            return out;
        });
        quote.put("hot_stock.php", r -> {
            List<JsonObject> l = list(data, "stocks");
            l.sort(Comparator.comparingDouble(st -> -Math.abs(pct(st))));
            return quotes(l, 1, r.i("size", 10));
        });
        quote.put("rank_stock.php", r -> quotes(stocks(false, !"down".equals(r.s("kind"))), r.i("page", 1), r.i("size", 10)));
        quote.put("rank_stock_min5.php", r -> quotes(stocks(true, !"down".equals(r.s("kind"))), r.i("page", 1), r.i("size", 10)));
        quote.put("rank_concept.php", r -> sectors("concept", !"down".equals(r.s("kind")), r.i("page", 1), r.i("size", 10)));
        quote.put("rank_industry.php", r -> sectors("industry", !"down".equals(r.s("kind")), r.i("page", 1), r.i("size", 10)));
    }

    // ------------------------------------------------------------------ helpers for actions

    private static Refusal refuse(String text) {
        return new Refusal(text, "");
    }

    private static void refuseIf(boolean refused, String text) {
        if (refused) {
            throw refuse(text);
        }
    }

    private User who(Req r) {
        User u = byCode.get(r.s("u_code"));
        return u != null && !u.token.isEmpty() && u.token.equals(r.s("u_token")) ? u : null;
    }

    private User need(Req r) {
        User u = who(r);
        refuseIf(u == null, "请先登录");
        return u;
    }

    private User newUser(String phone, String passwd) {
        User u = new User();
        u.code = hex(16);
        u.phone = phone;
        u.passwd = passwd;
        byPhone.put(phone, u);
        byCode.put(u.code, u);
        return u;
    }

    private void checkSms(String phone, String kind, String code) {
        String key = phone + " " + kind;
        refuseIf(code.isEmpty() || !code.equals(validSms.get(key)), "验证码错误");
        validSms.remove(key);
    }

    private Map<String, Object> profile(User u) {
        Map<String, Object> out = m("u_code", u.code, "mobile", u.phone);
        for (String k : PROFILE) {
            String v = u.profile.get(k);
            out.put(k, v == null ? "" : "avatar".equals(k) ? abs(v) : v);
        }
        return out;
    }

    private static String display(User u) {
        if (u == null) {
            return "";
        }
        String n = u.profile.get("nickname");
        return n == null || n.trim().isEmpty() ? "股友" + u.phone.substring(u.phone.length() - 4) : n;
    }

    private String avatar(User u) {
        return u == null || !u.profile.containsKey("avatar") ? "" : abs(u.profile.get("avatar"));
    }

    private void spend(User u, long cents) {
        refuseIf(u.coin < cents, "牛币余额不足，请先充值");
        u.coin -= cents;
    }

    private JsonObject teacher(String code) {
        JsonObject t = teachers.get(id(code));
        refuseIf(t == null, "讲师不存在");
        return t;
    }

    private JsonObject item(String kind, String id) {
        Map<String, JsonObject> byId = items.get(kind);
        JsonObject o = byId == null ? null : byId.get(id(id));
        refuseIf(o == null, "内容不存在");
        return o;
    }

    private int followNum(String code) {
        int n = (int) d(teachers.get(code), "follow_num");
        for (User u : byCode.values()) {
            n += u.follows.contains(code) ? 1 : 0;
        }
        return n;
    }

    private boolean vip(User u, String tCode) {
        Term t = u == null ? null : u.terms.get(tCode);
        return t != null && t.end > now();
    }

    private Object teacherList(Req r, boolean recommended, String keyword) {
        User u = who(r);
        List<Object> out = new ArrayList<>();
        for (JsonObject t : teachers.values()) {
            String text = (s(t, "nickname") + " " + s(t, "brief") + " " + t.get("tag")).toLowerCase(Locale.ROOT);
            if ((recommended && !t.get("rec").getAsBoolean()) || !text.contains(keyword)
                    || out.size() >= r.i("number", 999)) {
                continue;
            }
            String code = s(t, "code");
            out.add(m("id", code, "code", code, "avatar", abs(s(t, "avatar")), "nickname", s(t, "nickname"),
                    "brief", s(t, "brief"), "tag", t.get("tag"), "follow", u != null && u.follows.contains(code)));
        }
        return out;
    }

    private Object lives(Req r, String which) {
        User u = who(r);
        List<JsonObject> match = new ArrayList<>();
        for (JsonObject l : items.get("live").values()) {
            String tCode = s(l, "t_code");
            if (which == null || ("selected".equals(which) && l.get("selected").getAsBoolean())
                    || ("followed".equals(which) && u != null && u.follows.contains(tCode))
                    || ("teacher".equals(which) && tCode.equals(id(r.s("t_code"))))) {
                match.add(l);
            }
        }
        List<Object> out = new ArrayList<>();
        for (JsonObject l : page(match, StandInServer::t, r)) {
            out.add(live(l, u, false));
        }
        return out;
    }

    private Map<String, Object> live(JsonObject l, User u, boolean detail) {
        String id = s(l, "id"), tCode = s(l, "t_code");
        JsonObject t = teachers.get(tCode);
        boolean hidden = "charge".equals(s(l, "kind")) && !vip(u, tCode);
        Map<String, Object> out = m("id", id, "t_code", tCode, "t_avatar", abs(s(t, "avatar")),
                "t_name", s(t, "nickname"), "rec_time", s(l, "rec_time"), "kind", s(l, "kind"), "title", s(l, "title"),
                "brief", s(l, "brief"), "content", hidden ? "" : s(l, "content"),
                "image", hidden ? Collections.emptyList() : absAll(l.getAsJsonArray("image")),
                "comment_num", commentNum("live", id), "support_num", (int) d(l, "support_num"),
                "top", l.get("top").getAsBoolean());
        if (detail) {
            out.put("t_price", yuan(cents(s(list(t, "fee").get(0), "coin"))));
            out.put("follow", u != null && u.follows.contains(tCode));
            out.put("favorite", u != null && u.favorites.contains("live:" + id));
        }
        return out;
    }

    private Map<String, Object> article(JsonObject a, User u, boolean detail) {
        String id = s(a, "id"), tCode = s(a, "t_code");
        JsonObject t = teachers.get(tCode);
        boolean hidden = "charge".equals(s(a, "kind")) && (u == null || !u.bought.contains("article:" + id));
        Map<String, Object> out = m("id", id, "t_code", tCode, "t_avatar", abs(s(t, "avatar")),
                "t_name", s(t, "nickname"), "rec_time", s(a, "rec_time"), "kind", s(a, "kind"), "title", s(a, "title"),
                "brief", s(a, "brief"), "content", hidden ? "" : s(a, "content"),
                "image", hidden ? Collections.emptyList() : absAll(a.getAsJsonArray("image")),
                "price_see", s(a, "price_see"), "comment_num", commentNum("article", id),
                "support_num", (int) d(a, "support_num"), "top", a.get("top").getAsBoolean());
        if (detail) {
            out.put("follow", u != null && u.follows.contains(tCode));
            out.put("favorite", u != null && u.favorites.contains("article:" + id));
        }
        return out;
    }

    private Map<String, Object> news(JsonObject n, User u, boolean detail) {
        String id = s(n, "id");
        Map<String, Object> out = m("id", id, "title", s(n, "title"), "source", s(n, "source"),
                "rec_time", s(n, "rec_time"), "is_imp", s(n, "is_imp"), "image", absAll(n.getAsJsonArray("image")),
                "support_num", (int) d(n, "support_num"), "comment_num", commentNum("news", id));
        if (detail) {
            out.put("content", s(n, "content"));
            out.put("favorite", u != null && u.favorites.contains("news:" + id) ? "yes" : "no");
        }
        return out;
    }

    private Map<String, Object> express(JsonObject e, User u) {
        String id = s(e, "id");
        return m("id", id, "rec_time", s(e, "rec_time"), "is_imp", s(e, "is_imp"), "content", s(e, "content"),
                "support_num", (int) d(e, "support_num"), "comment_num", commentNum("express", id),
                "favorite", u != null && u.favorites.contains("express:" + id));
    }

    private Object favorites(User u, String kind) {
        List<Object> out = new ArrayList<>();
        for (String key : u.favorites) {
            if (key.startsWith(kind + ":")) {
                JsonObject o = items.get(kind).get(key.substring(kind.length() + 1));
                out.add(0, "live".equals(kind) ? live(o, u, false) : "news".equals(kind) ? news(o, u, false) : express(o, u));
            }
        }
        return out;
    }

    private Comment findComment(String id) {
        for (Comment c : comments) {
            if (c.id.equals(id(id))) {
                return c;
            }
        }
        throw refuse("评论不存在");
    }

    private int commentNum(String kind, String oId) {
        int n = 0;
        for (Comment c : comments) {
            n += c.kind.equals(kind) && c.oId.equals(oId) ? 1 : 0;
        }
        return n;
    }

    private Map<String, Object> commentOut(Comment c) {
        return m("id", c.id, "u_code", c.uCode, "u_name", c.uName, "u_avatar", abs(c.uAvatar), "content", c.content,
                "rec_time", fmt(c.t), "support_num", String.valueOf(c.support), "sub_list", replies(c));
    }

    private List<Object> replies(Comment parent) {
        List<Comment> subs = new ArrayList<>();
        for (Comment c : comments) {
            if (c.fId.equals(parent.id)) {
                subs.add(c);
            }
        }
        subs.sort(Comparator.comparingLong(x -> x.t));
        List<Object> out = new ArrayList<>();
        for (Comment c : subs) {
            String rName = "", rAvatar = "";
            User ru = byCode.get(c.rUCode);
            if (ru != null) {
                rName = display(ru);
                rAvatar = avatar(ru);
            } else {
                for (Comment o : comments) {
                    if (o.uCode.equals(c.rUCode)) {
                        rName = o.uName;
                        rAvatar = abs(o.uAvatar);
                    }
                }
            }
            out.add(m("id", c.id, "u_code", c.uCode, "u_name", c.uName, "u_avatar", abs(c.uAvatar),
                    "r_u_code", c.rUCode, "r_u_name", rName, "r_u_avatar", rAvatar, "content", c.content,
                    "rec_time", fmt(c.t), "support_num", String.valueOf(c.support)));
        }
        return out;
    }

    private boolean canSee(Question q, User u) {
        return cents(q.priceSee) == 0 || (u != null && (q.uCode.equals(u.code) || u.bought.contains("answer:" + q.id)));
    }

    private Object questionsOut(List<Question> qs, User u) {
        List<Object> out = new ArrayList<>();
        for (Question q : qs) {
            JsonObject t = teachers.get(q.tCode);
            out.add(m("id", q.id, "u_code", q.uCode, "u_name", q.uName, "u_avatar", abs(q.uAvatar),
                    "t_code", q.tCode, "t_name", s(t, "nickname"), "t_avatar", abs(s(t, "avatar")),
                    "question", q.question, "q_time", fmt(q.qTime), "answer", canSee(q, u) ? q.answer : "",
                    "a_time", q.answer.isEmpty() ? "" : fmt(q.aTime), "price_see", q.priceSee));
        }
        return out;
    }

    private int chatRemain(User u, JsonObject t) {
        String code = s(t, "code");
        int quota = "yes".equals(s(t, "can_l_c")) ? (vip(u, code) ? 10 : 3) : 0;
        return quota - (u.chats.containsKey(code) ? u.chats.get(code) : 0);
    }

    private Object buy(User u, JsonObject t, JsonObject fee) {
        long cost = cents(s(fee, "coin"));
        spend(u, cost);
        String code = s(t, "code");
        long now = now();
        Term term = u.terms.get(code);
        if (term == null) {
            term = new Term();
            term.id = String.valueOf(++seq);
            u.terms.put(code, term);
        }
        if (term.end <= now) {
            term.beg = now;
        }
        term.end = Math.max(term.end, now) + Long.parseLong(s(fee, "period").replace("m", "")) * 30 * 86400;
        term.num++;
        term.coin += cost;
        Deal deal = new Deal();
        deal.id = String.valueOf(++seq);
        deal.uCode = u.code;
        deal.tCode = code;
        deal.kind = "live";
        deal.t = now;
        deals.add(deal);
        JsonObject msg = new JsonObject();
        msg.addProperty("id", String.valueOf(++seq));
        msg.addProperty("kind", "sys");
        msg.addProperty("title", "VIP开通成功");
        msg.addProperty("content", "您已开通" + s(t, "nickname") + "老师的VIP会员，有效期至" + fmt(term.end));
        msg.addProperty("t_code", code);
        msg.addProperty("t_name", s(t, "nickname"));
        msg.addProperty("_u", u.code);
        msg.addProperty("_t", now);
        messages.add(msg);
        return m("cd_id", deal.id);
    }

    private List<JsonObject> stocks(boolean min5, boolean up) {
        List<JsonObject> l = list(data, "stocks");
        Comparator<JsonObject> c = min5 ? Comparator.comparingDouble(st -> d(st, "min5"))
                : Comparator.comparingDouble(this::pct);
        l.sort(up ? c.reversed() : c);
        return l;
    }

    private List<Object> quotes(List<JsonObject> l, int page, int size) {
        List<Object> out = new ArrayList<>();
        for (JsonObject st : slice(l, page, size)) {
            out.add(quoteOf(st, 2));
        }
        return out;
    }

    private Map<String, Object> quoteOf(JsonObject o, int dec) {
        double last = d(o, "last");
        return m("code", s(o, "code"), "name", s(o, "name"), "last", f(last, dec), "chg", f(last - d(o, "pre"), dec),
                "chg_pct", f(pct(o), 2), "chg_pct_min5", f(d(o, "min5"), 2));
    }

    private double pct(JsonObject o) {
        double pre = d(o, "pre");
        return pre == 0 ? 0 : (d(o, "last") - pre) / pre * 100;
    }

    /** Sectors ranked by the mean change of their stocks, each led by its best (or worst) stock. */
    private List<Object> sectors(String kind, boolean up, int page, int size) {
        List<Object[]> ranked = new ArrayList<>();
        for (JsonObject sec : list(data, "concept".equals(kind) ? "concepts" : "industries")) {
            String code = s(sec, "code");
            double sum = 0;
            int n = 0;
            JsonObject lead = null;
            for (JsonObject st : list(data, "stocks")) {
                boolean member = "concept".equals(kind) ? st.getAsJsonArray("concept").contains(new JsonPrimitive(code))
                        : code.equals(s(st, "industry"));
                if (member) {
                    n++;
                    sum += pct(st);
                    if (lead == null || (up ? pct(st) > pct(lead) : pct(st) < pct(lead))) {
                        lead = st;
                    }
                }
            }
            if (n > 0) {
                ranked.add(new Object[] {sum / n, m("code", code, "name", s(sec, "name"), "chg_pct", f(sum / n, 2),
                        "stock_code", s(lead, "code"), "stock_name", s(lead, "name"), "stock_last", f(d(lead, "last"), 2),
                        "stock_chg_pct", f(pct(lead), 2))});
            }
        }
        ranked.sort((a, b) -> up ? Double.compare((Double) b[0], (Double) a[0]) : Double.compare((Double) a[0], (Double) b[0]));
        List<Object> out = new ArrayList<>();
        for (Object[] e : slice(ranked, page, size)) {
            out.add(e[1]);
        }
        return out;
    }

    /**
     * One page of a time-ordered list, newest first, at most "number" long. "before" keeps older
     * items, "after" newer ones; with an "order" the one cursor given pages in that order.
     */
    private <T> List<T> page(Collection<T> all, ToLongFunction<T> time, Req r) {
        long before = when(r.s("before")), after = when(r.s("after"));
        String order = r.s("order");
        boolean asc = "asc".equals(order);
        long cursor = after > 0 ? after : before;
        List<T> out = new ArrayList<>();
        for (T x : all) {
            long t = time.applyAsLong(x);
            boolean skip = order.isEmpty() ? (before > 0 && t >= before) || (after > 0 && t <= after)
                    : cursor > 0 && (asc ? t <= cursor : t >= cursor);
            if (!skip) {
                out.add(x);
            }
        }
        Comparator<T> c = Comparator.comparingLong(time);
        out.sort(asc ? c : c.reversed());
        int n = r.i("number", 10);
        return n > 0 && out.size() > n ? new ArrayList<>(out.subList(0, n)) : out;
    }

    private static <T> List<T> slice(List<T> l, int page, int size) {
        int from = Math.min(l.size(), Math.max(0, (page - 1) * size));
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + Math.max(0, size))));
    }

    // ------------------------------------------------------------------ small utilities

    private JsonObject about() {
        return data.getAsJsonObject("about");
    }

    private JsonObject weixin() {
        return data.getAsJsonObject("weixin");
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static long t(JsonObject o) {
        return o.get("_t").getAsLong();
    }

    /** Ids may come as link tails such as "live/3" (banner links); the part after the last '/'. */
    private static String id(String v) {
        return v.substring(v.lastIndexOf('/') + 1);
    }

    private String abs(String v) {
        return v.startsWith("img/") || v.startsWith("web/") ? base + v : v;
    }

    private List<String> absAll(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(abs(e.getAsString()));
        }
        return l;
    }

    private static long cents(String v) {
        try {
            return Math.round(Double.parseDouble(v.trim()) * 100);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String yuan(long cents) {
        return cents % 100 == 0 ? String.valueOf(cents / 100) : String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String f(double v, int dec) {
        return String.format(Locale.US, "%." + dec + "f", Math.abs(v) < 0.5 * Math.pow(10, -dec) ? 0 : v);
    }

    /** Now in seconds, never the same twice, so items made in one second still page apart. */
    private long now() {
        lastNow = Math.max(lastNow + 1, System.currentTimeMillis() / 1000);
        return lastNow;
    }

    private static String fmt(long sec) {
        return TIME.format(Instant.ofEpochSecond(sec).atZone(ZoneId.systemDefault()));
    }

    /** A time as the app sends it: unix seconds (or millis), "yyyy-MM-dd HH:mm:ss", a day, or "" (0). */
    private static long when(String v) {
        v = v.trim();
        if (v.isEmpty()) {
            return 0;
        }
        try {
            long n = Long.parseLong(v);
            return n > 100000000000L ? n / 1000 : n;
        } catch (NumberFormatException e) {
            // not a number
        }
        try {
            return LocalDateTime.parse(v, TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            // not a full time
        }
        try {
            return LocalDate.parse(v).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    private static String md5(String v) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ HTTP

    /** Reads one request (request line taken leniently, since the app sends raw values), answers, closes. */
    private void exchange(Socket socket) {
        try (Socket so = socket) {
            so.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(so.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1) {
                head.write(c);
                byte[] h = head.toByteArray();
                if (h.length >= 4 && h[h.length - 4] == '\r' && h[h.length - 3] == '\n' && h[h.length - 2] == '\r'
                        && h[h.length - 1] == '\n') {
                    break;
                }
            }
            String[] lines = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).split("\r\n");
            int sp = lines[0].indexOf(' '), end = lines[0].lastIndexOf(" HTTP/");
            if (sp < 0) {
                return;
            }
            String target = lines[0].substring(sp + 1, end > sp ? end : lines[0].length());
            int length = 0;
            boolean multipart = false;
            for (String h : lines) {
                String lower = h.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-length:")) {
                    length = Integer.parseInt(h.substring(15).trim());
                }
                multipart |= lower.startsWith("content-type:") && lower.contains("multipart");
            }
            // Only a Content-Length body is read; a chunked body, which HTTP/1.1 servers must
            // accept, is left unread and its fields are lost.
            byte[] body = new byte[length];
            for (int n = 0; n < length; ) {
                int k = in.read(body, n, length - n);
                if (k < 0) {
                    break;
                }
                n += k;
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = new HashMap<>();
            form(q < 0 ? "" : target.substring(q + 1), params);
            // Multipart bodies are not parsed, so fields sent that way never reach the action.
            if (!multipart) {
                form(new String(body, StandardCharsets.ISO_8859_1), params);
            }
            Object[] reply = route(path, params);
            OutputStream out = so.getOutputStream();
            byte[] bytes = (byte[]) reply[2];
            out.write(("HTTP/1.1 " + reply[0] + "\r\nContent-Type: " + reply[1] + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Status, content type and body for one request. */
    private Object[] route(String path, Map<String, String> params) throws IOException {
        String json = "application/json; charset=utf-8";
        if (path.startsWith("/api/") || path.startsWith("/quote/")) {
            boolean api = path.startsWith("/api/");
            Action action = (api ? portal : quote).get(path.substring(api ? 5 : 7));
            if (action == null) {
                return new Object[] {"404 Not Found", json, new byte[0]};
            }
            Object reply;
            synchronized (this) {
                try {
                    Object content = action.run(new Req(params));
                    reply = api ? m("result", "succ", "content", content) : content;
                } catch (Refusal e) {
                    reply = m("result", e.getMessage(), "content", e.content);
                }
            }
            return new Object[] {"200 OK", json, gson.toJson(reply).getBytes(StandardCharsets.UTF_8)};
        }
        if (path.startsWith("/img/")) {
            byte[] upload;
            synchronized (this) {
                upload = uploads.get(path.substring(1));
            }
            if (upload != null) {
                return new Object[] {"200 OK", "image/jpeg", upload};
            }
            // Any image path that was not uploaded gets a one-colour 64x64 PNG, its colour taken
            // from the path's hash, rather than a real picture.
            int[] px = new int[64 * 64];
            Arrays.fill(px, 0x808080 | (path.hashCode() & 0x7f7f7f));
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 64, 64, px, 0, 64);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new Object[] {"200 OK", "image/png", png.toByteArray()};
        }
        if (path.startsWith("/web/")) {
            String html = "<html><head><meta charset=\"utf-8\"></head><body><p>股丰庄 " + path.substring(5) + "</p></body></html>";
            return new Object[] {"200 OK", "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        }
        if (path.equals("/wxpay/notify")) {
            boolean known;
            synchronized (this) {
                // A payment counts as done on a request naming the prepayid; WeChat Pay's own
                // notice is an XML body with its signature, which this endpoint neither reads nor
                // checks.
                Order o = orders.get(params.get("prepayid"));
                known = o != null;
                if (known && !o.paid) {
                    o.paid = true;
                    byCode.get(o.uCode).coin += o.cents;
                }
            }
            String xml = "<xml><return_code><![CDATA[" + (known ? "SUCCESS" : "FAIL") + "]]></return_code></xml>";
            return new Object[] {"200 OK", "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8)};
        }
        return new Object[] {"404 Not Found", "text/plain", new byte[0]};
    }

    /** key=value pairs joined by '&'. %XX escapes are undone and '+' is a space. */
    private static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
            }
        }
    }

    /** The text is raw bytes as ISO-8859-1 chars (from the wire), holding UTF-8. */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.write(c == '+' ? ' ' : c);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
