/*
 * Drives the home screen: it lays out a rotating ad banner, a horizontal row of taste courses, a
 * two-column grid of free courses, a daily-practice entry and a tabbed pager of course modules,
 * then fills them from asynchronous API requests started in initData. The host-data response is
 * the hub: it replaces the banner pages, swaps the course lists the adapters read, and rebuilds
 * the tab fragments through bindModules. Click listeners index the same list fields the adapters
 * were last given, so each list and its adapter must be updated together. Pull-to-refresh repeats
 * only the host-data and contact requests, while becoming visible again repeats only the
 * personal-info request.
 */
package com.valrira.calsyncwrite.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.ExerciseOnceDayActivity;
import com.valrira.calsyncwrite.activity.MainActivity;
import com.valrira.calsyncwrite.activity.PackageDetailActivity;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.VideoDetailActivity;
import com.valrira.calsyncwrite.activity.VideoFullActivity;
import com.valrira.calsyncwrite.activity.WebDisActivity;
import com.valrira.calsyncwrite.adapter.CoursePagerAdapter;
import com.valrira.calsyncwrite.adapter.RecycleFreeCourseAdapter;
import com.valrira.calsyncwrite.adapter.RecycleTasteCourseAdapter;
import com.valrira.calsyncwrite.baseclass.BaseFragment;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.CustomContractData;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.bean.LastVideoSeeData;
import com.valrira.calsyncwrite.bean.PersonalBean;
import com.valrira.calsyncwrite.bean.SubjectData;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.utils.ToastUtil;
import com.valrira.calsyncwrite.utils.TimeFormatter;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.NetworkUtils;
import com.valrira.calsyncwrite.utils.dialog.DialogHelper;
import com.valrira.calsyncwrite.utils.dialog.MyDailogBuilder;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarColorUtil;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarHeightUtil;
import com.valrira.calsyncwrite.utils.ListDividerDecoration;
import com.valrira.calsyncwrite.utils.DisplayUtils;
import com.valrira.calsyncwrite.view.RoundImageView;
import com.valrira.calsyncwrite.view.TabLayout.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import bannerholder.BannerHolder;
import bannerholder.HolderCreator;
import bannerclick.BannerClickListener;
import config.ServiceConfig;
import itemclick.ItemClickListener;
import refresh.ContentView;
import preference.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Runs inside a MainActivity host, since the personal-info callback casts getActivity() to it; it
 * is also the pull-down layout's refresh listener.
 */
public class HostFragment extends BaseFragment implements ContentView, CanRefreshLayout.OnRefreshListener {

    private long lastBackTime = 0;

    // title
    @BindView(R.id.ll_topbar_custom_service) LinearLayout llTopbarCustomService;
    @BindView(R.id.tv_topbar_custom_setvice) TextView tvTopbarCustomSetvice;
    @BindView(R.id.tv_topbar_title) TextView tvTopbarTitle;

