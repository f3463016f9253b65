/*
 * Connects MineFragment's view fields to the views of an inflated layout and clears them again
 * later. The constructor looks up each id in source and assigns the view to the matching field.
 * findRequiredViewAsType throws when an id is absent or its view has another type, and names the
 * field in the message.
 */
package com.valrira.calsyncwrite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.view.PersonalItemView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_mine_account, "field 'tvUserAccount'", TextView.class);
    target.pivWallet = Utils.findRequiredViewAsType(source, R.id.piv_mine_wallet, "field 'pivWallet'", PersonalItemView.class);
    target.pivOrder = Utils.findRequiredViewAsType(source, R.id.piv_mine_order, "field 'pivOrder'", PersonalItemView.class);
    target.pivCustom = Utils.findRequiredViewAsType(source, R.id.piv_mine_custom, "field 'pivCustom'", PersonalItemView.class);
    target.pivSetting = Utils.findRequiredViewAsType(source, R.id.piv_mine_setting, "field 'pivSetting'", PersonalItemView.class);
    target.pivMessage = Utils.findRequiredViewAsType(source, R.id.piv_mine_study_message, "field 'pivMessage'", PersonalItemView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind call fails with
    // IllegalStateException. Nulling the fields stops the fragment from holding on to the old view
    // tree.
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvUserAccount = null;
    target.pivWallet = null;
    target.pivOrder = null;
    target.pivCustom = null;
    target.pivSetting = null;
    target.pivMessage = null;
  }
}
