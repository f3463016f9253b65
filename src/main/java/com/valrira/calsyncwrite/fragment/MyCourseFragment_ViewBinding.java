/*
 * Connects MyCourseFragment's view fields to the views of an inflated layout, including the
 * refresh layout, its header view and the course RecyclerView, and clears them on unbind. Each
 * lookup uses findRequiredViewAsType, which throws if an id is missing or has another view type,
 * with the field name in the message. The RecyclerView is looked up under the id can_content_view.
 */
package com.valrira.calsyncwrite.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.calsyncwrite.R;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.rvCourse = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'rvCourse'", RecyclerView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivBlank = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'ivBlank'", ImageView.class);
    target.layoutBlank = Utils.findRequiredViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    // unbind works once. target is read, checked and cleared before the fields are nulled, so a
    // second call throws IllegalStateException, and the fragment no longer references the old
    // views.
    MyCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHistory = null;
    target.ivDownload = null;
    target.canRefreshHeader = null;
    target.rvCourse = null;
    target.crlRefresh = null;
    target.ivBlank = null;
    target.layoutBlank = null;
    target.ivBack = null;
  }
}
