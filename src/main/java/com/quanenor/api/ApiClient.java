package com.quanenor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quanenor.api.request.BookBatch_delete_favsRequest;
import com.quanenor.api.request.BookBook_comment_addRequest;
import com.quanenor.api.request.BookBook_comment_diggRequest;
import com.quanenor.api.request.BookBook_comment_listRequest;
import com.quanenor.api.request.BookBook_user_addRequest;
import com.quanenor.api.request.BookCate_listRequest;
import com.quanenor.api.request.BookDetailRequest;
import com.quanenor.api.request.BookFavsRequest;
import com.quanenor.api.request.BookFavs_listsRequest;
import com.quanenor.api.request.BookFeedbackAddRequest;
import com.quanenor.api.request.BookItem_infoRequest;
import com.quanenor.api.request.BookItem_listsRequest;
import com.quanenor.api.request.BookListsRequest;
import com.quanenor.api.request.BookLists_newRequest;
import com.quanenor.api.request.BookMore_listRequest;
import com.quanenor.api.request.BookPay_itemRequest;
import com.quanenor.api.request.BookRank_listRequest;
import com.quanenor.api.request.BookRead_listRequest;
import com.quanenor.api.request.CoinHandleInAppPayNotifyRequest;
import com.quanenor.api.request.CoinPayRequest;
import com.quanenor.api.request.GetWelfareRequest;
import com.quanenor.api.request.IndexChannelRequest;
import com.quanenor.api.request.IndexIndexRequest;
import com.quanenor.api.request.IndexPoprecRequest;
import com.quanenor.api.request.MessageListsRequest;
import com.quanenor.api.request.MiyueDiscoverRequest;
import com.quanenor.api.request.PaybookRequest;
import com.quanenor.api.request.RankIndexGetRequest;
import com.quanenor.api.request.RankTypeGetRequest;
import com.quanenor.api.request.UserCoins_listRequest;
import com.quanenor.api.request.UserGetRequest;
import com.quanenor.api.request.UserLoginRequest;
import com.quanenor.api.request.UserRecharge_listRequest;
import com.quanenor.api.request.UserUpdateRequest;
import com.quanenor.api.request.User_bindCallbackRequest;
import com.quanenor.api.request.User_salaryListsRequest;
import com.quanenor.api.request.User_salary_logsAddRequest;
import com.quanenor.api.request.User_signAddRequest;
import com.quanenor.api.request.User_signListsRequest;
import com.quanenor.api.request.WelfareRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Talks to the app's server. Each doXxx / BookList_new method posts its request's toJson() fields,
 * as a UTF-8 form, to {@code <api url>/<module>/<action>} (see {@link #path(String)}), together
 * with the listener's token and the params of {@link #updateRequestParams(Map)}.
 * <p>
 * The api url is the listener's, but its scheme://host[:port] is replaced by the system property
 * {@code api.server} (default {@value #DEFAULT_SERVER}), so every request reaches the server on this
 * machine (see {@link #onThisMachine(String)}).
 * <p>
 * Requests run on a background pool; the reply is handed over on the main thread: first to
 * {@link OnApiClientListener#afterAjaxPost} (a null JSON for a network failure or a reply that is
 * not JSON), then, only when its status is 1, to the request's {@link OnSuccessListener}. After
 * {@link #cancelRequests()} none of the requests sent before it calls anything back.
 */
public class ApiClient {

    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080";

    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /** scheme://host[:port] at the start of a url */
    private static final Pattern ORIGIN = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]*://[^/?#]*");

    /** One pool for every client: background threads that never keep the process alive. */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ApiClient-" + (++count));
            thread.setDaemon(true);
            return thread;
        }
    });

    public interface OnApiClientListener {
        String getApiUrl();

        String getToken();

        /** Called on the caller's thread before a request goes out, with its fields and url. */
        void beforeAjaxPost(JSONObject params, String url, boolean success);

        /** Called on the main thread for every completed request; json is null when it failed. */
        void afterAjaxPost(JSONObject json, String url, boolean success);
    }

    public interface OnSuccessListener {
        /** The whole reply {"status":1,"result":...,"data":{...}}, on the main thread. */
        void callback(JSONObject response);
    }

    /** A request in flight; cancelled is only read and written under the client's lock. */
    private static class Call {
        final String url;
        final OnSuccessListener listener;
        boolean cancelled;
        Future<?> future;

        Call(String url, OnSuccessListener listener) {
            this.url = url;
            this.listener = listener;
        }
    }

    private final OnApiClientListener apiListener;
    private final Handler handler;
    private final List<Call> pending = new ArrayList<Call>();
    private Map<String, String> requestParams = new LinkedHashMap<String, String>();

    /**
     * The context is not kept: the client needs nothing from it.
     */
    public ApiClient(Context context, OnApiClientListener listener) {
        this.apiListener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Replaces the extra fields sent with every later request (e.g. lang=zh-cn); null clears them.
     */
    public void updateRequestParams(Map<String, String> params) {
        Map<String, String> copy = new LinkedHashMap<String, String>();
        if (params != null) {
            copy.putAll(params);
        }
        synchronized (this) {
            requestParams = copy;
        }
    }

    /**
     * Cancels every request of this client that has not called back yet: none of them calls
     * afterAjaxPost or its listener afterwards. Safe to repeat and to call from a callback (the
     * request being delivered then calls nothing more either); later requests run as usual.
     */
    public void cancelRequests() {
        List<Call> calls;
        synchronized (this) {
            calls = new ArrayList<Call>(pending);
            pending.clear();
            for (Call call : calls) {
                call.cancelled = true;
            }
        }
        for (Call call : calls) {
            if (call.future != null) {
                call.future.cancel(true);
            }
        }
    }

    /**
     * Rewrites the scheme://host[:port] of url to the server of this machine: the system property
     * api.server, default http://127.0.0.1:8080. The path and query stay; a url without a scheme is
     * returned as it is.
     */
    public static String onThisMachine(String url) {
        if (url == null) {
            return null;
        }
        String server = System.getProperty("api.server", DEFAULT_SERVER);
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        Matcher matcher = ORIGIN.matcher(url);
        if (!matcher.find()) {
            return url;
        }
        return server + url.substring(matcher.end());
    }

    /**
     * The path of a call from its method name: drop "do"; the first capitalised word is the module
     * and the rest, with a leading "_" dropped and its first letter lower-cased, the action ("index"
     * when there is none). doBookFavs_lists -> /Book/favs_lists, doUser_signLists -> /User/signLists,
     * BookList_new -> /Book/list_new, doWelfare -> /Welfare/index.
     */
    static String path(String method) {
        String name = method;
        if (name.length() > 2 && name.startsWith("do") && Character.isUpperCase(name.charAt(2))) {
            name = name.substring(2);
        }
        int end = 1;
        while (end < name.length() && name.charAt(end) != '_' && !Character.isUpperCase(name.charAt(end))) {
            end++;
        }
        String module = name.substring(0, end);
        String action = name.substring(end);
        if (action.startsWith("_")) {
            action = action.substring(1);
        }
        if (action.length() == 0) {
            action = "index";
        } else {
            action = Character.toLowerCase(action.charAt(0)) + action.substring(1);
        }
        return "/" + module + "/" + action;
    }

    public void BookList_new(BookLists_newRequest request, OnSuccessListener listener) {
        post("BookList_new", request.toJson(), listener);
    }

    public void doBookBatch_delete_favs(BookBatch_delete_favsRequest request, OnSuccessListener listener) {
        post("doBookBatch_delete_favs", request.toJson(), listener);
    }

    public void doBookBook_comment_add(BookBook_comment_addRequest request, OnSuccessListener listener) {
        post("doBookBook_comment_add", request.toJson(), listener);
    }

    public void doBookBook_comment_digg(BookBook_comment_diggRequest request, OnSuccessListener listener) {
        post("doBookBook_comment_digg", request.toJson(), listener);
    }

    public void doBookBook_comment_list(BookBook_comment_listRequest request, OnSuccessListener listener) {
        post("doBookBook_comment_list", request.toJson(), listener);
    }

    public void doBookBook_user_add(BookBook_user_addRequest request, OnSuccessListener listener) {
        post("doBookBook_user_add", request.toJson(), listener);
    }

    public void doBookCate_list(BookCate_listRequest request, OnSuccessListener listener) {
        post("doBookCate_list", request.toJson(), listener);
    }

    public void doBookDetail(BookDetailRequest request, OnSuccessListener listener) {
        post("doBookDetail", request.toJson(), listener);
    }

    public void doBookFavs(BookFavsRequest request, OnSuccessListener listener) {
        post("doBookFavs", request.toJson(), listener);
    }

    public void doBookFavs_lists(BookFavs_listsRequest request, OnSuccessListener listener) {
        post("doBookFavs_lists", request.toJson(), listener);
    }

    public void doBookFeedbackAdd(BookFeedbackAddRequest request, OnSuccessListener listener) {
        post("doBookFeedbackAdd", request.toJson(), listener);
    }

    public void doBookItem_info(BookItem_infoRequest request, OnSuccessListener listener) {
        post("doBookItem_info", request.toJson(), listener);
    }

    public void doBookItem_lists(BookItem_listsRequest request, OnSuccessListener listener) {
        post("doBookItem_lists", request.toJson(), listener);
    }

    public void doBookLists(BookListsRequest request, OnSuccessListener listener) {
        post("doBookLists", request.toJson(), listener);
    }

    public void doBookMore_list(BookMore_listRequest request, OnSuccessListener listener) {
        post("doBookMore_list", request.toJson(), listener);
    }

    public void doBookPay_item(BookPay_itemRequest request, OnSuccessListener listener) {
        post("doBookPay_item", request.toJson(), listener);
    }

    public void doBookRank_list(BookRank_listRequest request, OnSuccessListener listener) {
        post("doBookRank_list", request.toJson(), listener);
    }

    public void doBookRead_list(BookRead_listRequest request, OnSuccessListener listener) {
        post("doBookRead_list", request.toJson(), listener);
    }

    public void doCoinHandleInAppPayNotify(CoinHandleInAppPayNotifyRequest request, OnSuccessListener listener) {
        post("doCoinHandleInAppPayNotify", request.toJson(), listener);
    }

    public void doCoinPay(CoinPayRequest request, OnSuccessListener listener) {
        post("doCoinPay", request.toJson(), listener);
    }

    public void doGetwelfare(GetWelfareRequest request, OnSuccessListener listener) {
        post("doGetwelfare", request.toJson(), listener);
    }

    public void doIndexChannel(IndexChannelRequest request, OnSuccessListener listener) {
        post("doIndexChannel", request.toJson(), listener);
    }

    public void doIndexIndex(IndexIndexRequest request, OnSuccessListener listener) {
        post("doIndexIndex", request.toJson(), listener);
    }

    public void doIndexPoprec(IndexPoprecRequest request, OnSuccessListener listener) {
        post("doIndexPoprec", request.toJson(), listener);
    }

    public void doMessageLists(MessageListsRequest request, OnSuccessListener listener) {
        post("doMessageLists", request.toJson(), listener);
    }

    public void doMiyueDiscover(MiyueDiscoverRequest request, OnSuccessListener listener) {
        post("doMiyueDiscover", request.toJson(), listener);
    }

    public void doPaybook(PaybookRequest request, OnSuccessListener listener) {
        post("doPaybook", request.toJson(), listener);
    }

    public void doRankIndexGet(RankIndexGetRequest request, OnSuccessListener listener) {
        post("doRankIndexGet", request.toJson(), listener);
    }

    public void doRankTypeGet(RankTypeGetRequest request, OnSuccessListener listener) {
        post("doRankTypeGet", request.toJson(), listener);
    }

    public void doUserCoins_list(UserCoins_listRequest request, OnSuccessListener listener) {
        post("doUserCoins_list", request.toJson(), listener);
    }

    public void doUserGet(UserGetRequest request, OnSuccessListener listener) {
        post("doUserGet", request.toJson(), listener);
    }

    public void doUserLogin(UserLoginRequest request, OnSuccessListener listener) {
        post("doUserLogin", request.toJson(), listener);
    }

    public void doUserRecharge_list(UserRecharge_listRequest request, OnSuccessListener listener) {
        post("doUserRecharge_list", request.toJson(), listener);
    }

    public void doUserUpdate(UserUpdateRequest request, OnSuccessListener listener) {
        post("doUserUpdate", request.toJson(), listener);
    }

    public void doUser_bindCallback(User_bindCallbackRequest request, OnSuccessListener listener) {
        post("doUser_bindCallback", request.toJson(), listener);
    }

    public void doUser_salaryLists(User_salaryListsRequest request, OnSuccessListener listener) {
        post("doUser_salaryLists", request.toJson(), listener);
    }

    public void doUser_salary_logsAdd(User_salary_logsAddRequest request, OnSuccessListener listener) {
        post("doUser_salary_logsAdd", request.toJson(), listener);
    }

    public void doUser_signAdd(User_signAddRequest request, OnSuccessListener listener) {
        post("doUser_signAdd", request.toJson(), listener);
    }

    public void doUser_signLists(User_signListsRequest request, OnSuccessListener listener) {
        post("doUser_signLists", request.toJson(), listener);
    }

    public void doWelfare(WelfareRequest request, OnSuccessListener listener) {
        post("doWelfare", request.toJson(), listener);
    }

    /**
     * Sends one request: the url and form are fixed here, on the caller's thread, the exchange runs
     * on the pool and the reply goes back to the main thread.
     */
    private void post(String method, JSONObject params, final OnSuccessListener listener) {
        String base = onThisMachine(apiListener.getApiUrl());
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        final String url = base + path(method);
        final String body = formBody(params);
        apiListener.beforeAjaxPost(params, url, true);
        final Call call = new Call(url, listener);
        synchronized (this) {
            pending.add(call);
            call.future = EXECUTOR.submit(new Runnable() {
                @Override
                public void run() {
                    final JSONObject reply = exchange(url, body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            deliver(call, reply);
                        }
                    });
                }
            });
        }
    }

    /** On the main thread: afterAjaxPost for every reply, then the listener for status 1. */
    private void deliver(Call call, JSONObject reply) {
        try {
            synchronized (this) {
                if (call.cancelled) {
                    return;
                }
            }
            apiListener.afterAjaxPost(reply, call.url, reply != null);
            synchronized (this) {
                if (call.cancelled) {
                    return;
                }
            }
            if (reply != null && reply.optInt("status", 0) == 1 && call.listener != null) {
                call.listener.callback(reply);
            }
        } finally {
            synchronized (this) {
                pending.remove(call);
            }
        }
    }

    /**
     * The form: one field per key of params (a nested object or array as its JSON text), then the
     * token when there is one, then the extra request params.
     */
    private String formBody(JSONObject params) {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = params.opt(key);
                if (value == null || value == JSONObject.NULL) {
                    continue;
                }
                fields.put(key, value.toString());
            }
        }
        String token = apiListener.getToken();
        if (token != null && token.length() > 0) {
            fields.put("token", token);
        }
        synchronized (this) {
            fields.putAll(requestParams);
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=');
                body.append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // UTF-8 is always there
            throw new IllegalStateException(e);
        }
        return body.toString();
    }

    /** Posts the form and parses the reply; null when the exchange failed or the reply is not JSON. */
    private static JSONObject exchange(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            byte[] bytes = body.getBytes("UTF-8");
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            String text = readAll(in);
            return new JSONObject(text);
        } catch (IOException e) {
            return null;
        } catch (JSONException e) {
            return null;
        } catch (RuntimeException e) {
            // e.g. a malformed url
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
