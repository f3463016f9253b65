/*
 * Groups the home screen's data into four lists, ads, temais, frees and module2, each typed by a
 * nested class. ModuleEntity nests a further list of ChaptersEntity, so chapters are reached
 * through module2. Every nested class exposes its fields only through getters, and the list
 * getters hand back the held lists themselves, so a caller that edits one changes this bean.
 * Prices and counts such as q_num and total_videos are strings, while buyers, have_buy and in_cart
 * are ints.
 */
package com.valrira.calsyncwrite.bean;

import java.util.List;

/**
 * 首页数据：轮播图、体验课、免费课和栏目
 */
public class HostDataBean {
    private List<AdsBean> ads;
    private List<TemaisBean> temais;
    private List<FreesBean> frees;
    /**
     * module2 is the only list here whose entries nest another list.
     */
    private List<ModuleEntity> module2;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<TemaisBean> getTemais() {
        return temais;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<ModuleEntity> getModule2() {
        return module2;
    }

    /**
     * One ad entry: id, type, title, img and linkurl, all strings.
     */
    public static class AdsBean {
        private String id;
        private String type;
        private String title;
        private String img;
        private String linkurl;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }

    /**
     * One temais entry; mprice and y_mprice are strings, so any price arithmetic needs parsing
     * first.
     */
    public static class TemaisBean {
        private String id;
        private String title;
        private String pic_url;
        private String mprice;
        private String y_mprice;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getMprice() {
            return mprice;
        }

        public String getY_mprice() {
            return y_mprice;
        }
    }

    /**
     * One frees entry carrying both id and pl_id, plus title, img and duration, all as strings.
     */
    public static class FreesBean {
        private String id;
        private String pl_id;
        private String title;
        private String img;
        /**
         * duration is a string, so any arithmetic on it needs parsing first.
         */
        private String duration;

        public String getId() {
            return id;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getDuration() {
            return duration;
        }
    }

    /**
     * Carries buyers as an int next to the string counts q_num, videos and total_videos and the
     * string prices price and yprice.
     */
    public static class HotsBean {
        private String title;
        private String pic_url;
        private int buyers;
        private String q_num;
        private String videos;
        private String total_videos;
        private String price;
        private String yprice;

        public String getTitle() {
            return title;
        }

        public String getPic_url() {
            return pic_url;
        }

        public int getBuyers() {
            return buyers;
        }

        public String getQ_num() {
            return q_num;
        }

        public String getVideos() {
            return videos;
        }

        public String getTotal_videos() {
            return total_videos;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }
    }

    /**
     * One module2 entry: an id, a name and its own chapters list.
     */
    public static class ModuleEntity {
        private String id;
        private String name;
        private List<ChaptersEntity> chapters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChaptersEntity> getChapters() {
            return chapters;
        }

        /**
         * Carries several string ids, id, cid, mid and sid, next to display fields such as title,
         * desc, pic_url and img2.
         */
        public static class ChaptersEntity {
            private String id;
            private String cid;
            private String mid;
            private String sid;
            private String title;
            private String desc;
            private String pic_url;
            private String img2;
            /**
             * buyers, have_buy and in_cart are ints, unlike the string counts and prices around
             * them.
             */
            private int buyers;
            private String mprice;
            private String y_mprice;
            private int have_buy;
            private int in_cart;
            private String posts;
            private String q_num;
            private String total_videos;
            private String videos;
            private String version;

            public String getId() {
                return id;
            }

            public String getCid() {
                return cid;
            }

            public String getMid() {
                return mid;
            }

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getImg2() {
                return img2;
            }

            public int getBuyers() {
                return buyers;
            }

            public String getMprice() {
                return mprice;
            }

            public String getY_mprice() {
                return y_mprice;
            }

            public int getHave_buy() {
                return have_buy;
            }

            public int getIn_cart() {
                return in_cart;
            }

            public String getPosts() {
                return posts;
            }

            public String getQ_num() {
                return q_num;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public String getVideos() {
                return videos;
            }

            public String getVersion() {
                return version;
            }
        }
    }
}
