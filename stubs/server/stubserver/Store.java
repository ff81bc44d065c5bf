// A stand-in for the app's own server, for running and testing the app on this machine: the data it keeps and every endpoint's logic.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * One fresh state of the stub server, loaded from the seed: books and chapters, lists, ads, users with their
 * shelf, history, sign-ins, tasks, coins, purchases, comments and messages. Each endpoint takes the form fields of
 * a request and answers {"status":1,"result":..,"data":{..}}, or status 0 with a result text. All calls are
 * serialised on this object.
 */
final class Store {

    /** Thrown by an endpoint for a wrong call; the reply becomes status 0 with this text. */
    @SuppressWarnings("serial")
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static final class Chapter {
        String id, title;
        int price;
        List<String> text = new ArrayList<>();
    }

    static final class Book {
        String id, title, author, cate_id, sex, tags, words, hits, is_end, img, add_time, update_time, abst;
        List<Chapter> chapters = new ArrayList<>();
    }

    static final class Comment {
        String id, bookId, userId, info, time;
        int digg;
        final Set<String> diggers = new HashSet<>();
    }

    static final class User {
        String id, username = "", img = "", sex = "1", lang = "zh-cn", token, keyid, tele, password;
        int score, signScore, salaryScore, chargeCoins, shareCoins, welfareCoins;
        boolean isNew, unread;
        final LinkedHashSet<String> favs = new LinkedHashSet<>();
        /** book id -> {chapter id, time}, most recent last. */
        final LinkedHashMap<String, String[]> reads = new LinkedHashMap<>();
        /** chapters whose text the user got (the reading tasks count them). */
        final Set<String> readChapters = new HashSet<>();
        final Set<String> bought = new HashSet<>();
        final Set<String> autoPay = new HashSet<>();
        final Set<String> claimed = new HashSet<>();
        final Set<LocalDate> signDays = new HashSet<>();
        final Set<LocalDate> shareDays = new HashSet<>();
        /** coin records {id, title, coin, money, add_time, v}: v 1 spent, 2 recharged, 3 earned. */
        final List<JsonObject> records = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        /** order id -> {recharge option id, "0" open / "1" paid}. */
        final Map<String, String[]> orders = new HashMap<>();
    }

    /** The fields of one request, plus what an endpoint puts into the reply besides data. */
    static final class Req {
        final Map<String, String> p;
        String result = "成功";
        final JsonObject top = new JsonObject();

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final JsonObject seed, lists, sections;
    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new HashMap<>();
    private final Map<String, Book> bookOfChapter = new HashMap<>();
    private final Map<String, JsonObject> cates = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();
    private int nextId = 1000;

    Store(JsonObject seed) {
        this.seed = seed;
        lists = seed.getAsJsonObject("lists");
        sections = seed.getAsJsonObject("sections");
        for (JsonObject c : items("categories")) {
            cates.put(c.get("id").getAsString(), c);
        }
        for (JsonObject e : items("books")) {
            Book b = new Gson().fromJson(e, Book.class);
            books.put(b.id, b);
            for (Chapter c : b.chapters) {
                chapters.put(c.id, c);
                bookOfChapter.put(c.id, b);
            }
        }
        for (JsonObject a : items("accounts")) {
            User u = new User();
            u.id = a.get("id").getAsString();
            u.tele = a.get("tele").getAsString();
            u.password = a.get("password").getAsString();
            u.username = a.get("username").getAsString();
            u.sex = a.get("sex").getAsString();
            u.lang = a.get("lang").getAsString();
            u.img = a.get("img").getAsString();
            u.score = a.get("score").getAsInt();
            u.token = UUID.randomUUID().toString().replace("-", "");
            a.getAsJsonArray("favs").forEach(f -> u.favs.add(f.getAsString()));
            users.put(u.id, u);
        }
        for (JsonObject c : items("comments")) {
            Comment comment = new Comment();
            comment.id = String.valueOf(nextId++);
            comment.bookId = c.get("book_id").getAsString();
            comment.userId = c.get("user_id").getAsString();
            comment.info = c.get("info").getAsString();
            comment.digg = c.get("digg").getAsInt();
            comment.time = c.get("add_time").getAsString();
            comments.add(comment);
        }

        routes.put("Book/list_new", this::bookListNew);
        routes.put("Book/more_list", r -> paged(r, bookJsons(listBooks(r.s("type"), "", ""), user(r)), 10));
        routes.put("Book/rank_list", r -> paged(r, bookJsons(listBooks(r.s("type"), "", ""), user(r)), 10));
        routes.put("Rank/typeGet", r -> paged(r, bookJsons(listBooks(r.s("type"), "", r.s("range")), user(r)), 10));
        routes.put("Book/lists", this::bookLists);
        routes.put("Book/cate_list", this::bookCateList);
        routes.put("Index/index", this::indexIndex);
        routes.put("Index/channel", this::indexChannel);
        routes.put("Index/poprec", r -> obj("list", arr(bookJsons(listBooks(sections.get("poprec").getAsString(), "", ""), user(r)))));
        routes.put("Rank/indexGet", r -> sectionsOf("rank", "", user(r)));
        routes.put("Miyue/discover", this::discover);
        routes.put("Book/detail", this::bookDetail);
        routes.put("Book/item_info", this::bookItemInfo);
        routes.put("Book/item_lists", this::bookItemLists);
        routes.put("Book/pay_item", this::bookPayItem);
        routes.put("Paybook/index", this::paybook);
        routes.put("Book/book_user_add", this::bookUserAdd);
        routes.put("Book/favs", this::bookFavs);
        routes.put("Book/favs_lists", this::bookFavsLists);
        routes.put("Book/batch_delete_favs", this::bookBatchDeleteFavs);
        routes.put("Book/read_list", this::bookReadList);
        routes.put("Book/book_comment_list", this::commentList);
        routes.put("Book/book_comment_add", this::commentAdd);
        routes.put("Book/book_comment_digg", this::commentDigg);
        routes.put("Book/feedbackAdd", this::feedbackAdd);
        routes.put("Message/lists", this::messageLists);
        routes.put("User/bindCallback", this::bindCallback);
        routes.put("User/login", this::login);
        routes.put("User/get", r -> userJson(need(r)));
        routes.put("User/update", this::userUpdate);
        routes.put("User/signLists", r -> signWeek(need(r)));
        routes.put("User/signAdd", this::signAdd);
        routes.put("User/salaryLists", this::salaryLists);
        routes.put("User/salary_logsAdd", this::salaryClaim);
        routes.put("Welfare/index", this::welfare);
        routes.put("Getwelfare/index", this::getWelfare);
        routes.put("User/coins_list", this::coinsList);
        routes.put("User/recharge_list", this::rechargeList);
        routes.put("Coin/pay", this::coinPay);
        routes.put("Coin/handleInAppPayNotify", this::payNotify);
    }

