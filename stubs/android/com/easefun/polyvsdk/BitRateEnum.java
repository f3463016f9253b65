// Stand-in for the polyv SDK's bitrate names (the SDK is not served).
package com.easefun.polyvsdk;

import java.util.Arrays;

public class BitRateEnum {
    private static final String[] NAMES = {"流畅", "高清", "超清"};

    /**
     * Names of bitrates 1..dfNum.
     */
    public static String[] getBitRateNameArray(int dfNum) {
        return Arrays.copyOf(NAMES, Math.max(0, Math.min(dfNum, NAMES.length)));
    }
}
