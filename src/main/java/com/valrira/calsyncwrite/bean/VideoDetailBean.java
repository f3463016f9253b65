/*
 * Course detail filled by Gson from course/detail: course-level fields, a list of VideosBean for
 * the lessons, a TryVideoBean and an ExerciseBean. The outer class has only getters, while
 * VideosBean also has setters for dateline, like and liked, so one lesson can be changed in place.
 * Nested objects and the list are null when the JSON leaves them out.
 */
package com.valrira.calsyncwrite.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 课程详情，is_buy、in_cart及学习进度按当前用户给出
 */
public class VideoDetailBean {
    private String title;
    private String author;
    private String pic_url;
    private String desc;
    private String desc_img;
    /**
     * Fields typed int read 0 when missing, while String ones such as star or video_num stay null,
     * so callers must handle both kinds of absence.
     */
    private int buyer_num;
    private String star;
    private int user_star;
    private String mprice;
    private String y_mprice;
    private int is_buy;
    private int in_cart;
    private String video_num;
    private String total_video_num;
    private String question_num;
    private int complete_video;
    private int complete_question;
    private int last_study;
    private List<VideosBean> videos;
    private TryVideoBean try_video;
    private ExerciseBean exercise;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getDesc_img() {
        return desc_img;
    }

    public int getBuyer_num() {
        return buyer_num;
    }

    public String getStar() {
        return star;
    }

    public int getUser_star() {
        return user_star;
    }

    public String getMprice() {
        return mprice;
    }

    public String getY_mprice() {
        return y_mprice;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public int getIn_cart() {
        return in_cart;
    }

    public String getVideo_num() {
        return video_num;
    }

    public String getTotal_video_num() {
        return total_video_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public int getComplete_video() {
        return complete_video;
    }

    public int getComplete_question() {
        return complete_question;
    }

    public int getLast_study() {
        return last_study;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public TryVideoBean getTry_video() {
        return try_video;
    }

    public ExerciseBean getExercise() {
        return exercise;
    }

    /**
     * 课程中的一节视频：vid为数字编号，pl_id为播放器的视频id，isfree为"1"可试看
     */
    public static class VideosBean {
        /**
         * vid is numeric text, so it can go straight to the String vid parameters in APIService or
         * through Integer.parseInt to the int ones; "42", for example, becomes 42.
         */
        private String vid;
        private String pl_id;
        private String title;
        private String isfree;
        private String img;
        private String dateline;
        /**
         * like is a String and liked is an int, and both have setters, so a like action can adjust
         * them in place rather than refetching.
         */
        private String like;
        private int liked;
        /**
         * last_position and is_complete are text without setters, so they change only with a new
         * fetch.
         */
        private String last_position;
        private String is_complete;
        private String question_num;
        private int complete_question;

        public String getVid() {
            return vid;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getIsfree() {
            return isfree;
        }

        public String getImg() {
            return img;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getLike() {
            return like;
        }

        public void setLike(String like) {
            this.like = like;
        }

        public int getLiked() {
            return liked;
        }

        public void setLiked(int liked) {
            this.liked = liked;
        }

        public String getLast_position() {
            return last_position;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getComplete_question() {
            return complete_question;
        }
    }

    /**
     * 未购买时播放的试看视频
     */
    public static class TryVideoBean {
        private String pl_id;

        public String getPl_id() {
            return pl_id;
        }
    }

    /**
     * 课程的综合练习，do为已做题数
     */
    public static class ExerciseBean {
        private String id;
        private String q_num;
        /**
         * do is a Java keyword, so the field is named doX and this annotation maps the JSON key
         * onto it.
         */
        @SerializedName("do")
        private String doX;

        public String getId() {
            return id;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getDoX() {
            return doX;
        }
    }
}
