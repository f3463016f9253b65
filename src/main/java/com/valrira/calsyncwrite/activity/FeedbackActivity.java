/*
 * Shows the user's submitted feedback in a list, or a blank placeholder when the server reports
 * none. The list is loaded on creation and again each time the screen is restarted, for example
 * when the user comes back from the submit screen. The top bar's right button opens a chat with a
 * support number picked at random from a resource array. Tapping a photo in a list item fills a
 * full-screen ViewPager, and the back key closes that pager before it leaves the screen.
 */
package com.valrira.calsyncwrite.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.adapter.PhotoPagerAdapter;
import com.valrira.calsyncwrite.adapter.RvFeedbackAdapter;
import com.valrira.calsyncwrite.baseclass.BaseActivity;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.FeedbackBean;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.net.TokenStore;
import com.valrira.calsyncwrite.utils.AppInstallChecker;
import com.valrira.calsyncwrite.utils.DensityUtils;
import com.valrira.calsyncwrite.utils.ListDividerDecoration;
import com.valrira.calsyncwrite.utils.TimeFormatter;
import com.valrira.calsyncwrite.view.IconTextView;
import com.valrira.calsyncwrite.view.PhotoView;
import com.valrira.calsyncwrite.view.TopBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import retrofit2.Call;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements RvFeedbackAdapter.OnPhotoClickListener {
    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.rv_feedback)
    RecyclerView rvFeedback;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.icon_blank)
    IconTextView iconBlank;
    @BindView(R.id.tv_blank)
    TextView tvBlank;
    @BindView(R.id.layout_blank)
    RelativeLayout layoutBlank;
    @BindView(R.id.vp_photos)
    ViewPager vpPhotos;

    private RvFeedbackAdapter feedbackAdapter;
    private PhotoPagerAdapter photoPagerAdapter;
    /**
     * This list is passed to photoPagerAdapter at construction; showPhotos refills it in place and
     * notifies the adapter instead of creating a new list.
     */
    private List<PhotoView> photoViews=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        photoPagerAdapter=new PhotoPagerAdapter(photoViews);
        vpPhotos.setAdapter(photoPagerAdapter);
        feedbackAdapter = new RvFeedbackAdapter(mContext);
        feedbackAdapter.setOnPhotoClickListener(this);
        rvFeedback.setLayoutManager(new LinearLayoutManager(mContext));
        // The 8 dp gap between items is converted to pixels for the divider decoration.
        int dividerHeight = DensityUtils.dp2px(mContext, 8.0F);
        rvFeedback.addItemDecoration(new ListDividerDecoration(mContext, LinearLayoutManager.VERTICAL, dividerHeight, getResources().getColor(R.color.divider_wide)));
        rvFeedback.setAdapter(feedbackAdapter);
    }

    @Override
    public void initData() {
        // Requests feedback with the arguments 1 and 10; on error only a toast is shown and the
        // list is left as it was.
        apiService.getFeedback(1, 10).enqueue(new HttpCallback<BaseResponse<FeedbackBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<FeedbackBean>> call, BaseResponse<FeedbackBean> response) {
                // Only a positive count replaces the list. On 0 the placeholder is made visible
                // and the adapter keeps whatever it already holds.
                if (response.getData().getCount() > 0) {
                    layoutBlank.setVisibility(View.GONE);
                    // Clearing first makes a reload from onRestart replace the items instead of
                    // appending to them.
                    feedbackAdapter.clearData();
                    feedbackAdapter.addData(response.getData().getSuggest());
                    feedbackAdapter.refresh();
                } else {
                    layoutBlank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                Toast.makeText(FeedbackActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void initListener() {
        topbar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat link is opened only if either of the two checked packages is installed;
                // otherwise a toast asks the user to install the app.
                if (AppInstallChecker.isInstalled(mContext, "com.tencent.mobileqq")
                        || AppInstallChecker.isInstalled(mContext, "com.tencent.tim")) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getQqNumber();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    Toast.makeText(mContext, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FeedbackActivity.this, SubmitFeedActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Chooses from arrCustomQQ by the day value of the token store's request time. Day "1" or "2"
     * draws index 0 or 1; any other day draws from index 2 to the end. With five entries,
     * nextInt(3) + 2 gives 2, 3 or 4. The array needs at least three entries, because nextInt
     * throws for a bound of zero or less.
     */
    private String getQqNumber() {
        String[] custom = mContext.getResources().getStringArray(R.array.arrCustomQQ);
        Random random = new Random();
        String day = TimeFormatter.getDayOfWeek(TokenStore.getTokenStore().getRequestTime());
        if ("1".equals(day) || "2".equals(day)) {
            return custom[random.nextInt(2)];//[0,1]
        } else {
            return custom[random.nextInt(custom.length - 2) + 2];
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading on restart keeps the list current after the user submits feedback from another
        // screen.
        initData();
    }

    @Override
    public void onResume() {
        // Paired with onPageEnd in onPause, so each visible period of this screen is counted as
        // one analytics page view.
        MobclickAgent.onPageStart("FeedbackScreen");
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("FeedbackScreen");
        super.onPause();
    }

    @Override
    public void showPhotos(List<String> list, int position) {
        // Replaces any photos from an earlier tap, so the pager only holds the images of the item
        // tapped now.
        photoViews.clear();
        for (String path:list){
            PhotoView iv=new PhotoView(mContext);
            iv.setBackgroundColor(Color.BLACK);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.enable();
            iv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.loadImage(path,iv);
            photoViews.add(iv);
        }
        photoPagerAdapter.notifyDataSetChanged();
        // Jumps straight to the tapped photo without a scroll animation before the pager is made
        // visible.
        vpPhotos.setCurrentItem(position,false);
        vpPhotos.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // While the photo pager is showing, back closes it instead of leaving the screen.
        if (vpPhotos.getVisibility()==View.VISIBLE){
            vpPhotos.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
}
