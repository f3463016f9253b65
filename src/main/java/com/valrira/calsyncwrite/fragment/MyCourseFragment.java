/*
 * Shows the user's courses in a vertical RecyclerView inside a pull-to-refresh layout, loaded from
 * apiService.getMyChapter, with a placeholder layout when there are none. initView subscribes to
 * CourseEvent on the EventBus, wires the refresh listener and gives the courses list to the
 * adapter; onDetach unsubscribes. initData reloads with a loading dialog. It runs on any
 * CourseEvent, on an activity result code of 5016, and when the page is unhidden after
 * refreshOnVisible(true) has set reloadOnShow. A pull gesture runs onRefresh, which loads without
 * the dialog and then ends the refresh animation.
 */
package com.valrira.calsyncwrite.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.DownloadListActivity;
import com.valrira.calsyncwrite.activity.VideoHistoryActivity;
import com.valrira.calsyncwrite.adapter.RvMyCourseAdapter;
import com.valrira.calsyncwrite.baseclass.BaseFragment;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.MyChapterBean;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarColorUtil;

import event.CourseEvent;
import event.EventBus;
import event.EventMessage;
import event.EventSubscriber;
import refresh.ContentView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的课程
 */

public class MyCourseFragment extends BaseFragment implements ContentView, EventSubscriber<CourseEvent>, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_history)ImageView ivHistory;
    @BindView(R.id.iv_download)ImageView ivDownload;
    @BindView(R.id.can_refresh_header) CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)RecyclerView rvCourse;
    @BindView(R.id.crl_refresh)CanRefreshLayout crlRefresh;
    @BindView(R.id.iv_blank)ImageView ivBlank;
    @BindView(R.id.layout_blank) RelativeLayout layoutBlank;
    @BindView(R.id.image_back)ImageView ivBack;

    private RvMyCourseAdapter courseAdapter;
    /**
     * Chapter argument sent by onRefresh. It stays at -1 in this class, the same value initData
     * passes literally.
     */
    private int chapterId=-1;
    private boolean reloadOnShow=false; //页面重新显示时是否需要刷新
    /**
     * Starts empty and is handed to the adapter in initView. Each successful load replaces the
     * reference and passes the new list to updateData.
     */
    private List<MyChapterBean.CourseBean> courses=new ArrayList<>();

    /**
     * Restores the theme-colored status bar. If refreshOnVisible asked for it, this also reloads
     * when the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            StatusBarColorUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.theme_color));
            if(reloadOnShow){
                initData();
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        StatusBarColorUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.theme_color));
        return inflater.inflate(R.layout.fragment_my_course,container,false);
    }

    /**
     * Registers for CourseEvent before the list is built. The registration is undone only in
     * onDetach.
     */
    @Override
    public void initView(View rootView) {
        // 订阅事件
        EventBus.getInstance().register(this, CourseEvent.class);
        //设置刷新监听
        crlRefresh.setOnRefreshListener(this);

        //我的课程列表
        courseAdapter=new RvMyCourseAdapter(mContext,courses);
        //创建并设置Adapter
        LinearLayoutManager manager=new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        // The adapter wraps the initial empty list, so nothing shows until a load response
        // arrives.
        rvCourse.setLayoutManager(manager);
        rvCourse.setAdapter(courseAdapter);
    }

    @Override
    public void initData() {
        // The dialog is hidden again in both the success and the error callback.
        showLoadingDialog("正在加载中....");
        // Requests with the literal chapter argument -1, while onRefresh sends chapterId instead.
        apiService
                .getMyChapter(411,-1,"android")
                .enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                        hideLoadingDialog();
                        // reloadOnShow is cleared on both success and error, so a failed load is not
                        // retried automatically the next time the page is shown.
                        reloadOnShow=false;
                        MyChapterBean data = response.getData();
                        // The list from the response replaces courses, so the field and the
                        // adapter both follow the latest load.
                        courses = data.getCourse();
                        // For a null or empty list the adapter is emptied and the placeholder
                        // is made visible.
                        courseAdapter.updateData(courses);
                        if(courses==null||courses.size()==0){
                            //没有课程数据，展示占位图
                            layoutBlank.setVisibility(View.VISIBLE);
                        }else{
                            layoutBlank.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(int code, String message) {
                        // On failure the placeholder is shown and the server message is toasted,
                        // while the adapter keeps its earlier list.
                        layoutBlank.setVisibility(View.VISIBLE);
                        reloadOnShow=false;
                        hideLoadingDialog();
                        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void bindListeners() {
        // Back finishes the hosting activity instead of popping a fragment.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // 点击下载图标
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });
        //进入历史记录
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 取消订阅事件
        EventBus.getInstance().unregister(this);
    }

    /**
     * Any CourseEvent message triggers a full reload with the loading dialog, whatever its
     * payload.
     */
    @Override
    public void onEvent(EventMessage<CourseEvent> eventMessage) {
        // 刷新数据
        initData();
    }

    /**
     * Only records the flag. The reload itself happens in onHiddenChanged the next time the
     * fragment is unhidden.
     */
    @Override
    public void refreshOnVisible(boolean reload) {
        reloadOnShow = reload;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so any activity started from this fragment that returns
        // 5016 triggers a reload; the request code is ignored.
        if(resultCode==5016){
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Unlike initData, no loading dialog is shown and reloadOnShow is left unchanged.
        apiService
                .getMyChapter(411,chapterId,"android")
                .enqueue(new HttpCallback<BaseResponse<MyChapterBean>>() {
                    // refreshComplete is called in both callbacks, so the pull-to-refresh header
                    // stops after either outcome.
                    @Override
                    public void onSuccess(Call<BaseResponse<MyChapterBean>> call, BaseResponse<MyChapterBean> response) {
                        MyChapterBean data = response.getData();
                        courses = data.getCourse();
                        courseAdapter.updateData(courses);
                        if(courses==null||courses.size()==0){
                            //没有课程数据，展示占位图
                            layoutBlank.setVisibility(View.VISIBLE);
                        }else{
                            layoutBlank.setVisibility(View.GONE);
                        }
                        crlRefresh.refreshComplete();
                    }
                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        crlRefresh.refreshComplete();
                    }
                });
    }
}
