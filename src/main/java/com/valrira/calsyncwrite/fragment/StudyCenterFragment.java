/*
 * Shows the study-center tab: a sideways list of the user's purchased courses, a greeting built
 * from the saved user record, and views that open other screens or a customer-service dialog.
 * initView sets up the list, the refresh layout and the greeting. initData, onRefresh and
 * onLoadMore each send the same two requests, one for the course list and one for the service
 * contact id. The course response goes to the adapter and closes the loading dialog and both
 * refresh indicators. The contact response only updates wechatId, which the service dialog reads.
 */
package com.valrira.calsyncwrite.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.ExerciseOnceDayActivity;
import com.valrira.calsyncwrite.activity.FindMorePackageActivity;
import com.valrira.calsyncwrite.activity.LearningPathActivity;
import com.valrira.calsyncwrite.activity.MyCourseActivity;
import com.valrira.calsyncwrite.adapter.RvTabStudyCenterMyCourseAdapter;
import com.valrira.calsyncwrite.baseclass.BaseFragment;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.CustomContractData;
import com.valrira.calsyncwrite.bean.MyChapterBean;
import com.valrira.calsyncwrite.bean.PersonalBean;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.utils.ToastUtil;
import com.valrira.calsyncwrite.utils.dialog.MyDailogBuilder;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarColorUtil;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarHeightUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import refresh.ContentView;
import preference.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Serves as the page's content view and as both the pull-to-refresh and load-more listener of
 * crlRefresh, so either gesture runs the same full reload.
 */
