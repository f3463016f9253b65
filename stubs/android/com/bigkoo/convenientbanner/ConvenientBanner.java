// Stand-in for the ConvenientBanner library (not served): a ViewPager of holder-made pages, dots, auto turning, looping, clicks.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import bannerclick.BannerClickListener;
import bannerholder.BannerHolder;
import bannerholder.HolderCreator;

public class ConvenientBanner extends RelativeLayout {
    // a looping pager has this many rounds of the pages and starts in the middle one
    private static final int ROUNDS = 300;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        CENTER_HORIZONTAL(RelativeLayout.CENTER_HORIZONTAL);

        final int rule;

        PageIndicatorAlign(int rule) {
            this.rule = rule;
        }
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HolderCreator creator;
    private List<?> pages;
    private int[] indicator;
    private boolean canLoop = true, turning;
    private long turningTime;
    private BannerClickListener clickListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) return;
            if (pageCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0);
            }
            handler.postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(dots, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot();
            }
        });
    }

    private int pageCount() {
        return pages == null ? 0 : pages.size();
    }

    /**
     * In this stub the adapter is set only once the banner has a width, so pages given before the
     * first layout appear a pass later. The library sets its adapter at once inside setPages.
     */
    public ConvenientBanner setPages(HolderCreator creator, List<?> pages) {
        this.creator = creator;
        this.pages = pages;
        // the holders may size their pages by the banner: pages are made once it has a size
        if (getWidth() > 0) showPages();
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldw == 0 && pages != null) {
            // after this layout pass, so that the new pages are laid out in the next one
            post(new Runnable() {
                @Override
                public void run() {
                    showPages();
                }
            });
        }
    }

    private void showPages() {
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(canLoop ? pageCount() * (ROUNDS / 2) : 0, false);
        setPageIndicator(indicator);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public ConvenientBanner setPageIndicator(int[] indicator) {
        this.indicator = indicator;
        dots.removeAllViews();
        if (indicator == null) return this;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(margin, 0, margin, 0);
            dots.addView(dot);
        }
        markDot();
        return this;
    }

    private void markDot() {
        for (int i = 0; i < dots.getChildCount(); i++) {
            boolean current = i == viewPager.getCurrentItem() % pageCount();
            ((ImageView) dots.getChildAt(i)).setImageResource(indicator[current ? 1 : 0]);
        }
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.removeRule(CENTER_HORIZONTAL);
        params.addRule(align.rule);
        dots.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /**
     * This stub keeps turning pages while a finger is on the banner. The library stops turning on
     * touch down and starts again on release.
     */
    public ConvenientBanner startTurning(long turningTime) {
        stopTurning();
        this.turningTime = turningTime;
        turning = true;
        handler.postDelayed(turn, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner setOnItemClickListener(BannerClickListener listener) {
        clickListener = listener;
        return this;
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return canLoop ? pageCount() * ROUNDS : pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            final int index = position % pageCount();
            BannerHolder<Object> holder = (BannerHolder<Object>) creator.createHolder();
            View page = holder.createView(getContext());
            holder.bindView(getContext(), index, pages.get(index));
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onItemClick(index);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
