package com.valrira.calsyncwrite.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import event.EventBus;

/**
 * Hands a link to the share screen of WeChat, QQ, Qzone or Weibo (ACTION_SEND to that app), then
 * posts Boolean true, on which the sharing screen hides its loading dialog. from is not used here.
 */
public class ShareUtils {

    /**
     * WeChat's own screen picks the chat or the moments, so scene (1 chat, 0 moments) goes no
     * further.
     */
    public static void shareToWeChat(Activity activity, String title, String text, String url, String picUrl, int scene, int from) {
        share(activity, "com.tencent.mm", "微信", title, text, url, picUrl);
    }

    /**
     * scene 1 shares to QQ, 0 to Qzone.
     */
    public static void shareToQQ(Activity activity, String title, String text, String url, String picUrl, int scene, int from) {
        if (scene == 1) {
            share(activity, "com.tencent.mobileqq", "QQ", title, text, url, picUrl);
        } else {
            share(activity, "com.qzone", "QQ空间", title, text, url, picUrl);
        }
    }

    public static void shareToWeibo(Activity activity, String title, String text, String url, String picUrl, int from) {
        share(activity, "com.sina.weibo", "微博", title, text, url, picUrl);
    }

    private static void share(Activity activity, String packageName, String appName, String title, String text, String url, String picUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
        if (picUrl != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(picUrl));
        }
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "未安装" + appName, Toast.LENGTH_SHORT).show();
        }
        EventBus.getInstance().post(Boolean.TRUE);
    }
}
