/*
 * Gson fills this from the my/chapters and my/chapters/all replies declared in APIService; course
 * stays null when the JSON leaves it out.
 */
package com.valrira.calsyncwrite.bean;

import java.util.List;

/**
 * 我的课程
 */
public class MyChapterBean {
    private List<CourseBean> course;

    public List<CourseBean> getCourse() {
        return course;
    }

    /**
     * 已购课程，id即课程的cid
     */
    public static class CourseBean {
        private String id;
        private String title;
        /**
         * The image is kept as the address string given, and loading it is left to the caller.
         */
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
