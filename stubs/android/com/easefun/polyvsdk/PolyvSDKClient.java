// Stand-in for the polyv SDK's client (the SDK is not served): only the download folder.
package com.easefun.polyvsdk;

import android.os.Environment;

import java.io.File;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public File getDownloadDir() {
        return new File(Environment.getExternalStorageDirectory(), "polyvdownload");
    }
}
