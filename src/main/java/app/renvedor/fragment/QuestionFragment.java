/*
 * Hosts a WebView that loads a question page under EasyHttp.sBaseurl and shows the page's title in
 * a title view. initialize must call initWebView first, because that binds webView and titleView
 * from the binding and installs settings and clients before loadUrl runs. http and https links
 * stay inside the WebView, and other schemes go to the system as ACTION_VIEW intents. Load
 * progress is passed to onProgressUpdate, which does nothing here and can be overridden.
 */
package app.renvedor.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.renvedor.home.binding.QuestionBaseBinding;

import cn.bridevex.renvedor.zhushou.vm.QuestionVM;

import love.meaningful.impl.mvvm.BaseAppMVVMFragment;
import love.meaningful.impl.okhttp.EasyHttp;
import love.meaningful.impl.utils.MyLog;

public class QuestionFragment extends BaseAppMVVMFragment<QuestionBaseBinding, QuestionVM> {
    /**
     * Assigned in initWebView; null before it runs.
     */
    public WebView webView;
    public TextView  titleView;
    @Override
    public int getLayoutId() {
        return 2131427392;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public QuestionVM createViewModel() {
        return new QuestionVM();
    }

    @Override
    public void initialize(@Nullable Bundle savedInstanceState) {
        initWebView();
        // The file name is appended directly, so sBaseurl must end with a slash for the path to
        // join correctly.
        webView.loadUrl(EasyHttp.sBaseurl+"renvedor_question.html");
    }



    public void initWebView() {
        titleView = mBinding.titleView;
        webView = mBinding.contentWebView;
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // With overview mode, pages lay out at their viewport width and start zoomed out to fit
        // the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom works through the built-in controls while the on-screen zoom buttons stay
        // hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据。
        // File URLs may load, but scripts in them cannot read other files or other origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //允许js弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setGeolocationEnabled(true);

        webSettings.setDatabaseEnabled(true);
        // DOM storage lets page scripts use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                MyLog.d("onPageFinished() called with: view = [" + view + "], url = [" + url + "]");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hit = view.getHitTestResult();
                // An empty extra or UNKNOWN_TYPE marks a navigation not started by a tap, such as a
                // redirect, and it is only logged.
                if (TextUtils.isEmpty(hit.getExtra()) || hit.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    MyLog.e("重定向: " +  hit.getType() + " && EXTRA（）" + hit.getExtra() + "------");
                    MyLog.e("重定向 GetURL: " + view.getUrl() + "\ngetOriginalUrl()" + view.getOriginalUrl());
                    MyLog.d("重定向 URL: " + url);
                }

                // Returning true after loading here keeps web links inside this WebView instead of
                // opening a browser.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // Other schemes are handed to an external app
                try {
                    // If no app handles the scheme, startActivity throws and the exception is only
                    // printed; true is still returned so the WebView never tries to load the URL
                    // itself.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                MyLog.d("onProgressChanged() called with: view = [" + view + "], newProgress = [" + newProgress + "]");
                // newProgress runs from 0 to 100 and is passed on unchanged.
                onProgressUpdate(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped, so the previous title stays shown.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
    }

    /**
     * Called on every progress change from the chrome client; empty here, so a subclass may
     * override it to show load progress.
     */
    public void onProgressUpdate(int progress) {
    }
}
