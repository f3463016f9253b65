/*
 * Wraps a count and the list of SuggestBean entries that RvFeedbackAdapter binds; count is a field
 * of its own and is not worked out from the list size.
 */
package com.valrira.calsyncwrite.bean;

import java.util.List;

/**
 * 我的反馈列表
 */
public class FeedbackBean {
    private int count;
    private List<SuggestBean> suggest;

    public int getCount() {
        return count;
    }

    public List<SuggestBean> getSuggest() {
        return suggest;
    }

    /**
     * 一条反馈及其回复，create_time为秒级时间戳
     */
    public static class SuggestBean {
        private String content;
        private String reply;
        /**
         * Kept as a string; the adapter parses it with Long.parseLong.
         */
        private String create_time;
        /**
         * The adapter treats null here as no photos.
         */
        private List<String> photos;

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }
}
