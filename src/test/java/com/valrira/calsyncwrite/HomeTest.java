/*
 * Exercises the home tab of the main screen under Robolectric. open() logs in, builds MainActivity
 * and waits until the course tabs exist, and every test relies on that as the sign that the home
 * data has loaded. Helpers then act as a user would: tapAd() clicks one banner page, tap() sends a
 * real down/up pair to a RecyclerView child, drag() pulls the refresh layout, and network() swaps
 * the active connection. Between steps the tests change the server's data, then check the started
 * intents, dialogs, toasts and stored preferences that result.
 */
package com.valrira.calsyncwrite;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valrira.calsyncwrite.activity.ExerciseOnceDayActivity;
import com.valrira.calsyncwrite.activity.MainActivity;
import com.valrira.calsyncwrite.activity.PackageDetailActivity;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.activity.VideoFullActivity;
import com.valrira.calsyncwrite.activity.WebDisActivity;
import com.valrira.calsyncwrite.bean.PersonalBean;
import com.valrira.calsyncwrite.view.TabLayout.TabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.easefun.polyvsdk.video.PolyvVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    private MainActivity activity;

    /** Opens the app's main screen on the home tab and waits for the home data. */
    private void open() {
        open(PHONE, PASSWORD);
    }

    /**
     * Each call logs in again and builds a new activity into the field, which lets a test switch
     * accounts partway through. The wait for two course tabs is the readiness signal that later
     * assertions depend on.
     */
    private void open(String phone, String password) {
        login(phone, password);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> this.<TabLayout>view(R.id.tab_course).getTabCount() == 2);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    /**
     * The banner widget holds its pager as child 0 and its row of indicator dots as child 1; both
     * helpers depend on that order.
     */
    private ViewPager bannerPager() {
        return (ViewPager) this.<ViewGroup>view(R.id.vp_banner).getChildAt(0);
    }

    private ViewGroup bannerDots() {
        return (ViewGroup) this.<ViewGroup>view(R.id.vp_banner).getChildAt(1);
    }

    /** Taps the banner page of the ad at index. */
    private Intent tapAd(int index) {
        // instantiateItem returns the page for the given index without scrolling to it, so any ad
        // can be tapped whichever page the auto-turning banner is showing. The result is null when
        // the tap started nothing.
        ViewPager pager = bannerPager();
        ((View) pager.getAdapter().instantiateItem(pager, index)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Idles the main looper first so the children are laid out. It then sends ACTION_DOWN and
     * ACTION_UP 50 ms apart at the centre of the child, so the tap goes through the RecyclerView's
     * own touch handling. Returns the next started intent, or null if the tap started nothing.
     */
    private Intent tap(RecyclerView rv, int position) {
        shadowOf(getMainLooper()).idle();
        View child = rv.getLayoutManager().findViewByPosition(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Moves in four equal steps 20 ms apart at x = 100. From 20 to 620 each step adds 150 px, and
     * the tests below show that this pull moves the content down and starts a refresh.
     */
    private void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * A negative type clears the active network, which models having no connection. Any other
     * value installs a connected network of that ConnectivityManager type.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Throws if the intent carries no extras bundle at all, which makes a missing extra fail
     * loudly.
     */
    private static String extra(Intent intent, String key) {
        return intent.getExtras().getString(key);
    }

    @Test
    public void homeDataFillsBannerCoursesAndTabsAndPullToRefreshReloads() {
        open();
        ViewPager pager = bannerPager();
        // Six ads give six dots. Within three seconds of looper time the banner advances by
        // exactly one page.
        assertEquals(6, bannerDots().getChildCount());
        assertEquals(View.VISIBLE, bannerDots().getVisibility());
        int first = pager.getCurrentItem();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first + 1, pager.getCurrentItem());

        assertEquals(3, this.<RecyclerView>view(R.id.rv_taste_course).getAdapter().getItemCount());
        assertEquals(4, this.<RecyclerView>view(R.id.rv_free_course).getAdapter().getItemCount());
        TabLayout tabs = view(R.id.tab_course);
        assertEquals("楷书", tabs.getTabAt(0).getText());
        assertEquals("行书", tabs.getTabAt(1).getText());
        ViewPager coursePager = view(R.id.vp_course);
        // getItem(0) on the FragmentStatePagerAdapter gives the first tab's fragment, and the test
        // uses that fragment's root view as its chapter list.
        RecyclerView chapters = (RecyclerView) ((android.support.v4.app.FragmentStatePagerAdapter)
                coursePager.getAdapter()).getItem(0).getView();
        assertEquals(2, chapters.getAdapter().getItemCount());

        // no ads: one blank page, no loop, no dots, and tapping it does nothing
        server().data().add("ads", new JsonArray());
        // The drag has to move the content view down before release. The refresh counts as
        // finished once the content has sprung back to 0 and the banner holds its single empty
        // page.
        View content = view(R.id.can_content_view);
        drag(view(R.id.crl_refresh), 20, 620);
        assertTrue(content.getTranslationY() > 0);
        await(() -> bannerPager().getAdapter().getCount() == 1 && content.getTranslationY() == 0);
        assertEquals(View.GONE, bannerDots().getVisibility());
        assertNull(tapAd(0));
    }

    @Test
    public void bannerTapsOpenTheirScreens() {
        open();
        // Each of the six ads leads to a different kind of screen, and the expected id extras
        // match the server's ad data. Index 5 resolves to the same package id as index 2.
        Intent web = tapAd(0);
        assertEquals(WebDisActivity.class.getName(), web.getComponent().getClassName());
        // The web ad's relative path is resolved against the server's base URL.
        assertEquals(server().url() + "pages/contest.html", extra(web, "jump_url"));
        assertEquals(ExerciseOnceDayActivity.class.getName(), tapAd(1).getComponent().getClassName());
        Intent pack = tapAd(2);
        assertEquals(PackageDetailActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("601", extra(pack, "sid"));
        Intent course = tapAd(3);
        assertEquals(VideoDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("502", extra(course, "cid"));
        Intent chapter = tapAd(4);
        assertEquals(VideoDetailActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("501", extra(chapter, "cid"));
        Intent packageAd = tapAd(5);
        assertEquals(PackageDetailActivity.class.getName(), packageAd.getComponent().getClassName());
        assertEquals("601", extra(packageAd, "sid"));
    }

    @Test
    public void freeCoursePlaysByNetworkAndTheMobileDataSwitch() {
        open();
        RecyclerView free = view(R.id.rv_free_course);
        // On Wi-Fi the tap goes straight to the full-screen player and passes the item's video id.
        network(ConnectivityManager.TYPE_WIFI);
        Intent play = tap(free, 1);
        assertEquals(VideoFullActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("f802e2a7c1d4e802_f", extra(play, "pl_id"));
        // Building the player from the captured intent checks that the intent alone carries enough
        // to show the title and start playback.
        VideoFullActivity full = Robolectric.buildActivity(VideoFullActivity.class, play).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("坐姿与执笔", ((TextView) full.findViewById(R.id.tv_video_title)).getText());
        assertTrue(((PolyvVideoView) full.findViewById(R.id.videoview_full)).isPlaying());

        // With no network the tap only shows a toast and starts nothing.
        network(-1);
        assertNull(tap(free, 0));
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());

        // On mobile data with the switch off, the tap opens a dialog instead. The dialog's
        // positive button leads to settings and closes the dialog.
        network(ConnectivityManager.TYPE_MOBILE);
        assertNull(tap(free, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Flipping the switch in settings stores the preference that the home tab reads on its
        // next tap.
        setting.findViewById(R.id.sw_card_net).performClick();
        assertTrue(PreferenceUtil.getBoolean(activity, "CARD_NET_SWITCH"));

        // With the switch on, a tap on mobile data plays the video and shows a toast warning that
        // mobile data is in use.
        assertEquals("f801e2a7c1d4e801_f", extra(tap(free, 0), "pl_id"));
        assertEquals("您正在使用流量观看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tasteCourseAndModuleChapterOpenTheCourse() {
        open();
        // The third taste course maps to course id 503, and the first chapter under the second
        // course tab maps to 502.
        Intent taste = tap(view(R.id.rv_taste_course), 2);
        assertEquals(VideoDetailActivity.class.getName(), taste.getComponent().getClassName());
        assertEquals("503", extra(taste, "cid"));
        ViewPager coursePager = view(R.id.vp_course);
        RecyclerView chapters = (RecyclerView) ((android.support.v4.app.FragmentStatePagerAdapter)
                coursePager.getAdapter()).getItem(1).getView();
        Intent chapter = tap(chapters, 0);
        assertEquals(VideoDetailActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("502", extra(chapter, "cid"));

        // a reload without the taste list keeps the one shown and its taps
        server().data().remove("temais");
        // After the key is removed from the server data, a refresh gets a reply without the list.
        // The old adapter contents stay, so position 2 still opens 503.
        View content = view(R.id.can_content_view);
        drag(view(R.id.crl_refresh), 20, 620);
        assertTrue(content.getTranslationY() > 0);
        await(() -> content.getTranslationY() == 0);
        assertEquals("503", extra(tap(view(R.id.rv_taste_course), 2), "cid"));
    }

    @Test
    public void customServiceCopiesTheWechatIdAndOpensWechatOnlyWhenSupported() {
        open();
        // The dialog already shows the id as copied, but the clipboard is only checked after the
        // confirm tap.
        view(R.id.ll_topbar_custom_service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("微信号:SHUFA-KEFU01 已复制", ((TextView) dialog.findViewById(R.id.tv_wechat_id)).getText());
        View sure = dialog.findViewById(R.id.tv_sure);
        sure.performClick();
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHUFA-KEFU01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        // The three confirm taps walk through the cases. With no package, the tap gives an install
        // toast. With the package but no launcher activity, it gives an update toast and starts
        // nothing. Once a MAIN/LAUNCHER activity is registered, the tap launches that component.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        sure.performClick();
        assertEquals("请先更新微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        sure.performClick();
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());

        // The close icon dismisses the dialog.
        dialog.findViewById(R.id.iv_fork).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Counts every dialog shown during the test whose title is the sign-in success text, so a
     * repeated sign-in dialog would raise the count above one.
     */
    private static long signInDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_dialog_title) != null
                && "签到成功".equals(((TextView) d.findViewById(R.id.tv_dialog_title)).getText().toString())).count();
    }

    @Test
    public void personalInfoShowsSignInOncePerDayAndTheUnreadDot() {
        // a first day's sign-in gets no dialog; the user has no unread messages
        open(PHONE2, PASSWORD2);
        // The second account triggers no dialog, so the stored user data is the sign that its
        // personal-info reply has been handled.
        await(() -> PreferenceUtil.getObject(activity, "USER_DATA") != null);
        assertEquals(0, signInDialogs());
        assertEquals(View.GONE, view(R.id.view_unread_dot).getVisibility());

        // The first account checks the opposite case: its unread messages show the dot, and
        // exactly one sign-in dialog reports the streak and the points.
        open(PHONE, PASSWORD);
        await(() -> view(R.id.view_unread_dot).getVisibility() == View.VISIBLE);
        assertEquals(1, signInDialogs());
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertEquals("已连续签到4天，获得5积分", ((TextView) signIn.findViewById(R.id.tv_dialog_content)).getText());
        assertEquals(USER_ID, ((PersonalBean) PreferenceUtil.getObject(activity, "USER_DATA")).getUid());

        // showing the tab again asks again: the dot follows, the dialog waits for another day
        server().user(USER_ID).addProperty("unread", 0);
        // Switching away and back asks for personal info again. The dot goes once unread is set to
        // 0, but the dialog count stays at one.
        view(R.id.tv_tab_study).performClick();
        view(R.id.tv_tab_host).performClick();
        await(() -> view(R.id.view_unread_dot).getVisibility() == View.GONE);
        assertEquals(1, signInDialogs());
    }

    @Test
    public void personalInfoAnsweringAClosedMainScreenIsOnlyStored() {
        login();
        // The activity is built and destroyed while the test holds the server object's lock, so
        // any server work that synchronizes on that object waits until the screen is gone.
        // Afterwards the user data is still stored, but no sign-in dialog appears.
        synchronized (server()) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        await(() -> PreferenceUtil.getObject(RuntimeEnvironment.getApplication(), "USER_DATA") != null);
        assertEquals(0, signInDialogs());
    }

    @Test
    public void lastVideoPromptContinuesTheVideo() {
        // Seeds the server with a last-watched video and a position so the home tab offers to
        // resume it. The snackbar action then opens the course with both the course id and the
        // video id.
        JsonObject last = new JsonObject();
        last.addProperty("vid", "1012");
        last.addProperty("position", 95);
        server().user(USER_ID).add("last", last);
        open();
        await(() -> view(R.id.snackbar_action) != null);
        assertEquals("您上次退出时正在观看《第2节 竖画》，继续观看?",
                this.<TextView>view(R.id.snackbar_text).getText().toString());
        view(R.id.snackbar_action).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("501", extra(intent, "cid"));
        assertEquals("1012", extra(intent, "vid"));
    }

    @Test
    public void dailyPracticeOpensAndHidingTheTabStopsTheBanner() {
        open();
        view(R.id.rl_practice).performClick();
        assertEquals(ExerciseOnceDayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ConvenientBanner banner = view(R.id.vp_banner);
        // Hiding the home tab stops the banner from turning, and showing it again restarts it.
        view(R.id.tv_tab_study).performClick();
        assertFalse(banner.isTurning());
        view(R.id.tv_tab_host).performClick();
        assertTrue(banner.isTurning());
    }
}
