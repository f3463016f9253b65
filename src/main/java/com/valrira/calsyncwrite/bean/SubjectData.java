/*
 * Nested data types for a subject's modules and the chapters under them; the outer class has no
 * fields and only scopes ModulesBean, which in turn scopes ChaptersBean. Chapters can be built by
 * Gson or by hand through the setters, and they are Serializable so a list of them can travel in a
 * Bundle, as CourseListItemFragment.newInstance does.
 */
package com.valrira.calsyncwrite.bean;

import java.io.Serializable;

/**
 * 科目下的栏目和课程
 */
public class SubjectData {

    /**
     * A module with an int id and a display name; unlike ChaptersBean it is not Serializable, so
     * it cannot go into a Bundle as it stands.
     */
    public static class ModulesBean {
        private int id;
        private String name;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Serializable without a declared serialVersionUID, so the JVM derives one from the class
         * shape, and adding or removing a field changes it and stops older serialized copies from
         * being read back. Every field is a String except have_buy and in_cart, which are ints.
         */
        public static class ChaptersBean implements Serializable {
            /**
             * id and cid are separate fields; CourseListItemFragment opens the detail screen with
             * cid, not id.
             */
            private String id;
            private String cid;
            private String mid;
            private String sid;
            private String title;
            private String author;
            private String desc;
            private String img;
            private String img2;
            private String pic_url;
            private String buyers;
            /**
             * Prices and counts are kept as text exactly as given, so the list shows them
             * unparsed; a price of "99", for example, is shown as ¥99.
             */
            private String price;
            private String yprice;
            /**
             * have_buy and in_cart are ints, so they stay 0 when never set or absent from the
             * JSON.
             */
            private int have_buy;
            private int in_cart;
            private String like;
            private String posts;
            private String q_num;
            private String total_videos;
            /**
             * videos and total_videos are shown together in the list row as updated over total; 12
             * and 20, for example, give 已更新12/20节.
             */
            private String videos;
            private String version;
            private String visit;

            public void setId(String id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setBuyers(String buyers) {
                this.buyers = buyers;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setYprice(String yprice) {
                this.yprice = yprice;
            }

            public void setHave_buy(int have_buy) {
                this.have_buy = have_buy;
            }

            public void setIn_cart(int in_cart) {
                this.in_cart = in_cart;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public void setTotal_videos(String total_videos) {
                this.total_videos = total_videos;
            }

            public String getVideos() {
                return videos;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }
        }
    }
}
