/*
 * Robolectric tests that fill three list adapters with rows parsed by Gson from inline JSON, then
 * read the inflated row views back. Every {base} in the JSON is replaced with the test server's
 * url(), so picture loads go to that server. Each test checks how the text is formatted and how
 * the first and last rows differ. awaitPicture then confirms that an image really loaded.
 */
package com.valrira.calsyncwrite;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valrira.calsyncwrite.adapter.OndemandVideoListAdapter;
import com.valrira.calsyncwrite.adapter.RecycleHotCourseAdapter;
import com.valrira.calsyncwrite.adapter.RvAdsAdapter;
import com.valrira.calsyncwrite.bean.AdsData;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.bean.OndemadVideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each adapter gets a list parsed from the server's JSON, as its callers would hand it. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest extends AppTestBase {
    /**
     * The Robolectric application context, shared by every adapter and view built in these tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private <T> List<T> list(String json, Type type) {
        // server() comes from AppTestBase; the replacement happens before parsing, so every image
        // field in the beans points at that server.
        return new Gson().fromJson(json.replace("{base}", server().url()), type);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits for Picasso's picture (not the placeholder) of the given width in pixels. */
    private static void awaitPicture(View row, int id, int width) {
        ImageView view = row.findViewById(id);
        // await polls this lambda; each poll advances the paused main looper by 100 ms so that
        // Picasso's main-thread delivery can run.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            // A placeholder could be another drawable type or size, so both the type and the
            // bitmap width are checked.
            return view.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
        });
    }

    @Test
    public void ondemandVideoRowsShowPictureTitleExpiryAndPadTheLastRow() {
        // expire_time is in Unix seconds; both values fall at noon UTC, so the yyyy-MM-dd day the
        // adapter shows is the same in any time zone within 12 hours of UTC.
        List<OndemadVideoBean> videos = list("[{\"img\":\"{base}img/v1.png\",\"title\":\"楷书第一讲\",\"expire_time\":1713960000},"
                + "{\"img\":\"{base}img/v2.png\",\"title\":\"楷书第二讲\",\"expire_time\":1719230400}]",
                new TypeToken<List<OndemadVideoBean>>() {}.getType());
        ListView listView = new ListView(context);
        OndemandVideoListAdapter adapter = new OndemandVideoListAdapter(context, videos);
        listView.setAdapter(adapter);
        View first = adapter.getView(0, null, listView);
        View last = adapter.getView(1, null, listView);
        assertEquals("楷书第一讲", text(first, R.id.tv_video_name));
        assertEquals("2024-04-24", text(first, R.id.tv_expire_time));
        assertEquals("2024-06-24", text(last, R.id.tv_expire_time));
        assertEquals(0, first.findViewById(R.id.ll_container).getPaddingBottom());
        // Only the last row gets an 18-pixel bottom padding; the first row has none.
        assertEquals(18, last.findViewById(R.id.ll_container).getPaddingBottom());
        awaitPicture(first, R.id.iv_video_pic, 107);
        // a recycled last row loses its padding
        assertEquals(0, adapter.getView(0, last, listView).findViewById(R.id.ll_container).getPaddingBottom());
        // A null list is treated as empty and gives 0 rows.
        assertEquals(0, new OndemandVideoListAdapter(context, null).getCount());
    }

    @Test
    public void adRowsShowTitleDescriptionWhenGivenEndTimeAndPicture() {
        // The first ad has an empty content, which must hide its description; on screen, end_time
        // strings lose their seconds.
        List<AdsData.DataBean> ads = list("[{\"title\":\"春季书法大赛\",\"content\":\"\",\"end_time\":\"2024-05-01 10:00:00\",\"img\":\"{base}img/ad1-300x150.png\"},"
                + "{\"title\":\"字帖特惠\",\"content\":\"报名送字帖\",\"end_time\":\"2024-06-18 20:30:00\",\"img\":\"{base}img/ad2.png\"}]",
                new TypeToken<List<AdsData.DataBean>>() {}.getType());
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RvAdsAdapter(context, ads));
        // Without a window, measuring and laying out at 480 by 2000 pixels is what makes the
        // RecyclerView create and bind its rows; 2000 is tall enough for both rows to become
        // children.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        assertEquals(2, rv.getChildCount());
        View first = rv.getChildAt(0), second = rv.getChildAt(1);
        assertEquals("春季书法大赛", text(first, R.id.tv_title));
        assertEquals(View.GONE, first.findViewById(R.id.tv_desc).getVisibility());
        assertEquals("2024-05-01 10:00", text(first, R.id.tv_date));
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_desc).getVisibility());
        assertEquals("报名送字帖", text(second, R.id.tv_desc));
        assertEquals("2024-06-18 20:30", text(second, R.id.tv_date));
        awaitPicture(first, R.id.iv, 300);
    }

    @Test
    public void hotCourseRowsShowTheLargerVideoCountPricesStrikeLineAndDivider() {
        // The video count shown is the larger of videos and total_videos: 12 against 15 gives 15,
        // and 20 against 15 gives 20.
        List<HostDataBean.HotsBean> hots = list("[{\"title\":\"楷书入门\",\"pic_url\":\"{base}img/h1.png\",\"buyers\":35,\"q_num\":\"40\","
                + "\"videos\":\"12\",\"total_videos\":\"15\",\"price\":\"99\",\"yprice\":\"199\"},"
                + "{\"title\":\"行书精讲\",\"pic_url\":\"{base}img/h2.png\",\"buyers\":8,\"q_num\":\"10\","
                + "\"videos\":\"20\",\"total_videos\":\"15\",\"price\":\"49\",\"yprice\":\"1999\"}]",
                new TypeToken<List<HostDataBean.HotsBean>>() {}.getType());
        ListView listView = new ListView(context);
        RecycleHotCourseAdapter adapter = new RecycleHotCourseAdapter(context, hots);
        listView.setAdapter(adapter);
        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, listView);
        View last = adapter.getView(1, null, listView);
        assertEquals("楷书入门", text(first, R.id.tv_course_name));
        assertEquals("35", text(first, R.id.tv_wathched_num));
        assertEquals("40", text(first, R.id.tv_exercise_num));
        assertEquals("15", text(first, R.id.tv_video_num));
        assertEquals("20", text(last, R.id.tv_video_num));
        // Both prices get a ¥ prefix.
        assertEquals("¥49", text(last, R.id.tv_now_price));
        assertEquals("¥1999", text(last, R.id.tv_old_price));
        TextView oldPrice = last.findViewById(R.id.tv_old_price);
        // A spec of 0 is UNSPECIFIED with size 0, so the measured width is the natural width of
        // the old price text.
        oldPrice.measure(0, 0);
        assertTrue(oldPrice.getMeasuredWidth() > 0);
        // The strike line must be exactly 2 pixels wider than the old price text it crosses.
        assertEquals(oldPrice.getMeasuredWidth() + 2, ((TextView) last.findViewById(R.id.tv_old_price_line)).getMinWidth());
        // The divider shows under the first row and is gone under the last.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_divider_line).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.view_divider_line).getVisibility());
        awaitPicture(first, R.id.iv_course_pic, 138);
    }
}