    JsonObject seed() {
        return seed;
    }

    /** Answers one call to "Module/action"; null when there is no such endpoint. */
    synchronized JsonObject handle(String route, Map<String, String> params) {
        Function<Req, JsonObject> endpoint = routes.get(route);
        if (endpoint == null) {
            return null;
        }
        Req r = new Req(params);
        try {
            JsonObject data = endpoint.apply(r);
            JsonObject reply = obj("status", 1, "result", r.result, "data", data);
            r.top.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            return reply;
        } catch (Fail f) {
            return obj("status", 0, "result", f.getMessage(), "data", new JsonObject());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object of key/value pairs: JSON values and booleans as they are, numbers as numbers, the rest as text. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else {
                o.addProperty((String) kv[i], v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonArray arr(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    /** The objects of a seed array. */
    private List<JsonObject> items(String key) {
        List<JsonObject> out = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(int n) {
        return String.valueOf(n);
    }

    /** A picture URL sent URL-encoded ("https%3A%2F%2F..", as the Facebook login sends it) made plain; others as they are. */
    private static String plainUrl(String url) {
        return url.matches("(?i)[a-z]+%3A.*") ? java.net.URLDecoder.decode(url, java.nio.charset.StandardCharsets.UTF_8) : url;
    }

    /** The user of the request's token, or null (no token, or one nobody holds). */
    private User user(Req r) {
        for (User u : users.values()) {
            if (u.token.equals(r.s("token"))) {
                return u;
            }
        }
        return null;
    }

    /** The user of the request's token, for endpoints that need one. */
    private User need(Req r) {
        if (r.s("token").isEmpty()) throw new Fail("请先登录");
        User u = user(r);
        if (u == null) throw new Fail("登录已失效，请重新登录");
        return u;
    }

    private Book book(String id) {
        Book b = books.get(id);
        if (b == null) throw new Fail("书籍不存在");
        return b;
    }

    private Chapter chapter(String id) {
        Chapter c = chapters.get(id);
        if (c == null) throw new Fail("章节不存在");
        return c;
    }

    private void addRecord(User u, int v, String title, int coin, String money) {
        u.records.add(obj("id", str(nextId++), "title", title, "coin", str(coin), "money", money, "add_time", now(), "v", v));
    }

    private void addMessage(User u, String title, String content) {
        u.messages.add(obj("id", str(nextId++), "title", title, "content", content, "add_time", now()));
        u.unread = true;
    }

    private int favCount(Book b) {
        return (int) users.values().stream().filter(u -> u.favs.contains(b.id)).count();
    }

    private int sales(Book b) {
        return (int) users.values().stream().flatMap(u -> u.bought.stream()).filter(id -> bookOfChapter.get(id) == b).count();
    }

    private static boolean hasPaid(Book b) {
        return b.chapters.stream().anyMatch(c -> c.price > 0);
    }

    /** A page of items by pageParams (JSON text) or page/perPage fields: {list, pageInfo {page, totalPage}}. */
    private static JsonObject paged(Req r, List<JsonObject> items, int defaultPerPage) {
        int page = num(r.s("page"), 1);
        int per = num(r.s("perPage"), defaultPerPage);
        if (!r.s("pageParams").isEmpty()) {
            try {
                JsonObject pp = JsonParser.parseString(r.s("pageParams")).getAsJsonObject();
                page = pp.has("page") ? num(pp.get("page").getAsString(), 1) : 1;
                per = pp.has("perPage") ? num(pp.get("perPage").getAsString(), defaultPerPage) : defaultPerPage;
            } catch (RuntimeException e) {
                throw new Fail("分页参数错误");
            }
        }
        page = Math.max(1, page);
        per = per > 0 ? per : Math.max(1, items.size());
        int total = Math.max(1, (items.size() + per - 1) / per);
        List<JsonObject> list = items.subList(Math.min(items.size(), (page - 1) * per), Math.min(items.size(), page * per));
        return obj("list", arr(list), "pageInfo", obj("page", str(page), "totalPage", str(total)));
    }

    // ---------------------------------------------------------------- JSON of the tables

    /** A BookTable as the user sees it: is_favs, and per / view_book_item_id / last_time from the user's reading. */
    private JsonObject bookJson(Book b, User u) {
        String[] read = u == null ? null : u.reads.get(b.id);
        Chapter at = read == null ? null : chapters.get(read[0]);
        int done = at == null ? 0 : b.chapters.indexOf(at) + 1;
        JsonObject cate = cates.get(b.cate_id);
        return obj("id", b.id, "title", b.title, "img", b.img, "author", b.author, "abst", b.abst, "words", b.words,
                "tags", b.tags, "hits", b.hits, "type", "1", "is_end", b.is_end, "update_time", b.update_time,
                "cate_name", cate == null ? "" : cate.get("name").getAsString(), "book_chapter", str(b.chapters.size()),
                "is_favs", u != null && u.favs.contains(b.id) ? "1" : "0",
                "view_book_item_id", at != null ? at.id : b.chapters.isEmpty() ? "" : b.chapters.get(0).id,
                "per", (b.chapters.isEmpty() ? 0 : done * 100 / b.chapters.size()) + "%",
                "last_time", read == null ? "" : read[1],
                "book_last_title", at == null ? "" : at.title, "item_title", at == null ? "" : at.title);
    }

    /** True when the chapter's text must not go to this user: paid and not bought. */
    private static boolean locked(Chapter c, User u) {
        return c.price > 0 && (u == null || !u.bought.contains(c.id));
    }

    /**
     * A Book_itemTable. is_free "1": paid and not bought by this user, so it goes without text; is_pay: for such a
     * chapter whether the balance covers its price, for an open one whether it is a bought paid chapter.
     */
    private JsonObject chapterJson(Book b, Chapter c, User u, boolean withText) {
        int i = b.chapters.indexOf(c);
        boolean locked = locked(c, u);
        JsonObject o = obj("id", c.id, "book_id", b.id, "title", c.title, "chapter", str(i + 1),
                "max_chapter", str(b.chapters.size()), "up_id", i > 0 ? b.chapters.get(i - 1).id : "",
                "next_id", i < b.chapters.size() - 1 ? b.chapters.get(i + 1).id : "", "price", str(c.price),
                "is_free", locked ? "1" : "0",
                "is_pay", locked ? (u != null && u.score >= c.price ? "1" : "0") : (c.price > 0 ? "1" : "0"),
                "is_auto_pay", u != null && u.autoPay.contains(b.id) ? "1" : "0",
                "is_favs", u != null && u.favs.contains(b.id) ? "1" : "0",
                "commentNums", str(commentsOf(b.id).size()));
        if (withText && !locked) {
            o.addProperty("text", "\u3000\u3000" + String.join("\n\u3000\u3000", c.text));
        }
        return o;
    }

    /** A UserTable; level is the title of the highest reading task claimed. */
    private JsonObject userJson(User u) {
        String level = "新手";
        for (JsonObject s : items("salary")) {
            level = u.claimed.contains(s.get("id").getAsString()) ? s.get("title").getAsString() : level;
        }
        return obj("id", u.id, "username", u.username, "img", u.img, "token", u.token, "sex", u.sex, "level", level,
                "score", str(u.score), "salary_score", str(u.salaryScore), "sign_score", str(u.signScore),
                "msg_sys", u.unread ? "1" : "0", "lang", u.lang, "is_new", u.isNew);
    }

    private List<Comment> commentsOf(String bookId) {
        List<Comment> out = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).bookId.equals(bookId)) {
                out.add(comments.get(i));
            }
        }
        return out;
    }

    private JsonObject commentJson(Comment c, User viewer) {
        User author = users.get(c.userId);
        return obj("id", c.id, "book_id", c.bookId, "user_id", c.userId, "username", author == null ? "" : author.username,
                "img", author == null ? "" : author.img, "info", c.info, "digg", str(c.digg),
                "is_digg", viewer != null && c.diggers.contains(viewer.id) ? "1" : "0", "add_time", c.time);
    }

    // ---------------------------------------------------------------- book lists

    /** The books of a list type of the seed, by the list's own rules (sex, is_end, free, order), a sex and a rank range. */
    private List<Book> listBooks(String type, String sex, String range) {
        if (!lists.has(type)) throw new Fail("没有这个书单");
        JsonObject def = lists.getAsJsonObject(type);
        String sort = def.has("sort") ? def.get("sort").getAsString() : "hits";
        boolean ends = def.has("is_end") || range.equals("finish");
        sort = range.equals("new") ? "add_time" : range.equals("hot") ? "hits" : range.equals("popular") ? "favs" : sort;
        List<Book> out = new ArrayList<>();
        if (def.has("book_ids")) {
            for (String id : def.get("book_ids").getAsString().split(",")) {
                out.add(books.get(id));
            }
        } else {
            out.addAll(books.values());
            out.sort(order(sort));
        }
        String onlySex = def.has("sex") ? def.get("sex").getAsString() : sex;
        out.removeIf(b -> (!onlySex.isEmpty() && !onlySex.equals(b.sex)) || (ends && !"1".equals(b.is_end))
                || (def.has("free") && hasPaid(b)));
        return out;
    }

    private Comparator<Book> order(String sort) {
        Comparator<Book> byHits = Comparator.comparingInt((Book b) -> num(b.hits, 0)).reversed();
        switch (sort) {
            case "add_time": return Comparator.comparing((Book b) -> b.add_time).reversed();
            case "update_time": return Comparator.comparing((Book b) -> b.update_time).reversed();
            case "words": return Comparator.comparingInt((Book b) -> num(b.words, 0)).reversed();
            case "favs": return Comparator.comparingInt(this::favCount).reversed().thenComparing(byHits);
            case "sales": return Comparator.comparingInt(this::sales).reversed().thenComparing(byHits);
            default: return byHits;
        }
    }

    private List<JsonObject> bookJsons(List<Book> list, User u) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(b -> out.add(bookJson(b, u)));
        return out;
    }

    /** An Index_bookData {text, type, list} with the first few books of a list type. */
    private JsonObject section(String type, String sex, User u) {
        List<Book> list = listBooks(type, sex, "");
        list = list.subList(0, Math.min(sections.get("size").getAsInt(), list.size()));
        return obj("text", lists.getAsJsonObject(type).get("text").getAsString(), "type", type, "list", arr(bookJsons(list, u)));
    }

    /** The sections named in seed "sections".<name>, each key an Index_bookData. */
    private JsonObject sectionsOf(String name, String sex, User u) {
        JsonObject o = new JsonObject();
        sections.getAsJsonObject(name).entrySet().forEach(e -> o.add(e.getKey(), section(e.getValue().getAsString(), sex, u)));
        return o;
    }

    private JsonArray ads(String slot) {
        JsonArray out = new JsonArray();
        for (JsonObject ad : items("ads")) {
            if (slot.equals(ad.get("slot").getAsString())) {
                out.add(obj("name", ad.get("name"), "img", ad.get("img"), "app_type", ad.get("app_type"), "content", ad.get("content")));
            }
        }
        return out;
    }

    /** The categories of a channel ("0" girl, "1" boy, "" all) as Book_cateTable. */
    private JsonArray categories(String sex) {
        JsonArray out = new JsonArray();
        for (JsonObject c : cates.values()) {
            if (sex.isEmpty() || sex.equals(c.get("sex").getAsString())) {
                out.add(obj("id", c.get("id"), "name", c.get("name"), "img", c.get("img")));
            }
        }
        return out;
    }

    /** The store home: data is the paged list (type, default "26"); ad_list1 and three sections go at the top level. */
    private JsonObject bookListNew(Req r) {
        User u = user(r);
        String type = r.s("type").isEmpty() ? "26" : r.s("type");
        JsonObject data = paged(r, bookJsons(listBooks(type, r.s("sex"), ""), u), 10);
        r.top.add("ad_list1", ads("ad_list1"));
        sectionsOf("list_new", r.s("sex"), u).entrySet().forEach(e -> r.top.add(e.getKey(), e.getValue()));
        return data;
    }

    /** Search and category lists: keyword, cate_id, is_end, is_free ("1" books with paid chapters, "0" without), words, order. */
    private JsonObject bookLists(Req r) {
        String keyword = r.s("keyword"), cate = r.s("cate_id"), isEnd = r.s("is_end"), isFree = r.s("is_free"), words = r.s("words");
        if (!cate.isEmpty() && !cates.containsKey(cate)) throw new Fail("分类不存在");
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) {
            int w = num(b.words, 0) / 10000;
            boolean wordsOk = words.isEmpty() || (words.equals("30-") && w < 30) || (words.equals("30-50") && w >= 30 && w < 50)
                    || (words.equals("50-100") && w >= 50 && w < 100) || (words.equals("100+") && w >= 100);
            boolean keyOk = keyword.isEmpty() || b.title.contains(keyword) || b.author.contains(keyword)
                    || b.tags.contains(keyword) || b.abst.contains(keyword);
            if (keyOk && wordsOk && (cate.isEmpty() || cate.equals(b.cate_id)) && (isEnd.isEmpty() || isEnd.equals(b.is_end))
                    && (isFree.isEmpty() || isFree.equals(hasPaid(b) ? "1" : "0"))) {
                out.add(b);
            }
        }
        out.sort(order(r.s("order").isEmpty() ? "hits" : r.s("order")));
        return paged(r, bookJsons(out, user(r)), 10);
    }

    private JsonObject bookCateList(Req r) {
        JsonArray ranks = new JsonArray();
        for (JsonElement e : sections.getAsJsonArray("cate_ranks")) {
            JsonObject def = lists.getAsJsonObject(e.getAsString());
            ranks.add(obj("name", def.get("text"), "type", e.getAsString(), "img", def.has("img") ? def.get("img") : ""));
        }
        return obj("text_array", ranks, "nv_list", categories("0"), "nan_list", categories("1"));
    }

    private JsonObject indexIndex(Req r) {
        JsonObject data = sectionsOf("index", "", user(r));
        for (String slot : new String[]{"ad_list1", "ad_list2", "ad_list3"}) {
            data.add(slot, ads(slot));
        }
        sections.getAsJsonObject("index_cats").entrySet().forEach(e -> data.add(e.getKey(), categories(e.getValue().getAsString())));
        return data;
    }

    /** A channel page: sex "0" girl, "1" boy. */
    private JsonObject indexChannel(Req r) {
        String sex = r.s("sex");
        if (!sex.equals("0") && !sex.equals("1")) throw new Fail("频道不存在");
        JsonObject data = sectionsOf("channel_" + sex, "", user(r));
        data.add("book_cate", categories(sex));
        return data;
    }

    /** The discover page: ads (each with its books, under "ads"), new books, books to share. */
    private JsonObject discover(Req r) {
        User u = user(r);
        JsonArray ads = new JsonArray();
        for (JsonObject ad : items("find_ads")) {
            List<JsonObject> list = new ArrayList<>();
            for (String id : ad.get("book_ids").getAsString().split(",")) {
                list.add(bookJson(books.get(id), u));
            }
            JsonObject o = ad.deepCopy();
            o.add("list", arr(list));
            ads.add(o);
        }
        return obj("ads", ads, "news", section(sections.get("discover_news").getAsString(), "", u).get("list"),
                "share", section(sections.get("discover_share").getAsString(), "", u).get("list"));
    }

    // ---------------------------------------------------------------- a book, its chapters, purchases

    /** A book, up to 6 more of its channel (its category first), its 5 newest comments and their count. */
    private JsonObject bookDetail(Req r) {
        User u = user(r);
        Book b = book(r.s("id"));
        List<Book> like = new ArrayList<>(books.values());
        like.removeIf(o -> o == b || !o.sex.equals(b.sex));
        like.sort(Comparator.comparing((Book o) -> !o.cate_id.equals(b.cate_id)).thenComparing(order("hits")));
        List<JsonObject> shown = new ArrayList<>();
        List<Comment> all = commentsOf(b.id);
        all.subList(0, Math.min(5, all.size())).forEach(c -> shown.add(commentJson(c, u)));
        return obj("info", bookJson(b, u), "like_list", arr(bookJsons(like.subList(0, Math.min(6, like.size())), u)),
                "comment_list", arr(shown), "comment_count", str(all.size()));
    }

    /**
     * A chapter by id, or by book_id and chapter number. For a logged-in user it buys a locked chapter when auto-buy
     * is on for the book and the coins suffice, records the book's last read chapter, and counts chapters whose text
     * was sent (for the tasks). A locked chapter goes out without its text.
     */
    private JsonObject bookItemInfo(Req r) {
        User u = user(r);
        Chapter c;
        Book b;
        if (!r.s("id").isEmpty()) {
            c = chapter(r.s("id"));
            b = bookOfChapter.get(c.id);
        } else {
            if (r.s("book_id").isEmpty()) throw new Fail("章节不存在");
            b = book(r.s("book_id"));
            int n = num(r.s("chapter"), 0);
            if (n < 1 || n > b.chapters.size()) throw new Fail("章节不存在");
            c = b.chapters.get(n - 1);
        }
        if (u != null) {
            if (locked(c, u) && u.autoPay.contains(b.id) && u.score >= c.price) {
                buy(u, b, List.of(c), c.price);
            }
            u.reads.remove(b.id);
            u.reads.put(b.id, new String[]{c.id, now()});
            if (!locked(c, u)) {
                u.readChapters.add(c.id);
            }
        }
        long unpaid = b.chapters.subList(b.chapters.indexOf(c), b.chapters.size()).stream().filter(o -> locked(o, u)).count();
        return obj("info", chapterJson(b, c, u, true), "discount", seed.getAsJsonObject("discount").deepCopy(),
                "unpay_num", String.valueOf(unpaid), "comment_count", str(commentsOf(b.id).size()));
    }

    /** The chapters of a book in order (no texts), each with its lock state for the user; all on one page by default. */
    private JsonObject bookItemLists(Req r) {
        User u = user(r);
        Book b = book(r.s("book_id"));
        List<JsonObject> out = new ArrayList<>();
        b.chapters.forEach(c -> out.add(chapterJson(b, c, u, false)));
        return paged(r, out, 0);
    }

    private void buy(User u, Book b, List<Chapter> list, int cost) {
        u.score -= cost;
        list.forEach(c -> u.bought.add(c.id));
        addRecord(u, 1, "购买《" + b.title + "》" + (list.size() == 1 ? list.get(0).title : list.size() + "章"), -cost, "");
    }

    private JsonObject bookPayItem(Req r) {
        User u = need(r);
        Chapter c = chapter(r.s("id"));
        if (c.price <= 0) throw new Fail("本章免费，无需购买");
        if (u.bought.contains(c.id)) {
            r.result = "已购买";
        } else {
            if (u.score < c.price) throw new Fail("书币不足，请先充值");
            buy(u, bookOfChapter.get(c.id), List.of(c), c.price);
            r.result = "购买成功";
        }
        return obj("id", c.id, "price", str(c.price), "score", str(u.score));
    }

    /**
     * Buys the next `num` locked chapters from chapter `id` on, at the seed's price factors: "all" when they are all
     * the book's remaining locked chapters (more than one), else "hundred" for num >= 100, "forty" for num >= 40;
     * the cost is rounded down.
     */
    private JsonObject paybook(Req r) {
        User u = need(r);
        Chapter start = chapter(r.s("id"));
        Book b = bookOfChapter.get(start.id);
        int n = num(r.s("num"), 0);
        if (n < 1) throw new Fail("购买章数不正确");
        List<Chapter> open = new ArrayList<>(b.chapters.subList(b.chapters.indexOf(start), b.chapters.size()));
        open.removeIf(c -> !locked(c, u));
        if (open.isEmpty()) throw new Fail("没有需要购买的章节");
        List<Chapter> take = new ArrayList<>(open.subList(0, Math.min(n, open.size())));
        int sum = take.stream().mapToInt(c -> c.price).sum();
        String tier = take.size() == open.size() && take.size() > 1 ? "all" : n >= 100 ? "hundred" : n >= 40 ? "forty" : "";
        int cost = tier.isEmpty() ? sum : (int) Math.floor(sum * seed.getAsJsonObject("discount").get(tier).getAsDouble());
        if (u.score < cost) throw new Fail("书币不足，请先充值");
        buy(u, b, take, cost);
        r.result = "购买成功";
        return obj("num", str(take.size()), "cost", str(cost), "score", str(u.score));
    }

    /** The auto-buy switch of the user for a book: is_pay "1" on, anything else off. */
    private JsonObject bookUserAdd(Req r) {
        User u = need(r);
        Book b = book(r.s("book_id"));
        if ("1".equals(r.s("is_pay"))) {
            u.autoPay.add(b.id);
        } else {
            u.autoPay.remove(b.id);
        }
        return obj("book_id", b.id, "is_auto_pay", u.autoPay.contains(b.id) ? "1" : "0");
    }

    // ---------------------------------------------------------------- shelf and history

    private JsonObject bookFavs(Req r) {
        User u = need(r);
        Book b = book(r.s("book_id"));
        r.result = u.favs.add(b.id) ? "加入书架成功" : "已在书架";
        return obj("book_id", b.id, "is_favs", "1");
    }

    /** The shelf, last added first, and lastRead, the book read last ({} when none); no token gives an empty shelf. */
    private JsonObject bookFavsLists(Req r) {
        User u = r.s("token").isEmpty() ? null : need(r);
        List<Book> shelf = new ArrayList<>();
        JsonObject last = new JsonObject();
        if (u != null) {
            u.favs.forEach(id -> shelf.add(0, books.get(id)));
            for (String id : u.reads.keySet()) {
                last = bookJson(books.get(id), u);
            }
        }
        JsonObject data = paged(r, bookJsons(shelf, u), 100);
        data.add("lastRead", last);
        return data;
    }

    private JsonObject bookBatchDeleteFavs(Req r) {
        User u = need(r);
        int removed = 0;
        for (String id : r.s("ids").split(",")) {
            removed += u.favs.remove(id.trim()) ? 1 : 0;
        }
        if (removed == 0) throw new Fail("书架中没有这些书");
        r.result = "删除成功";
        return obj("num", str(removed));
    }

    /** The books the user read, last read first. */
    private JsonObject bookReadList(Req r) {
        User u = need(r);
        List<Book> read = new ArrayList<>();
        u.reads.keySet().forEach(id -> read.add(0, books.get(id)));
        return paged(r, bookJsons(read, u), 10);
    }

    // ---------------------------------------------------------------- comments, feedback, messages

    private JsonObject commentList(Req r) {
        User u = user(r);
        List<JsonObject> out = new ArrayList<>();
        commentsOf(book(r.s("book_id")).id).forEach(c -> out.add(commentJson(c, u)));
        return paged(r, out, 10);
    }

    private JsonObject commentAdd(Req r) {
        User u = need(r);
        Book b = book(r.s("book_id"));
        if (r.s("info").isEmpty()) throw new Fail("评论内容不能为空");
        Comment c = new Comment();
        c.id = str(nextId++);
        c.bookId = b.id;
        c.userId = u.id;
        c.info = r.s("info");
        c.time = now();
        comments.add(c);
        r.result = "评论成功";
        return commentJson(c, u);
    }

    /** One like per user and comment; data.data is the new count. */
    private JsonObject commentDigg(Req r) {
        User u = need(r);
        Comment c = comments.stream().filter(o -> o.id.equals(r.s("id"))).findFirst().orElseThrow(() -> new Fail("评论不存在"));
        if (!c.diggers.add(u.id)) throw new Fail("已经赞过了");
        c.digg++;
        return obj("data", str(c.digg));
    }

    /** Keeps the feedback (a login is not needed); a logged-in user gets a message back. */
    private JsonObject feedbackAdd(Req r) {
        User u = user(r);
        if (r.s("info").isEmpty()) throw new Fail("请填写反馈内容");
        JsonObject f = obj("id", str(nextId++), "type", r.s("type"), "info", r.s("info"), "book_id", r.s("book_id"),
                "item_id", r.s("item_id"), "username", r.s("username"), "user_id", u == null ? "" : u.id, "add_time", now());
        feedback.add(f);
        if (u != null) {
            addMessage(u, "反馈已收到", "感谢你的反馈：" + r.s("info"));
        }
        r.result = "提交成功";
        return f;
    }

    /** The user's messages, newest first; reading them clears the message dot (msg_sys). */
    private JsonObject messageLists(Req r) {
        User u = need(r);
        List<JsonObject> out = new ArrayList<>(u.messages);
        java.util.Collections.reverse(out);
        u.unread = false;
        return paged(r, out, 10);
    }

    // ---------------------------------------------------------------- users

    /** Sign-in through Facebook: keyid (MD5 of the Facebook id) always gives the same user; a new one is_new, 0 coins. */
    private JsonObject bindCallback(Req r) {
        if (r.s("keyid").isEmpty()) throw new Fail("缺少keyid");
        for (User u : users.values()) {
            if (r.s("keyid").equals(u.keyid)) {
                return userJson(u);
            }
        }
        User u = new User();
        u.id = str(nextId++);
        u.keyid = r.s("keyid");
        u.username = r.s("username").isEmpty() ? "书友" + u.id : r.s("username");
        u.img = plainUrl(r.s("avatar"));
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.isNew = true;
        JsonObject welcome = seed.getAsJsonObject("welcome_message");
        addMessage(u, welcome.get("title").getAsString(), welcome.get("content").getAsString());
        users.put(u.id, u);
        r.result = "注册成功";
        return userJson(u);
    }

    private JsonObject login(Req r) {
        for (User u : users.values()) {
            if (u.tele != null && u.tele.equals(r.s("tele")) && u.password.equals(r.s("password"))) {
                r.result = "登录成功";
                return userJson(u);
            }
        }
        throw new Fail("账号或密码错误");
    }

    /** Changes the fields given in `user` (UserTable JSON text): username (not empty), img, sex ("0"/"1"), lang. */
    private JsonObject userUpdate(Req r) {
        User u = need(r);
        JsonObject in;
        try {
            in = JsonParser.parseString(r.s("user").isEmpty() ? "{}" : r.s("user")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail("资料格式错误");
        }
        if (in.has("username") && in.get("username").getAsString().trim().isEmpty()) throw new Fail("昵称不能为空");
        if (in.has("sex") && !in.get("sex").getAsString().matches("[01]")) throw new Fail("性别不正确");
        u.username = in.has("username") ? in.get("username").getAsString().trim() : u.username;
        u.img = in.has("img") ? plainUrl(in.get("img").getAsString()) : u.img;
        u.sex = in.has("sex") ? in.get("sex").getAsString() : u.sex;
        u.lang = in.has("lang") ? in.get("lang").getAsString() : u.lang;
        r.result = "修改成功";
        return userJson(u);
    }

    // ---------------------------------------------------------------- sign-in, tasks, welfare

    /**
     * The week of the current sign-in run: 7 days (num 1..7, score = that day's reward). Signed days carry their date
     * in `day`, the others an empty `day`; user_signs counts the signed days of this week. A run that missed a day
     * starts again at day 1; after day 7 a new week starts.
     */
    private JsonObject signWeek(User u) {
        LocalDate today = LocalDate.now();
        boolean signedToday = u.signDays.contains(today);
        int run = 0;
        for (LocalDate d = signedToday ? today : today.minusDays(1); u.signDays.contains(d); d = d.minusDays(1)) {
            run++;
        }
        int signs = signedToday ? (run - 1) % 7 + 1 : run % 7;
        LocalDate first = today.minusDays(signedToday ? signs - 1 : signs);
        JsonArray rewards = seed.getAsJsonArray("sign_rewards");
        JsonArray list = new JsonArray();
        for (int k = 1; k <= 7; k++) {
            LocalDate d = first.plusDays(k - 1);
            list.add(obj("num", str(k), "score", rewards.get(k - 1).getAsString(), "week", WEEK[d.getDayOfWeek().getValue() - 1],
                    "is_today", d.equals(today) ? "1" : "0", "is_sign", k <= signs ? "1" : "0", "day", k <= signs ? d.toString() : ""));
        }
        return obj("list", list, "user_signs", str(signs));
    }

    /** Signs today, once a day; the reward is that of the next day of the week. */
    private JsonObject signAdd(Req r) {
        User u = need(r);
        if (u.signDays.contains(LocalDate.now())) throw new Fail("今天已经签到过了");
        int signs = num(signWeek(u).get("user_signs").getAsString(), 0);
        int reward = seed.getAsJsonArray("sign_rewards").get(signs).getAsInt();
        u.signDays.add(LocalDate.now());
        u.score += reward;
        u.signScore += reward;
        addRecord(u, 3, "签到第" + (signs + 1) + "天", reward, "");
        r.result = "签到成功，获得" + reward + "书币";
        return obj("score", str(reward), "user_signs", str(signs + 1), "total", str(u.score));
    }

    /** The reading tasks: is_collect "0" not reached, "1" claimable, "2" claimed; chapgers = chapters read. */
    private JsonObject salaryLists(Req r) {
        User u = need(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : items("salary")) {
            String id = s.get("id").getAsString();
            String state = u.claimed.contains(id) ? "2" : u.readChapters.size() >= s.get("chapters").getAsInt() ? "1" : "0";
            out.add(obj("id", id, "title", s.get("title"), "abst", s.get("abst"), "score", s.get("score").getAsString(),
                    "is_collect", state, "imgs", s.get("imgs").deepCopy()));
        }
        JsonObject data = paged(r, out, 10);
        data.addProperty("chapgers", str(u.readChapters.size()));
        return data;
    }

    private JsonObject salaryClaim(Req r) {
        User u = need(r);
        JsonObject s = items("salary").stream().filter(o -> o.get("id").getAsString().equals(r.s("salary_id"))).findFirst()
                .orElseThrow(() -> new Fail("任务不存在"));
        if (u.claimed.contains(r.s("salary_id"))) throw new Fail("奖励已经领取过了");
        if (u.readChapters.size() < s.get("chapters").getAsInt()) throw new Fail("还未达到领取条件");
        int score = s.get("score").getAsInt();
        u.claimed.add(r.s("salary_id"));
        u.score += score;
        u.salaryScore += score;
        u.welfareCoins += score;
        addRecord(u, 3, "阅读奖励：" + s.get("title").getAsString(), score, "");
        r.result = "领取成功，获得" + score + "书币";
        return obj("score", str(score), "total", str(u.score));
    }

    /** The four counters of the welfare screen, in coins: recharged, signed in, gifts and tasks, shares. */
    private JsonObject welfare(Req r) {
        User u = need(r);
        return obj("charge", str(u.chargeCoins), "sign", str(u.signScore), "welfare", str(u.welfareCoins), "share", str(u.shareCoins));
    }

    /** type "7": the new-user gift, once, while the user is_new; type "8": the share reward for book_id, once a day. */
    private JsonObject getWelfare(Req r) {
        User u = need(r);
        JsonObject gifts = seed.getAsJsonObject("gifts");
        int coins;
        if ("7".equals(r.s("type"))) {
            if (!u.isNew) throw new Fail("新人福利已经领取过了");
            coins = gifts.get("new_user").getAsInt();
            u.isNew = false;
            u.welfareCoins += coins;
            addRecord(u, 3, "新人福利", coins, "");
        } else if ("8".equals(r.s("type"))) {
            Book b = book(r.s("book_id"));
            if (!u.shareDays.add(LocalDate.now())) throw new Fail("今天已经领取过分享奖励了");
            coins = gifts.get("share").getAsInt();
            u.shareCoins += coins;
            addRecord(u, 3, "分享《" + b.title + "》", coins, "");
        } else {
            throw new Fail("没有这种福利");
        }
        u.score += coins;
        r.result = "领取成功，获得" + coins + "书币";
        return obj("coin", str(coins), "score", str(u.score));
    }

    // ---------------------------------------------------------------- coins and recharge

    /** Coin records, newest first: v "1" spent, "2" recharged, "3" earned. */
    private JsonObject coinsList(Req r) {
        User u = need(r);
        List<JsonObject> out = new ArrayList<>();
        for (int i = u.records.size() - 1; i >= 0; i--) {
            JsonObject rec = u.records.get(i).deepCopy();
            if (rec.remove("v").getAsInt() == num(r.s("v"), 1)) {
                out.add(rec);
            }
        }
        return paged(r, out, 10);
    }

    private JsonObject rechargeOption(String id) {
        return items("recharge").stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new Fail("充值项不存在"));
    }

    /** The recharge options as User_rechargeTable (id, title, coin, money). */
    private JsonObject rechargeList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : items("recharge")) {
            out.add(obj("id", o.get("id"), "title", o.get("title"), "coin", o.get("coin").getAsString(), "money", o.get("money"), "add_time", ""));
        }
        return paged(r, out, 20);
    }