public class StudyCenterFragment extends BaseFragment implements ContentView,CanRefreshLayout.OnRefreshListener,CanRefreshLayout.OnLoadMoreListener {
    @BindView(R.id.study_center_myclass_rv)
    RecyclerView rvMyCourse;
    @BindView(R.id.study_center_practice_btn)
    Button btnEveryDayPractice;
    @BindView(R.id.study_center_route_rl)
    RelativeLayout rlStudyRoute;
    @BindView(R.id.study_center_myclass_all_tv)
    TextView tvMyCourseAll;
    @BindView(R.id.study_center_topbar_custom_service_iv)
    ImageView ivCustomService;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.can_refresh_header)
    CjktRefreshView canRefreshHeader;
    @BindView(R.id.study_center_user_name_tv)
    TextView tvUserNick;
    @BindView(R.id.study_center_find_more_tv)
    ImageView ivFindMore;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    private RvTabStudyCenterMyCourseAdapter courseAdapter;
    /**
     * Starts empty so the adapter has a list before the first response arrives; each course
     * response later replaces it, possibly with null.
     */
    private List<MyChapterBean.CourseBean> courses = new ArrayList<>();
    /**
     * Built on the first service-icon click and reused by every later click.
     */
    private AlertDialog customServiceDialog;
    /**
     * Read by the service dialog; a successful contact request overwrites it, and a failed one
     * leaves it as it was.
     */
    private String wechatId = "EXAMPLE-SERVICE";

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Tints the status bar each time the view is created.
        StatusBarColorUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.theme_color));
        View view = inflater.inflate(R.layout.fragment_study_center, container, false);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call createView again, so the status bar color is set
        // again here.
        if(!hidden){
            StatusBarColorUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.theme_color));
        }
    }

    @Override
    public void initView(View view) {
        // Pushes the content down by the status bar height. The cast assumes llContainer sits in a
        // FrameLayout and throws ClassCastException otherwise.
        FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) llContainer.getLayoutParams();
        containerParams.setMargins(0, StatusBarHeightUtil.getStatusBarHeight(mContext), 0, 0);
        // The adapter starts on the empty courses list; loaded data reaches it only through
        // updateData.
        courseAdapter = new RvTabStudyCenterMyCourseAdapter(mContext, courses);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvMyCourse.setLayoutManager(llm);
        rvMyCourse.setAdapter(courseAdapter);
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        canRefreshHeader.setBackgroundColor(ContextCompat.getColor(mContext,R.color.theme_color));
        // The greeting comes from the user object cached under USER_DATA; if none is stored, the
        // text view keeps its layout text.
        PersonalBean userDataBean = (PersonalBean) PreferenceUtil.getObject(mContext, "USER_DATA");
        if (userDataBean != null) {
            // A missing nick or the literal text "null" falls back to the fixed label plus the
            // uid, so uid 42 shows "Hello " plus that label followed by 42.
            if (userDataBean.getNick() == null || userDataBean.getNick().equals("null")) {
                tvUserNick.setText("Hello 超级学员" + userDataBean.getUid());
            } else {
                tvUserNick.setText("Hello " + userDataBean.getNick());
            }
        }
    }


    public void onRefreshStateChanged(boolean isPullToRefresh) {
    }

    @Override
    public void initData() {
        // Both requests are sent together and finish independently, in no fixed order.
        loadMyCourses();
        loadContactInfo();
    }

    @Override
    public void onRefresh() {
        loadMyCourses();
        loadContactInfo();
    }

    @Override
    public void onLoadMore() {
        loadMyCourses();
        loadContactInfo();
    }

    /**
     * Shows no loading dialog and never ends the refresh indicators; only loadMyCourses does that.
     */
    private void loadContactInfo() {
        Call<BaseResponse<CustomContractData>> call = apiService.getContactData();
        call.enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                CustomContractData data = response.getData();
                // The new id is used the next time the dialog is built or its confirm button is
                // pressed.
                wechatId = data.getWx();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure wechatId keeps its earlier value and the user gets a retry toast.
                Toast.makeText(mContext, "获取客服信息失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadMyCourses() {
        // Each call shows the loading dialog; both callbacks below hide it.
        showLoadingDialog("正在加载中....");
        Call<BaseResponse<MyChapterBean>> call = apiService.getAllMyChapter(2, -1, "android");
        call.enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                MyChapterBean bean = response.getData();
                // The field is replaced, not filled in place; the adapter keeps its own list and
                // only sees new data through updateData, which a null or empty result empties.
                courses = bean.getCourse();
                courseAdapter.updateData(courses);
                // Warns only on a null or empty list; the cleanup below still runs.
                if (courses == null || courses.size() == 0) {
                    Toast.makeText(mContext, "您没有购买课程", Toast.LENGTH_SHORT).show();
                }
                hideLoadingDialog();
                // Both indicators are ended whichever gesture started the load, because refresh
                // and load-more share this one request.
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();

            }

            @Override
            public void onError(int code, String msg) {
                // On error the course list and adapter are left unchanged, but the dialog and
                // indicators are still cleared.
                hideLoadingDialog();
                crlRefresh.refreshComplete();
                crlRefresh.loadMoreComplete();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void bindListeners() {
        // Each of the four navigation views starts its activity with a plain explicit intent
        // carrying no extras.
        ivFindMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, FindMorePackageActivity.class);
                startActivity(intent);
            }
        });

        btnEveryDayPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });

        rlStudyRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LearningPathActivity.class);
                startActivity(intent);
            }
        });

        tvMyCourseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyCourseActivity.class);
                startActivity(intent);
            }
        });

        ivCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event on every click, before the dialog is built or shown.
                MobclickAgent.onEvent(mContext, "asistente");
                // The dialog view is inflated and wired once; later clicks call show on the same
                // dialog.
                if (customServiceDialog == null) {
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.custom_wechat_dialog_layout, null, false);
                    TextView tvWechatId = (TextView) dialogView.findViewById(R.id.tv_wechat_id);
                    TextView tvSure = (TextView) dialogView.findViewById(R.id.tv_sure);
                    ImageView ivFork = (ImageView) dialogView.findViewById(R.id.iv_fork);
                    ImageView ivAvatar = (ImageView) dialogView.findViewById(R.id.iv_avatar);
                    imageLoader.loadImage(R.drawable.pic_custom_avatar,ivAvatar);

                    tvWechatId.setText("微信号:" + wechatId + " 已复制");
                    tvSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies only when the id is non-empty. Pressing confirm does not
                            // dismiss the dialog.
                            if (!wechatId.equals("")) {
                                copyWechatId(wechatId);
                            }
                        }
                    });
                    ivFork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only this close icon dismisses the dialog in code; the builder below
                            // is given setCancelable(false).
                            customServiceDialog.dismiss();
                        }
                    });
                    // The builder gets a width scale of 0.86, and the dialog returned by the
                    // chain's show() is kept for reuse.
                    customServiceDialog = new MyDailogBuilder(mContext).setView(dialogView, true).setWidthScale(0.86f).setCancelable(false).create().show();
                } else {
                    customServiceDialog.show();
                }
            }
        });
    }


    /**
     * Always copies the id to the clipboard and toasts first. It then toasts if WeChat is not
     * installed or not supported, and otherwise opens WeChat.
     */
    public void copyWechatId(String content) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", content);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(mContext, "微信号已复制！", Toast.LENGTH_SHORT).show();
        if (!UMShareAPI.get(mContext).isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast(mContext, "请先安装微信应用", Toast.LENGTH_SHORT);
        } else if (!UMShareAPI.get(mContext).isSupport(getActivity(), SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showToast(mContext, "请先更新微信应用", Toast.LENGTH_SHORT);
        } else {
            // Open WeChat's launcher screen so the copied id can be pasted there
            Intent intent = new Intent();
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK starts WeChat in its own task rather than in this app's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        }
    }
}
