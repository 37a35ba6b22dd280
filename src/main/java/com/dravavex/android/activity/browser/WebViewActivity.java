package com.dravavex.android.activity.browser;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.zero.commonlibrary.manager.CommonBaseManager;

public class WebViewActivity extends DravaVexBaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * The chrome client forwards each received document title to the base setTitle, so the toolbar
     * text follows the page.
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            setTitle(title);
        }
    };

    @Override
    public CommonBaseManager getManager() {
        // This screen makes no manager calls, so it supplies none.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging is on only when the app's manifest marks it debuggable, and only on
            // API 19 and above.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        Intent intent = getIntent();
        // If the extra is missing, url is null and that null is passed to loadUrl.
        String url = intent.getStringExtra("url");
        webView.setWebChromeClient(webChromeClient);
        // This is the inner WebViewClient below, not the framework class, even though the simple
        // names match.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);  //支持js
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.getSettings().setAllowFileAccess(true); //设置可以访问文件
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. It releases the view's resources, and the view must not be
        // used afterwards.
        webView.destroy();
    }

    class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //如果拦截到的URL是Http请求那就开始正常的Http请求，并返回true，这将继续请求加载拦截到的URL。
            if (url.startsWith("http:") || url.startsWith("https://")) {
                view.loadUrl(url);
                return true;
            }
            // Any other scheme returns false, so the WebView handles it itself.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Pages whose URL begins with "app" skip the default start handling. Every other URL
            // passes through unchanged.
            if (!url.startsWith("app")) {
                super.onPageStarted(view, url, favicon);
            }
        }
    }
}
