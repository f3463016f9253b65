/*
 * Tests the study-centre tab, the mine tab and the course list screen against the stub server
 * reached through `server()`, under Robolectric. Each test logs in and builds the screen. It then
 * waits with `await` for the asynchronous loads, clicks views, and checks the intent the activity
 * shadow recorded as started next. Drags are played as synthetic touch streams. The main looper is
 * idled by hand so that posted work runs before views are read. The `main` field is set by
 * `openTab` or by the test itself, and `answerPermission` and every started-intent check read it,
 * so it must be assigned first.
 */
package com.valrira.calsyncwrite;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.calsyncwrite.activity.DownloadListActivity;
import com.valrira.calsyncwrite.activity.ExerciseOnceDayActivity;
import com.valrira.calsyncwrite.activity.FeedbackActivity;
import com.valrira.calsyncwrite.activity.FindMorePackageActivity;
import com.valrira.calsyncwrite.activity.LearningPathActivity;
import com.valrira.calsyncwrite.activity.MainActivity;
import com.valrira.calsyncwrite.activity.MyCourseActivity;
import com.valrira.calsyncwrite.activity.OrderActivity;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.UserSettingActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.activity.VideoHistoryActivity;
import com.valrira.calsyncwrite.activity.WalletActivity;
import com.valrira.calsyncwrite.bean.PersonalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import event.CourseEvent;
import event.EventBus;
import preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyMineTest extends AppTestBase {
    /**
     * The screen under test in most tests, replaced on each `openTab` call.
     */
    private MainActivity main;

    /** Logs in, opens the main screen as the app does and shows a tab; returns its fragment. */
    private Fragment openTab(String phone, String password, int tabId) {
        // Logging in comes before building the activity, so the screen starts with a session
        // already in place.
        login(phone, password);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until a profile is stored under USER_DATA; the mine test later shows the screen's
        // own reload rewrites this entry.
        await(() -> PreferenceUtil.getObject(main, "USER_DATA") != null);
        main.findViewById(tabId).performClick();
        // Idling after the click lets the fragment transaction commit, so the fragment list below
        // already holds the shown tab.
        shadowOf(getMainLooper()).idle();
        // The tests rely on the clicked tab's fragment sitting second in the manager's list;
        // another fragment order would hand back the wrong view tree.
        return main.getSupportFragmentManager().getFragments().get(1);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * has that id under `root`.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int position) {
        // Idling first lets the RecyclerView lay out rows bound since the last check;
        // `findViewByPosition` returns null for a position that is not laid out.
        shadowOf(getMainLooper()).idle();
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Waits for Picasso's picture of the given width; it hands pictures over in timed batches. */
    private static void awaitPicture(ImageView view, int width) {
        await(() -> {
            // Each poll advances the paused clock 100 ms so Picasso's delayed hand-over can run;
            // the width check stops a placeholder of another size from passing.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Started intents are compared by component class name; a null intent, meaning nothing was
        // started, fails here with NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Plays a vertical drag at x = 100 px: down at `fromY`, four moves at quarter steps 20 ms
     * apart, then up at `toY` at t + 100. For 20 to 620 the moves pass 170, 320, 470 and 620.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void studyCentreListsMyCoursesReloadsAndOpensItsScreens() {
        View root = openTab(PHONE, PASSWORD, R.id.tv_tab_study).getView();
        RecyclerView rv = root.findViewById(R.id.study_center_myclass_rv);
        // The toast marks the arrival of the empty course list, so the zero count below is not
        // read before the load.
        await(() -> "您没有购买课程".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Hello 墨香", text(root, R.id.study_center_user_name_tv));
        assertEquals(0, rv.getAdapter().getItemCount());

        // pull-to-refresh and (each) load-more reload the courses
        View crl = root.findViewById(R.id.crl_refresh);
        // Each course is marked bought before its drag, so each reload sees one more course and
        // the count goes 1, 2, 3.
        server().markBought(USER_ID, "501");
        // A downward drag from near the top is the pull-to-refresh gesture.
        drag(crl, 20, 620);
        await(() -> rv.getAdapter().getItemCount() == 1);
        // Scrolling the content far past its end clamps it at the bottom, which upward drags need
        // to count as load-more.
        root.findViewById(R.id.can_content_view).scrollTo(0, 100000);
        server().markBought(USER_ID, "502");
        drag(crl, 600, 20);
        await(() -> rv.getAdapter().getItemCount() == 2);
        server().markBought(USER_ID, "503");
        drag(crl, 600, 20);
        await(() -> rv.getAdapter().getItemCount() == 3);
        View first = row(rv, 0);
        assertEquals("楷书入门", text(first, R.id.tv_course_name));
        first.performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertOpens(VideoDetailActivity.class, course);
        // The course row passes its id to the detail screen in the `cid` extra.
        assertEquals("501", course.getExtras().getString("cid"));

        // `buttons[i]` must open `screens[i]`; the two arrays have to keep the same order and
        // length.
        int[] buttons = {R.id.study_center_find_more_tv, R.id.study_center_practice_btn,
                R.id.study_center_route_rl, R.id.study_center_myclass_all_tv};
        Class<?>[] screens = {FindMorePackageActivity.class, ExerciseOnceDayActivity.class,
                LearningPathActivity.class, MyCourseActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            root.findViewById(buttons[i]).performClick();
            assertOpens(screens[i], shadowOf(main).getNextStartedActivity());
        }

        // the WeChat dialog copies the id; WeChat opens only when installed with a launcher screen
        root.findViewById(R.id.study_center_topbar_custom_service_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("微信号:SHUFA-KEFU01 已复制", text(dialog.getWindow().getDecorView(), R.id.tv_wechat_id));
        View sure = dialog.findViewById(R.id.tv_sure);
        // Before the messaging app is installed, confirming still copies the id but only shows a
        // toast and starts nothing.
        sure.performClick();
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SHUFA-KEFU01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The shadow package manager resolves the launch only when it has the package, an activity
        // and a MAIN/LAUNCHER filter on that activity, so all three are added.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The same dialog is confirmed again, now resolving to the launcher activity just
        // registered.
        sure.performClick();
        assertEquals(launcher, shadowOf(main).getNextStartedActivity().getComponent());
        dialog.findViewById(R.id.iv_fork).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void studyCentreGreetsAUserWithoutNickByUid() {
        View root = openTab(PHONE2, PASSWORD2, R.id.tv_tab_study).getView();
        // With no nick on the second user, the greeting falls back to a fixed label followed by
        // the uid.
        assertEquals("Hello 超级学员" + USER_ID2, text(root, R.id.study_center_user_name_tv));
    }

    @Test
    public void mineShowsTheUserReloadsWhenShownAndOpensItsRows() {
        // The nick is the literal text "null", and the tab shows the fallback label plus uid for
        // it, as for a missing nick.
        server().user(USER_ID).addProperty("nick", "null");
        View root = openTab(PHONE, PASSWORD, R.id.tv_tab_mine).getView();
        ImageView avatar = root.findViewById(R.id.iv_mine_avatar);
        await(() -> text(root, R.id.tv_mine_user_name).equals("超级学员" + USER_ID));
        // The avatar is awaited at 120 px wide, the width the stub server's picture yields.
        awaitPicture(avatar, 120);
        assertEquals("账号：" + PHONE, text(root, R.id.tv_mine_account));

        server().user(USER_ID).addProperty("nick", "兰亭序");
        // Switching to the study tab and back re-shows the mine tab; this reload picks up the new
        // nick and also rewrites the stored USER_DATA.
        main.findViewById(R.id.tv_tab_study).performClick();
        main.findViewById(R.id.tv_tab_mine).performClick();
        await(() -> text(root, R.id.tv_mine_user_name).equals("兰亭序"));
        assertEquals("兰亭序", ((PersonalBean) PreferenceUtil.getObject(main, "USER_DATA")).getNick());

        // Parallel arrays as above; only the order row also carries a `type` extra, checked as
        // "0".
        int[] rows = {R.id.piv_mine_wallet, R.id.piv_mine_order, R.id.piv_mine_setting,
                R.id.iv_mine_avatar, R.id.piv_mine_study_message};
        Class<?>[] screens = {WalletActivity.class, OrderActivity.class, SettingActivity.class,
                UserSettingActivity.class, VideoHistoryActivity.class};
        for (int i = 0; i < rows.length; i++) {
            root.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertOpens(screens[i], intent);
            if (screens[i] == OrderActivity.class) {
                assertEquals("0", intent.getExtras().getString("type"));
            }
        }
    }

    @Test
    public void mineReloadsAProfileWithoutAnAvatar() {
        // With the avatar removed, the same reload path is run without any picture to load.
        server().user(USER_ID2).remove("avatar");
        View root = openTab(PHONE2, PASSWORD2, R.id.tv_tab_mine).getView();
        await(() -> text(root, R.id.tv_mine_user_name).equals("超级学员" + USER_ID2));
        server().user(USER_ID2).addProperty("nick", "兰亭序");
        main.findViewById(R.id.tv_tab_study).performClick();
        main.findViewById(R.id.tv_tab_mine).performClick();
        await(() -> text(root, R.id.tv_mine_user_name).equals("兰亭序"));
    }

    @Test
    public void mineSettingsRowLeadsToTheFeedbackList() {
        openTab(PHONE, PASSWORD, R.id.tv_tab_mine).getView().findViewById(R.id.piv_mine_setting).performClick();
        // The intent captured from `main` builds SettingActivity as the system would start it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_setting_feedback).performClick();
        assertOpens(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    /** Answers the last permission request the way the system does. */
    private void answerPermission(int result) {
        // Reads the request the screen made, so the reply carries the same request code and
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Drops any pending started-activity entry, so later `getNextStartedActivity` calls see
        // only what follows the answer.
        shadowOf(main).getNextStartedActivity();
        // A single result entry matches the single permission these requests ask for.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mineCallsCustomerServiceThroughThePhonePermission() {
        login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Holding the lock on the server object across these clicks is how the test keeps the
        // contact-number reply back until the dialog is up, so both the empty and the filled
        // states are passed through.
        synchronized (server()) {
            // the dialog opens before the contact number arrives, and then shows it
            main.findViewById(R.id.tv_tab_mine).performClick();
            shadowOf(getMainLooper()).idle();
            main.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.piv_mine_custom).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The number is awaited in the dialog because it arrives after the dialog opens.
        await(() -> "400-820-1234".equals(text(dialog.getWindow().getDecorView(), R.id.tv_phone)));
        View confirm = dialog.findViewById(R.id.tv_confirm);

        // With the permission granted, confirming calls at once; the dashes are dropped, so
        // "400-820-1234" becomes "tel:4008201234".
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        confirm.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008201234", call.getDataString());

        // Denied while the rationale flag is true: the request is made and the denial only shows a
        // toast.
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        confirm.performClick();
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertEquals("拨打电话权限被拒绝了~", ShadowToast.getTextOfLatestToast());

        // denied for good: the dialog sends the user to the app's settings page
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        confirm.performClick();
        answerPermission(PackageManager.PERMISSION_DENIED);
        Dialog denied = ShadowDialog.getLatestDialog();
        denied.findViewById(R.id.tv_dialog_positive).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opened is this app's own detail page.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        assertFalse(denied.isShowing());
    }

    @Test
    public void myCoursesListReloadOnPullEventAndResultAndTheIconsOpenScreens() {
        login();
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<MyCourseActivity> controller = Robolectric.buildActivity(MyCourseActivity.class).setup();
        MyCourseActivity activity = controller.get();
        View blank = activity.findViewById(R.id.layout_blank);
        RecyclerView rv = activity.findViewById(R.id.can_content_view);
        // The blank layout shows while the user owns no courses.
        await(() -> blank.getVisibility() == View.VISIBLE);

        server().markBought(USER_ID, "502");
        drag(activity.findViewById(R.id.crl_refresh), 20, 620);
        await(() -> rv.getAdapter().getItemCount() == 1 && blank.getVisibility() == View.GONE);
        server().markBought(USER_ID, "501");
        // Posting CourseEvent reloads the list without any gesture.
        EventBus.getInstance().post(new CourseEvent());
        await(() -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        // Row 0 is course 502, the one bought first here.
        assertEquals("行书精讲", text(first, R.id.tv_course_name));
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("502", detail.getExtras().getString("cid"));
        server().markBought(USER_ID, "503");
        // A result code of 5016 from the detail screen also reloads the list; VideoDetailTest
        // shows that screen setting 5016.
        shadowOf(activity).receiveResult(detail, 5016, null);
        await(() -> rv.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.iv_download).performClick();
        assertOpens(DownloadListActivity.class, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.iv_history).performClick();
        assertOpens(VideoHistoryActivity.class, shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.image_back).performClick();
        assertTrue(activity.isFinishing());
        // Destroying after the finish runs the rest of the lifecycle through the controller.
        controller.destroy();
    }
}
