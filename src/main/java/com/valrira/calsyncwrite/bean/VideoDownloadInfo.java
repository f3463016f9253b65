/*
 * Record of one downloaded video; the constructor sets every field except title, which stays null
 * until setTitle is called, and title is the only field that can change afterwards.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 一条视频下载记录，vid为播放器的视频id(pl_id)，bitrate从1起
 */
public class VideoDownloadInfo {
    private String vid;
    /**
     * duration and dateline are kept as the strings passed in; nothing here parses them.
     */
    private String duration;
    /**
     * filesize is a long, so values above Integer.MAX_VALUE (2,147,483,647) still fit.
     */
    private long filesize;
    private int questionNum;
    private int bitrate;
    private String savePath;
    private String remark;
    private String dateline;
    private String title;

    public VideoDownloadInfo(String vid, String duration, long filesize, int questionNum, int bitrate,
                             String savePath, String remark, String dateline) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.questionNum = questionNum;
        this.bitrate = bitrate;
        this.savePath = savePath;
        this.remark = remark;
        this.dateline = dateline;
    }

    public String getVid() {
        return vid;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getRemark() {
        return remark;
    }

    public String getDateline() {
        return dateline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
