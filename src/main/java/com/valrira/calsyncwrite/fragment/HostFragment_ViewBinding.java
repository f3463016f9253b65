/*
 * Binds HostFragment's views in the ButterKnife manner. The constructor looks up each view in
 * source by id and writes it straight into the fragment's fields, and unbind sets those same
 * fields back to null. unbind works only once, since a second call finds target cleared and throws
 * IllegalStateException. The fragment's fields cannot be private, because this class in the same
 * package assigns them directly.
 */
package com.valrira.calsyncwrite.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.view.TabLayout.TabLayout;

/**
 * Binds HostFragment's views by id and clears them on unbind.
 */
public class HostFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings were cleared.
   */
  private HostFragment target;

  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.llTopbarCustomService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llTopbarCustomService'", LinearLayout.class);
    target.tvTopbarCustomSetvice = Utils.findRequiredViewAsType(source, R.id.tv_topbar_custom_setvice, "field 'tvTopbarCustomSetvice'", TextView.class);
    target.tvTopbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_topbar_title, "field 'tvTopbarTitle'", TextView.class);
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // The field llContainer is bound to the id can_header_container, so renaming either side means
    // updating this line as well.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.can_header_container, "field 'llContainer'", LinearLayout.class);
    target.rlTopbar = Utils.findRequiredViewAsType(source, R.id.rl_topbar, "field 'rlTopbar'", RelativeLayout.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", CoordinatorLayout.class);
    // banner is bound to vp_banner, another place where the field name and the id differ.
    target.banner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'banner'", ConvenientBanner.class);
    target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivCustomService'", ImageView.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.rvFreeCourse = Utils.findRequiredViewAsType(source, R.id.rv_free_course, "field 'rvFreeCourse'", RecyclerView.class);
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.vp_course, "field 'vpCourse'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above.
    this.target = null;

    // Nulling every view field drops the fragment's references to the views; any field added in
    // the constructor must also be cleared here.
    target.llTopbarCustomService = null;
    target.tvTopbarCustomSetvice = null;
    target.tvTopbarTitle = null;
    target.clSnackbar = null;
    target.appbar = null;
    target.llContainer = null;
    target.rlTopbar = null;
    target.crlRefresh = null;
    target.canRefreshHeader = null;
    target.canContentView = null;
    target.banner = null;
    target.rlPractice = null;
    target.ivPractice = null;
    target.ivCustomService = null;
    target.rvTasteCourse = null;
    target.rvFreeCourse = null;
    target.tabCourse = null;
    target.vpCourse = null;
  }
}
