/*
 * One page of comments from video/comments, filled by Gson; the request chooses page and size, and
 * data is null when the JSON leaves it out.
 */
package com.valrira.calsyncwrite.bean;

import java.util.List;

/**
 * 视频评论的一页
 */
public class VideoCommentBeanNew {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一条评论，create_time为秒级时间戳
     */
    public static class DataBean {
        private String id;
        private String nick;
        private String avatar;
        private String content;
        private String picUrl;
        /**
         * Kept as a string, so parse it to a long and multiply by 1000 before building a Date.
         */
        private String create_time;
        private String reply;
        /**
         * like and is_like are the only fields with setters, so a screen can update a comment
         * after a like without fetching the page again.
         */
        private String like;
        private String is_like;

        public String getId() {
            return id;
        }

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getReply() {
            return reply;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public String getIs_like() {
            return is_like;
        }

        public void setIs_like(String is_like) {
            this.is_like = is_like;
        }
    }
}
