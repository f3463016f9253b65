/*
 * Gson fills the fields; getExpire_time returns seconds, so multiply it by 1000 before building a
 * Date.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 点播视频，expire_time为秒级时间戳
 */
public class OndemadVideoBean {
    private String img;
    private String title;
    private long expire_time;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public long getExpire_time() {
        return expire_time;
    }
}
