/*
 * Tests the course video screen under Robolectric: course details, the pages, the video list, the
 * player view and its gestures, network rules, the completion countdown, fullscreen, back results
 * and the screencast search. Each test seeds the stub server, logs in and calls `open`, which
 * builds the screen on Wi-Fi and waits until the episode count is filled. `open` replaces the
 * `controller`, `activity` and `video` fields, so the helpers always act on the most recent
 * screen. Time moves only when the main looper is idled, through `later`, `click` or `drag`, so
 * countdowns and delayed posts are stepped by hand.
 */
package com.valrira.calsyncwrite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.net.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course video screen: the course, its pages, the player and its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends AppTestBase {
    /**
     * NONE is not a ConnectivityManager type; `network` maps it to having no active network at
     * all.
     */
    private static final int WIFI = ConnectivityManager.TYPE_WIFI, MOBILE = ConnectivityManager.TYPE_MOBILE, NONE = -1;
    private ActivityController<VideoDetailActivity> controller;
    private VideoDetailActivity activity;
    private PolyvVideoView video;

    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        // For NONE the active network info is null, which reads as no connection; any other type
        // is reported as connected.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(type == NONE ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the course for the logged-in seed user on Wi-Fi and waits until it has loaded. */
    private VideoDetailActivity open(String cid, String vid) {
        // Wi-Fi is set before building, so the load does not take the mobile-data path.
        network(WIFI);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("cid", cid);
        // Without `vid` the screen picks its own starting video; with one it opens on that video.
        if (vid != null) intent.putExtra("vid", vid);
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        activity = controller.get();
        video = activity.findViewById(R.id.videoview);
        // A filled episode count marks the course as loaded; the extra 100 ms lets delayed posts
        // after the load run.
        await(() -> text(R.id.tv_ep).length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void play() {
        click(R.id.tv_play);
        assertTrue(video.isPlaying());
    }

    private void later(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean star(int i, int res) {
        ImageView star = (ImageView) ((LinearLayout) activity.findViewById(R.id.ll_evaluate_result_container)).getChildAt(i);
        // Drawables from the same resource share a ConstantState, so comparing states tells which
        // icon the 0-based child `i` shows.
        return star.getDrawable().getConstantState() == activity.getDrawable(res).getConstantState();
    }

    /** A drag of `moves` steps of (dx, dy) px from (x, y) on the video. */
    private void drag(float x, float y, float dx, float dy, int moves) {
        // Moves are 10 ms apart and the release comes 10 ms after the last one at the final point;
        // with `moves` 0 it is a tap at (x, y).
        long t = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            video.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
        }
        video.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * moves + 10, MotionEvent.ACTION_UP, x + dx * moves, y + dy * moves, 0));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void loadsTheCourseWithItsPagesForBoughtAndUnbought() throws Exception {
        String uid = login();
        server().markBought(uid, "501");
        open("501", null);
        // A bought course opens on page 1; the unbought one below opens on page 0.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_container)).getCurrentItem());
        assertEquals("楷书入门", text(R.id.tv_title));
        assertEquals("王老师", text(R.id.tv_teacher_name));
        assertEquals("1288", text(R.id.tv_learned_num));
        assertEquals("4集", text(R.id.tv_video_num));
        assertEquals("从笔画到结构，系统学习楷书基础。", text(R.id.tv_course_intro));
        // 4.5: four full stars and a half one
        assertTrue(star(3, R.drawable.icon_evaluate_result_choosed));
        assertTrue(star(4, R.drawable.icon_evaluate_result_half));
        assertEquals("4集", text(R.id.tv_ep));
        assertEquals("（已全部更新）", text(R.id.tv_update_status));
        // The list holds one row more than the four videos.
        assertEquals(4 + 1, ((ListView) activity.findViewById(R.id.lv_video)).getCount());
        assertFalse(shown(R.id.layout_btn));
        assertEquals("即将播放 : 第1节 横画", text(R.id.tv_video_name));

        // not bought, in the cart: the buy bar, the trial video, the long description image in slices
        RetrofitClient.getAPIService().postAddShopCar("502", 0).execute();
        open("502", null);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_container)).getCurrentItem());
        assertEquals("3集", text(R.id.tv_ep));
        assertEquals("（更新中）", text(R.id.tv_update_status));
        assertTrue(shown(R.id.layout_btn));
        assertEquals("129.00", text(R.id.tv_now_price));
        assertEquals("259.00", text(R.id.tv_old_price));
        assertEquals("前往购物车", text(R.id.btn_addcart));
        assertTrue(star(4, R.drawable.icon_evaluate_result_not_choosed));
        assertEquals("即将播放 : 预览视频", text(R.id.tv_video_name));
        ListView slices = activity.findViewById(R.id.mlv_img_list);
        // Picasso hands its result over after a batching delay on the paused clock
        await(() -> {
            // Each poll advances 250 ms, enough for Picasso's delayed batch to reach the slice
            // list.
            later(250);
            return slices.getAdapter().getCount() > 0;
        });
        assertFalse(shown(R.id.tv_course_intro));
        assertFalse(shown(R.id.iv_pre_view));
        play();
        // The unbought course plays its trial video.
        assertEquals("d7b2e9a4c15602b1_d", video.getCurrentVid());
    }

    @Test
    public void aBoughtCourseWithoutItsCountsLoads() {
        // Index 1 of the seeded courses is course 502; with both counts removed the episode label
        // falls back to 0.
        JsonObject course = server().data().getAsJsonArray("courses").get(1).getAsJsonObject();
        course.remove("total_video_num");
        course.remove("question_num");
        server().markBought(login(), "502");
        open("502", null);
        assertEquals("0集", text(R.id.tv_ep));
    }

    @Test
    public void leavingBeforeAnyVideoWasPreparedReportsNothing() throws Exception {
        String uid = login();
        server().markBought(uid, "501");
        open("501", null);
        // Pausing runs the report step while no video has been prepared.
        controller.pause();
        // a report would reach the stub server well within this time
        Thread.sleep(500);
        assertFalse(server().user(uid).has("last"));
    }

    @Test
    public void playFollowsTheNetworkAndStartsAtTheSavedPosition() throws Exception {
        String uid = login();
        server().markBought(uid, "501");
        // Seeds a saved position of 95 s for video 1011, which playback later starts from as 95000
        // ms.
        RetrofitClient.getAPIService().postPlayEnd("1011", "95", "0", 10).execute();
        open("501", null);
        network(NONE);
        // With no network, play only shows a toast.
        click(R.id.tv_play);
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());

        network(MOBILE);
        // On mobile data without the data switch, play asks first; the dialog's positive button
        // opens SettingActivity for result with request code 38.
        click(R.id.tv_play);
        assertFalse(video.isPlaying());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(38, settings.requestCode);
        // The data switch is turned on before the result comes back, so the screen plays on mobile
        // at bitrate 1 and shows the data-use toast.
        PreferenceUtil.put(activity, "CARD_NET_SWITCH", true);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(video.isPlaying());
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
        assertEquals(1, video.getBitRate());
        assertEquals(95000, video.getCurrentPosition());

        // Reopened on Wi-Fi, the same course plays at bitrate 0 from the same saved position.
        open("501", null);
        play();
        assertEquals(0, video.getBitRate());
        assertEquals(95000, video.getCurrentPosition());
    }

    @Test
    public void gesturesSeekAndSetBrightnessAndVolume() {
        server().markBought(login(), "501");
        open("501", null);
        play();
        float w = video.getWidth(), h = video.getHeight();
        // Gestures need a laid-out view; zero width would make every drag start at x = 0.
        assertTrue(w > 0);
        // Three 40 px steps to the right on the left half seek to 15 s of a 10:00 video, within
        // 100 ms.
        drag(w / 4, h / 2, 40, 0, 3);
        assertEquals(15000, video.getCurrentPosition(), 100);
        assertEquals("快进", text(R.id.tv_type));
        assertEquals("00:15/10:00", text(R.id.tv_value));
        // Five 40 px steps left bring the position back to 0, and the panel hides after the
        // release.
        drag(w * 3 / 4, h / 2, -40, 0, 5);
        assertEquals(0, video.getCurrentPosition(), 100);
        assertFalse(shown(R.id.layout_change));

        // each step and the drag's end move the brightness 5 and the volume 10, within 0..100
        int brightness = video.getBrightness(activity);
        // Two steps plus the release make three changes of 5, so brightness rises by 15, capped at
        // 100.
        drag(w / 4, h * 3 / 4, 0, -30, 2);
        assertEquals(Math.min(100, brightness + 15) + "%", text(R.id.tv_value));
        assertEquals(Math.min(100, brightness + 15), video.getBrightness(activity));
        // Forty small downward steps take brightness down to its floor of 0.
        drag(w / 4, h / 4, 0, 5, 40);
        assertEquals("0%", text(R.id.tv_value));
        int volume = video.getVolume();
        // On the right half, two downward steps plus the release lower the volume by 3 × 10 = 30,
        // floored at 0.
        drag(w * 3 / 4, h / 4, 0, 30, 2);
        assertEquals("音量", text(R.id.tv_type));
        assertEquals(Math.max(0, volume - 30) + "%", text(R.id.tv_value));
        // Forty upward steps raise the volume to its cap of 100.
        drag(w * 3 / 4, h * 3 / 4, 0, -5, 40);
        assertEquals(100, video.getVolume());

        // A drag with no moves is a tap; each tap toggles the bottom control bar.
        drag(w / 2, h / 2, 0, 0, 0);
        assertTrue(shown(R.id.ll_mc_bottom));
        drag(w / 2, h / 2, 0, 0, 0);
        assertFalse(shown(R.id.ll_mc_bottom));
    }

    @Test
    public void completionCountsDownToTheNextVideoWhenBought() {
        String uid = login();
        server().markBought(uid, "501");
        open("501", null);
        play();
        // Seeking 1 s before the end and advancing 1 s reaches completion.
        video.seekTo(video.getDuration() - 1000);
        later(1000);
        assertEquals("5秒后播放下一节", text(R.id.tv_waite_time));
        assertTrue(shown(R.id.ll_do_exercise));
        assertTrue(shown(R.id.rl_next_video));
        // Completion of a bought video sets result 5016 and reports a position of 600, the full
        // 10:00 in seconds, for video 1011.
        assertEquals(5016, shadowOf(activity).getResultCode());
        await(() -> server().user(uid).has("positions") && server().user(uid).getAsJsonObject("positions").has("1011"));
        assertEquals(600, server().user(uid).getAsJsonObject("positions").get("1011").getAsInt());
        later(1000);
        assertEquals("4秒后播放下一节", text(R.id.tv_waite_time));
        // After more than the five counted seconds, the overlay closes and the next video plays.
        later(5100);
        assertFalse(shown(R.id.rl_next_video));
        assertEquals("c3a1f0e6d25501a2_c", video.getCurrentVid());
        assertTrue(video.isPlaying());

        // Opening on video 1014 shows the course-finished text at completion instead of a
        // countdown; after 7 s a different vid is current.
        open("501", "1014");
        play();
        video.seekTo(video.getDuration());
        later(10);
        assertEquals("本课程视频已播放完毕", text(R.id.tv_waite_time));
        later(7000);
        assertEquals("c3a1f0e6d25501a4_c", video.getCurrentVid());
    }

    @Test
    public void completionOfTheTrialShowsTheOverlayOnly() {
        String uid = login();
        open("502", null);
        play();
        video.seekTo(video.getDuration());
        later(10);
        assertTrue(shown(R.id.rl_next_video));
        assertTrue(shown(R.id.ll_video_container));
        assertFalse(shown(R.id.ll_do_exercise));
        assertFalse(shown(R.id.tv_waite_time));
        // Trial completion shows only the overlay, with no exercise button, no countdown and no
        // report.
        assertFalse(server().user(uid).has("last"));
    }

    @Test
    public void switchesVideosFromTheList() {
        login();
        open("502", null);
        ListView list = activity.findViewById(R.id.lv_video);
        // `getView` builds a fresh row and clicks it, so this works only because the row view
        // itself carries the click handling.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("即将播放 : 预览视频", text(R.id.tv_video_name));
        list.getAdapter().getView(0, null, list).performClick();
        shadowOf(getMainLooper()).idle();
        // On an unbought course, picking a paid lesson changes the title but leaves the play
        // button up and does not start playback.
        assertEquals("即将播放 : 第1节 行书笔法", text(R.id.tv_video_name));
        assertTrue(shown(R.id.tv_play));
        assertFalse(video.isPlaying());

        server().markBought(USER_ID, "502");
        open("502", null);
        list = activity.findViewById(R.id.lv_video);
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("即将播放 : 第3节 章法", text(R.id.tv_video_name));
        // On a bought course the picked row is marked selected; after 50 ms the list selection
        // follows and row 0 is no longer selected.
        assertTrue(list.getAdapter().getView(2, null, list).isSelected());
        later(50);
        assertEquals(2, list.getSelectedItemPosition());
        assertFalse(list.getAdapter().getView(0, null, list).isSelected());
        play();
        assertEquals("d7b2e9a4c15602b3_d", video.getCurrentVid());
    }

    @Test
    public void theListShowsTheVideoItOpensOn() {
        server().markBought(login(), "501");
        JsonArray videos = server().data().getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("videos");
        // Five copies of the fourth video get vids "1015" to "1019", giving nine videos; 1018 is
        // index 7.
        for (int i = 5; i <= 9; i++) {
            JsonObject copy = videos.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("vid", "101" + i);
            videos.add(copy);
        }
        open("501", "1018");
        later(50);
        ListView list = activity.findViewById(R.id.lv_video);
        // Opening on 1018 has to scroll its row, index 7, into view.
        assertTrue(list.getFirstVisiblePosition() <= 7 && 7 <= list.getLastVisiblePosition());
    }

    @Test
    public void aTurnInFullscreenKeepsTheScreenItsVideoAndFullscreen() {
        server().markBought(login(), "501");
        open("501", null);
        play();
        click(R.id.tv_mc_fullscreen);
        RuntimeEnvironment.setQualifiers("+land");
        // `assertSame` checks that the configuration change kept the same activity instance rather
        // than recreating it.
        assertSame(activity, controller.configurationChange().get());
        assertTrue(video.isPlaying());
        assertEquals("退出全屏", text(R.id.tv_mc_fullscreen));
    }

    @Test
    public void fullscreenAndTheResultsOfBack() {
        login();
        open("501", null);
        click(R.id.btn_addcart);
        // Adding to the cart on an unbought course switches the button to the go-to-cart label.
        await(() -> "前往购物车".equals(text(R.id.btn_addcart)));
        click(R.id.tv_mc_fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertFalse(shown(R.id.layout_btn));
        assertEquals("退出全屏", text(R.id.tv_mc_fullscreen));
        // In fullscreen, the first back only returns to portrait and shows the buy bar again; the
        // second finishes with result 1.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(shown(R.id.layout_btn));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getResultCode());

        server().markBought(USER_ID, "501");
        open("501", null);
        play();
        // On a bought course played to 30 s before the end, back finishes with result 5016.
        video.seekTo(video.getDuration() - 30000);
        activity.onBackPressed();
        assertEquals(5016, shadowOf(activity).getResultCode());
    }

    @Test
    public void connectivityChangeSwitchesTheBitrate() {
        server().markBought(login(), "501");
        open("501", null);
        play();
        network(MOBILE);
        // The broadcast makes the screen re-read the network and switch the bitrate while still
        // playing.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, video.getBitRate());
        assertTrue(video.isPlaying());
        network(WIFI);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(0, video.getBitRate());

        // before Lollipop each type is asked for, and a phone without a mobile radio has no mobile info
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(MOBILE, null);
        int sdk = Build.VERSION.SDK_INT;
        // Forcing SDK_INT to KITKAT runs the pre-Lollipop path; the finally block restores it so
        // later tests see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(getMainLooper()).idle();
            // Wi-Fi disconnected and no mobile info count as no network.
            assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
            // and one without a Wi-Fi radio has no Wi-Fi info
            shadowOf(cm).setNetworkInfo(WIFI, null);
            shadowOf(cm).setNetworkInfo(MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Mobile connected with no Wi-Fi info selects bitrate 1.
        assertEquals(1, video.getBitRate());
    }

    @Test
    public void screencastButtonsOpenAndCloseTheSearch() {
        login();
        open("501", null);
        View search = activity.findViewById(R.id.fl_screencast_search);
        // The search button toggles the panel and its own selected state.
        click(R.id.iv_screencast_search);
        assertTrue(search.isShown());
        assertTrue(activity.findViewById(R.id.iv_screencast_search).isSelected());
        // After 3 s with no device found, the panel shows the nothing-found message.
        later(3000);
        assertEquals("未发现可投屏的设备，请确认设备与手机连接同一WiFi", ((TextView) search.findViewById(R.id.tv_screencast_state)).getText().toString());
        click(R.id.iv_screencast_search);
        assertFalse(search.isShown());
        assertFalse(activity.findViewById(R.id.iv_screencast_search).isSelected());

        click(R.id.iv_screencast_search_land);
        assertTrue(shown(R.id.fl_screencast_search_land));
        // Back closes the landscape search panel.
        activity.onBackPressed();
        assertFalse(shown(R.id.fl_screencast_search_land));
    }
}
