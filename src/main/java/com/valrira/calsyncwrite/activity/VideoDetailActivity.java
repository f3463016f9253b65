/*
 * Runs the screen for one course's videos. loadCourseDetail fetches the course named in the
 * launching intent, picks bought or preview mode and fills a three-page pager of introduction,
 * video index and image discussion. Playback uses the Polyv video view with gesture seeking,
 * brightness and volume, a resume seek on prepare and a five-second countdown to the next video
 * after completion. Downloads report through progressHandler, which updates the download database
 * and a notification on the main thread. Most paths share currentVideoIndex, currentVid, plId,
 * playStartTime and nextVideoCountdown, and initView must run before initData and initListener,
 * which use the holders and adapters it builds.
 */
package com.valrira.calsyncwrite.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import event.EventBus;
import event.EventMessage;
import event.EventSubscriber;

import download.DownloadDbManager;
import preference.PreferenceUtil;
import codec.BitmapEncoder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.adapter.BitRateListAdapter;
import com.valrira.calsyncwrite.adapter.CourseTabPagerAdapter;
import com.valrira.calsyncwrite.adapter.PackageImgListAdapter;
import com.valrira.calsyncwrite.adapter.RecycleVideoIndexAdapter;
import com.valrira.calsyncwrite.adapter.RvDiscussWithPicAdapter;
import com.valrira.calsyncwrite.adapter.VideoIndexAdapter;
import com.valrira.calsyncwrite.baseclass.BaseActivity;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.CJKTVideo;
import com.valrira.calsyncwrite.bean.LongImageInfoBean;
import com.valrira.calsyncwrite.bean.ShopCarAddData;
import com.valrira.calsyncwrite.bean.SubmitOrderBean;
import com.valrira.calsyncwrite.bean.VideoCommentBeanNew;
import com.valrira.calsyncwrite.bean.VideoDetailBean;
import com.valrira.calsyncwrite.bean.VideoDownloadInfo;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.fragment.PlayerControlFragment;
import com.valrira.calsyncwrite.service.SmallVideoService;
import com.valrira.calsyncwrite.utils.CacheDirUtils;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.DisplayUtils;
import com.valrira.calsyncwrite.utils.HtmlUtils;
import com.valrira.calsyncwrite.utils.ImageLoader;
import com.valrira.calsyncwrite.utils.MediaController;
import com.valrira.calsyncwrite.utils.NetworkUtils;
import com.valrira.calsyncwrite.utils.OsVersionUtils;
import com.valrira.calsyncwrite.utils.ServiceUtils;
import com.valrira.calsyncwrite.utils.ShareUtils;
import com.valrira.calsyncwrite.utils.TimeFormatter;
import com.valrira.calsyncwrite.utils.TouchUtils;
import com.valrira.calsyncwrite.utils.dialog.MyDailogBuilder;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarColorUtil;
import com.valrira.calsyncwrite.view.MyListView;
import com.valrira.calsyncwrite.view.PolyvScreencastSearchLayout;
import com.valrira.calsyncwrite.view.PolyvScreencastStatusLayout;
import com.valrira.calsyncwrite.view.TabLayout.TabLayout;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.screencast.PolyvScreencastHelper;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The activity implements the adapter, controller and screencast callback interfaces itself, so
 * each adapter or layout wired in initView calls straight back into the handler methods further
 * down. Its EventBus subscription on Boolean messages only hides the loading dialog.
 */
