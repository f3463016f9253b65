/*
 * Holds the DataBean shape of one activity ad: title, content, end_time and img, all kept as
 * strings and readable only through getters.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 活动广告列表
 */
public class AdsData {

    /**
     * 活动广告，end_time形如2024-05-01 10:00:00
     */
    public static class DataBean {
        private String title;
        private String content;
        /**
         * end_time stays text, so comparing it with a clock needs parsing first.
         */
        private String end_time;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getImg() {
            return img;
        }
    }
}
