// Stand-in for the umeng share SDK's UMShareAPI (share-core is not served): asks the package manager for a target's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Whether the target's app is installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether the installed app can be opened: it has a launcher screen.
     */
    public boolean isSupport(Activity activity, SHARE_MEDIA media) {
        return activity.getPackageManager().getLaunchIntentForPackage(media.getPackageName()) != null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
