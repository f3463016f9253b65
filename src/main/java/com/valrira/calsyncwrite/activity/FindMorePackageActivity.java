/*
 * Plain-title page whose single job is passing its heading to the parent.
 */
package com.valrira.calsyncwrite.activity;

/**
 * 更多套餐
 */
public class FindMorePackageActivity extends PlainTitleActivity {
    public FindMorePackageActivity() {
        super("更多套餐");
    }
}
