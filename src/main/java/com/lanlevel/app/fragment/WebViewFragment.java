package com.lanlevel.app.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlevel.app.activity.PopActivity;
import com.lanlevel.app.fragment.base.BackHandledFragment;
import com.quanenor.api.ApiClient;

import my.windnovel.app.R;

/**
 * A web page under PopActivity's title bar (rules, privacy policy, ad pages).
 */
public class WebViewFragment extends BaseFrameFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    WebView webView;
    private String mUrl;

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * @param title shown in the title bar
     * @param url   the page
     * @param flag  callers pass "1"; every page is shown the same way
     */
    public static WebViewFragment newInstance(String title, String url, String flag) {
        PopActivity.gShowNavigationBar = true;
        BackHandledFragment.title = title;
        BackHandledFragment.titleResId = 0;
        BackHandledFragment.topRightText = "";
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_webview, container, false);
        webView = view.findViewById(R.id.web_view);
        initWebView(webView);
        webView.loadUrl(pageUrl(mUrl));
        return view;
    }

    /**
     * JavaScript on, and links open in the same view.
     */
    static void initWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * The app's own pages (the h5 pages under /data/h5/ of its api hosts, e.g. the sign rules) are
     * served by the server that ApiClient talks to, so they go through ApiClient.onThisMachine;
     * any other page is loaded as given.
     */
    static String pageUrl(String url) {
        if (url == null) {
            return "about:blank";
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host != null && host.startsWith("api") && path != null && path.startsWith("/data/h5/")) {
            return ApiClient.onThisMachine(url);
        }
        return url;
    }

    @Override
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
