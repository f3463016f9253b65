/*
 * Robolectric tests of downloading videos from the video list on the detail screen of course 501,
 * opened through DiscussTest.open. A DownloadDbManager built on each opened activity checks stored
 * download state. Downloads advance with the looper clock through later, so progress,
 * notifications and file sizes are checked at set times. Some tests first remove a video's
 * question count from the server data, and some fake the network or permissions, to steer which
 * dialogs and refusals appear before a download starts.
 */
package com.valrira.calsyncwrite;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import download.DownloadDbManager;
import preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {
    /**
     * Video ids of course 501; index i is used with list row i.
     */
    private static final String[] PL_IDS = {"c3a1f0e6d25501a1_c", "c3a1f0e6d25501a2_c", "c3a1f0e6d25501a3_c", "c3a1f0e6d25501a4_c"};
    private VideoDetailActivity activity;
    /**
     * Rebuilt on each open, on that activity.
     */
    private DownloadDbManager db;

    private void open(boolean bought, boolean permitted) {
        activity = DiscussTest.open("501", bought);
        db = new DownloadDbManager(activity);
        // With permitted set, write storage is granted up front, so a click leads to no permission
        // request.
        if (permitted) shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The server leaves out the question count of the course's video at index. */
    private static void withoutQuestionCount(int index) {
        // Removes question_num from the video at index in the course's server data before the
        // screen loads it.
        server().data().getAsJsonArray("courses").get(0).getAsJsonObject().getAsJsonArray("videos")
                .get(index).getAsJsonObject().remove("question_num");
    }

    /** The download control of the video list's row, as the list shows it now. */
    private TextView download(int position) {
        ListView list = activity.findViewById(R.id.lv_video);
        shadowOf(getMainLooper()).idle();
        // Idling first applies pending updates; getView with a null convertView then builds a new
        // row from the adapter's current state.
        return list.getAdapter().getView(position, null, list).findViewById(R.id.tv_video_download);
    }

    private void pickBitrate(int position) {
        ListView bitrates = ShadowDialog.getLatestDialog().findViewById(R.id.list_bitrate);
        // Clicks an item of the latest dialog's bitrate list, with a null view and the position
        // doubling as the id.
        bitrates.performItemClick(null, position, position);
    }

    private String notification(int vid, int id) {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the video's vid; its RemoteViews layout is inflated against the
        // activity so a text view can be read.
        View view = shadowOf(manager).getNotification(vid).contentView.apply(activity, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void later(int millis) {
        // Advances the main looper's clock by millis and runs the tasks that come due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void oneVideoDownloadsAtTheChosenBitrate() {
        open(true, false);
        // With no permission, the click requests it; granting and forwarding the result continues
        // to the bitrate dialog.
        download(0).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idle();
        ListView bitrates = ShadowDialog.getLatestDialog().findViewById(R.id.list_bitrate);
        assertEquals(3, bitrates.getAdapter().getCount());
        assertEquals("超清", ((TextView) bitrates.getAdapter().getView(2, null, bitrates)).getText().toString());
        pickBitrate(1);
        // List position 1 is stored as bitrate 2, so stored bitrates count from 1 and position 2
        // would be 3.
        assertEquals(2, db.getDownloadingInfo(PL_IDS[0]).getBitrate());
        assertEquals("第1节 横画|0%", notification(1011, R.id.tv_title) + "|" + notification(1011, R.id.tv_percent));
        assertEquals("下载中", download(0).getText().toString());

        later(350);
        // 350 ms in, progress is 30%; a further second completes the download.
        assertEquals("30%", notification(1011, R.id.tv_percent));
        later(1000);
        assertTrue(db.isFinished(PL_IDS[0]));
        assertFalse(db.isDownloading(PL_IDS[0]));
        assertEquals("视频下载成功|100%", notification(1011, R.id.tv_title) + "|" + notification(1011, R.id.tv_percent));
        assertEquals("已下载", download(0).getText().toString());
        // The finished file is named id_bitrate.mp4 and holds 2 × 64 KiB = 131072 bytes at bitrate
        // 2. The bitrate-1 file in the next test holds 64 KiB.
        assertEquals(2 * 64 * 1024, new File(PolyvSDKClient.getInstance().getDownloadDir(), PL_IDS[0] + "_2.mp4").length());
    }

    @Test
    public void aDownloadingRowPausesAndResumesAndAFinishedOneIsLeftAlone() {
        withoutQuestionCount(1);
        open(true, true);
        download(1).performClick();
        shadowOf(getMainLooper()).idle();
        pickBitrate(0);
        later(250);
        // 250 ms in, a click on the downloading row pauses it, and 2 s later the file has not
        // grown.
        download(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("已暂停", download(1).getText().toString());
        File file = new File(PolyvSDKClient.getInstance().getDownloadDir(), PL_IDS[1] + "_1.mp4");
        long paused = file.length();
        later(2000);
        assertEquals(paused, file.length());

        // Another click resumes it, and within 2 s it reaches its full 64 KiB.
        download(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("下载中", download(1).getText().toString());
        later(2000);
        assertEquals(64 * 1024, file.length());
        assertTrue(db.isFinished(PL_IDS[1]));

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // A click on a finished row shows no new alert dialog: the latest one is still the same
        // object.
        download(1).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(chooser, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("已下载", download(1).getText().toString());
    }

    @Test
    public void downloadAllStartsEveryVideoAtTheTopBitrate() {
        withoutQuestionCount(0);
        open(true, true);
        // Download-all shows no alert dialog, queues every video at bitrate 3, the highest
        // offered, and all finish within 2 s.
        activity.findViewById(R.id.iv_download_all).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("下载任务已经增加到队列", ShadowToast.getTextOfLatestToast());
        for (String plId : PL_IDS) assertEquals(3, db.getDownloadingInfo(plId).getBitrate());
        later(2000);
        for (String plId : PL_IDS) assertTrue(db.isFinished(plId));
    }

    private void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, so the screen sees no connection.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void refusalsStartNothingAndTheDataSwitchRetriesOnReturn() {
        open(false, true);
        // Without a purchase, the click is refused with a toast.
        download(0).performClick();
        assertEquals("您尚未购买此课程，暂不能进行下载", ShadowToast.getTextOfLatestToast());

        open(true, true);
        setNetwork(-1);
        download(0).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        // On mobile data a confirmation dialog appears. After idling, no other alert dialog has
        // replaced it and nothing is downloading.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        download(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前无wifi，是否允许用流量下载", ((TextView) dialog.findViewById(R.id.tv_dialog_content)).getText().toString());
        shadowOf(getMainLooper()).idle();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(db.isDownloading(PL_IDS[0]));

        // The positive button opens the settings screen.
        dialog.findViewById(R.id.tv_dialog_positive).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        // Turning on CARD_NET_SWITCH before the OK result lets the return retry the download,
        // which shows the three-choice bitrate dialog.
        PreferenceUtil.put(activity, "CARD_NET_SWITCH", true);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals(3, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_bitrate)).getAdapter().getCount());
    }
}
