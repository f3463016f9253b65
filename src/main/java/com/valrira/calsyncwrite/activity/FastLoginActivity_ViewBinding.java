/*
 * Connects the twelve @BindView fields of FastLoginActivity to their layout views and clears them
 * again. The constructor looks up each id in the source view, casts it to the field's type and
 * assigns it on the target, so every bound field in the activity needs a matching line here.
 * unbind reverses this by nulling each field and may be called only once per binding.
 */
package com.valrira.calsyncwrite.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.calsyncwrite.R;

public class FastLoginActivity_ViewBinding implements Unbinder {
  private FastLoginActivity target;

  @UiThread
  public FastLoginActivity_ViewBinding(FastLoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field through the
    // description string when the id is missing from the layout or the view is not of the given
    // type.
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tv_fast_login, "field 'tvLoginType'", TextView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_login_phone, "field 'etLoginPhone'", EditText.class);
    target.rlLoginsms = Utils.findRequiredViewAsType(source, R.id.rl_fast_login_sms, "field 'rlLoginsms'", RelativeLayout.class);
    target.etLoginsms = Utils.findRequiredViewAsType(source, R.id.et_fast_login_sms, "field 'etLoginsms'", EditText.class);
    target.btnLoginsms = Utils.findRequiredViewAsType(source, R.id.btn_fast_login_getsms, "field 'btnLoginsms'", Button.class);
    target.rlLoginPsw = Utils.findRequiredViewAsType(source, R.id.rl_psw_login_psw, "field 'rlLoginPsw'", RelativeLayout.class);
    target.etLoginPsw = Utils.findRequiredViewAsType(source, R.id.et_psw_login_psw, "field 'etLoginPsw'", EditText.class);
    target.tvLoginForget = Utils.findRequiredViewAsType(source, R.id.tv_psw_login_forget, "field 'tvLoginForget'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_fast_login_login, "field 'btnLogin'", Button.class);
    target.tvLoginChangeType = Utils.findRequiredViewAsType(source, R.id.tv_fast_login_change_type, "field 'tvLoginChangeType'", TextView.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FastLoginActivity target = this.target;
    // Clearing target before the fields makes a second call fail with the already-cleared error
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, every bound view field of the activity reads as null.
    target.tvLoginType = null;
    target.etLoginPhone = null;
    target.rlLoginsms = null;
    target.etLoginsms = null;
    target.btnLoginsms = null;
    target.rlLoginPsw = null;
    target.etLoginPsw = null;
    target.tvLoginForget = null;
    target.btnLogin = null;
    target.tvLoginChangeType = null;
    target.tvPolicy = null;
    target.tvUserAgreement = null;
  }
}
