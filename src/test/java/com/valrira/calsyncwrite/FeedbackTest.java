/*
 * Drives the feedback screen under Robolectric against the test server. Each test logs in through
 * the base class, builds the activity with open() and reads rows through row(), which scrolls
 * first so the RecyclerView has bound a holder for that position. The first test adds an item to
 * the server's per-user feedback array and cycles the same activity through its lifecycle, which
 * shows that a restart reloads the whole list rather than appending to it. The other tests cover
 * the top-bar contact button, which depends on installed packages and on the request time held by
 * TokenStore, and the photo pager with its back-press order.
 */
package com.valrira.calsyncwrite;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valrira.calsyncwrite.activity.FeedbackActivity;
import com.valrira.calsyncwrite.activity.SubmitFeedActivity;
import com.valrira.calsyncwrite.net.TokenStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestBase {
    /**
     * Kept so that a test can cycle this same activity from pause back to resume instead of
     * building a new one.
     */
    private ActivityController<FeedbackActivity> controller;
    private FeedbackActivity activity;
    private RecyclerView list;

    /**
     * Call this after login(), because setup() runs the activity through create, start and resume
     * with whatever session exists at that moment. Each call overwrites all three fields, so a
     * second open() in a test replaces the first activity.
     */
    private void open() {
        controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rv_feedback);
    }

    /**
     * Returns the content text and the reply text joined by a bar, so a row without a reply ends
     * with a bar, as row 2 does below. Scrolling and then idling the main looper for 100 ms lets
     * layout bind the holder; otherwise findViewHolderForAdapterPosition returns null for a row
     * that is off screen.
     */
    private String row(int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(R.id.tv_content)).getText() + "|"
                + ((TextView) item.findViewById(R.id.tv_reply)).getText();
    }

    @Test
    public void listsTheUsersFeedbackAndReloadsWithoutDuplicates() {
        login();
        open();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_blank).getVisibility());
        assertEquals("视频能不能倍速播放？|回复：下个版本会加上倍速功能", row(0));

        JsonObject added = new JsonObject();
        added.addProperty("content", "新的反馈");
        added.addProperty("create_time", "1714200000");
        server().user(USER_ID).getAsJsonArray("feedback").add(added);
        // Stopping and restarting the same activity makes it reload. Expecting exactly 3 rows
        // rather than 5 shows that the reload replaces the 2 old rows instead of adding to them.
        controller.pause().stop().restart().start().resume();
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("新的反馈|", row(2));

        // The second account has no feedback, so the blank layout appears and the adapter is
        // empty.
        login(PHONE2, PASSWORD2);
        open();
        await(() -> activity.findViewById(R.id.layout_blank).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void qqButtonPicksTheContactByTheDayAndFeedbackButtonOpensSubmit() {
        login();
        open();
        // With no chat client package installed, the tap only shows a toast and starts nothing.
        activity.findViewById(R.id.tv_topbar_right).performClick();
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering a package under this name is enough for the button to treat the client as
        // present.
        PackageInfo tim = new PackageInfo();
        tim.packageName = "com.tencent.tim";
        shadowOf(activity.getPackageManager()).installPackage(tim);
        List<String> qq = Arrays.asList(activity.getResources().getStringArray(R.array.arrCustomQQ));
        // 2024-01-01 is a Monday ("2"): the first two contacts; 2024-01-03 a Wednesday: the others
        long[] days = {1704110400L, 1704283200L};
        for (int i = 0; i < 2; i++) {
            // The request time set here, not the device clock, decides which contacts are offered.
            // The first value must yield index 0 or 1 of the resource array, and the second value
            // must yield any other entry.
            TokenStore.getTokenStore().setRequestTime(days[i]);
            activity.findViewById(R.id.tv_topbar_right).performClick();
            Intent chat = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, chat.getAction());
            // Strips the URI prefix so that only the contact number is left to look up in the
            // resource array.
            String uin = chat.getData().toString().replace("mqqwpa://im/chat?chat_type=wpa&uin=", "");
            assertEquals(i == 0, qq.indexOf(uin) == 0 || qq.indexOf(uin) == 1);
            assertTrue(qq.contains(uin));
        }

        activity.findViewById(R.id.tv_feedback).performClick();
        assertEquals(SubmitFeedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void photoTapShowsThePagerAndBackClosesItFirst() {
        login();
        open();
        await(() -> list.getAdapter().getItemCount() == 2);
        row(1);
        ViewGroup photos = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_photos);
        assertEquals(2, photos.getChildCount());
        // Tapping the second thumbnail opens the pager on that photo, so the current item is 1 of
        // 2.
        photos.getChildAt(1).performClick();
        ViewPager pager = activity.findViewById(R.id.vp_photos);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The first back press only hides the pager; only the second one finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, pager.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