public class VideoDetailActivity extends BaseActivity implements EventSubscriber<Boolean>,
        CanRefreshLayout.OnRefreshListener,
        CanRefreshLayout.OnLoadMoreListener,
        RecycleVideoIndexAdapter.OnItemSelectedListener,
        VideoIndexAdapter.OnVideoItemClickListener,
        VideoIndexAdapter.OnScreencastSelectListener,
        VideoIndexAdapter.OnScreencastNextListener,
        VideoIndexAdapter.OnDownloadItemClickListener,
        MediaController.OnShareListener,
        MediaController.OnLikeClickListener,
        MediaController.OnBitRateChangeListener,
        PolyvScreencastSearchLayout.OnScreencastFinishListener,
        PolyvScreencastStatusLayout.OnLandChangeListener
{

    /**
     * Request codes for the gallery and crop screens, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 2;
    private static final int REQUEST_CODE_CROP = 3;

    private int screenWidth;//用来记录屏幕宽和高
    private int screenHeight;//用来记录屏幕宽和高
    /**
     * Set once in setupVideoView as the screen width divided by the fixed 16:9 ratio and rounded
     * up, so a 1080 px wide screen gives 1080 / 1.777… = 607.5, stored as 608; exitFullscreen
     * reuses it to restore the small player.
     */
    private int videoHeight;//由视频资源的宽高比来确定
    private float videoAspectRatio;//视频资源的宽高比

    private LinearLayout inputLayout;

    private String courseId;
    private String videoId;
    /**
     * Bound by ButterKnife to the inflated index page in initView; its list view carries
     * videoIndexAdapter and, when the course has a combined exercise, a footer added by
     * loadCourseDetail.
     */
    VideoListHolder videoListHolder;
    private String currentVideoTitle;
    /**
     * Shared by reference with videoIndexAdapter, so loadCourseDetail appends to it and
     * reloadCourseDetail clears and refills it in place; currentVideoIndex and downloadVideoIndex
     * are positions in this list.
     */
    private List<VideoDetailBean.VideosBean> videoList;
    private List<VideoCommentBeanNew.DataBean> commentList;
    private List<View> pageViews;
    private CourseTabPagerAdapter pagerAdapter;
    private PackageImgListAdapter imgListAdapter;
    /**
     * Position in videoList of the video that is shown or playing. loadCourseDetail sets it from
     * the vid extra or last_study, switchVideo moves it, and onPrepared, onCompletion, the
     * countdown and the like handlers all read it.
     */
    private int currentVideoIndex;
    /**
     * Together with downloadPlId, a single slot written before each Video.loadVideo call.
     * showBitRateChooser reads both when a bitrate row is tapped, so the chooser works on
     * whichever item was set last.
     */
    private int downloadVideoIndex;
    private String subjectId;
    /**
     * Starts as "-1", but initData replaces it with the module_id extra whenever the intent has
     * extras, as null when that key is absent. It is handed back to the caller together with
     * result code 5016.
     */
    private String moduleId = "-1";
    CourseIntroHolder courseIntroHolder;
    private String shareTitle;
    private String sharePicUrl;
    private String videoImgUrl;
    private boolean isBought;
    private boolean isInCart;
    private AlertDialog exerciseHintDialog;
    /**
     * Holds a third of the screen height, set in initData; the root layout listener treats a
     * larger gap below the visible frame as an open keyboard.
     */
    private int halfScreenHeight;
    /**
     * Registered in initData and unregistered in onDestroy; its handling is described on
     * ConnectivityReceiver.
     */
    private ConnectivityReceiver networkReceiver;
    private PlayerControlFragment playerFragment;

    private ImageView screencastSearchButton;
    private ImageView landScreencastSearchButton;
    private PolyvScreencastStatusLayout screencastStatusLayout;
    private PolyvScreencastSearchLayout screencastSearchLayout;
    private PolyvScreencastSearchLayout landScreencastSearchLayout;
    private PolyvScreencastHelper screencastHelper;
    private AlertDialog shareDialog;
    /**
     * Seconds left before the next video starts: onCompletion sets 5, countdownRunnable lowers it
     * by one each second and playVideo sets 0. The dialog and result handlers re-post the
     * countdown only while it lies in 1..5, which is how they tell an interrupted countdown from a
     * finished or disarmed one.
     */
    private int nextVideoCountdown; //下一个视频播放的倒计时
    /**
     * Epoch seconds at which the current playback began, stamped in onPrepared and onResume. It
     * stays 0 until the first prepare, and reportPlayEnd skips the report in that case.
     */
    private long playStartTime;
    private NotificationManager notificationManager;
    /**
     * Rebuilt by each new download in showBitRateChooser or startDownloadWithBitRate;
     * progressHandler writes every download's progress into the most recent one and posts it under
     * that download's vid as notification id.
     */
    private Notification downloadNotification;
    private RemoteViews notificationView;
    private PendingIntent notificationIntent;
    /**
     * Download records keyed by pl id, created in initData; the loaded-video callback checks it to
     * choose between stopping, resuming, asking for a bitrate and starting directly.
     */
    private DownloadDbManager downloadManager;
    private FrameLayout noDiscussContainer;
    private VideoIndexAdapter videoIndexAdapter;
    private RvDiscussWithPicAdapter discussAdapter;
    /**
     * Taken from the Polyv client in initData; the download entry points refuse to start while it
     * is null.
     */
    private String downloadDir;
    /**
     * Id handed to videoview.setVid: for a bought course the current video's pl_id, for a preview
     * the course's try_video pl_id, and it stays null when a preview course has no try video.
     */
    private String plId;
    private String downloadPlId;
    /**
     * Question count, done count and id of the course-wide exercise, refreshed by loadCourseDetail
     * and reloadCourseDetail; the exercise footer launches the online exercise while exerciseDone
     * < exerciseTotal and otherwise shows the review hint.
     */
    private int exerciseTotal;
    private int exerciseDone;
    private String exerciseId;
    private OrientationEventListener orientationListener;
    /**
     * Landscape direction chosen by the orientation listener. Before any qualifying reading it
     * keeps the int default 0, which equals SCREEN_ORIENTATION_LANDSCAPE, so entering fullscreen
     * early still asks for landscape.
     */
    private int targetOrientation;
    /**
     * Last orientation requested, so the listener calls setRequestedOrientation only when the
     * target actually changes.
     */
    private int currentOrientation;

    private RecyclerView videoIndexRecyclerView;
    private EditText commentEditText;
    private CanRefreshLayout commentRefreshLayout;
    private CjktRefreshView discussRefreshHeader;
    private RecyclerView discussRecyclerView;
    private ImageView picCommentButton;
    private Button sendCommentButton;
    private RelativeLayout selectedPicLayout;
    private ImageView selectedPicImage;
    private ImageView closeSelectedPicButton;

    private Bitmap cropBitmap;
    /**
     * Base64 form of the cropped image, filled by handleCropResult and emptied after a successful
     * post or when the preview is closed; the send button posts only while it is non-empty.
     */
    private String cropBase64;
    /**
     * Absolute path of the file the crop screen writes to; set in cropImage before the crop starts
     * and read back in handleCropResult.
     */
    private String cropFilePath;
    /**
     * Folder "crops" under the cache root with a trailing separator, set in initData so cropImage
     * can append the file name and create the folder on demand.
     */
    private String cropDir;

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.videoview)
    PolyvVideoView videoview;
    @BindView(R.id.tv_video_name)
    TextView tvVideoName;

    private int pageIndex = 0;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.iv_replay)
    ImageView ivReplay;
    @BindView(R.id.ll_replay)
    LinearLayout llReplay;
    @BindView(R.id.ll_do_exercise)
    LinearLayout llDoExercise;
    @BindView(R.id.tv_do_video_exercise)
    TextView tvDoVideoExercise;
    @BindView(R.id.rl_next_video)
    RelativeLayout rlNextVideo;
    @BindView(R.id.tv_waite_time)
    TextView tvWaiteTime;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_video_share)
    TextView tvVideoShare;
    @BindView(R.id.ll_video_container)
    LinearLayout llVideoContainer;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_change)
    LinearLayout layoutChange;
    @BindView(R.id.btn_addcart)
    Button btnAddcart;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_old_price_line)
    TextView tvOldPriceLine;
    @BindView(R.id.ll_yprice_container)
    LinearLayout llYpriceContainer;
    @BindView(R.id.ll_price_container)
    LinearLayout llPriceContainer;
    @BindView(R.id.layout_progress)
    LinearLayout layoutProgress;
    @BindView(R.id.layout_video)
    RelativeLayout layoutVideo;
    @BindView(R.id.layout_btn)
    LinearLayout layoutBtn;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.image_logo)
    ImageView imageLogo;
    @BindView(R.id.iv_to_invite)
    ImageView ivToInvite;
    @BindView(R.id.media_controller)
    MediaController mediaController;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_danmu)
    FrameLayout flDanmu;
    @BindView(R.id.fl_to_buy_container)
    FrameLayout flToBuyContainer;

    private boolean isFullscreen=false;

    /**
     * Strips shown in the introduction image list, filled by loadLongImage's target and handed to
     * imgListAdapter.
     */
    private List<LongImageInfoBean> longImageList = new ArrayList<>();
    /**
     * Strong references to pending Picasso targets. Picasso holds targets only weakly, so without
     * this list a target could be collected before its callback fires; each target removes itself
     * on success or failure.
     */
    private final List<Target> picassoTargets = new ArrayList<>();
    /**
     * Server vid of the shown video as a string, parsed to int for comment, exercise and report
     * calls; replaced in loadCourseDetail, switchVideo and onSelected.
     */
    private String currentVid = "-1";
    /**
     * Exercise status of the current video: -1 no questions, 0 all answered, 1 some left. Computed
     * the same way in loadCourseDetail and switchVideo and read by the do-exercise button.
     */
    private int exerciseState = -1;
    /**
     * Set by the replay button so the next onPrepared skips the resume seek and starts from the
     * beginning; onPrepared clears it again.
     */
    private boolean isReplaying = false;
    /**
     * Set by the screencast select and next handlers; nothing here sets it back to false, so from
     * then on every onPrepared calls mediaController.autoPlay.
     */
    private boolean autoPlayNext = false;
    /**
     * Set after a successful add-to-cart so onBackPressed returns result code 1.
     */
    private boolean hasAddedToCart=false;

    /**
     * Target position of a swipe seek in ms. 0 doubles as "no seek in progress", so the first
     * gesture event captures the current position and the final event resets it to 0.
     */
    private int seekTargetMs=0;
    private int heightThreshold =291;
    /**
     * True while a download-all is running: the loaded-video callback then starts downloads
     * directly at the top bitrate instead of asking, and per-video success notices are skipped.
     * downloadVideo overwrites it on every download request.
     */
    private boolean isDownloadAll=false;
    /**
     * Set by a controller bitrate change or by ConnectivityReceiver so the next onPrepared skips
     * the resume seek; onPrepared clears it.
     */
    private boolean isBitRateChanged=false;
    private boolean isLoadingMore=false;

    /**
     * Rating chosen in the evaluate dialog, 1 to 5 from the tapped star index plus one; it is 3 if
     * the user confirms without tapping a star.
     */
    private int evaluateLevel=3;
    /**
     * 1-based page of the discussion list. It is reset to 1 before every fresh load so
     * loadComments replaces the list, and onLoadMore increments it before fetching.
     */
    private int commentPage=1;
    private int commentPageSize=20;
    InputMethodManager inputMethodManager=null;
    /**
     * Kept up to date by the root layout listener; dispatchTouchEvent hides the keyboard only
     * while it is true.
     */
    private boolean isKeyboardShown=false;
    private boolean isInputExpanded=false;
    /**
     * Handler on the activity's main thread. Besides download messages (1 progress, 2 finished, 3
     * failed) it runs countdownRunnable and ConnectivityReceiver's delayed retry, and onDestroy
     * clears all of it with removeCallbacksAndMessages(null).
     */
    private Handler progressHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    long current = msg.getData().getLong("current");
                    long total = msg.getData().getLong("total");
                    // Percent done, computed in long arithmetic before the cast: 250 of 1000 bytes
                    // gives 100 * 250 / 1000 = 25.
                    int ratio = (int)(100*current/total);
                    int bitrate = msg.getData().getInt("bitrate");
                    String vid=msg.getData().getString("vid");
                    // The record is keyed by the pl id carried in the bundle together with the
                    // chosen bitrate, the same pair used when the download was added.
                    downloadManager.updatePercent(msg.getData().getString("pl_id"),bitrate,ratio);
                    String title = msg.getData().getString("title");
                    notificationView.setTextViewText(R.id.tv_title,title);
                    notificationView.setTextViewText(R.id.tv_percent, ratio + "%");
                    // Bar max and value are the raw byte counts cast to int.
                    notificationView.setProgressBar(R.id.notificationProgress, (int)(total), (int)(current), false);
                    // The parsed vid doubles as notification id, so each video keeps one
                    // notification that every progress message replaces.
                    notificationManager.notify(Integer.parseInt(vid), downloadNotification);
                    break;
                case 2:
                    // Sent from onDownloadSuccess with the VideoDownloadInfo built at start; its
                    // getVid holds the pl id, so the record is set to 100 percent, taken off the
                    // downloading list and added to the finished list only once.
                    VideoDownloadInfo downloadInfo = (VideoDownloadInfo) msg.obj;
                    downloadManager.updatePercent(downloadInfo.getVid(),downloadInfo.getBitrate(),100);
                    downloadManager.removeDownloading(downloadInfo.getVid());
                    if(!downloadManager.isFinished(downloadInfo.getVid()))
                    {
                        downloadManager.addFinished(downloadInfo);
                    }

                    // During download-all the success text is not posted, so the notification
                    // keeps its last progress content.
                    if(!isDownloadAll)
                    {
                        notificationView.setTextViewText(R.id.tv_title, "视频下载成功");
                        notificationView.setTextViewText(R.id.tv_percent, "100%");
                        notificationView.setProgressBar(R.id.notificationProgress, 100, 100, false);
                        notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    }

                    // Redraws the index list after the database change.
                    videoIndexAdapter.notifyDataSetChanged();
                    break;
                // Sent from onDownloadFail; shows a failed title with an empty bar, while the
                // download record in the database is left as it was.
                case 3:
                    notificationView.setTextViewText(R.id.tv_title, "视频下载失败");
                    notificationView.setTextViewText(R.id.tv_percent, "0%");
                    notificationView.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notificationManager.notify(Integer.parseInt(msg.getData().getString("vid")), downloadNotification);
                    break;
            }
        }
    };

    /**
     * Ticks once a second after onCompletion: the first run shows 4, then 3, 2, 1, 0, and the run
     * after that sees -1 and switches, about six seconds after completion. It is only posted when
     * another video follows, so currentVideoIndex + 1 was a valid index when it started.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            nextVideoCountdown--;
            if (nextVideoCountdown >= 0) {
                String waiteTimeStr=String.format(getString(R.string.wait_for_next_video), nextVideoCountdown);
                SpannableString spannableString=new SpannableString(waiteTimeStr);
                ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.theme_color));
                // Colours characters 0 and 1 of the formatted text in the theme colour;
                // onCompletion builds the same span for the first value 5.
                spannableString.setSpan(colorSpan,0,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvWaiteTime.setText(spannableString);
                progressHandler.postDelayed(this, 1000);
            } else {
                // Selects the next row, then switches with isCountDown false, which plays it at
                // once through playVideo.
                videoIndexAdapter.setSelectedPosition(currentVideoIndex+1);
                switchVideo(currentVideoIndex + 1, false);
            }
        }
    };
    /**
     * Callback for every Video.loadVideo call from the download paths; a null video is ignored. A
     * finished download is left alone, an active single download is stopped on the second tap, a
     * stored but idle one resumes at its saved bitrate, and a new one either starts at the top
     * bitrate during download-all or opens the bitrate chooser.
     */
    Video.OnVideoLoaded videoLoadedCallback=new Video.OnVideoLoaded() {
        @Override
        public void onloaded(Video video) {
            if (video != null) {

                // One list row per bitrate name the video offers; with 3 names the rows are
                // positions 0–2, and download-all later passes the count 3 as the bitrate.
                String[] bitrates = BitRateEnum.getBitRateNameArray(video.getDfNum());
                List<CJKTVideo> cjktVideos = new ArrayList<CJKTVideo>();
                for (int i = 0; i < bitrates.length; i++) {
                    CJKTVideo cjktVideo = new CJKTVideo();
                    cjktVideo.title = bitrates[i];
                    cjktVideos.add(cjktVideo);
                }

                // The Polyv vid is the pl id, the key that the download database and
                // startDownloadWithBitRate's lookup use.
                String plId = video.getVid();
                if (!downloadManager.isFinished(plId)) {
                    if (downloadManager.isDownloading(plId)) {

                        VideoDownloadInfo downloadInfo = downloadManager.getDownloadingInfo(plId);
                        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadInfo.getVid(), downloadInfo.getBitrate());
                        // During download-all a running download is not stopped; it falls to the
                        // else branch and is started again with its stored bitrate.
                        if (downloader != null&&downloadManager!=null&&downloader.isDownloading()&&!isDownloadAll) {
                            // 设置停止状态
                            downloader.stop();
                            videoIndexAdapter.notifyDataSetChanged();
                        } else {
                            startDownloadWithBitRate(video, downloadInfo.getBitrate());
                        }
                    } else {
                        if(isDownloadAll)
                        {
                            //直接下载
                            startDownloadWithBitRate(video,cjktVideos.size());
                        }
                        else
                        {
                            // 选择视频清晰度
                            showBitRateChooser(video, cjktVideos);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void beforeInit() {
    }

    @Override
    public void afterInit() {
    }

    /**
     * Sets the status bar colour as a side effect before returning the layout id.
     */
    @Override
    public int getLayoutId() {
        //设置状态栏颜色
        StatusBarColorUtil.setColor(this, Color.BLACK);
        return R.layout.activity_video_detail;
    }

    /**
     * Builds everything later code assumes: the orientation listener, the sized video view, the
     * three pager pages in the order introduction, index, discussion, and the screencast layouts.
     * The page order matters, because loadCourseDetail jumps to item 1 for bought courses and
     * loadComments retitles tab 2.
     */
    @Override
    public void initView() {
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //注册事件总线
        EventBus.getInstance().register(this, Boolean.class);
        //跟随系统方向
        orientationListener = new OrientationEventListener(mContext){
            @Override
            public void onOrientationChanged(int rotation) {
                // Angles between 46 and 134 degrees map to reverse landscape and between 226 and
                // 314 to landscape; other angles, including the -1 reported for a flat device,
                // keep the previous target.
                if(( rotation >45 && rotation <135))
                {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
                else if(( rotation >225 && rotation <315))
                {
                    targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }

                // The target is applied only while the configuration is already landscape, so the
                // portrait screen does not rotate by itself; enterFullscreen is what first
                // requests landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    if (currentOrientation != targetOrientation){
                        currentOrientation = targetOrientation;
                        setRequestedOrientation(targetOrientation);
                    }
                }
            }
        };
        // Disabled again in onDestroy.
        orientationListener.enable();
        //对videoview进行初始化

        setupVideoView();

        //页面数组
        pageViews = new ArrayList<>();

        //设置课程简介页面
        View introPage = LayoutInflater.from(mContext).inflate(R.layout.video_course_introduction_layout, null);
        courseIntroHolder = new CourseIntroHolder(introPage);
        pageViews.add(introPage);
        //设置目录列表页面
        View videoListPage = LayoutInflater.from(mContext).inflate(R.layout.video_detail_video_list_layout, null);
        videoListHolder = new VideoListHolder(videoListPage);

        videoList = new ArrayList<>();
        // The adapter keeps this same list, so later addAll or clear calls on videoList only need
        // a notifyDataSetChanged.
        videoIndexAdapter = new VideoIndexAdapter(mContext, videoList);
        videoIndexAdapter.setOnVideoItemClickListener(this);
        videoIndexAdapter.setOnScreencastSelectListener(this);
        videoIndexAdapter.setOnScreencastNextListener(this);
        videoIndexAdapter.setOnDownloadItemClickListener(this);

        videoListHolder.lvVideo.setAdapter(videoIndexAdapter);
        pageViews.add(videoListPage);
        //设置讨论页面
        View discussPage = LayoutInflater.from(mContext).inflate(R.layout.video_detail_discuss_list_with_pic_layout, null);

        commentList = new ArrayList<>();
        noDiscussContainer=(FrameLayout)discussPage.findViewById(R.id.fl_no_discuss_container);
        inputLayout = (LinearLayout) discussPage.findViewById(R.id.layout_input);
        commentRefreshLayout=(CanRefreshLayout)discussPage.findViewById(R.id.crl_discuss);
        discussRefreshHeader=(CjktRefreshView) discussPage.findViewById(R.id.can_refresh_header);
        commentRefreshLayout.setOnRefreshListener(this);
        commentRefreshLayout.setOnLoadMoreListener(this);
        discussRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        discussRecyclerView=(RecyclerView)discussPage.findViewById(R.id.can_content_view);
        commentEditText=(EditText) discussPage.findViewById(R.id.et_discuss);
        picCommentButton=(ImageView)discussPage.findViewById(R.id.iv_pic_comment);
        sendCommentButton=(Button) discussPage.findViewById(R.id.btn_send_comment);
        // Stays disabled until handleCropResult has an image, so a comment cannot be sent without
        // a cropped picture.
        sendCommentButton.setEnabled(false);
        selectedPicLayout=(RelativeLayout)discussPage.findViewById(R.id.rl_selected_pic_comment);
        selectedPicImage=(ImageView)discussPage.findViewById(R.id.iv_selected_pic_comment);
        closeSelectedPicButton=(ImageView)discussPage.findViewById(R.id.iv_selected_pic_comment_close);
        discussAdapter = new RvDiscussWithPicAdapter(mContext, commentList);
        discussRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        discussRecyclerView.setAdapter(discussAdapter);
        pageViews.add(discussPage);

        //初始化视频Tab Adapter
        pagerAdapter = new CourseTabPagerAdapter(pageViews, getResources().getStringArray(R.array.arrVideoDetail));
        // A limit of 2 keeps all three pages instantiated, so the views held by the holders and
        // fields stay in place while the user switches tabs.
        vpContainer.setOffscreenPageLimit(2);
        vpContainer.setAdapter(pagerAdapter);
        tlTab.setIndicatorAutoFitText(true);
        tlTab.setupWithViewPager(vpContainer);

        //InputMethodManager初始化
        inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both search buttons belong to the media controller's layout, hence the lookups on
        // mediaController instead of the activity.
        screencastSearchButton = (ImageView) mediaController.findViewById(R.id.iv_screencast_search);
        landScreencastSearchButton = (ImageView) mediaController.findViewById(R.id.iv_screencast_search_land);
        screencastSearchLayout = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search);
        landScreencastSearchLayout = (PolyvScreencastSearchLayout) findViewById(R.id.fl_screencast_search_land);
        screencastStatusLayout = (PolyvScreencastStatusLayout) findViewById(R.id.fl_screencast_status);
        screencastStatusLayout.setOnLandChangeListener(this);
        // The status layout learns about both search layouts, the video view and the controller,
        // and each search layout learns about the status layout and the shared helper, so the two
        // sides can call each other.
        screencastStatusLayout.setScreencastSearchLayout(screencastSearchLayout);
        //横屏搜索也挂载到投屏状态布局
        screencastStatusLayout.setLandScreencastSearchLayout(landScreencastSearchLayout);
        screencastStatusLayout.setVideoView(videoview);
        screencastStatusLayout.setMediaController(mediaController);
        screencastHelper = PolyvScreencastHelper.getInstance(null);
        //搜索布局使用投屏助手
        screencastSearchLayout.setOnScreenCastVideoFinishListener(this);
        screencastSearchLayout.setScreencastHelper(screencastHelper);
        landScreencastSearchLayout.setScreencastHelper(screencastHelper);
        screencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
        //横屏搜索也挂载到投屏状态布局
        landScreencastSearchLayout.setScreencastStatusLayout(screencastStatusLayout);
    }

    @Override
    public void initData() {
        // cropImage appends the crop file name to this path, so it must end with the separator.
        cropDir=CacheDirUtils.getCacheRoot()+"crops"+File.separator;
        imgListAdapter=new PackageImgListAdapter(mContext,longImageList);
        courseIntroHolder.mlvImgList.setAdapter(imgListAdapter);

        //注册网络变换监听
        networkReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver uses videoview and progressHandler, both of which exist by now.
        registerReceiver(networkReceiver, filter);

        // The value stays stored only while this screen exists; onDestroy removes the key again.
        PreferenceUtil.put(VideoDetailActivity.this, "APP_SHARE_KEY", 3);
        //获取课程ID和视频ID
        Intent intent = getIntent();
        if (intent != null) {
            // Without extras the ids stay null and the detail request is sent with them as they
            // are.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                courseId = bundle.getString("cid");
                videoId = bundle.getString("vid");
                subjectId = bundle.getString("subject_id");
                // module_id replaces the "-1" default, as null when the key is missing.
                moduleId = bundle.getString("module_id");
            }
        }
        downloadDir = PolyvSDKClient.getInstance().getDownloadDir().toString();
        downloadManager = new DownloadDbManager(this);
        //获取半屏键盘高度的标准
        halfScreenHeight =DisplayUtils.getScreenHeight(mContext)/3;

        //加载课程信息
        loadCourseDetail();
    }

    @Override
    public void initListener() {

        // Detects the soft keyboard from layout changes: the gap is the root height minus the
        // bottom of the visible frame. With a 1920 px root and a visible bottom of 1100 the gap is
        // 820 > 640, so the keyboard counts as shown; once shown, a gap of 0 or under the
        // threshold marks it hidden again.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
            {
                Rect mRect = new Rect();
                rootView.getWindowVisibleDisplayFrame(mRect);
                int heightDifference = rootView.getHeight() - mRect.bottom;
                //高度差超过屏幕三分之一时认为键盘弹出
                if(isKeyboardShown||heightDifference!=0)
                {
                    if(heightDifference>halfScreenHeight)
                    {
                        isKeyboardShown=true;
                    }
                    else {
                        isKeyboardShown=false;
                    }
                }
            }
        });
        courseIntroHolder.llEvaluateContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                showEvaluateDialog();
            }
        });

        courseIntroHolder.ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(shareTitle, sharePicUrl);
            }
        });

        videoListHolder.ivVideoShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog(shareTitle, sharePicUrl);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog(currentVideoTitle, videoImgUrl);
            }
        });

        // isReplaying makes the next onPrepared start from the beginning instead of seeking to
        // last_position.
        llReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReplaying = true;
                playVideo(plId);
            }
        });

        llDoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exerciseState is set per video in loadCourseDetail and switchVideo; -1 shows a
                // toast, 0 opens the review hint and 1 launches the online exercise.
                switch (exerciseState) {
                    //无练习
                    case -1:
                        Toast.makeText(mContext, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                        break;
                    //已全部做题
                    case 0:
                        showExerciseHint(currentVid);
                        break;
                    //未全部做题
                    case 1:
                        // The countdown is stopped before leaving; onActivityResult re-posts it
                        // for request 5008 if it was mid-run.
                        progressHandler.removeCallbacks(countdownRunnable);
                        Intent intent = new Intent(mContext, ExerciseOnlineActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("vid", Integer.parseInt(currentVid));
                        bundle.putString("from", "视频");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 5008);
                        break;
                }
            }
        });

        // After a successful addToCart the same button opens the cart instead.
        btnAddcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInCart) {
                    //跳到购物车
                    Intent intent = new Intent(mContext, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    addToCart(courseId);
                }
            }
        });

        // The buy area submits an order and, on success, opens the confirmation screen with the
        // returned order id.
        flToBuyContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder(courseId);
            }
        });

        // Runs each time a video is prepared: hides the buffering progress, stops the small-window
        // service if it runs, stamps playStartTime and decides on the resume seek.
        videoview.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                //关闭进度条
                mediaController.hideProgress();
                // 停止后台小窗服务
                if (ServiceUtils.isServiceRunning(mContext, mContext.getPackageName() + ".service.SmallVideoService")) {
                    Intent intent = new Intent(mContext, SmallVideoService.class);
                    stopService(intent);
                }

                playStartTime = System.currentTimeMillis() / 1000;
                // Replays and bitrate changes (isBitRateChanged, also set by ConnectivityReceiver)
                // skip the resume seek and clear both flags. Only a fresh start jumps to
                // last_position.
                if (!isReplaying&&!isBitRateChanged) {
                    // last_position is in seconds, so "125" seeks to 125000 ms; a position past
                    // the end clamps to the duration, and a missing or 0 value starts at the
                    // beginning.
                    int videoPosition=videoList.get(currentVideoIndex).getLast_position()==null?0:Integer.parseInt(videoList.get(currentVideoIndex).getLast_position());
                    if(videoPosition>0){
                        if(videoPosition*1000>videoview.getDuration())
                            videoview.seekTo(videoview.getDuration());
                        else
                            videoview.seekTo(videoPosition * 1000);
                    }

                } else {
                    isReplaying = false;
                    isBitRateChanged = false;
                }
                // The screencast paths set autoPlayNext so the controller starts playback itself.
                if (autoPlayNext) {
                    mediaController.autoPlay();
                }
            }
        });

        videoview.setOnPreloadPlayListener(new IPolyvOnPreloadPlayListener() {
            @Override
            public void onPlay() {
                if (playerFragment != null) {
                    playerFragment.onPreloadPlay();
                }
            }
        });

        videoview.setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    //开始缓冲
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (playerFragment != null) {
                            playerFragment.onBufferingStart(false);
                        }
                        break;
                    //缓冲结束
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        if (playerFragment != null) {
                            playerFragment.onBufferingEnd(false);
                        }
                        break;
                }
                // Returning true marks every info event as handled, including ones other than
                // buffering.
                return true;
            }
        });
        // At the end of a video it reports to the caller, leaves fullscreen and sets the overlay.
        // Bought courses show the exercise button and either the end-of-course text or the
        // countdown; previews show only the replay block. The final report uses the full duration
        // as position.
        videoview.setOnCompletionListener(new IPolyvOnCompletionListener2() {
            @Override
            public void onCompletion() {
                // An unfinished video (is_complete "0") that plays to the end sets result 5016
                // with the module id for the caller.
                if(Integer.parseInt(videoList.get(currentVideoIndex).getIs_complete()) == 0)
                {
                    Intent intent = new Intent();
                    intent.putExtra("module_id", moduleId);
                    setResult(5016,intent);
                }
                if (playerFragment != null) {
                    playerFragment.onPlayCompletion();
                }
                //视频结束时退出全屏
                if (isFullscreen) {
                    exitFullscreen();
                }

                if (isBought) {
                    // Last video: no countdown is started, so playback stops on the end-of-course
                    // message.
                    if (currentVideoIndex == videoList.size() - 1) {
                        tvWaiteTime.setText("本课程视频已播放完毕");
                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }

                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }

                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }

                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }

                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }
                        rlNextVideo.setVisibility(View.VISIBLE);
                    } else {
                        // Shows 5 at once; countdownRunnable, posted below, takes over from 4.
                        nextVideoCountdown = 5;
                        String waiteTimeStr=String.format(getString(R.string.wait_for_next_video), nextVideoCountdown);
                        SpannableString spannableString=new SpannableString(waiteTimeStr);
                        ForegroundColorSpan colorSpan=new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color.theme_color));
                        spannableString.setSpan(colorSpan,0,2,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvWaiteTime.setText(spannableString);

                        if (llDoExercise.getVisibility() == View.GONE) {
                            llDoExercise.setVisibility(View.VISIBLE);
                        }

                        if (tvWaiteTime.getVisibility() == View.GONE) {
                            tvWaiteTime.setVisibility(View.VISIBLE);
                        }

                        if (llVideoContainer.getVisibility() == View.GONE) {
                            llVideoContainer.setVisibility(View.VISIBLE);
                        }

                        if (tvVideoName.getVisibility() == View.VISIBLE) {
                            tvVideoName.setVisibility(View.GONE);
                        }

                        if (tvPlay.getVisibility() == View.VISIBLE) {
                            tvPlay.setVisibility(View.GONE);
                        }

                        rlNextVideo.setVisibility(View.VISIBLE);
                        // The countdown is cancelled by switchVideo, playVideo, the share buttons
                        // and the exercise launches. Dialog dismissals and returns from exercise
                        // screens resume it, unless playVideo has started playback since.
                        progressHandler.postDelayed(countdownRunnable, 1000);
                    }
                } else {
                    // Preview mode: exercise and countdown text are hidden and only the replay
                    // overlay remains.
                    if (llDoExercise.getVisibility() == View.VISIBLE) {
                        llDoExercise.setVisibility(View.GONE);
                    }

                    if (tvWaiteTime.getVisibility() == View.VISIBLE) {
                        tvWaiteTime.setVisibility(View.GONE);
                    }

                    if (llVideoContainer.getVisibility() == View.GONE) {
                        llVideoContainer.setVisibility(View.VISIBLE);
                    }

                    if (tvVideoName.getVisibility() == View.VISIBLE) {
                        tvVideoName.setVisibility(View.GONE);
                    }

                    if (tvPlay.getVisibility() == View.VISIBLE) {
                        tvPlay.setVisibility(View.GONE);
                    }

                    rlNextVideo.setVisibility(View.VISIBLE);
                }
                // duration / 1000 as position reports the video as watched to the end;
                // playStartTime still comes from the last prepare or resume.
                reportPlayEnd(currentVid, playStartTime, videoview.getDuration() / 1000, (int) (System.currentTimeMillis() / 1000 - playStartTime));
            }
        });

        // Left swipe rewinds in 5 s steps. The first event captures the current position, and
        // every event that is not the last subtracts 5000 ms, clamped at 0: starting at 30000 ms,
        // three events give 15000 ms. The last event seeks there, restarts a completed video and
        // resets the sentinel.
        videoview.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekTargetMs==0){
                        seekTargetMs = videoview.getCurrentPosition();
                    }
                }

                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                    videoview.seekTo(seekTargetMs);
                    if (playerFragment != null) {
                        playerFragment.onSeekFinished();
                    }
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (playerFragment != null) {
                            playerFragment.onRestart();
                        }
                    }
                    seekTargetMs=0;
                } else {
                    seekTargetMs = seekTargetMs - 5000;
                    tvType.setText("快退");
                    if (seekTargetMs < 0){
                        seekTargetMs =0;
                    }
                    tvValue.setText(TimeFormatter.formatSeconds(seekTargetMs /1000) + "/" + TimeFormatter.formatSeconds(videoview.getDuration() /1000));
                }
            }
        });

        videoview.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                    if (seekTargetMs==0){
                        seekTargetMs = videoview.getCurrentPosition();
                    }
                }
                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                    // A seek to exactly the end is pulled back 5 s, so 600000 ms on a 600000 ms
                    // video becomes 595000 ms.
                    if (seekTargetMs==videoview.getDuration()){
                        seekTargetMs = videoview.getDuration()-5000;
                    }
                    videoview.seekTo(seekTargetMs);
                    if (playerFragment != null) {
                        playerFragment.onSeekFinished();
                    }
                    if (videoview.isCompletedState()) {
                        videoview.start();
                        if (playerFragment != null) {
                            playerFragment.onRestart();
                        }
                    }
                    seekTargetMs=0;
                } else {
                    // Each event adds 5000 ms, clamped at the duration: 590000 + 5000 on a 592000
                    // ms video gives 592000.
                    seekTargetMs = seekTargetMs + 5000;
                    tvType.setText("快进");
                    if (seekTargetMs > videoview.getDuration()){
                        seekTargetMs = videoview.getDuration();
                    }
                    tvValue.setText(TimeFormatter.formatSeconds(seekTargetMs /1000) + "/" + TimeFormatter.formatSeconds(videoview.getDuration() /1000));
                }
            }
        });

        // Left side up and down change screen brightness by 5 points per event within 0..100; the
        // overlay shows from the first event and hides on the last.
        videoview.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int current = videoview.getBrightness(VideoDetailActivity.this);
                int brightness = current + 5;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoview.setBrightness(VideoDetailActivity.this, brightness);
                tvType.setText("亮度");
                tvValue.setText(brightness + "%");
                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        videoview.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int current = videoview.getBrightness(VideoDetailActivity.this);
                int brightness = current - 5;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoview.setBrightness(VideoDetailActivity.this, brightness);

                tvType.setText("亮度");
                tvValue.setText(brightness + "%");

                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        // Right side up and down change volume by 10 points per event within 0..100, so 95 + 10
        // clamps to 100.
        videoview.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                }

                int volume = videoview.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        videoview.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean newState, boolean endState) {

                if (newState) {
                    layoutChange.setVisibility(View.VISIBLE);
                }
                int volume = videoview.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                tvType.setText("音量");
                tvValue.setText(volume + "%");
                videoview.setVolume(volume);
                if (endState) {
                    layoutChange.setVisibility(View.GONE);
                }
            }
        });

        videoview.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean newState, boolean endState) {
                // Taps toggle the controls only when a network type is reported; with -1 a
                // no-network toast appears instead.
                if (NetworkUtils.getNetworkType(mContext)!=-1) {
                    mediaController.toggleControls(false);
                } else if (NetworkUtils.getNetworkType(mContext)==-1) {
                    Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Logs a separate analytics event for bought and preview users before the normal back
        // handling.
        mediaController.setOnBackClickListener(new MediaController.OnBackClickListener() {
            @Override
            public void onBackClick() {
                if (isBought) {
                    MobclickAgent.onEvent(mContext, "video_havebuy_back");
                } else {
                    MobclickAgent.onEvent(mContext, "video_nobuy_back");
                }
                onBackPressed();
            }
        });

        mediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onEnterFullscreen() {
                enterFullscreen();
            }

            @Override
            public void onExitFullscreen() {
                exitFullscreen();
            }
        });


        // The play text on the overlay starts plId as loadCourseDetail or switchVideo last set it.
        tvPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo(plId);
            }
        });

        // Calls downloadAllVideos directly, while single downloads go through
        // prepareVideoDownload.
        videoListHolder.ivDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                downloadAllVideos();
            }
        });

        // The picture button reuses prepareVideoDownload with isForComment true, so the same
        // permission step precedes the gallery; the position 0 is not used on that path.
        picCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepareVideoDownload(0,false,true);
            }
        });

        closeSelectedPicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the preview discards the image; with cropBase64 empty, send stays
                // disabled.
                selectedPicLayout.setVisibility(View.GONE);
                sendCommentButton.setEnabled(false);
                cropBitmap=null;
                cropBase64="";
            }
        });
        sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before anything else. Text of up to 100 characters is
                // sent only when an image is attached, otherwise the button stays disabled; longer
                // text re-enables it with a warning.
                sendCommentButton.setEnabled(false);
                String content = commentEditText.getText().toString();
                int contentLength = content.length();
                if(contentLength<=100){
                    if(!cropBase64.equals("")) {
                        submitComment(content,cropBase64);
                    }
                }else{
                    sendCommentButton.setEnabled(true);
                    Toast.makeText(mContext, "不能超过100字", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, APPShareActivity.class);
                startActivity(intent);
            }
        });

        screencastSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's selected state mirrors the search layout's visibility through the
                // listener below, so one button both opens and closes the search.
                if (screencastSearchButton.isSelected()) {
                    screencastSearchLayout.hide(true);
                } else {
                    //开始搜索
                    screencastSearchLayout.show();
                }
            }
        });

        landScreencastSearchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The landscape button only opens its layout.
                landScreencastSearchLayout.show();
            }
        });

        screencastSearchLayout.setOnVisibilityChangedListener(new PolyvScreencastSearchLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(View changedView, int visibility) {
                screencastSearchButton.setSelected(visibility == View.VISIBLE);
            }
        });

    }

    /**
     * 拦截点击其他区域收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch-down outside the input area while the keyboard is shown only hides the keyboard
        // and is consumed, so the tapped view does not receive it; every other event goes through
        // the normal dispatch.
        boolean r;
        if (ev.getAction() == MotionEvent.ACTION_DOWN&&TouchUtils.shouldHideKeyboard(inputLayout, ev)&&isKeyboardShown&& inputMethodManager!=null) {
            commentEditText.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
            r = true;
        } else {
            r = super.dispatchTouchEvent(ev);
        }
        return r;
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, which loadComments treats as a replacement of the list.
        commentPage=1;
        loadComments(Integer.parseInt(currentVid));
    }
    @Override
    public void onLoadMore() {
        // Moves to the next page before the request; returned items are appended, and a null page
        // adds nothing but still ends the load-more state.
        commentPage+=1;
        apiService.getVideoCommentData(Integer.parseInt(currentVid),0,commentPage,commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                //把数据追加到list中
                List<VideoCommentBeanNew.DataBean> newDataList=response.getData().getData();
                if(newDataList!=null)
                {
                    commentList.addAll(newDataList);
                }
                discussAdapter.notifyDataSetChanged();
                commentRefreshLayout.loadMoreComplete();
                hideLoading();
            }
            @Override
            public void onError(int code, String msg) {
                commentRefreshLayout.loadMoreComplete();
                hideLoading();
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rating dialog. Each star child is tagged with its index; tapping index i sets evaluateLevel
     * to i + 1, picks the matching label, fills stars 0..i and restores stars above i to their own
     * empty images, so tapping the third star gives level 3.
     */
    private void showEvaluateDialog(){
        final AlertDialog evaluateDialog = new AlertDialog.Builder(mContext, R.style.dialog_center).create();
        Window window = evaluateDialog.getWindow();
        evaluateDialog.show();
        window.setContentView(R.layout.alertdialog_course_evaluate);
        final LinearLayout llEvaluateContainer=(LinearLayout)window.findViewById(R.id.ll_evaluate_container);
        final TextView tvEvaluateLevel=(TextView)window.findViewById(R.id.tv_evaluate_level);
        TextView tvSure=(TextView)window.findViewById(R.id.tv_sure);

        final int evaluateSize=llEvaluateContainer.getChildCount();
        for(int i=0;i<evaluateSize;i++){
            llEvaluateContainer.getChildAt(i).setTag(i);
            llEvaluateContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int evaluatePosition=(int)view.getTag();
                    evaluateLevel=evaluatePosition+1;
                    switch (evaluatePosition){
                        case 0:
                            tvEvaluateLevel.setText("较差");
                            break;
                        case 1:
                            tvEvaluateLevel.setText("普通");
                            break;
                        case 2:
                            tvEvaluateLevel.setText("良好");
                            break;
                        case 3:
                            tvEvaluateLevel.setText("推荐");
                            break;
                        case 4:
                            tvEvaluateLevel.setText("优秀");
                            break;
                    }
                    for(int j=0;j<= evaluatePosition;j++){
                        ((ImageView) llEvaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_choosed);
                    }
                    // Walks down from the last star to i + 1; star 0 needs no reset because every
                    // tap fills it.
                    for(int j=llEvaluateContainer.getChildCount()-1;j>evaluatePosition;j--){
                        switch (j){
                            case 1:
                                ((ImageView) llEvaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_second);
                                break;
                            case 2:
                                ((ImageView) llEvaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_third);
                                break;
                            case 3:
                                ((ImageView) llEvaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_forth);
                                break;
                            case 4:
                                ((ImageView) llEvaluateContainer.getChildAt(j)).setImageResource(R.drawable.icon_evaluate_fifth);
                                break;
                        }
                    }
                }
            });
            // Set once per loop pass; each call replaces the previous listener, so one confirm
            // handler remains.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //提交评价
                    apiService.commitCourseEvaluation(Integer.parseInt(courseId),evaluateLevel).enqueue(new HttpCallback<BaseResponse>() {
                        @Override
                        public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                            courseIntroHolder.llEvaluateAllContainer.setVisibility(View.GONE);
                            courseIntroHolder.tvUserEvaluateNum.setText(evaluateLevel+".0");
                            for(int i=0;i<evaluateLevel;i++){
                                ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                            }
                            courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
                            Toast.makeText(mContext,"评价成功！",Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onError(int code, String msg) {
                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                        }
                    });
                    // The dialog closes right after the request is queued. On success the intro
                    // page swaps the rating form for the user's result, so level 4 shows "4.0" and
                    // four filled stars.
                    evaluateDialog.dismiss();
                }
            });

        }
    }

    /**
     * Sizes the player to the full width at 16:9 and links the controller and buffering view to
     * the video view; the width and height kept here are reused when leaving fullscreen.
     */
    @SuppressLint("NewApi")
    private void setupVideoView(){
        // 获取屏幕宽高，据此计算出视频高度
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        videoAspectRatio = 16f / 9;
        videoHeight = (int) Math.ceil((float) screenWidth / videoAspectRatio);

        // 初始化视频区域布局
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, videoHeight));

        // 缓冲时显示的布局
        videoview.setMediaBufferingIndicator(layoutProgress);

        // 设置视频控制器
        mediaController.setOnShareListener(this);
        mediaController.setOnBitRateChangeListener(this);
        mediaController.setOnLikeClickListener(this);
        mediaController.setCanShowDanmu(false);
        videoview.setNeedGestureDetector(true);
        videoview.setMediaController(mediaController);
        videoview.setOpenPreload(true, 2);

        //开启自动续播功能
        videoview.setAutoContinue(true);
    }

    // 全屏显示视频
    public void enterFullscreen(){
        // isFullscreen is flipped, not set, so this and exitFullscreen must alternate. Syncing
        // currentOrientation first keeps the orientation listener from requesting the same
        // orientation again.
        currentOrientation = targetOrientation;
        isFullscreen=!isFullscreen;
        setRequestedOrientation(targetOrientation);
        layoutBtn.setVisibility(View.GONE);
        if(isBought)
        {
            mediaController.setFullscreenTitle(currentVideoTitle);
        }
        else{
            mediaController.setFullscreenTitle("您尚未购买该课程，只能观看预览视频");
        }

        // The video area then fills the parent, with the purchase bar hidden above.
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change delivered here is passed on so the controller can redo its
        // layout.
        mediaController.adjustLayout();
    }

    public void exitFullscreen(){
        // Returns to portrait and the saved 16:9 size; the purchase bar comes back only for a
        // course not yet bought.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        isFullscreen=!isFullscreen;
        mediaController.setPortraitTitle("");
        if(!isBought)
        {
            layoutBtn.setVisibility(View.VISIBLE);
        }
        layoutVideo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, videoHeight));
    }

    /**
     * First load of the course. On success it appends the videos, picks the current index, fills
     * the intro page, sets the overlay, adds the exercise footer and then sets up either bought
     * mode (comment input, like and exercise state) or preview mode (cart, prices, try video). It
     * ends by loading page 1 of comments for currentVid.
     */
    private void loadCourseDetail(){
        showLoading("正在加载中...");
        apiService.getVideoDeatailData(courseId, videoId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {

                VideoDetailBean data=response.getData();
                videoList.addAll(data.getVideos());
                shareTitle = data.getTitle();
                sharePicUrl = data.getPic_url();
                int isBuy = data.getIs_buy();
                if (isBuy == 1) {
                    vpContainer.setCurrentItem(1);
                    isBought = true;
                    // With a vid extra the index is the last list position whose vid matches, and
                    // missing datelines are replaced by "" on the way; without a match the index
                    // stays 0.
                    if(!TextUtils.isEmpty(videoId))
                    {
                        int size = videoList == null ? 0 : videoList.size();
                        for(int i = 0; i < size; i++)
                        {
                            VideoDetailBean.VideosBean itemBean = videoList.get(i);
                            if(itemBean.getDateline() == null)
                                itemBean.setDateline("");
                            if(videoId.equals(itemBean.getVid()))
                            {
                                currentVideoIndex = i;
                            }
                        }
                    }
                    else
                    {
                        // Without a vid extra the server's last_study value is used as the index
                        // as it comes.
                        currentVideoIndex = data.getLast_study();
                    }
                } else {
                    isBought = false;
                    currentVideoIndex = 0;
                }

                bindCourseDetail(data, isBuy);
                // The episode count shown is the smaller of video_num and total_video_num, and the
                // status compares it with the larger: 8 and 10 give "8集" with the updating label,
                // 10 and 10 the fully updated one.
                int videoNum = data.getVideo_num() == null ? 0 : Integer.parseInt(data.getVideo_num());
                int totalVideoNum = data.getTotal_video_num() == null ? 0 : Integer.parseInt(data.getTotal_video_num());
                int yetVideoNum = totalVideoNum > videoNum ? videoNum : totalVideoNum;
                int maxVideoNum = totalVideoNum > videoNum ? totalVideoNum : videoNum;

                videoListHolder.tvEp.setText(yetVideoNum + "集");
                String statusString=yetVideoNum < maxVideoNum ? "（更新中）" : "（已全部更新）";
                videoListHolder.tvUpdateStatus.setText(statusString);
                if (tvVideoName.getVisibility() == View.GONE) {
                    tvVideoName.setVisibility(View.VISIBLE);
                }
                if (tvPlay.getVisibility() == View.GONE) {
                    tvPlay.setVisibility(View.VISIBLE);
                }

                // Initial overlay: title and play text shown, countdown and end-of-video block
                // hidden.
                llVideoContainer.setVisibility(View.GONE);
                tvWaiteTime.setVisibility(View.GONE);
                rlNextVideo.setVisibility(View.VISIBLE);
                //如果为综合练习

                if(data.getExercise() != null){
                    // A combined exercise adds a footer to the index list only when its id is
                    // non-null. The footer's click handler reads the exercise fields at click
                    // time, so a later refresh by reloadCourseDetail is seen.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.video_all_exercise_layout, null);
                    FrameLayout flContainer = (FrameLayout) view.findViewById(R.id.fl_container);
                    flContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if(isBought)
                            {
                                if(exerciseDone < exerciseTotal) {
                                    progressHandler.removeCallbacks(countdownRunnable);
                                    Intent intent = new Intent(mContext, ExerciseOnlineActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("vid", Integer.parseInt(exerciseId));
                                    bundle.putString("from", "课程");
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 5008);
                                } else {
                                    showExerciseHint(exerciseId);
                                }
                            }
                            else
                            {
                                Toast.makeText(mContext, "您尚未购买此课程，不能进行综合练习", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    exerciseId = data.getExercise().getId();
                    if(exerciseId != null) {
                        if(data.getExercise().getQ_num() != null)
                        {
                            exerciseTotal = Integer.parseInt(data.getExercise().getQ_num());
                        }
                        else
                        {
                            exerciseTotal = 0;
                        }
                        if(data.getExercise().getDoX() != null)
                        {
                            exerciseDone = Integer.parseInt(data.getExercise().getDoX());
                        }
                        else
                        {
                            exerciseDone = 0;
                        }
                        videoListHolder.lvVideo.addFooterView(view);

                    }

                }

                videoIndexAdapter.setBought(isBought);
                if (isBought) {
                    inputLayout.setVisibility(View.VISIBLE);
                    layoutBtn.setVisibility(View.GONE);
                    // Bought mode needs currentVideoIndex to be a valid position in videoList
                    // here, whichever way it was chosen.
                    VideoDetailBean.VideosBean videosBean = videoList.get(currentVideoIndex);

                    currentVideoTitle = videosBean.getTitle();
                    tvVideoName.setText("即将播放 : " + currentVideoTitle);

                    plId = videosBean.getPl_id();
                    currentVid = videosBean.getVid();
                    int questionNum = videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num());
                    int completeQuestionNum = videosBean.getComplete_question();
                    // 5 questions with 3 done give 1, 5 with 5 done give 0, and 0 questions give
                    // -1.
                    if (completeQuestionNum < questionNum) {
                        exerciseState = 1;
                    } else {
                        if (questionNum == 0) {
                            exerciseState = -1;
                        } else {
                            exerciseState = 0;
                        }
                    }

                    videoImgUrl = videosBean.getImg();
                    videoIndexAdapter.setSelectedPosition(currentVideoIndex);

                    mediaController.setLikeState(isBought, videosBean.getLiked() == 1, videosBean.getLike());
                } else {
                    inputLayout.setVisibility(View.GONE);
                    videoIndexAdapter.notifyDataSetChanged();
                    MobclickAgent.onEvent(mContext, "videodetail_nobuy");
                    layoutBtn.setVisibility(View.VISIBLE);
                    if (data.getIn_cart() == 0) {
                        isInCart = false;
                    } else {
                        isInCart = true;
                        btnAddcart.setText("前往购物车");
                    }

                    tvNowPrice.setText(data.getMprice());
                    tvOldPrice.setText(data.getY_mprice());
                    // The strike-through line is made 2 wider than the old-price container.
                    tvOldPriceLine.setWidth(HtmlUtils.getViewWidth(llYpriceContainer)+2);

                    // Preview plays the course's try video; plId is left unchanged when there is
                    // none.
                    if (data.getTry_video() != null) {
                        plId = data.getTry_video().getPl_id();
                    }

                    currentVideoTitle = data.getTitle();
                    tvVideoName.setText("即将播放 : 预览视频");
                    // Cover, vid and comments in preview mode come from the first video, so the
                    // list must not be empty.
                    videoImgUrl = videoList.get(0).getImg();
                    mediaController.setLikeState(isBought, false, "0");
                    currentVid = videoList.get(0).getVid();
                }

                commentPage=1;
                // currentVid must parse as an int here; this path loads comments from page 1.
                loadComments(Integer.parseInt(currentVid));
                hideLoading();
            }
            @Override
            public void onError(int code, String msg) {
                hideLoading();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Fills the introduction page. A desc_img whose last "/" is not its last character is shown as
     * a long image at screen width minus 24 dp with a 4:3 placeholder first, so 1080 − 72 = 1008
     * px wide and 756 px high at 3x density; otherwise the plain description text is used.
     */
    private void bindCourseDetail(VideoDetailBean data,int isBuy){
        if (data.getDesc_img() != null && data.getDesc_img().lastIndexOf("/") != data.getDesc_img().length() - 1) {
            courseIntroHolder.tvCourseIntro.setVisibility(View.GONE);
            courseIntroHolder.tvCourseDesc.setVisibility(View.GONE);
            courseIntroHolder.ivPreView.setVisibility(View.VISIBLE);
            courseIntroHolder.mlvImgList.setVisibility(View.VISIBLE);
            int realImageWidth= DisplayUtils.getScreenWidth(mContext)-DensityUtils.dp2px(mContext,24.0F);
            int realImageHeight=(int)(realImageWidth*0.75);
            courseIntroHolder.ivPreView.getLayoutParams().height=realImageHeight;
            loadLongImage(data.getDesc_img(),realImageWidth);
        }
        else
        {
            courseIntroHolder.tvCourseIntro.setText(data.getDesc());
        }
        courseIntroHolder.tvTitle.setText(data.getTitle());
        courseIntroHolder.tvLearnedNum.setText("" + data.getBuyer_num());
        courseIntroHolder.tvTeacherName.setText(data.getAuthor());
        courseIntroHolder.tvVideoNum.setText(data.getTotal_video_num() + "集");
        courseIntroHolder.tvExerciseNum.setText(data.getQuestion_num() + "题");
        courseIntroHolder.tvEvaluateNum.setText(data.getStar());
        // Stars from the decimal score: "3.5" gives 3, rounded up to 4 with a half flag, so stars
        // 0–2 are full, star 3 is half and the rest empty; "4.0" gives four full stars.
        float wholeStar = Float.parseFloat(data.getStar());
        int intStar = (int) wholeStar;
        boolean isHalfStar = false;
        if (wholeStar != intStar) {
            intStar = intStar + 1;
            isHalfStar = true;
        }
        for (int i = 0; i < intStar; i++) {
            if(i == intStar-1 && isHalfStar){
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_half);
            }else {
                ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
            }
        }
        for (int i = intStar; i < courseIntroHolder.llEvaluateResultContainer.getChildCount(); i++) {
            ((ImageView) courseIntroHolder.llEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_not_choosed);
        }

        // For bought courses, a user_star of 0 means no rating yet and the rating form appears;
        // otherwise the user's own score shows. Progress bars follow.
        if (isBuy == 1) {
            //显示评价框
            if (data.getUser_star() == 0) {
                courseIntroHolder.llEvaluateAllContainer.setVisibility(View.VISIBLE);
            } else {
                //用户已评价过
                courseIntroHolder.tvUserEvaluateNum.setText(data.getUser_star() + ".0");
                for (int i = 0; i < data.getUser_star(); i++) {
                    ((ImageView) courseIntroHolder.llUserEvaluateResultContainer.getChildAt(i)).setImageResource(R.drawable.icon_evaluate_result_choosed);
                }
                courseIntroHolder.llUserEvaluateResultAllContainer.setVisibility(View.VISIBLE);
            }

            //设置视频学习进度条
            courseIntroHolder.llVideoProgressContainer.setVisibility(View.VISIBLE);
            courseIntroHolder.llExerciseProgressContainer.setVisibility(View.VISIBLE);
            int complete_video = data.getComplete_video();
            // Float division; a null total_video_num is read as 0.
            float rate = (float) complete_video / (data.getTotal_video_num() == null ? 0 : Integer.parseInt(data.getTotal_video_num())) * 100;
            // Percent of videos finished: 3 of 12 gives 25. A nonzero value under 1, such as 1 of
            // 200 = 0.5, is raised to 1 so the bar shows some progress; the bar animates from 0
            // over 300 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, rate < 1 && rate > 0 ? 1 : rate).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animationValue = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbVideoLearn.setProgress((int) animationValue);
                }
            });
            valueAnimator.start();
            courseIntroHolder.tvVideoLearned.setText(String.valueOf(complete_video));
            courseIntroHolder.tvVideoTotal.setText(data.getTotal_video_num());
            //设置习题学习进度条
            int completeQuestionNum = data.getComplete_question();
            // Same calculation and animation for answered questions against question_num.
            rate = (float) completeQuestionNum / (data.getQuestion_num() == null ? 0 : Integer.parseInt(data.getQuestion_num())) * 100;
            valueAnimator = ValueAnimator.ofFloat(0, rate < 1 && rate > 0 ? 1 : rate).setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animationValue = (float) animation.getAnimatedValue();
                    courseIntroHolder.pbExerciseComplete.setProgress((int) animationValue);
                }
            });
            valueAnimator.start();
            courseIntroHolder.tvExerciseComplete.setText(String.valueOf(completeQuestionNum));
            courseIntroHolder.tvExerciseTotal.setText(data.getQuestion_num());
        }
    }
    /**
     * Loads one page of comments for a vid into commentList. Page 1 clears the list first, so
     * callers reset commentPage before a fresh load; an error empties the list and shows the empty
     * view.
     */
    private void loadComments(int vid) {
        apiService.getVideoCommentData(vid,0,commentPage,commentPageSize).enqueue(new HttpCallback<BaseResponse<VideoCommentBeanNew>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoCommentBeanNew>> call, BaseResponse<VideoCommentBeanNew> response) {
                if(commentPage==1)
                    commentList.clear();
                List<VideoCommentBeanNew.DataBean> newCommentList=response.getData().getData();
                // The discussion tab at index 2 gets its title on every result, and the error path
                // sets it too.
                pagerAdapter.setTabTitle(mContext, tlTab, 2, "书法晒图");
                if(newCommentList!=null) {
                    noDiscussContainer.setVisibility(View.GONE);
                    commentList.addAll(newCommentList);
                }
                discussAdapter.setBought(isBought);
                discussAdapter.updateData(commentList);
                commentRefreshLayout.refreshComplete();
                hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                commentRefreshLayout.refreshComplete();
                noDiscussContainer.setVisibility(View.VISIBLE);
                commentList.clear();
                pagerAdapter.setTabTitle(mContext, tlTab, 2, "书法晒图");
                discussAdapter.notifyDataSetChanged();
                hideLoading();
            }
        });
    }

    /**
     * Posts text and the base64 image for currentVid. On success the preview, text, keyboard and
     * image are cleared and page 1 reloads; on failure only the button is re-enabled, so the same
     * input can be sent again.
     */
    private void submitComment(String comment,String base64Img) {
        showLoading("正在提交");
        apiService.submitVideoComment(Integer.parseInt(currentVid), comment,base64Img,"1").enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                if(selectedPicLayout.getVisibility()==View.VISIBLE){
                    selectedPicLayout.setVisibility(View.GONE);
                }
                commentEditText.clearFocus();
                commentPage=1;
                loadComments(Integer.parseInt(currentVid));
                commentEditText.setText("");
                commentEditText.clearFocus();
                if(inputMethodManager!=null)
                    inputMethodManager.hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                sendCommentButton.setEnabled(false);
                Toast.makeText(mContext, "评论发表成功！", Toast.LENGTH_SHORT).show();
                cropBase64="";
                hideLoading();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                sendCommentButton.setEnabled(true);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On success the cart button switches to opening the cart, and hasAddedToCart marks the result
     * for onBackPressed.
     */
    private void addToCart(String courseId){
        apiService.postAddShopCar(courseId,0).enqueue(new HttpCallback<BaseResponse<ShopCarAddData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShopCarAddData>> call, BaseResponse<ShopCarAddData> response) {
                Toast.makeText(mContext,"课程已成功加入购物车",Toast.LENGTH_SHORT).show();
                isInCart = true;
                btnAddcart.setText("前往购物车");
                hasAddedToCart = true;
            }
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates an order with the two extra fields left empty and opens the confirmation screen with
     * the returned id.
     */
    private void submitOrder(String courseId){
        apiService.postSubmitOrder(courseId,"","").enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf( response.getData().getId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Only bought courses report, and only once a video has been prepared (playStartTime set).
     * The server's answer is ignored either way.
     */
    private void reportPlayEnd(String videoId,long playStartTime,int position,int playDuration){
        // Times are in seconds: a playback stamped at 1000 and reported at 1090 is sent with a
        // playDuration of 90 next to its position.
        if (isBought && playStartTime > 0) {
            //上报播放信息
            apiService.postPlayEnd(videoId, String.valueOf(position), String.valueOf(playStartTime), playDuration).enqueue(new HttpCallback<BaseResponse>() {
                @Override
                public void onSuccess(Call<BaseResponse> call, BaseResponse response) {

                }
                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    private void playVideo(String vid) {
        // Any pending auto-next countdown is cancelled before deciding. The cancel button re-posts
        // it if it was mid-run; once playback starts it is disarmed.
        progressHandler.removeCallbacks(countdownRunnable);
        // Network type -1 means no connection and only a toast. Any type other than 1 counts as
        // mobile data and needs the CARD_NET_SWITCH preference, otherwise a dialog offers the
        // settings screen; type 1 plays at once.
        int netState = NetworkUtils.getNetworkType(mContext);
        boolean isAllNetPlay = PreferenceUtil.getBoolean(mContext, "CARD_NET_SWITCH");
        if (netState == -1) {
            Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
        }
        else if (netState != 1) {
            if (!isAllNetPlay) {
                new MyDailogBuilder(mContext).setTitle("提示").setContent("当前无wifi，是否允许用流量播放").setNegativeButton("取消", new MyDailogBuilder.OnCancelListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // Cancelling resumes a countdown that was interrupted mid-run.
                        if (nextVideoCountdown > 0 && nextVideoCountdown <= 5) {
                            progressHandler.post(countdownRunnable);
                        }
                        dialog.dismiss();
                    }
                }).setPositiveButton("前往设置", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Intent intent = new Intent(mContext, SettingActivity.class);
                        // Request 38 makes onActivityResult call playVideo again with plId, which
                        // rechecks the preference.
                        startActivityForResult(intent, 38);
                        dialog.dismiss();
                    }
                }).create().show();
            } else {

                if (tvVideoName.getVisibility() == View.VISIBLE) {
                    tvVideoName.setVisibility(View.GONE);
                }
                if (tvPlay.getVisibility() == View.VISIBLE) {
                    tvPlay.setVisibility(View.GONE);
                }
                rlNextVideo.setVisibility(View.GONE);
                if (playerFragment != null) {
                    playerFragment.onPlayVideo(vid, videoview);
                }
                // 0 disarms later countdown resumes, which all require a value from 1 to 5.
                nextVideoCountdown = 0;
                // Mobile playback uses the liuChang bitrate and Wi-Fi the ziDong one, matching
                // what ConnectivityReceiver switches to.
                videoview.setVid(vid, PolyvBitRate.liuChang.getNum());
                Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (tvVideoName.getVisibility() == View.VISIBLE) {
                tvVideoName.setVisibility(View.GONE);
            }
            if (tvPlay.getVisibility() == View.VISIBLE) {
                tvPlay.setVisibility(View.GONE);
            }
            rlNextVideo.setVisibility(View.GONE);
            if (playerFragment != null) {
                playerFragment.onPlayVideo(vid, videoview);
            }
            nextVideoCountdown = 0;
            videoview.setVid(vid, PolyvBitRate.ziDong.getNum());
        }
    }

    /**
     * Warns that repeating answered questions earns no points; confirming stops the countdown and
     * opens the review exercise for the given id with request 5008.
     */
    private void showExerciseHint(final String videoId) {

        exerciseHintDialog = new AlertDialog.Builder(mContext).create();
        Window window = exerciseHintDialog.getWindow();
        exerciseHintDialog.show();
        //这句话一定要放到show后面才能生效
        window.setContentView(R.layout.alertdialog_notitle);
        //根据屏幕宽度调整内部文本框大小
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = window.getAttributes();
        // Dialog width is 84% of the display, so 1080 px gives 907 px.
        lps.width = (int) (display.getWidth() * 0.84);
        window.setAttributes(lps);

        TextView info = (TextView) window.findViewById(R.id.tv_info);
        info.setText("本节题目已全部做完，复习题目将不会获得积分");
        Button btnSure = (Button) window.findViewById(R.id.btn_sure);
        btnSure.setText("去做题");
        //设置按钮颜色
        btnSure.setTextColor(Color.rgb(0, 183, 238));
        Button btnCancel = (Button) window.findViewById(R.id.btn_cancel);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,
                        ReExerciseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putString("vid", videoId);
                intent.putExtras(bundle);
                progressHandler.removeCallbacks(countdownRunnable);
                startActivityForResult(intent, 5008);
                exerciseHintDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the countdown is not touched by this dialog.
                exerciseHintDialog.dismiss();
            }
        });
    }

    /**
     * Stops the countdown, then shows a bottom sheet in portrait or a side panel without dimming
     * in fullscreen; both layouts use the same target ids. Dismissing the dialog by any route
     * re-posts a countdown that was mid-run, so sharing does not cancel the auto-advance.
     */
    private void showShareDialog(final String title, final String picUrl) {
        Window window;
        progressHandler.removeCallbacks(countdownRunnable);
        if (!isFullscreen) {
            shareDialog = new AlertDialog.Builder(mContext,R.style.dialog_common).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.alertdialog_share);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lps = window.getAttributes();
            // Full display width so the sheet spans the bottom edge.
            lps.width = display.getWidth();
            window.setAttributes(lps);
            window.setGravity(Gravity.BOTTOM);
        }
        else
        {
            shareDialog = new AlertDialog.Builder(mContext,R.style.base_dialog).create();
            window = shareDialog.getWindow();
            shareDialog.show();
            window.setContentView(R.layout.fullvideo_alertdialog_share);
            //尺寸修改
            WindowManager.LayoutParams lps = window.getAttributes();
            // In fullscreen the height is set from DisplayUtils.getScreenWidth and the background
            // is not dimmed, so the video stays visible beside the panel.
            lps.height =DisplayUtils.getScreenWidth(mContext);//控制对话框的尺寸
            lps.dimAmount = 0.0f;//去背景遮盖
            window.setAttributes(lps);
            window.setGravity(Gravity.RIGHT);
        }
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (nextVideoCountdown > 0&& nextVideoCountdown <= 5) {
                    progressHandler.post(countdownRunnable);
                }
            }
        });

        LinearLayout layoutWechat = (LinearLayout) window.findViewById(R.id.layout_wechat);
        LinearLayout layoutMoment = (LinearLayout) window.findViewById(R.id.layout_moment);
        LinearLayout layoutQQ = (LinearLayout) window.findViewById(R.id.layout_qq);
        LinearLayout layoutQonze = (LinearLayout) window.findViewById(R.id.layout_qonze);
        LinearLayout layoutWeibo=(LinearLayout)window.findViewById(R.id.layout_weibo);
        // Each target stops the countdown, shows a loading dialog and shares the given title, a
        // fixed text, a link built from courseId and the picture; onEvent hides the loading dialog
        // when a bus message arrives.
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHandler.removeCallbacks(countdownRunnable);
                showLoading("正在加载...");
                ShareUtils.shareToWeChat(VideoDetailActivity.this, title, "我正在#软笔毛笔学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？", "http://mobile.app.example/#video?cid=" + courseId, picUrl, 1,5);
                shareDialog.dismiss();
            }
        });

        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHandler.removeCallbacks(countdownRunnable);
                showLoading("正在加载...");
                ShareUtils.shareToWeChat(VideoDetailActivity.this, title, "我正在#软笔毛笔学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？", "http://mobile.app.example/#video?cid=" + courseId, picUrl, 0,5);
                shareDialog.dismiss();
            }
        });

        layoutQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                progressHandler.removeCallbacks(countdownRunnable);
                showLoading("正在加载...");
                ShareUtils.shareToQQ(VideoDetailActivity.this, title, "我正在#软笔毛笔学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？", "http://mobile.app.example/#video?cid=" + courseId, picUrl, 1,5);
                shareDialog.dismiss();
            }
        });

        layoutQonze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressHandler.removeCallbacks(countdownRunnable);
                showLoading("正在加载...");
                ShareUtils.shareToQQ(VideoDetailActivity.this, title, "我正在#软笔毛笔学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？", "http://mobile.app.example/#video?cid=" + courseId, picUrl, 0,5);
                shareDialog.dismiss();
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                progressHandler.removeCallbacks(countdownRunnable);
                showLoading("正在加载...");
                ShareUtils.shareToWeibo(VideoDetailActivity.this, title, "我正在#软笔毛笔学习#学习  不是为了显摆给你看，而是为了记录我的新进步，我努力ing，高调一下不行啊？", "http://mobile.app.example/#video?cid=" + courseId, picUrl, 5);
                shareDialog.dismiss();
            }
        });

    }

    /**
     * Closes screencast search first; in fullscreen back only leaves fullscreen. Otherwise result
     * 1 marks a cart change, and an unfinished video stopped within its last minute overrides it
     * with 5016: at 570000 ms of 600000 ms, 30000 ms remain and the result is 5016. An open image
     * preview is closed instead of leaving.
     */
    @Override
    public void onBackPressed() {
        //关闭搜索布局
        screencastStatusLayout.closeSearch(true);
        //全屏时按back退出全屏
        if (isFullscreen) exitFullscreen();
        else {
            if(hasAddedToCart)
            {
                setResult(1);
            }
            if(videoList != null && videoList.size() != 0) {
                if(Integer.parseInt(videoList.get(currentVideoIndex).getIs_complete()) == 0) {
                    // The remaining time must be over 1 ms and at most 60000 ms.
                    if(videoview.getDuration() - videoview.getCurrentPosition() > 1 && videoview.getDuration() - videoview.getCurrentPosition() <= 60000) {
                        Intent intent = new Intent();
                        intent.putExtra("module_id", moduleId);
                        setResult(5016, intent);
                    }
                }
            }
            if (selectedPicLayout.getVisibility()==View.VISIBLE){
                commentEditText.clearFocus();
                selectedPicLayout.setVisibility(View.GONE);
            }else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Pauses playback and reports the watch time so far; reportPlayEnd checks isBought and
     * playStartTime itself as well.
     */
    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("视频详情页面");

        hideLoading();
        super.onPause();
        if (videoview != null) {
            videoview.pause();
            if (isBought) {
                //上报播放信息
                reportPlayEnd(currentVid, playStartTime, videoview.getCurrentPosition() / 1000, (int) (System.currentTimeMillis() / 1000 - playStartTime));
            }
        }
    }

    @Override
    public void onResume() {
        // A paused video resumes and the start time is reset, so the next report covers only the
        // time since this resume.
        if (videoview.isPauseState()) {
            videoview.start();
            playStartTime = System.currentTimeMillis() / 1000;
        }
        MobclickAgent.onPageStart("视频详情页面");
        super.onResume();
    }

    /**
     * Undoes initView and initData in turn: receiver, bus subscription, stored key, orientation
     * listener, every pending handler message including the countdown, and the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销网络变换监听
        unregisterReceiver(networkReceiver);
        //注销订阅者
        EventBus.getInstance().unregister(this);
        PreferenceUtil.remove(VideoDetailActivity.this, "APP_SHARE_KEY");
        //停止监听方向
        orientationListener.disable();
        //清空Handler
        progressHandler.removeCallbacksAndMessages(null);
        if (videoview != null) {
            videoview.release(true);
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void onShare() {
        showShareDialog(currentVideoTitle, videoImgUrl);
    }

    /**
     * Switches only for a bought course or a free item (isfree "1"), with isCountDown true, so the
     * new video waits for a tap on the play text.
     */
    @Override
    public void onVideoItemClick(int index) {
        //已购买或试看，切换视频
        if (isBought || videoList.get(index).getIsfree().equals("1")) {
            switchVideo(index,true);
        }
    }

    @Override
    public void onScreencastSelect(int index) {
        //已购买或试看，切换视频投屏
        if (isBought || videoList.get(index).getIsfree().equals("1")) {
            // When the status layout is not shown, the current plId is played and the search
            // opens, without switching to the tapped index. While casting, the tapped video is
            // switched to and played and the search closes. Either way the navigation buttons
            // learn whether the index is the last one.
            if (!screencastStatusLayout.isShown()) {
                autoPlayNext=true;
                //播放视频
                playVideo(plId);
                //点击开启搜索投屏布局
                screencastSearchButton.performClick();
            } else {
                autoPlayNext=true;
                //切换视频，默认投屏播放
                switchVideo(index,false);
                //关闭搜索布局
                screencastSearchLayout.dismiss();
            }

            //更新投屏布局中上一节下一节按钮的显示状态
            screencastSearchLayout.updateNavigation(isBought, index == videoList.size() - 1, index);
        }
    }

    @Override
    public void onScreencastNext(int index) {
        // Selects and plays index + 1 at once, with autoPlayNext set so the controller starts it.
        videoIndexAdapter.setSelectedPosition(index + 1);
        autoPlayNext=true;
        //切换视频，默认投屏播放
        switchVideo(index + 1,false);
        //更新投屏布局中上一节下一节按钮的显示状态
        screencastSearchLayout.updateNavigation(isBought, (index + 1) == videoList.size() - 1, index + 1);

        //关闭搜索布局
        screencastSearchLayout.dismiss();
    }

    @Override
    public void onEvent(EventMessage<Boolean> eventMessage) {
        // Any Boolean message on the bus only hides the loading dialog.
        hideLoading();
    }
    @Override
    public void onBitRateChange() {
        // Marks the next onPrepared as a bitrate change so it skips the resume seek.
        isBitRateChanged = true;
    }

    @Override
    public void onLikeClick() {
        // A like is sent only while liked is 0; likeVideo sets it to 1 after the server accepts.
        if(videoList.get(currentVideoIndex).getLiked() == 0) {
            likeVideo(videoList.get(currentVideoIndex).getVid());
        } else {
            Toast.makeText(mContext, "您已经为本视频点过赞了，去为您喜欢的其他视频点赞吧", Toast.LENGTH_SHORT).show();
        }
    }

    private void likeVideo(String vid) {
        apiService.postVideoLike(vid).enqueue(new HttpCallback<BaseResponse>() {

            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Increments the local count, so "12" becomes "13", and marks the video liked;
                // currentVideoIndex is read when the reply arrives.
                String likeCount = String.valueOf(Integer.parseInt(videoList.get(currentVideoIndex).getLike()) + 1);
                videoList.get(currentVideoIndex).setLike(likeCount);
                mediaController.setVideoLikedNum(likeCount);
                videoList.get(currentVideoIndex).setLiked(1);
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDownloadItemClick(int position,boolean isDownloadAll) {
        // Routes through the permission dispatcher with isForComment false.
        prepareVideoDownload(position,isDownloadAll,false);
    }

    /**
     * Queues every video. The loop rewrites downloadPlId and downloadVideoIndex on each pass; the
     * download-all path does not read them, since the callback skips the chooser and
     * startDownloadWithBitRate looks each video up by pl id.
     */
    private void downloadAllVideos(){
        isDownloadAll=true;
        if(isBought) {
            if (downloadDir != null) {

                int netState = NetworkUtils.getNetworkType(mContext);
                // Same network rule as playVideo: -1 stops, non-1 needs the preference, 1
                // proceeds. The settings dialog uses request 39 so onActivityResult can run the
                // download-all again.
                boolean isAllNetPlay = PreferenceUtil.getBoolean(mContext,"CARD_NET_SWITCH");
                if (netState == -1) {
                    Toast.makeText(mContext,"无网络连接",Toast.LENGTH_SHORT).show();
                }
                else if (netState!=1) {
                    if(isAllNetPlay)
                    {
                        Toast.makeText(mContext,"您正在使用流量下载",Toast.LENGTH_SHORT).show();
                        int videoCount = videoList.size();
                        for (int i = 0; i < videoCount; i++) {
                            downloadPlId = videoList.get(i).getPl_id();
                            downloadVideoIndex = i;
                            Video.loadVideo(downloadPlId, videoLoadedCallback);
                        }
                    }
                    else
                    {
                        new MyDailogBuilder(mContext).setTitle("提示").setContent("当前无wifi，是否允许用流量下载")
                                .setSingleButton().setPositiveButton("前往设置", new MyDailogBuilder.OnConfirmListener() {
                            @Override
                            public void onClick(AlertDialog dialog) {
                                Intent intent = new Intent(mContext, SettingActivity.class);
                                startActivityForResult(intent, 39);
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
                else
                {
                    Toast.makeText(mContext,"下载任务已经增加到队列",Toast.LENGTH_SHORT).show();
                    int videoCount = videoList.size();
                    for (int i = 0; i < videoCount; i++) {
                        downloadPlId = videoList.get(i).getPl_id();
                        downloadVideoIndex = i;
                        Video.loadVideo(downloadPlId, videoLoadedCallback);
                    }
                }
            } else {
                Toast.makeText(mContext, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mContext, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lists the bitrate names in a dialog at 80% of the display width. A tapped row starts the
     * download for the item in downloadPlId and downloadVideoIndex, binds progress, refreshes the
     * list and posts the first notification.
     */
    private void showBitRateChooser(final Video video, List<CJKTVideo> cjktVideos) {

        final AlertDialog bitrateChooser = new AlertDialog.Builder(mContext).create();
        Window window = bitrateChooser.getWindow();
        bitrateChooser.show();
        //这句话一定要放到show后面才能生效
        window.setContentView(R.layout.alertdialog_singlechoice);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lps = window.getAttributes();
        lps.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lps);

        ListView listView = (ListView) window.findViewById(R.id.list_bitrate);
        BitRateListAdapter cjktVideoAdapter = new BitRateListAdapter(mContext, cjktVideos);
        listView.setAdapter(cjktVideoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are 0-based and bitrates 1-based, so the second row starts bitrate 2.
                int bitrate = position + 1;
                VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo(downloadPlId, video.getDuration(),
                        video.getFileSize(bitrate), videoList.get(downloadVideoIndex).getQuestion_num() == null ? 0 : Integer.parseInt(videoList.get(downloadVideoIndex).getQuestion_num()),
                        bitrate, downloadDir, "", videoList.get(downloadVideoIndex).getDateline());
                videoDownloadInfo.setTitle(videoList.get(downloadVideoIndex).getTitle());
                // A record is added only once per pl id.
                if(!downloadManager.isDownloading(video.getVid())){
                    downloadManager.addDownloading(videoDownloadInfo);
                }
                // The downloader is fetched for the same pl id and bitrate pair used in the
                // record.
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoList.get(downloadVideoIndex).getPl_id(), bitrate);
                bindDownloadProgress(downloader, videoDownloadInfo,videoList.get(downloadVideoIndex).getVid());
                downloader.start();

                videoIndexAdapter.notifyDataSetChanged();
                Toast.makeText(mContext, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();

                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                Intent jumpIntent = new Intent(mContext,DownloadListActivity.class);
                notificationIntent = PendingIntent.getActivity(mContext, 0, jumpIntent, 0);
                downloadNotification = new Notification();
                downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
                notificationView = new RemoteViews(getPackageName(),R.layout.notification_layout);
                downloadNotification.contentView = notificationView;
                downloadNotification.tickerText = "正在下载";
                downloadNotification.icon = R.mipmap.icon_logo;// 应用上面显示的小图标
                downloadNotification.contentIntent = notificationIntent;//跳转
                notificationView.setTextViewText(R.id.tv_title, videoList.get(downloadVideoIndex).getTitle());
                notificationView.setTextViewText(R.id.tv_percent,"0%");
                notificationView.setProgressBar(R.id.notificationProgress, 0, 100, false);
                // Posted under the video's vid, the same id progressHandler uses for later
                // updates.
                notificationManager.notify(Integer.parseInt(videoList.get(downloadVideoIndex).getVid()), downloadNotification);
                bitrateChooser.dismiss();
            }
        });
    }

    /**
     * 开始下载指定清晰度视频
     * @param video
     * @param bitrate
     */
    private void startDownloadWithBitRate(Video video, int bitrate){
        // Finds the list entry whose pl_id equals the loaded video's vid, keeping the last match,
        // and builds the download record from it.
        VideoDetailBean.VideosBean videosBean = null;
        for(VideoDetailBean.VideosBean videoBean :videoList) {
            if(videoBean.getPl_id().equals(video.getVid())) {
                videosBean = videoBean;
            }
        }
        VideoDownloadInfo videoDownloadInfo = new VideoDownloadInfo(videosBean.getPl_id(),
                video.getDuration(),
                video.getFileSize(bitrate), videosBean.getQuestion_num() == null ? 0 : Integer.parseInt(videosBean.getQuestion_num()),
                bitrate, downloadDir, "", videosBean.getDateline());
        videoDownloadInfo.setTitle(videosBean.getTitle());
        if(!downloadManager.isDownloading(videosBean.getPl_id())){
            downloadManager.addDownloading(videoDownloadInfo);
        }
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videosBean.getPl_id(), bitrate);
        downloader.start();
        bindDownloadProgress(downloader, videoDownloadInfo,videosBean.getVid());

        // The notification built here replaces the shared fields that progressHandler writes into.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Intent jumpIntent = new Intent(mContext,DownloadListActivity.class);
        notificationIntent = PendingIntent.getActivity(mContext, 0, jumpIntent, 0);
        downloadNotification = new Notification();
        downloadNotification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationView = new RemoteViews(getPackageName(),R.layout.notification_layout);
        downloadNotification.contentView = notificationView;
        downloadNotification.tickerText = "正在下载";
        downloadNotification.icon = R.mipmap.icon_logo;// 应用上面显示的小图标
        downloadNotification.contentIntent = notificationIntent;//跳转
        notificationView.setTextViewText(R.id.tv_title, videosBean.getTitle());
        notificationView.setTextViewText(R.id.tv_percent,"0%");
        notificationView.setProgressBar(R.id.notificationProgress, 0, 100, false);
        notificationManager.notify(Integer.parseInt(videosBean.getVid()), downloadNotification);
        videoIndexAdapter.notifyDataSetChanged();
    }

    /**
     * Turns downloader callbacks into handler messages, so the database, notification and list are
     * updated on the main thread. Each message carries the server vid for the notification id;
     * progress messages also carry pl id, bitrate and title, and success carries the whole record
     * as obj.
     */
    private void bindDownloadProgress(PolyvDownloader downloader, final VideoDownloadInfo info, final String vid) {

        downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {

            private long totalSize;

            @Override
            public void onDownloadSuccess() {
                Message message = new Message();
                message.what = 2;
                message.obj = info;
                Bundle bundle = new Bundle();
                bundle.putString("vid",vid);
                message.setData(bundle);
                progressHandler.sendMessage(message);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason reason) {
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("vid",vid);
                message.setData(bundle);
                progressHandler.sendMessage(message);
            }

            @Override
            public void onDownload(long current, long total) {
                this.totalSize = total;
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putString("vid",vid);
                bundle.putString("pl_id", info.getVid());
                bundle.putInt("bitrate", info.getBitrate());
                bundle.putString("title", info.getTitle());
                message.setData(bundle);
                progressHandler.sendMessage(message);
            }
        });
    }

    /**
     * Passes every result to the share SDK first, then handles by request code: 5008 from
     * exercises, 38 and 39 from the settings screens, the gallery pick and the crop. A result code
     * of 5017 from any request reloads the course and advances one video.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if(requestCode == 5008){
            // Returning from an exercise resumes a countdown that was mid-run.
            if (nextVideoCountdown > 0 && nextVideoCountdown <= 5) {
                progressHandler.post(countdownRunnable);
            }
            // 5016 reloads without advancing and passes the module id on to this screen's caller.
            if(resultCode == 5016) {
                reloadCourseDetail(false);

                Intent intent = new Intent();
                intent.putExtra("module_id", moduleId);
                setResult(5016, intent);
            }
        }

        // reloadCourseDetail(true) moves to the next video, or back to the first after the last.
        if(resultCode == 5017) {
            reloadCourseDetail(true);
        }

        if (requestCode == 38) {
            playVideo(plId);
        }

        // 39 comes from the download dialogs. If the switch is now on, a download-all is run again,
        // and otherwise the last downloadPlId is retried.
        if(requestCode == 39){
            boolean isAllNetPlay = PreferenceUtil.getBoolean(mContext,"CARD_NET_SWITCH");
            if(isAllNetPlay)
            {
                if (isDownloadAll) downloadAllVideos();
                else Video.loadVideo(downloadPlId, videoLoadedCallback);
            }
        }
        //选择好相片后，data当中带的Uri来自MediaStore
        if(requestCode==REQUEST_CODE_PICK_IMAGE&&data!=null&&resultCode==RESULT_OK) {
            // The pick is dropped unless external storage is mounted.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
                return;
            }
            Uri originalUri = data.getData();
            // The picked image goes straight to the crop screen, whose result arrives under
            // REQUEST_CODE_CROP.
            cropImage(originalUri, REQUEST_CODE_CROP);//裁剪图片
        }

        //裁剪完成回调
        if (requestCode==REQUEST_CODE_CROP){
            Log.e("TAG","裁剪完成回调");
            // Any result but OK returns, with or without data. Otherwise the crop file is read.
            if (resultCode!=RESULT_OK){
                Toast.makeText(this,"取消选择",Toast.LENGTH_SHORT).show();
                return;
            }
            handleCropResult(data);
        }
        // super runs after the request codes above; the early returns on the pick and crop paths
        // skip it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The intent is only logged; the bitmap is decoded from cropFilePath, where cropImage told the
     * crop screen to write, then encoded to base64 for submitComment and previewed, and the send
     * button is enabled.
     */
    private void handleCropResult(Intent data) {
        Log.e("TAG","getCropBitmap"+(data == null ? null : data.getExtras()));
        cropBitmap = BitmapFactory.decodeFile(cropFilePath);
        cropBase64=BitmapEncoder.toBase64(cropBitmap);
        selectedPicLayout.setVisibility(View.VISIBLE);
        imageLoader.loadBitmap(cropBitmap,selectedPicImage);
        sendCommentButton.setEnabled(true);
    }

    /**
     * Asks the system crop activity to write a JPEG to cropDir plus the fixed crop file name, with
     * the frame ratio from aspectX and aspectY; return-data false means the result arrives as that
     * file, not as an intent extra.
     */
    private void cropImage(Uri uri,int requestCode) {
        Intent intent=new Intent("com.android.camera.action.CROP");
        File dir = new File(cropDir);
        // Creates the folder on first use; each crop overwrites the same file.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file=new File(cropDir, CacheDirUtils.cropFileName);
        cropFilePath=file.getAbsolutePath();
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");//设置开启剪裁
        //设置裁剪框比例
        intent.putExtra("aspectX", 318);
        intent.putExtra("aspectY", 407);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Refreshes videos and exercise counts after an exercise; the list is replaced only when the
     * reply has videos. With playNextVideo it shows the next video, or the first after the last
     * with a toast, in the success and error paths alike: with 10 videos at index 9 it returns to
     * index 0.
     */
    private void reloadCourseDetail(final boolean playNextVideo) {
        showLoading("正在加载中...");
        apiService.getVideoDeatailData(courseId, videoId).enqueue(new HttpCallback<BaseResponse<VideoDetailBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<VideoDetailBean>> call, BaseResponse<VideoDetailBean> response) {

                VideoDetailBean data=response.getData();
                if(data.getVideos() != null && data.getVideos().size() != 0) {
                    videoList.clear();
                    videoList.addAll(data.getVideos());
                    videoIndexAdapter.notifyDataSetChanged();
                }
                //综合练习
                exerciseId = data.getExercise() == null ? null : data.getExercise().getId();
                if(exerciseId != null) {
                    if(data.getExercise().getQ_num() != null)
                    {
                        exerciseTotal = Integer.parseInt(data.getExercise().getQ_num());
                    }
                    else
                    {
                        exerciseTotal = 0;
                    }
                    if(data.getExercise().getDoX() != null)
                    {
                        exerciseDone = Integer.parseInt(data.getExercise().getDoX());
                    }
                    else
                    {
                        exerciseDone = 0;
                    }
                }
                if (playNextVideo) {
                    // switchVideo with isCountDown true shows the next title and waits for the
                    // play tap.
                    if (currentVideoIndex < videoList.size() -1) {
                        videoIndexAdapter.setSelectedPosition(currentVideoIndex + 1);
                        switchVideo(currentVideoIndex + 1, true);
                    } else if (currentVideoIndex == videoList.size() -1) {
                        videoIndexAdapter.setSelectedPosition(0);
                        switchVideo(0, true);
                        Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoading();
            }
            @Override
            public void onError(int code, String msg) {
                if (playNextVideo) {
                    if (currentVideoIndex < videoList.size() - 1) {
                        videoIndexAdapter.setSelectedPosition(currentVideoIndex + 1);
                        switchVideo(currentVideoIndex + 1, true);
                    } else if (currentVideoIndex == videoList.size() - 1) {
                        videoIndexAdapter.setSelectedPosition(0);
                        switchVideo(0, true);
                        Toast.makeText(mContext, "这已经是最后一节了，已返回第一节", Toast.LENGTH_SHORT).show();
                    }
                }
                hideLoading();
                Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Centres the selected item: with its left at 700 px and width 200 px its centre is 800, and
     * on a 1080 px screen it scrolls by 800 − 540 = 260 px. Comments then reload from page 1 for
     * that item's vid.
     */
    @Override
    public void onSelected(RecycleVideoIndexAdapter.ViewHolder viewHolder) {
        //计算选中项距离正中央的距离并让它回到正中央
        videoIndexRecyclerView.smoothScrollBy((viewHolder.itemView.getLeft()+viewHolder.itemView.getWidth()/2)-DisplayUtils.getScreenWidth(mContext)/2,0);
        commentPage=1;
        currentVid =videoList.get(viewHolder.getAdapterPosition()).getVid();
        loadComments(Integer.parseInt(currentVid));
    }

    /**
     * Cancels the countdown, reports the outgoing video at its position and then stops playback,
     * before currentVid and playStartTime are overwritten below. If the report ran after those
     * assignments, the watch time would be credited to the new video. isCountDown true only shows
     * the "即将播放" overlay and waits for a tap on tvPlay. False starts playback at once through
     * playVideo.
     */
    private void switchVideo(int index,boolean isCountDown) {
        progressHandler.removeCallbacks(countdownRunnable);

        reportPlayEnd(
                currentVid,
                playStartTime,
                videoview.getCurrentPosition() / 1000,
                (int) (System.currentTimeMillis() / 1000 - playStartTime)
        );
        videoview.stopPlayback();
        VideoDetailBean.VideosBean videosBean = videoList.get(index);
        plId = videosBean.getPl_id();
        currentVideoTitle=videosBean.getTitle();
        tvVideoName.setText("即将播放 : " + currentVideoTitle);
        videoImgUrl = videosBean.getImg();
        int questionNum = videosBean.getQuestion_num()==null ? 0: Integer.parseInt(videosBean.getQuestion_num());
        int completeQuestionNum = videosBean.getComplete_question();
        if (completeQuestionNum < questionNum) {
            exerciseState = 1;
        } else {
            if (questionNum == 0) {
                exerciseState = -1;
            } else {
                exerciseState = 0;
            }
        }
        currentVideoIndex = index;

        currentVid = videosBean.getVid();
        mediaController.setLikeState(isBought, videosBean.getLiked() == 1, videosBean.getLike());
        commentPage=1;
        // Comments follow the new video from page 1.
        loadComments(Integer.parseInt(currentVid));
        if(isCountDown){
            if(tvWaiteTime.getVisibility()==View.VISIBLE)
            tvWaiteTime.setVisibility(View.GONE);
            if(llVideoContainer.getVisibility()==View.VISIBLE)
                llVideoContainer.setVisibility(View.GONE);
            if(tvVideoName.getVisibility()==View.GONE)
                tvVideoName.setVisibility(View.VISIBLE);
            if(tvPlay.getVisibility()==View.GONE)
                tvPlay.setVisibility(View.VISIBLE);
            if(rlNextVideo.getVisibility()==View.GONE)
                rlNextVideo.setVisibility(View.VISIBLE);
        }else{
            playVideo(plId);
        }
    }
    /**
     * 加载长图
     * @param imgUrl 长图地址
     */
    public void loadLongImage(final String imgUrl, final int realImageWidth){
        // Scales the image to realImageWidth. When the scaled height exceeds half the maximum
        // texture size, the bitmap is cut into strips of maxTex / 2 − 400 source rows. With maxTex
        // 4096, a 1000 × 6000 bitmap and width 1008: rate 1.008, height 6048 > 2048, strips of
        // 1648 rows, 3 full strips shown 1661 high, then a last strip of 1056 rows shown 6048 %
        // 1661 = 1065 high.
        final Target target=new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                //动态适配显示

                int bitmapWidth=bitmap.getWidth();
                int bitmapHeight=bitmap.getHeight();
                float imageRate=(float)realImageWidth/bitmapWidth;
                //按照比例期望图片高度
                int perfectImageHeight=(int)(bitmapHeight*imageRate);
                //查询当前最大纹理
                int maxTexSize;
                // From Lollipop the limit comes from the OpenGL query, otherwise from
                // getMaxTextureSize; 0 means no limit was found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//判断系统大于等于5.0时再用OpenGL
                    maxTexSize = ImageLoader.getInstance().getGLMaxTextureSize();
                } else {
                    maxTexSize = ImageLoader.getInstance().getMaxTextureSize();
                }
                if (maxTexSize!=0) {//可获取到纹理高度
                    if(perfectImageHeight>maxTexSize/2){//大于当前最大纹理高度的一半
                        //分段切图
                        int perfectTexHeight=maxTexSize/2-400;
                        int realImageHeight=(int)(perfectTexHeight*imageRate);
                        int imageCutCount=bitmapHeight/perfectTexHeight;
                        for(int i=0;i<imageCutCount;i++){
                            LongImageInfoBean longImageInfoBean=new LongImageInfoBean();
                            longImageInfoBean.setCloseHardware(false);
                            longImageInfoBean.setBitmap(Bitmap.createBitmap(bitmap,0,perfectTexHeight*i,bitmapWidth,perfectTexHeight));
                            longImageInfoBean.setImageWidth(realImageWidth);
                            longImageInfoBean.setImageHeight(realImageHeight);
                            longImageList.add(longImageInfoBean);
                        }
                        int lastImageHeight=perfectImageHeight%realImageHeight;
                        if(lastImageHeight!=0){//如果最后一张不足
                            LongImageInfoBean longImageInfoBean=new LongImageInfoBean();
                            longImageInfoBean.setCloseHardware(false);
                            longImageInfoBean.setBitmap(Bitmap.createBitmap(bitmap,0,perfectTexHeight*imageCutCount,bitmapWidth,bitmapHeight-perfectTexHeight*imageCutCount));
                            longImageInfoBean.setImageWidth(realImageWidth);
                            longImageInfoBean.setImageHeight(lastImageHeight);
                            longImageList.add(longImageInfoBean);
                        }


                    }else{//小于当前最大纹理的一半
                        LongImageInfoBean longImageInfoBean=new LongImageInfoBean();
                        longImageInfoBean.setCloseHardware(false);
                        longImageInfoBean.setBitmap(bitmap);
                        longImageInfoBean.setImageWidth(realImageWidth);
                        longImageInfoBean.setImageHeight(perfectImageHeight);
                        longImageList.add(longImageInfoBean);
                    }

                }else{//未获取到纹理高度，关闭硬件加速
                    LongImageInfoBean longImageInfoBean=new LongImageInfoBean();
                    longImageInfoBean.setCloseHardware(true);
                    longImageInfoBean.setBitmap(bitmap);
                    longImageInfoBean.setImageWidth(realImageWidth);
                    longImageInfoBean.setImageHeight(perfectImageHeight);
                    longImageList.add(longImageInfoBean);
                }
                // The placeholder is hidden and the whole strip list handed to the adapter, then
                // the target drops its own strong reference.
                courseIntroHolder.ivPreView.setVisibility(View.GONE);
                imgListAdapter.setImageList(longImageList);
                picassoTargets.remove(this);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                picassoTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        picassoTargets.add(target);
        // Bypasses both memory and disk caches and decodes as RGB_565, which uses 2 bytes per
        // pixel instead of the 4 of ARGB_8888 for these tall images.
        Picasso.with(this)
                .load(imgUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(R.drawable.img_holder_rect)
                .error(R.drawable.img_holder_rect)
                .config(Bitmap.Config.RGB_565)
                .into(target);

    }

    /**
     * ButterKnife holder for the inflated index page; binding happens in the constructor, so the
     * fields are ready as soon as initView creates it.
     */
    class VideoListHolder
    {
        @BindView(R.id.tv_ep)
        TextView tvEp;
        @BindView(R.id.tv_update_status)
        TextView tvUpdateStatus;
        @BindView(R.id.lv_video)
        ListView lvVideo;
        @BindView(R.id.iv_download_all)
        ImageView ivDownloadAll;
        @BindView(R.id.iv_video_share)
        ImageView ivVideoShare;

        VideoListHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Same pattern for the introduction page; bindCourseDetail and the rating dialog write into
     * these views.
     */
    class CourseIntroHolder
    {
        @BindView(R.id.ll_evaluate_container)
        LinearLayout llEvaluateContainer;
        @BindView(R.id.tv_evaluate_num)
        TextView tvEvaluateNum;
        @BindView(R.id.ll_evaluate_result_container)
        LinearLayout llEvaluateResultContainer;
        @BindView(R.id.tv_course_intro)
        TextView tvCourseIntro;
        @BindView(R.id.tv_course_desc)
        TextView tvCourseDesc;
        @BindView(R.id.iv_pre_view)
        ImageView ivPreView;
        @BindView(R.id.mlv_img_list)
        MyListView mlvImgList;
        @BindView(R.id.iv_detail_share)
        ImageView ivDetailShare;
        @BindView(R.id.ll_user_evaluate_result_all_container)
        LinearLayout llUserEvaluateResultAllContainer;
        @BindView(R.id.tv_user_evaluate_num)
        TextView tvUserEvaluateNum;
        @BindView(R.id.ll_user_evaluate_result_container)
        LinearLayout llUserEvaluateResultContainer;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_learned_num)
        TextView tvLearnedNum;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.ll_video_progress_container)
        LinearLayout llVideoProgressContainer;
        @BindView(R.id.pb_video_learn)
        ProgressBar pbVideoLearn;
        @BindView(R.id.tv_video_learned)
        TextView tvVideoLearned;
        @BindView(R.id.tv_video_total)
        TextView tvVideoTotal;
        @BindView(R.id.tv_video_num)
        TextView tvVideoNum;
        @BindView(R.id.ll_exercise_progress_container)
        LinearLayout llExerciseProgressContainer;
        @BindView(R.id.pb_exercise_complete)
        ProgressBar pbExerciseComplete;
        @BindView(R.id.tv_exercise_complete)
        TextView tvExerciseComplete;
        @BindView(R.id.tv_exercise_total)
        TextView tvExerciseTotal;
        @BindView(R.id.tv_exercise_num)
        TextView tvExerciseNum;
        @BindView(R.id.ll_evaluate_all_container)
        LinearLayout llEvaluateAllContainer;
        CourseIntroHolder(View view){
            ButterKnife.bind(this,view);
        }

    }
    /**
     * Handles CONNECTIVITY_ACTION while registered, from initData to onDestroy. Only a playing
     * video is changed: Wi-Fi switches to ziDong and mobile to liuChang. Each switch sets
     * isBitRateChanged, so the following onPrepared skips the saved-position seek.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if(activeNetworkInfo.isConnected()){
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            //wifi连接
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateChanged = true;

                                //切换到自动码率
                                videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                            }
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            //手机网络连接
                            if (videoview != null && videoview.isPlaying()) {
                                isBitRateChanged = true;
                                //切换到流畅
                                videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                            }
                        }
                    }else{
                        Toast.makeText(context,"无网络连接",Toast.LENGTH_SHORT).show();
                    }
                }
                else {//网络信息为空时延迟重新获取
                    // With no active network info the check is repeated once after 1000 ms; that
                    // retry only reacts to a mobile connection or reports no network.
                    progressHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ConnectivityManager innerConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo = innerConnectivityManager.getActiveNetworkInfo();
                            if(networkInfo==null){
                                Toast.makeText(mContext,"无网络连接",Toast.LENGTH_SHORT).show();
                            }else{
                                if(networkInfo.isConnected()){
                                    if(networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){//切流量
                                        if (videoview != null && videoview.isPlaying()) {
                                            isBitRateChanged = true;
                                            //切换到流畅
                                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                                        }
                                    }
                                }
                            }
                        }
                    },1000);
                }
            }else {
                // Before Lollipop, Wi-Fi and mobile are queried separately, with Wi-Fi checked
                // first.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (wifiInfo != null && wifiInfo.isConnected()) {//切wifi
                        if (videoview != null && videoview.isPlaying()) {
                            isBitRateChanged = true;
                            //切换到自动码率
                            videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
                        }
                } else if (mobileInfo != null && mobileInfo.isConnected()) {//切流量
                        if (videoview != null && videoview.isPlaying()) {
                            isBitRateChanged = true;
                            //切换到流畅
                            videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
                        }
                } else {
                    Toast.makeText(context,"无网络连接",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Passes the three arguments to VideoDetailActivityPermissionsDispatcher, which decides when
     * handleDownloadRequest runs; downloads and the comment picture both take this route.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void prepareVideoDownload(final int position, final boolean isDownloadAll,boolean isForComment) {
        VideoDetailActivityPermissionsDispatcher.handleDownloadRequestWithPermissionCheck(this, position,isDownloadAll,isForComment);
    }

    /**
     * isForComment picks between the download path and the gallery; position and isDownloadAll
     * matter only for downloads.
     */
    void handleDownloadRequest(final int position, boolean isDownloadAll, final boolean isForComment) {
        if(!isForComment) {
            downloadVideo(position, isDownloadAll);
        }else{
            pickImageIntent();
        }
    }

    /**
     * Confirm calls request.proceed() and refuse calls request.cancel(); each button also closes
     * the dialog.
     */
    void showWriteStorageRationale(final PermissionRequest request) {
        new MyDailogBuilder(mContext).setTitle("温馨提示").setContent("开启文件读写权限，允许访问文件").setPositiveButton("开启", new MyDailogBuilder.OnConfirmListener() {
            @Override
            public void onClick(AlertDialog dialog) {
                request.proceed();
                dialog.dismiss();
            }
        }).setNegativeButton("拒绝", new MyDailogBuilder.OnCancelListener() {
            @Override
            public void onClick(AlertDialog dialog) {
                request.cancel();
                dialog.dismiss();
            }
        }).create().show();

    }

    /**
     * Opens this app's details page in system settings, where storage permission can be granted by
     * hand.
     */
    void showStoragePermissionDeniedDialog() {
        new MyDailogBuilder(mContext).setTitle("温馨提示").setContent("文件存储权限被拒绝，请前往设置页面手动为硬笔书法入门开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }).create().show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the grant results so the dispatcher can carry on with or drop the pending
        // request.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
    }
    /**
     * Stores isDownloadAll for the loaded-video callback, so a single download clears an earlier
     * download-all flag. downloadPlId and downloadVideoIndex are set before the network check, so
     * a retry after the settings screen (request 39) uses them.
     */
    private void downloadVideo(final int position, boolean isDownloadAll) {
        this.isDownloadAll=isDownloadAll;
        if(isBought) {
            if(isDownloadAll) {
                downloadAllVideos();
            }
            else{
                if (downloadDir != null) {

                    int netState = NetworkUtils.getNetworkType(mContext);
                    boolean isAllNetPlay = PreferenceUtil.getBoolean(mContext,"CARD_NET_SWITCH");
                    downloadPlId = videoList.get(position).getPl_id();
                    downloadVideoIndex = position;
                    if (netState == -1) {
                        Toast.makeText(mContext,"无网络连接",Toast.LENGTH_SHORT).show();
                    }
                    else if (netState!=1) {
                        if(isAllNetPlay)
                        {
                            Video.loadVideo(downloadPlId, videoLoadedCallback);
                            Toast.makeText(mContext,"您正在使用流量下载",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            new MyDailogBuilder(mContext).setTitle("提示").setContent("当前无wifi，是否允许用流量下载")
                                    .setSingleButton().setPositiveButton("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                @Override
                                public void onClick(AlertDialog dialog) {
                                    Intent intent = new Intent(mContext, SettingActivity.class);
                                    startActivityForResult(intent, 39);
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    }
                    else
                    {
                        Video.loadVideo(downloadPlId, videoLoadedCallback);
                    }
                } else {
                    Toast.makeText(mContext, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            Toast.makeText(mContext, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 调用系统图库Intent
     */
    private void pickImageIntent() {
        // Chooses ACTION_OPEN_DOCUMENT from KitKat and ACTION_PICK before, unless OsVersionUtils
        // asks for ACTION_GET_CONTENT; the intent is started only when some activity resolves it,
        // and otherwise nothing happens.
        Intent intent = new Intent(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                        Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_PICK);
        if (OsVersionUtils.shouldUseGetContent()) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
        }

    }
}