    /** Opens an order for recharge option `id`: point1 is the order id (the payload of the in-app purchase), point2 the price. */
    private JsonObject coinPay(Req r) {
        User u = need(r);
        JsonObject o = rechargeOption(r.s("id"));
        String order = "ord" + (nextId++);
        u.orders.put(order, new String[]{r.s("id"), "0"});
        JsonArray item = new JsonArray();
        item.add(obj("id", o.get("id"), "title", o.get("title"), "coin", o.get("coin").getAsString(), "money", o.get("money")));
        return obj("coin_item_list", item, "pays_list", seed.getAsJsonArray("pays").deepCopy(), "point1", order, "point2", o.get("money"));
    }

    /**
     * Completes an open order of this user, once: iap_result "OK" and iap_data the store's purchase record (JSON with
     * developerPayload = order id, and productId = the option when given) or the bare order id. Adds the option's coins;
     * data is the user after it.
     */
    private JsonObject payNotify(Req r) {
        User u = need(r);
        if (!"OK".equalsIgnoreCase(r.s("iap_result"))) throw new Fail("支付未完成");
        String order = r.s("iap_data");
        String product = null;
        if (order.startsWith("{")) {
            try {
                JsonObject d = JsonParser.parseString(order).getAsJsonObject();
                order = d.has("developerPayload") ? d.get("developerPayload").getAsString() : "";
                product = d.has("productId") ? d.get("productId").getAsString() : null;
            } catch (RuntimeException e) {
                throw new Fail("支付数据错误");
            }
        }
        String[] o = u.orders.get(order);
        if (o == null) throw new Fail("订单不存在");
        if (o[1].equals("1")) throw new Fail("订单已处理");
        if (product != null && !product.equals(o[0])) throw new Fail("商品与订单不符");
        JsonObject option = rechargeOption(o[0]);
        int coins = option.get("coin").getAsInt();
        o[1] = "1";
        u.score += coins;
        u.chargeCoins += coins;
        addRecord(u, 2, "充值" + option.get("title").getAsString(), coins, option.get("money").getAsString());
        r.result = "充值成功，获得" + coins + "书币";
        return userJson(u);
    }
}
