/*
 * Robolectric tests of the video detail screen's discussion tab, likes, star rating, cart,
 * sharing, exercises and replay, all run against the stub API server from AppTestBase. Each test
 * opens a course through the static open. It logs the seed user in, can mark the course bought on
 * the server, fakes a connected Wi-Fi network, builds the activity and waits until the comment
 * list has rows. The helpers read rows, drag the refresh layout and feed activity results through
 * Robolectric shadows. await and looper idling let HTTP answers from other threads reach the
 * views. Tests also change server data mid-run to steer what the next reload returns.
 */
package com.valrira.calsyncwrite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.valrira.calsyncwrite.activity.ConfirmOrderActivity;
import com.valrira.calsyncwrite.activity.DiscussBigPicActivity;
import com.valrira.calsyncwrite.activity.DiscussDetailActivity;
import com.valrira.calsyncwrite.activity.ExerciseOnlineActivity;
import com.valrira.calsyncwrite.activity.ReExerciseActivity2;
import com.valrira.calsyncwrite.activity.ShoppingCartActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.utils.TimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extending AppTestBase means the server's seed data is restored before each test and the main
 * looper is drained after it.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscussTest extends AppTestBase {
    /**
     * Set by open(boolean); a test that opens again replaces it, so later lookups go to the newest
     * screen.
     */
    private VideoDetailActivity activity;
    /**
     * The comment list of the current activity, read through row().
     */
    private RecyclerView comments;

    /** Opens course cid on Wi-Fi for the seed user, bought or not, and waits for its comments. */
    static VideoDetailActivity open(String cid, boolean bought) {
        // Logging in before the activity is built means the token and USER_ID preference are
        // already stored when the screen starts.
        login();
        // With bought false, the course keeps the purchase state the reset seed data gives it.
        if (bought) server().markBought(USER_ID, cid);
        Context app = RuntimeEnvironment.getApplication();
        // The faked active network is set on the application's ConnectivityManager before setup,
        // so the screen starts with a connected Wi-Fi network rather than none.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start and resume in one call; the cid extra
        // picks the course.
        VideoDetailActivity activity = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent(app, VideoDetailActivity.class).putExtra("cid", cid)).setup().get();
        RecyclerView list = activity.findViewById(R.id.can_content_view);
        // Comments arrive asynchronously, so this idles the main looper until the adapter has at
        // least one row. A course with no comments makes it fail after 10 s.
        await(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    private void open(boolean bought) {
        // The instance tests all use course 501; DownloadTest reuses the static variant directly.
        activity = open("501", bought);
        comments = activity.findViewById(R.id.can_content_view);
    }

    private View row(int position) {
        // RecyclerView binds only positions on screen, so the list is scrolled and the looper
        // idled for the layout pass. Without that, findViewHolderForAdapterPosition can return
        // null and itemView would throw.
        comments.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return comments.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Sends one drag at x = 10: DOWN at fromY, five MOVEs at even steps, then UP at toY 60 ms
     * after DOWN. From 10 to 600 the moves land at 128, 246, 364, 482 and 600. From 150 to 10 they
     * land at 122, 94, 66, 38 and 10.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void commentsOfTheVideoRefreshAndLoadMore() {
        open(false);
        // The seed data holds three comments for the course's first video.
        assertEquals(3, comments.getAdapter().getItemCount());
        View first = row(0), second = row(1), third = row(2);
        // Name, text, like count, reply count and time are joined with '|' so a single assertion
        // reports every field. The expected time goes through the same TimeFormatter call as the
        // screen's.
        assertEquals("超级学员1002|请问用什么纸？|1|1|" + TimeFormatter.format(1714702800L), text(first, R.id.tv_name) + "|"
                + text(first, R.id.tv_desc) + "|" + text(first, R.id.tv_likes) + "|" + text(first, R.id.tv_comment) + "|" + text(first, R.id.tv_time));
        assertEquals(View.GONE, first.findViewById(R.id.iv_pic).getVisibility());
        // The second comment's like and reply fields are empty strings, not "0".
        assertEquals("墨香|第一天打卡||", text(second, R.id.tv_name) + "|" + text(second, R.id.tv_desc) + "|"
                + text(second, R.id.tv_likes) + "|" + text(second, R.id.tv_comment));
        // Of the three seeded comments, only the first is asserted to have its picture hidden and
        // only the third to have it shown.
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_pic).getVisibility());

        View refresh = activity.findViewById(R.id.crl_discuss);
        // 22 new comments on top of the 3 seeded give 25 in all.
        for (int i = 0; i < 22; i++) server().addComment("1003", "1011", "作品" + i);
        // Back at the top, the list can be pulled down.
        row(0);
        // A downward drag starting near the top refreshes the list, which then holds the first
        // page of 20 rather than all 25.
        drag(refresh, 10, 600);
        await(() -> comments.getAdapter().getItemCount() == 20);
        // The last comment added, index 21, heads the refreshed list.
        assertEquals("作品21", text(row(0), R.id.tv_desc));
        row(19);
        // With row 19, the last loaded one, in view, an upward drag loads more: 20 plus the
        // remaining 5 makes 25.
        drag(refresh, 150, 10);
        await(() -> comments.getAdapter().getItemCount() == 25);

        // Drops the course's first video from the server data. The next refresh must then show the
        // empty placeholder and leave the list with no rows.
        server().data().getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("videos").remove(0);
        row(0);
        drag(refresh, 10, 600);
        await(() -> activity.findViewById(R.id.fl_no_discuss_container).getVisibility() == View.VISIBLE);
        assertEquals(0, comments.getAdapter().getItemCount());
    }

    @Test
    public void theDiscussionFollowsASwitchOfVideoAndTheInviteBubbleLeavesSendFree() {
        // Added before open, and for a different video than the three seeded comments, so only the
        // second video's discussion contains it.
        server().addComment("1003", "1012", "第二节作品");
        open(true);
        // Choosing video index 1 reloads the discussion for that video, which has just the added
        // comment.
        activity.onVideoItemClick(1);
        await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("第二节作品", text(row(0), R.id.tv_desc));

        ((ViewPager) activity.findViewById(R.id.vp_container)).setCurrentItem(2, false);
        // Idling lets the page switch lay out before positions are measured.
        shadowOf(getMainLooper()).idle();
        Rect bubble = new Rect(), send = new Rect();
        activity.findViewById(R.id.iv_to_invite).getGlobalVisibleRect(bubble);
        // getGlobalVisibleRect returns true only if some of the send button is on screen. The
        // bubble's rectangle must then not overlap it.
        assertTrue(activity.findViewById(R.id.btn_send_comment).getGlobalVisibleRect(send));
        assertFalse(Rect.intersects(bubble, send));
    }

    @Test
    public void aCommentIsLikedOnceAndOnlyInABoughtCourse() {
        open(false);
        // Without a purchase the like is refused with a toast, read here without await, so it
        // appears on the click itself.
        row(0).findViewById(R.id.iv_likes).performClick();
        assertEquals("您尚未购买此课程，不能进行点赞", ShadowToast.getTextOfLatestToast());

        // The second open replaces activity and comments. The server was not reset in between, so
        // only the purchase differs.
        open(true);
        row(0).findViewById(R.id.iv_likes).performClick();
        // The first row's count goes from 1 to 2 once the server answers.
        await(() -> "2".equals(text(row(0), R.id.tv_likes)));
        assertTrue(row(0).findViewById(R.id.iv_likes).isSelected());
        row(0).findViewById(R.id.iv_likes).performClick();
        // A repeat like is refused with a toast, checked without await.
        assertEquals("您已经点赞此评论，去其他评论看看吧~", ShadowToast.getTextOfLatestToast());
        // The server keeps the liked comment id once, as a string. The first row here is comment
        // 3.
        assertEquals("[\"3\"]", server().user(USER_ID).get("liked_comments").toString());
    }

    /**
     * Registers a fake activity for intent on the shadow package manager so that a lookup for it
     * finds an app. The class name is only derived from the package.
     */
    private void installAppFor(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /**
     * Runs the picture flow: a click on the picture button, a picker answered with a fixed content
     * URI, then an answer to the crop request. Before that answer, a 32 by 40 PNG is written to
     * the file named by the crop intent's EXTRA_OUTPUT, so the file exists when the result
     * arrives.
     */
    private void pickAndCrop(int resultCode, Intent result) throws Exception {
        activity.findViewById(R.id.iv_pic_comment).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // EXTRA_OUTPUT holds a file Uri, whose path is the crop's output file.
        File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            Bitmap.createBitmap(32, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // resultCode and result are passed on as given, so callers can try OK or cancel, with or
        // without an intent.
        shadowOf(activity).receiveResult(crop, resultCode, result);
    }

    @Test
    public void aPictureCommentIsCroppedSentAndOpened() throws Exception {
        open(true);
        // External storage is reported as mounted before the picture button is first used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A gallery app that resolves the image open-document intent lets the picker intent find
        // an app.
        installAppFor(new Intent(Intent.ACTION_OPEN_DOCUMENT).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), "com.example.gallery");
        // The first click asks for write storage permission.
        activity.findViewById(R.id.iv_pic_comment).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is applied to the shadow application first, then reported through
        // onRequestPermissionsResult with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The picker started after the grant is cancelled, so pickAndCrop begins from a fresh
        // click.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        pickAndCrop(Activity.RESULT_OK, new Intent());
        View send = activity.findViewById(R.id.btn_send_comment), picture = activity.findViewById(R.id.rl_selected_pic_comment);
        // A cropped picture enables sending and shows its preview.
        assertTrue(send.isEnabled());
        assertEquals(View.VISIBLE, picture.getVisibility());
        EditText input = activity.findViewById(R.id.et_discuss);
        // new char[101] holds 101 NUL characters, each replaced by the same character. That is one
        // past the 100-character limit, so sending is refused with a toast.
        input.setText(new String(new char[101]).replace('\0', '字'));
        send.performClick();
        assertEquals("不能超过100字", ShadowToast.getTextOfLatestToast());
        input.setText("我的楷书作品");
        send.performClick();
        // The 3 seeded comments plus the new one make 4.
        await(() -> comments.getAdapter().getItemCount() == 4);
        assertEquals("评论发表成功！", ShadowToast.getTextOfLatestToast());
        // The new comment heads the list, and the input is cleared after sending.
        assertEquals("我的楷书作品|", text(row(0), R.id.tv_desc) + "|" + input.getText());
        // After a successful send the preview is hidden and the send button disabled again.
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(send.isEnabled());

        // the crop screen may answer OK without an intent, or cancel with one
        pickAndCrop(Activity.RESULT_OK, null);
        // An OK result without an intent still shows the cropped picture.
        assertEquals(View.VISIBLE, picture.getVisibility());
        // The close control removes the picture and disables sending.
        activity.findViewById(R.id.iv_selected_pic_comment_close).performClick();
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(send.isEnabled());
        // A cancelled crop shows no picture, even with an intent attached.
        pickAndCrop(Activity.RESULT_CANCELED, new Intent());
        assertEquals(View.GONE, picture.getVisibility());
        assertFalse(send.isEnabled());

        // The new comment took row 0, so row 1 is now seeded comment 3. Clicking a row opens its
        // detail screen with the comment id and the bought flag.
        row(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("commentId", 0));
        assertTrue(detail.getBooleanExtra("isBuy", false));
        // The picture on the new comment opens the large-picture screen with a URL under the stub
        // server's uploads path.
        row(0).findViewById(R.id.iv_pic).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscussBigPicActivity.class.getName(), big.getComponent().getClassName());
        assertTrue(big.getStringExtra("imgUrl").startsWith(server().url() + "uploads/"));
    }

    @Test
    public void ratingStarsSetTheLevelAndConfirmFillsTheUsersStars() {
        open(true);
        // The rating control opens a dialog whose own container with the same id holds the star
        // views.
        activity.findViewById(R.id.ll_evaluate_container).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup stars = dialog.findViewById(R.id.ll_evaluate_container);
        // Clicking the fourth star (index 3) sets the level text. That star shows the chosen
        // drawable, and the fifth keeps its own.
        stars.getChildAt(3).performClick();
        assertEquals("推荐", ((TextView) dialog.findViewById(R.id.tv_evaluate_level)).getText().toString());
        assertEquals(R.drawable.icon_evaluate_choosed, shadowOf(((ImageView) stars.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_evaluate_fifth, shadowOf(((ImageView) stars.getChildAt(4)).getDrawable()).getCreatedFromResId());
        dialog.findViewById(R.id.tv_sure).performClick();
        // The rating is sent to the server, so the test waits for the success toast.
        await(() -> "评价成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The user's own rating then reads 4.0, its container is shown, and the server stores 4
        // under course 501.
        assertEquals("4.0", ((TextView) activity.findViewById(R.id.tv_user_evaluate_num)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user_evaluate_result_all_container).getVisibility());
        assertEquals(4, server().user(USER_ID).getAsJsonObject("stars").get("501").getAsInt());
    }

    @Test
    public void theVideoIsLikedOnceFromTheControlBar() {
        open(true);
        TextView like = activity.findViewById(R.id.tv_mc_like);
        like.performClick();
        // The label changes only after the server answers, so the test waits; the selected state
        // marks the like.
        await(() -> "赞 13".equals(like.getText().toString()));
        assertTrue(like.isSelected());
        // A second click is refused with a toast, checked without await.
        like.performClick();
        assertEquals("您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToCartThenGoToCartAndSubmitAnOrder() {
        open(false);
        Button cart = activity.findViewById(R.id.btn_addcart);
        // After a successful add, the button's text changes to the go-to-cart label once the
        // server answers.
        cart.performClick();
        await(() -> "前往购物车".equals(cart.getText().toString()));
        assertEquals("课程已成功加入购物车", ShadowToast.getTextOfLatestToast());
        // The same button now starts the cart screen instead of adding again.
        cart.performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.fl_to_buy_container).performClick();
        // peekNextStartedActivity waits for the order request to finish without taking the intent;
        // getNextStartedActivity then takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The server's first order for the user is unpaid, and its id is the one handed to the
        // confirm screen.
        JsonObject order = server().user(USER_ID).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals(order.get("id").getAsString(), confirm.getStringExtra("id"));
        assertEquals("unpaid", order.get("status").getAsString());
    }

    private String waitText() {
        return ((TextView) activity.findViewById(R.id.tv_waite_time)).getText().toString();
    }

    /** Plays the current video to its end: the countdown to the next one starts. */
    private void playToTheEnd() {
        // Playback is started and the looper idled so it runs.
        activity.findViewById(R.id.tv_play).performClick();
        shadowOf(getMainLooper()).idle();
        PolyvVideoView video = activity.findViewById(R.id.videoview);
        // Seeks to 500 ms before the end; 1.6 s of looper clock lets the video finish, and the
        // countdown shows 4.
        video.seekTo(video.getDuration() - 500);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(activity.getString(R.string.wait_for_next_video, 4), waitText());
    }

    /**
     * Searches the shown dialogs for one holding the loading message view and returns null if none
     * was shown.
     */
    private Dialog loadingDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.tv_loading_msg) != null) return dialog;
        }
        return null;
    }

    @Test
    public void shareSheetSharesTheCourseLinkAndResumesTheCountdown() {
        open(true);
        // Registering an app for a send to that package counts it as installed. No QQ app is
        // registered, so the later QQ share reports it missing.
        installAppFor(new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mm").setType("text/plain"), "com.tencent.mm");
        playToTheEnd();
        activity.findViewById(R.id.iv_detail_share).performClick();
        // The share sheet sits at the bottom. After 3 s with it open, the countdown still reads 4,
        // so the sheet holds it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.wait_for_next_video, 4), waitText());
        sheet.findViewById(R.id.layout_wechat).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The chosen app receives a send intent with the course title as subject and text ending
        // in the course link.
        assertEquals(Intent.ACTION_SEND + "|com.tencent.mm|楷书入门", share.getAction() + "|" + share.getPackage() + "|" + share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://mobile.app.example/#video?cid=501"));
        // Once the share returns, the loading dialog is hidden and the countdown reads 3, one step
        // below the 4 it held.
        shadowOf(getMainLooper()).idle();
        assertFalse(loadingDialog().isShowing());
        assertEquals(activity.getString(R.string.wait_for_next_video, 3), waitText());

        // In full screen the share control opens a panel on the right, which holds the countdown
        // at 3 the same way.
        activity.findViewById(R.id.tv_mc_fullscreen).performClick();
        activity.findViewById(R.id.tv_mc_share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.RIGHT, panel.getWindow().getAttributes().gravity);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.wait_for_next_video, 3), waitText());
        panel.findViewById(R.id.layout_qq).performClick();
        // Without a QQ app, a toast reports it is not installed.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        assertFalse(loadingDialog().isShowing());
        // One second of clock later the countdown reads 1, two steps below the 3 it held.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(activity.getString(R.string.wait_for_next_video, 1), waitText());
    }

    @Test
    public void exerciseButtonsFollowTheStateAndResultsActOnTheVideo() {
        open(true);
        View button = activity.findViewById(R.id.ll_do_exercise);
        playToTheEnd();
        // At the end of the first video, the exercise button opens the online exercise with int
        // vid 1011 and the video source string.
        button.performClick();
        Intent exercise = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseOnlineActivity.class.getName() + "|1011|视频", exercise.getComponent().getClassName() + "|"
                + exercise.getIntExtra("vid", 0) + "|" + exercise.getStringExtra("from"));
        // While the exercise screen is up, 3 s pass and the countdown stays at 4.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.wait_for_next_video, 4), waitText());
        // A cancelled result from the exercise resumes the countdown at 3.
        shadowOf(activity).receiveResult(exercise, Activity.RESULT_CANCELED, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wait_for_next_video, 3), waitText());

        // For the second video, a dialog asks first. Confirming opens the re-exercise screen with
        // vid 1012 as a string extra, unlike the int vid above.
        activity.onVideoItemClick(1);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReExerciseActivity2.class.getName() + "|1012", review.getComponent().getClassName() + "|" + review.getStringExtra("vid"));
        // The third video has no exercise, so only a toast appears.
        activity.onVideoItemClick(2);
        button.performClick();
        assertEquals("本课程暂未提供习题", ShadowToast.getTextOfLatestToast());

        ListView videos = activity.findViewById(R.id.lv_video);
        // The list's last row carries the course exercise; getView builds that row directly, so
        // its click needs no scrolling.
        videos.getAdapter().getView(videos.getAdapter().getCount() - 1, null, videos).findViewById(R.id.fl_container).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseOnlineActivity.class.getName() + "|9001|课程", course.getComponent().getClassName() + "|"
                + course.getIntExtra("vid", 0) + "|" + course.getStringExtra("from"));
        // Result code 5016 from the exercise becomes the activity's own result code.
        shadowOf(activity).receiveResult(course, 5016, null);
        assertEquals(5016, shadowOf(activity).getResultCode());
        // Result code 5017 makes the screen reload, after which the upcoming video shown is the
        // fourth.
        shadowOf(activity).receiveResult(course, 5017, null);
        TextView name = activity.findViewById(R.id.tv_video_name);
        await(() -> "即将播放 : 第4节 点画".equals(name.getText().toString()));

        // a course without a course exercise reloads after an exercise too
        activity = open("502", true);
        activity.findViewById(R.id.ll_do_exercise).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 5017, null);
        TextView next = activity.findViewById(R.id.tv_video_name);
        await(() -> "即将播放 : 第2节 连笔".equals(next.getText().toString()));
    }

    @Test
    public void aReplayDuringTheCountdownIsNotCutShortByTheShareSheet() {
        open(true);
        playToTheEnd();
        // Replay during the countdown, then the share sheet opened and dismissed. After 7 s the
        // first video must still be current and playing.
        activity.findViewById(R.id.ll_replay).performClick();
        activity.findViewById(R.id.iv_detail_share).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        PolyvVideoView video = activity.findViewById(R.id.videoview);
        assertEquals("c3a1f0e6d25501a1_c", video.getCurrentVid());
        assertTrue(video.isPlaying());
    }
}
