/*
 * Holds the last watched video: have and position as ints, the video title, chapter and video ids
 * as ints, and a nested AdBean.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 上次观看的视频，position为秒
 */
public class LastVideoSeeData {
    private int have;
    private int position;
    private String video_title;
    private int chapter_id;
    private int video_id;
    private AdBean ad;

    public int getHave() {
        return have;
    }

    public int getPosition() {
        return position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public AdBean getAd() {
        return ad;
    }

    /**
     * Only an image and a link string, read through getters.
     */
    public static class AdBean {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
