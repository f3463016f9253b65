/*
 * Connects StudyCenterFragment's view fields to the views in its inflated layout, and later clears
 * them. The constructor looks up each id in source and assigns the view to the matching field. The
 * lookup fails if a view is absent or of the wrong type. unbind nulls the same fields and the
 * stored target.
 */
package com.valrira.calsyncwrite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;

import butterknife.internal.Utils;

public class StudyCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a second unbind is detected.
   */
  private StudyCenterFragment target;

  public StudyCenterFragment_ViewBinding(StudyCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    // The quoted text names the field in that error.
    target.rvMyCourse = Utils.findRequiredViewAsType(source, R.id.study_center_myclass_rv, "field 'rvMyCourse'", RecyclerView.class);
    target.btnEveryDayPractice = Utils.findRequiredViewAsType(source, R.id.study_center_practice_btn, "field 'btnEveryDayPractice'", Button.class);
    target.rlStudyRoute = Utils.findRequiredViewAsType(source, R.id.study_center_route_rl, "field 'rlStudyRoute'", RelativeLayout.class);
    target.tvMyCourseAll = Utils.findRequiredViewAsType(source, R.id.study_center_myclass_all_tv, "field 'tvMyCourseAll'", TextView.class);
    target.ivCustomService = Utils.findRequiredViewAsType(source, R.id.study_center_topbar_custom_service_iv, "field 'ivCustomService'", ImageView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.tvUserNick = Utils.findRequiredViewAsType(source, R.id.study_center_user_name_tv, "field 'tvUserNick'", TextView.class);
    target.ivFindMore = Utils.findRequiredViewAsType(source, R.id.study_center_find_more_tv, "field 'ivFindMore'", ImageView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudyCenterFragment target = this.target;
    // A repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this object no longer holds the fragment once unbinding finishes.
    this.target = null;

    target.rvMyCourse = null;
    target.btnEveryDayPractice = null;
    target.rlStudyRoute = null;
    target.tvMyCourseAll = null;
    target.ivCustomService = null;
    target.crlRefresh = null;
    target.canRefreshHeader = null;
    target.tvUserNick = null;
    target.ivFindMore = null;
    target.llContainer = null;
  }
}