    // view
    @BindView(R.id.cl_snackbar) CoordinatorLayout clSnackbar;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.can_header_container) LinearLayout llContainer;
    @BindView(R.id.rl_topbar) RelativeLayout rlTopbar;
    @BindView(R.id.crl_refresh) CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_header) CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view) CoordinatorLayout canContentView;

    // banner
    @BindView(R.id.vp_banner) ConvenientBanner banner;
    /**
     * Creates one BannerViewHolder per page; kept so each host-data response can hand the same
     * creator back to setPages with the new ad list.
     */
    private HolderCreator bannerHolderCreator;
    /**
     * Ads backing the banner pages; the banner click listener indexes this field, and each
     * host-data response replaces it with the server's list, padded with one empty ad when the
     * server sends none.
     */
    private List<HostDataBean.AdsBean> ads = new ArrayList<>();

    // practice
    @BindView(R.id.rl_practice) RelativeLayout rlPractice;
    @BindView(R.id.iv_practice) ImageView ivPractice;

    // free-course
    @BindView(R.id.iv_customer_service) ImageView ivCustomService;
    @BindView(R.id.rv_taste_course) RecyclerView rvTasteCourse;
    @BindView(R.id.rv_free_course) RecyclerView rvFreeCourse;
    /**
     * Adapters are built once in initView over the initial lists; later data reaches them through
     * updateData, not through new adapters.
     */
    private RecycleTasteCourseAdapter tasteAdapter;
    private RecycleFreeCourseAdapter freeAdapter;
    /**
     * Read by the grid's click listener by adapter position; after a host-data response it holds
     * at most four entries.
     */
    private List<HostDataBean.FreesBean> freeCourses = new ArrayList<>();
    /**
     * Read by the horizontal row's click listener; replaced whenever the host data carries a
     * non-null list.
     */
    private List<HostDataBean.TemaisBean> tasteCourses = new ArrayList<>();

    // course
    @BindView(R.id.tab_course) TabLayout tabCourse;
    @BindView(R.id.vp_course) ViewPager vpCourse;
    /**
     * Titles and fragments are the same list objects the pager adapter was built with, so
     * bindModules clears and refills them in place, never reassigning them, before
     * notifyDataSetChanged.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private CoursePagerAdapter coursePagerAdapter;


    /**
     * Last host-data payload; bindModules reads its module list, so it must be set before that
     * call.
     */
    private HostDataBean hostData;
    /**
     * Contact id shown and copied by the customer-service dialog; requestCustomService overwrites
     * it with the server's value on success.
     */
    private String wechatId ="EXAMPLE-001";//客服微信
    /**
     * Built on the first tap of the customer-service bar and reused afterwards, so its views and
     * listeners are set up only once.
     */
    private AlertDialog customServiceDialog;//客服弹窗

    /**
     * Pauses the banner's 3-second auto-turn while hidden and resumes it when shown; the isTurning
     * checks keep a start or stop from being issued to a banner already in that state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (banner.isTurning()) banner.stopTurning();
        } else {
            if (!banner.isTurning()) banner.startTurning(3000L);
            // The status bar is set to white each time the fragment is shown again, matching
            // createView.
            StatusBarColorUtil.setColor(getActivity(),
                    ContextCompat.getColor(mContext, R.color.white));
        }
    }

    /**
     * **********************************生命周期方法**************************
     */
    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup rootView) {
        StatusBarColorUtil.setColor(getActivity(),
                ContextCompat.getColor(mContext, R.color.white));
        // Passing false keeps the inflated tree out of rootView while still using rootView to
        // build its layout params.
        View contentView = layoutInflater.inflate(
                R.layout.fragment_host, rootView, false);
        return contentView;
    }

    @Override
    public void initView(View contentView) {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) llContainer.getLayoutParams();

        // Pushes the refresh header container down by the status-bar height so its content starts
        // below the status bar.
        layoutParams.setMargins(0, StatusBarHeightUtil.getStatusBarHeight(mContext), 0, 0);


        // Emptied so the pager adapter starts with no tabs until bindModules fills the list.
        fragments.clear();
        float bannerHeightPercent = 0.515f;
        // Height is 51.5% of the screen width less 30dp of side space; on a 1080px-wide screen at
        // density 3 that is (1080 − 90) × 0.515 = 509.85, cast down to 509px.
        int bannerHeight = (int) (
                (DisplayUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30))
                        * bannerHeightPercent);
        banner.getLayoutParams().height = bannerHeight;

        // Auto-turns every 3000 ms with white and blue dots centered; setPages below gets the
        // still-empty ads list, which the first host-data response replaces.
        banner.setPointViewVisible(true).startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerHolderCreator = new HolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerViewHolder();
            }
        };

        banner.setPages(bannerHolderCreator, ads);


        crlRefresh.setOnRefreshListener(this);
        canRefreshHeader.setBackgroundColor(
                ContextCompat.getColor(mContext, R.color.white));

        // 绑定体验课程Adapter
        tasteAdapter = new RecycleTasteCourseAdapter(mContext, tasteCourses);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Items in the horizontal row are separated by 10dp white gaps.
        rvTasteCourse.addItemDecoration(new ListDividerDecoration(
                mContext, LinearLayoutManager.HORIZONTAL,
                DensityUtils.dp2px(mContext, 10), Color.WHITE));
        rvTasteCourse.setAdapter(tasteAdapter);

        // 绑定首页精选课程
        freeAdapter = new RecycleFreeCourseAdapter(mContext, freeCourses);
        // Two columns stacked vertically; with the four-item cap the grid shows at most two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        rvFreeCourse.setLayoutManager(gridLayoutManager);
        rvFreeCourse.setAdapter(freeAdapter);

        // 首页栏目适配器
        coursePagerAdapter = new CoursePagerAdapter(
                getChildFragmentManager(), fragments, tabTitles);
        // The child fragment manager makes the module fragments children of this fragment, and the
        // adapter shares the fragments and tabTitles lists that bindModules refills.
        vpCourse.setAdapter(coursePagerAdapter);
        tabCourse.setIndicatorAutoFitText(true);
        tabCourse.setNoDivider(true);
        // Each tab is at least a quarter of the screen width less 32dp, e.g. (1080 − 96) / 4 =
        // 246px at density 3; the value is converted to dp and back to whole pixels before
        // reaching the tab layout.
        float minWidth = (DisplayUtils.getScreenWidth(mContext)- DensityUtils.dp2px(mContext,32))/4f;
        tabCourse.setRequestedTabMinWidth(
               DensityUtils.dp2pxInt(mContext,DensityUtils.px2dp(mContext,minWidth)));


        tabCourse.setGravityForText(Gravity.CENTER_HORIZONTAL| Gravity.TOP);
        tabCourse.setMyCustomViewId(R.layout.layout_my_tab_item);
        tabCourse.setupWithViewPager(vpCourse);


    }

    /**
     * 加载首页数据
     */
    @Override
    public void initData() {
        // 判断是否有未读消息
        requestPersonalInfo();
        // 加载首页数据
        requestHostData();
        //加载上次观看视频信息
        requestLastVideoSee();
        // 加载客服信息
        requestCustomService();

    }

    /**
     * Only defers to the superclass; the fragment restores no state of its own.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    /**
     * Every handler here reads the list fields at click time, so they keep working after later
     * responses replace those lists.
     */
    @Override
    public void bindListeners() {

        // 精选课程点击事件
        rvFreeCourse.addOnItemTouchListener(new ItemClickListener(rvFreeCourse) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The adapter position equals the index in freeCourses because the adapter was
                // last updated with that same list.
                int position = vh.getAdapterPosition();

                Intent intent = new Intent(mContext, VideoFullActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("pl_id", freeCourses.get(position).getPl_id());
                bundle.putString("shareId", freeCourses.get(position).getId());
                bundle.putString("title", freeCourses.get(position).getTitle());
                bundle.putString("picUrl", freeCourses.get(position).getImg());
                intent.putExtras(bundle);

                // The stored CARD_NET_SWITCH flag decides whether a connection other than Wi-Fi
                // may play.
                int network_state = NetworkUtils.getNetworkType(mContext);
                boolean isconsumePlay = PreferenceUtil.getBoolean(mContext, "CARD_NET_SWITCH");

                // Wi-Fi (ConnectivityManager.TYPE_WIFI) starts playback at once and -1 only shows
                // a no-network toast; every other type, such as mobile data, falls to default,
                // which plays with a data-use toast when the switch is on and otherwise offers a
                // dialog that opens SettingActivity, leaving the video unplayed.
                switch (network_state) {
                    // 非wifi的网络
                    default:
                        if (isconsumePlay) {
                            startActivity(intent);
                            Toast.makeText(mContext, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                        } else {
                            new MyDailogBuilder(mContext)
                                    .setTitle("提示").setContent("当前无wifi，是否允许用流量播放")
                                    .setNegativeButton()
                                    .setPositiveButton("前往设置", new MyDailogBuilder.OnConfirmListener() {
                                        @Override
                                        public void onClick(AlertDialog mDialog) {
                                            Intent intent = new Intent(mContext, SettingActivity.class);
                                            startActivity(intent);
                                            mDialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                        }
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        startActivity(intent);
                        break;
                    case -1:
                        Toast.makeText(mContext, "无网络连接", Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        });

        // 轮播图点击事件
        banner.setOnItemClickListener(new BannerClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The type picks the target: webpage, chapter (course detail by ad id) or package
                // (package detail by ad id); any other type matches no case and nothing opens.
                String type = ads.get(position).getType();
                if (type == null) {
                    // 占位图没有跳转
                    return;
                }
                switch (type) {
                    case "webpage":

                        String url = ads.get(position).getLinkurl();

                        // A link counts as a web page if either URLUtil or the WEB_URL pattern
                        // accepts it; only this path logs the banner_click analytics event with
                        // the ad title.
                        if (URLUtil.isValidUrl(url) || Patterns.WEB_URL.matcher(ads.get(position).getLinkurl()).matches()) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("bannerName", ads.get(position).getTitle());
                            MobclickAgent.onEvent(mContext, "banner_click", map);
                            intent.setClass(mContext, WebDisActivity.class);
                            bundle.putString("jump_url", ads.get(position).getLinkurl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {

                            try {
                                // Otherwise the link is read as JSON whose "Android" object names
                                // an activity class in "className", loaded by reflection and
                                // started with no extras; if the class is not found the catch
                                // below leaves nothing opened.
                                JSONObject androidJson = new JSONObject((ads.get(position).getLinkurl())).getJSONObject("Android");
                                intent.setClass(mContext, Class.forName(androidJson.getString("className")));
                                startActivity(intent);


                            } catch (JSONException e) {
                                // A link that is not JSON is read as "key/id": "packagedetail/25"
                                // opens PackageDetailActivity with sid "25" and "coursedetail/7"
                                // opens VideoDetailActivity with cid "7"; any other key, or a link
                                // that does not split into exactly two parts, opens nothing.
                                String[] segments = ads.get(position).getLinkurl().split("/");

                                if (segments.length == 2) {
                                    String key = segments[0];

                                    if (key.equals("packagedetail")) {
                                        intent.setClass(mContext, PackageDetailActivity.class);
                                        bundle.putString("sid", segments[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    } else if (key.equals("coursedetail")) {
                                        intent.setClass(mContext, VideoDetailActivity.class);
                                        bundle.putString("cid", segments[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (ClassNotFoundException e) {

                            }
                        }

                        break;
                    case "chapter":
                        intent.setClass(mContext, VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(mContext, PackageDetailActivity.class);
                        bundle.putString("sid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;


                }
            }
        });

        // 每日一练
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });

        // 体验课程点击事件
        rvTasteCourse.addOnItemTouchListener(new ItemClickListener(rvTasteCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                Bundle bundle = new Bundle();
                // The tapped taste course is found by adapter position and its id is passed to the
                // course detail as cid.
                HostDataBean.TemaisBean course = tasteCourses.get(vh.getAdapterPosition());

                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                bundle.putString("cid", course.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        // 客服
        llTopbarCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The asistente analytics event is logged on every tap, before the dialog is built
                // or shown again.
                MobclickAgent.onEvent(mContext, "asistente");
                if (customServiceDialog == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View customView = inflater.inflate(
                            R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) customView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) customView.findViewById(R.id.tv_sure);
                    ImageView ivFork = (ImageView) customView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) customView.findViewById(R.id.iv_avatar);

                    imageLoader.loadImage(R.drawable.pic_custom_avatar, ivAvatar);
                    // The label is filled from wechatId once, when the dialog is first built; the
                    // confirm button below reads the field again at click time.
                    tvWechatId.setText("微信号:" + wechatId + " 已复制");

                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty id skips both the clipboard copy and the app launch done in
                            // copyWechatId.
                            if (!wechatId.equals("")) {
                                copyWechatId(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The close icon only dismisses; the field still holds the dialog, so
                            // the next tap shows it again.
                            customServiceDialog.dismiss();
                        }
                    });

                    // Non-cancelable at 86% of the width, so back presses and outside taps do not
                    // close it; the dialog returned by show() is what gets cached.
                    customServiceDialog = new MyDailogBuilder(mContext)
                            .setView(customView, true).setWidthScale(0.86f).setCancelable(false).create().show();
                } else {
                    customServiceDialog.show();
                }
            }
        });
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Reloads only the host data and the contact id kept in ServiceConfig; personal info, the
        // last video and this fragment's wechatId are not refreshed here.
        requestHostData();
    }

    /**
     * 请求客服信息
     */
    private void requestCustomService() {
        // On success the server's id replaces wechatId for the dialog; on failure the previous
        // value stays and a retry toast is shown.
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData contactData = response.getData();
                wechatId = contactData.getWx();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * 请求首页数据
     */
    private void requestHostData() {

        // Both the success and error paths end the pull-down refresh and hide the loading dialog,
        // so the spinner stops whatever the outcome.
        apiService
                .getHostDataInfo(411)
                .enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
                    @Override
                    public void onSuccess(
                            Call<BaseResponse<HostDataBean>> call,
                            BaseResponse<HostDataBean> response) {
                        hostData = response.getData();
                        // A null payload skips every view update but still ends the refresh below.
                        if (hostData != null) {
                            ads = hostData.getAds();
                            // Looping follows the ad count: with none, one empty ad is added and
                            // looping and dots are turned off; with exactly one, looping and dots
                            // are off; with two or more, both are on.
                            if (ads.size() == 0) {
                                HostDataBean.AdsBean placeholderAd = new HostDataBean.AdsBean();
                                ads.add(placeholderAd);
                                banner.setCanLoop(false);
                                banner.setPointViewVisible(false);
                            } else if (ads.size() == 1) {
                                banner.setCanLoop(false);
                                banner.setPointViewVisible(false);
                            } else {
                                banner.setCanLoop(true);
                                banner.setPointViewVisible(true);
                            }
                            // setPages gets the new list object, since ads now refers to the
                            // server's list instead of the one passed in initView.
                            banner.setPages(bannerHolderCreator, ads);
                            // Null taste or free lists leave their adapters and lists unchanged.
                            if (hostData.getTemais() != null) {
                                tasteCourses = hostData.getTemais();
                                tasteAdapter.updateData(tasteCourses);
                            }
                            if (hostData.getFrees() != null) {
                                List<HostDataBean.FreesBean> freeCoursesTemp = hostData.getFrees();
                                // At most four free courses are shown: a list of up to four
                                // replaces freeCourses outright, while a longer one, say six, has
                                // its first four copied into the cleared current list.
                                if (freeCoursesTemp.size() <= 4) {
                                    freeCourses = freeCoursesTemp;
                                } else {
                                    freeCourses.clear();
                                    for (int i = 0; i < 4; i++) {
                                        freeCourses.add(freeCoursesTemp.get(i));
                                    }
                                }
                                freeAdapter.updateData(freeCourses);
                            }
                            // Modules are rebuilt only after a non-null payload, since bindModules
                            // reads hostData.
                            bindModules();

                        }
                        crlRefresh.refreshComplete();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        crlRefresh.refreshComplete();
                        hideLoadingDialog();
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
        // 加载客服数据
        apiService.getContactData().enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData contactData = response.getData();
                // This copy of the contact id goes to the static ServiceConfig.wechatId, separate
                // from the fragment's own wechatId field.
                ServiceConfig.wechatId = contactData.getWx();
            }

            @Override
            public void onError(int code, String msg) {
                Toast.makeText(mContext, "获取客服信息,请重试", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * 可见状态发生改变时调用该方法
     *
     * @param visible 当前是否成为可见页
     */
    @Override
    public void refreshOnVisible(boolean visible) {
        // Coming into view refreshes only the personal info, which updates the unread dot and may
        // show the sign-in dialog.
        if (visible) {
            requestPersonalInfo();
        }
    }

    /**
     * 绑定首页栏目数据到ViewPager
     */
    private void bindModules() {
        List<HostDataBean.ModuleEntity> moduleDatas = hostData.getModule2();
        // A null module list leaves the current tabs as they are.
        if (moduleDatas != null) {
            // Both lists are cleared in place because the pager adapter holds these exact objects;
            // each module then adds one fragment and one title at the same index.
            fragments.clear();
            tabTitles.clear();
            for (HostDataBean.ModuleEntity moduleData : moduleDatas) {
                SubjectData.ModulesBean module = new SubjectData.ModulesBean();
                // Module ids must be numeric strings, since Integer.parseInt throws on anything
                // else; of the converted module only the name is used afterwards, as the tab
                // title.
                module.setId(Integer.parseInt(moduleData.getId()));
                module.setName(moduleData.getName());
                ArrayList<SubjectData.ModulesBean.ChaptersBean> chapters = new ArrayList<>();
                // Each chapter is copied into the SubjectData chapter type that
                // CourseListItemFragment takes: author, img, like and visit get empty strings,
                // buyers becomes a string, and price and yprice come from mprice and y_mprice.
                for (HostDataBean.ModuleEntity.ChaptersEntity chapterData : moduleData.getChapters()) {
                    SubjectData.ModulesBean.ChaptersBean chapter
                            = new SubjectData.ModulesBean.ChaptersBean();
                    chapter.setId(chapterData.getId());
                    chapter.setAuthor("");
                    chapter.setBuyers(String.valueOf(chapterData.getBuyers()));
                    chapter.setCid(chapterData.getCid());
                    chapter.setDesc(chapterData.getDesc());
                    chapter.setHave_buy(chapterData.getHave_buy());
                    chapter.setImg("");
                    chapter.setImg2(chapterData.getImg2());
                    chapter.setIn_cart(chapterData.getIn_cart());
                    chapter.setLike("");
                    chapter.setMid(chapterData.getMid());
                    chapter.setPic_url(chapterData.getPic_url());
                    chapter.setPosts(chapterData.getPosts());
                    chapter.setPrice(chapterData.getMprice());
                    chapter.setQ_num(chapterData.getQ_num());
                    chapter.setSid(chapterData.getSid());
                    chapter.setTitle(chapterData.getTitle());
                    chapter.setTotal_videos(chapterData.getTotal_videos());
                    chapter.setVersion(chapterData.getVersion());
                    chapter.setVideos(chapterData.getVideos());
                    chapter.setVisit("");
                    chapter.setYprice(chapterData.getY_mprice());
                    chapters.add(chapter);
                }

                // One list fragment per module, built from that module's converted chapters.
                CourseListItemFragment fragment = CourseListItemFragment
                        .newInstance(chapters);
                fragments.add(fragment);
                tabTitles.add(module.getName());
            }
            coursePagerAdapter.notifyDataSetChanged();
        }
        // The loading dialog is hidden even when no module list came back.
        hideLoadingDialog();
    }

    /**
     * 获取用户详细信息
     */
    private void requestPersonalInfo() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean personalData = response.getData();

                // 保存用户登录信息到本地
                PreferenceUtil.saveObject(mContext, "USER_DATA", personalData);
                // A fragment detached before the answer has no activity for the dialog or the dot.
                if (getActivity() == null) {
                    return;
                }

                // 签到提示
                PersonalBean.TaskBean taskData = personalData.getTask();
                if (taskData != null) {
                    // The sign-in dialog needs a numeric count above 1, and credits must be
                    // numeric too; e.g. count "3" with credits "20" shows the dialog for 3 days
                    // and 20 credits.
                    int days = Integer.parseInt(taskData.getCount());
                    if (days > 1) {
                        // The last shown day is kept under SHOW_TASKSUC_DIALOG_LASTDAY: if
                        // getCurrentDay gives 15 and 14 is stored, the dialog shows and 15 is
                        // saved, so later responses that day skip it.
                        int today = TimeFormatter.getCurrentDay();
                        int lastDialogDay = PreferenceUtil.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY");
                        if (today != lastDialogDay) {
                            int credits = Integer.parseInt(taskData.getCredits());
                            new DialogHelper(mContext).showTaskSuccessDialog(days, credits);
                            PreferenceUtil.putInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", TimeFormatter.getCurrentDay());
                        }
                    }
                }

                // Any non-zero unread count shows the dot on the MainActivity host and zero hides
                // it.
                int unreadCount = personalData.getUnread();
                if (unreadCount != 0) {
                    ((MainActivity) getActivity()).showUnreadDot();
                } else {
                    ((MainActivity) getActivity()).hideUnreadDot();
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    /**
     * 复制微信号
     *
     * @param wxid 微信id
     */
    public void copyWechatId(String wxid) {
        // The id goes to the clipboard first, so it can be pasted even when the app cannot be
        // opened.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", wxid);
        cm.setPrimaryClip(clipData);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        // Stops with a toast when the Umeng share API reports WeChat as not installed, or as
        // installed but not supported.
        if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
            return;
        }
        if (!UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent();
        // Opens WeChat's launcher screen by explicit package and class as a MAIN/LAUNCHER intent
        // in a new task, where the copied id can be pasted.
        ComponentName cmp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.LauncherUI");

        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    /**
     * One holder per banner page: it creates a rounded image view and loads either the ad image or
     * a placeholder into it.
     */
    private class BannerViewHolder implements BannerHolder<HostDataBean.AdsBean> {
        private RoundImageView imageView;

        @Override
        public View createView(Context context) {
            // Eight radii, an x and y pair for each of the four corners, all 10dp.
            int corner = DensityUtils.dp2px(mContext, 10);
            imageView = new RoundImageView(context,
                    new float[]{corner, corner, corner, corner, corner, corner, corner, corner});
            // FIT_XY stretches the image to the banner's fixed height and width.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void bindView(Context context, int position, HostDataBean.AdsBean dataModel) {
            // Ads with a null id show the local placeholder rectangle; others load their image
            // sized to the banner's current width and height.
            if (dataModel.getId() != null) {
                imageLoader.loadImage(dataModel.getImg(), imageView,
                        banner.getWidth(), banner.getHeight());
            } else {
                imageLoader.loadImage(R.drawable.img_holder_rect, imageView);
            }
        }
    }

    /**
     * 获取上次视频信息
     */
    private void requestLastVideoSee() {
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                // Declared final because the Snackbar action reads it when tapped.
                final LastVideoSeeData data = response.getData();
                // The resume prompt appears only when the server reports a last video (have
                // non-zero) with a non-zero position; its continue action opens the course detail
                // with the chapter and video ids passed as strings.
                if (data.getHave() != 0) {
                    if (data.getPosition() != 0) {
                        Snackbar snk = Snackbar.make(clSnackbar, "您上次退出时正在观看《" +
                                data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                .setAction("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("cid", String.valueOf(data.getChapter_id()));
                                        bundle.putString("vid", String.valueOf(data.getVideo_id()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                        snk.getView().setBackgroundResource(R.color.snk_bg);
                        snk.show();
                    }
                } else {
                    LastVideoSeeData.AdBean adInfo = data.getAd();
                    if (adInfo != null) {
                        final String imgUrl = adInfo.getImg();
                        final String linkUrl = adInfo.getLinkurl();
                        if (imgUrl != null && linkUrl != null) {
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }


}
