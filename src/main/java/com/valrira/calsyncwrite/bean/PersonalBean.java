/*
 * Profile data that Gson fills from the personal reply, with a nested TaskBean for check-in
 * figures; there are only getters, so a stored copy changes only by replacing the whole object.
 */
package com.valrira.calsyncwrite.bean;

/**
 * 个人信息，会以USER_DATA保存到本地
 */
public class PersonalBean {
    private String uid;
    private String nick;
    private String phone;
    private String avatar;
    /**
     * An int, so it reads 0 when the JSON omits it, since Gson leaves primitives at their default.
     */
    private int unread;
    private TaskBean task;

    public String getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUnread() {
        return unread;
    }

    public TaskBean getTask() {
        return task;
    }

    /**
     * 签到任务：连续签到天数和获得的积分
     */
    public static class TaskBean {
        /**
         * Both values arrive as strings, so parse them before doing arithmetic.
         */
        private String count;
        private String credits;

        public String getCount() {
            return count;
        }

        public String getCredits() {
            return credits;
        }
    }
}
