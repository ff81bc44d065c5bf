package com.lanlevel.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlevel.app.activity.PopActivity;

import my.windnovel.app.R;

/**
 * A web page under its own red title bar (PopActivity's bar is hidden), as the sign-in screen
 * opens its rules.
 */
public class RedTitleWebViewFragment extends BaseFrameFragment {
    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";

    WebView webView;
    private String mTitle;
    private String mUrl;

    public RedTitleWebViewFragment() {
        // Required empty public constructor
    }

    /**
     * @param title shown in the red title bar
     * @param url   the page; the app's own pages reach the server ApiClient talks to
     * @param flag  callers pass "1"; every page is shown the same way
     */
    public static RedTitleWebViewFragment newInstance(String title, String url, String flag) {
        PopActivity.gShowNavigationBar = false;
        RedTitleWebViewFragment fragment = new RedTitleWebViewFragment();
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
            mTitle = getArguments().getString(ARG_TITLE);
            mUrl = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_red_title_webview, container, false);
        ((TextView) view.findViewById(R.id.top_menu_text_title)).setText(mTitle);
        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!onBackPressed()) {
                    getActivity().finish();
                }
            }
        });
        webView = view.findViewById(R.id.web_view);
        WebViewFragment.initWebView(webView);
        webView.loadUrl(WebViewFragment.pageUrl(mUrl));
        return view;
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
