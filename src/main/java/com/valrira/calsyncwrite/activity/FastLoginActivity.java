/*
 * Runs a phone-number login screen with two modes, a one-time SMS code and a password, switched by
 * a text link that swaps which input rows are shown and flips loginMode. Typing in the phone field
 * decides which buttons are enabled. A successful send-code request starts a CountdownHandler
 * chain that ticks once a second and keeps the send button disabled until it runs out. The login
 * button sends whichever request loginMode selects. On success it stores the account, user id and
 * new token, registers a push alias and replaces this screen with MainActivity; on failure it only
 * hides the loader and shows the server message.
 */
package com.valrira.calsyncwrite.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import preference.PreferenceUtil;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.baseclass.BaseActivity;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.LoginResponseBean;
import com.valrira.calsyncwrite.bean.LoginSmsBean;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.net.RefreshTokenData;
import com.valrira.calsyncwrite.net.TokenStore;
import com.valrira.calsyncwrite.utils.NetworkUtils;
import com.valrira.calsyncwrite.utils.statusbarutil.StatusBarHeightUtil;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class FastLoginActivity extends BaseActivity {
    @BindView(R.id.tv_fast_login)
    TextView tvLoginType;
    @BindView(R.id.et_fast_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.rl_fast_login_sms)
    RelativeLayout rlLoginsms;
    @BindView(R.id.et_fast_login_sms)
    EditText etLoginsms;
    @BindView(R.id.btn_fast_login_getsms)
    Button btnLoginsms;
    @BindView(R.id.rl_psw_login_psw)
    RelativeLayout rlLoginPsw;
    @BindView(R.id.et_psw_login_psw)
    EditText etLoginPsw;
    @BindView(R.id.tv_psw_login_forget)
    TextView tvLoginForget;
    @BindView(R.id.btn_fast_login_login)
    Button btnLogin;
    @BindView(R.id.tv_fast_login_change_type)
    TextView tvLoginChangeType;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    /**
     * Read by the login button at click time, so switching modes after a request has been sent
     * does not change that request; only 0 and 1 are ever assigned.
     */
    private int loginMode = 0;//切换登录类型，0为验证码登录，1为密码登录
    private WeakReference<FastLoginActivity> activityRef;
    /**
     * Created in initView before the phone watcher, which asks it on every edit whether a
     * countdown is still queued.
     */
    private CountdownHandler countdownHandler;
    /**
     * Starts one above the largest number shown because the handler decrements before displaying.
     * The first tick turns 61 into 60 and shows 60s, the sixtieth shows 1s, and the sixty-first
     * reaches 0, re-enables the button and puts 61 back for the next send.
     */
    private int countdownSeconds = 60+1;
    private TextWatcher phoneWatcher;

    /**
     * Runs the resend countdown as a self-rescheduling chain of what == 1 messages on the thread
     * that created it; while one is queued, hasMessages(1) tells the phone watcher that a
     * countdown is running.
     */
    private static class CountdownHandler extends Handler {
        private final FastLoginActivity activity;

        CountdownHandler(WeakReference<FastLoginActivity> weakRef) {
            // The activity is taken out of the reference once, here, and kept in a plain field for
            // the handler's lifetime.
            this.activity = weakRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored.
            if (activity != null && msg.what == 1) {
                activity.countdownSeconds--;
                if (activity.countdownSeconds > 0) {
                    activity.btnLoginsms.setText(activity.countdownSeconds + "s后可重新发送");
                    // Each tick queues the next one a second later, so the chain continues only
                    // while the count stays above zero.
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    // At zero no further message is queued, so the chain ends here; resetting to
                    // 61 lets the next successful send start the full count again.
                    activity.btnLoginsms.setText("重新发送");
                    activity.btnLoginsms.setEnabled(true);
                    activity.countdownSeconds = 60+1;
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        // Makes the window's status bar translucent as a side effect before returning the layout
        // to inflate.
        StatusBarHeightUtil.setTranslucent(getWindow());
        return R.layout.activity_fast_login;
    }

    @Override
    public void initView() {
        activityRef = new WeakReference<>(this);
        countdownHandler = new CountdownHandler(activityRef);
        // Both buttons start disabled because neither is enabled until the phone field holds
        // exactly 11 characters; a send button that is GONE is left as it is.
        btnLogin.setEnabled(false);
        if (btnLoginsms.getVisibility() != View.GONE) {
            btnLoginsms.setEnabled(false);
        }

        phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters enables login and, if it is shown and no resend countdown
                // is running, the send-code button. Any other length, including 0 or 12, disables
                // both. Only the length is checked, not whether the characters are digits.
                if (s.length() == 11) {
                    btnLogin.setEnabled(true);
                    if (btnLoginsms.getVisibility() != View.GONE && !countdownHandler.hasMessages(1)) {
                        btnLoginsms.setEnabled(true);
                    }
                } else {
                    btnLogin.setEnabled(false);
                    if (btnLoginsms.getVisibility() != View.GONE) {
                        btnLoginsms.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        // Only the phone field is watched, so an empty code or password field never disables the
        // login button.
        etLoginPhone.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvLoginForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever is typed in the phone field as the account, which may be empty.
                Intent intent = new Intent(mContext, GetPasswordBackActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("account",etLoginPhone.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A getNetworkType result of -1 is treated as offline and shows the bundled copy
                // of the privacy policy with a title; any other value opens the remote page
                // instead. Both screens receive the address under the jump_url key.
                if (NetworkUtils.getNetworkType(mContext) == -1) {//判断有无网络
                    Intent mIntent = new Intent(mContext, LoadAssetHtmlActivity.class);
                    mIntent.putExtra("jump_url", "file:///android_asset/calligraphy-synchronous-writing.html");
                    mIntent.putExtra("title", "隐私保护政策");
                    startActivity(mIntent);
                }else {
                    Intent intent = new Intent(mContext, WebDisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jump_url", "http://www.app-policy.example/policy/calligraphy-synchronous-writing.html");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //loginMode  0表示手机验证码登录；1表示密码登录
                showLoading("验证中...");
                // The loader is shown before branching, and every callback of both requests hides
                // it again before doing anything else.
                if (loginMode == 0) {//验证码登录
                    String channel = AnalyticsConfig.getChannel(mContext);
                    // Sends the phone number, the typed code, the channel read from the analytics
                    // config and two fixed values. The code field is not checked here, so an empty
                    // code still goes to the server.
                    apiService.postVerifySMSLogin(etLoginPhone.getText().toString(),
                            etLoginsms.getText().toString(), "!", channel, 411)
                            .enqueue(new HttpCallback<BaseResponse<LoginSmsBean>>() {
                                @Override
                                public void onSuccess(Call<BaseResponse<LoginSmsBean>> call, BaseResponse<LoginSmsBean> response) {
                                    hideLoading();
                                    final LoginSmsBean bean = response.getData();
                                    PreferenceUtil.put(mContext, "account", etLoginPhone.getText().toString());
                                    PreferenceUtil.put(mContext, "IS_NOT_FIRST_RUN", true);
                                    // Credits above 0 are added to the success toast; 0 or a
                                    // negative value gives the plain message.
                                    int cridits = bean.getCredits();
                                    if (cridits > 0) {
                                        Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                    }
                                    final String token = bean.getToken();
                                    final String user_id = bean.getUser_id();
                                    // The alias result is only logged; login carries on without
                                    // waiting for it.
                                    PushAgent.getInstance(mContext).addAlias(user_id, "cjkt_id",
                                            new UTrack.ICallBack() {
                                                @Override
                                                public void onMessage(boolean b, String s) {
                                                    Log.i("addAlias", s + "---" + b + "---" + user_id);
                                                }
                                            });
                                    PreferenceUtil.put(mContext, "USER_ID", user_id);
                                    // The new token is stored by reading the store's
                                    // RefreshTokenData, setting its token and handing that object
                                    // back to the store.
                                    RefreshTokenData tokenData = TokenStore.getTokenStore().getRefreshTokenData();
                                    tokenData.setToken(token);
                                    TokenStore.getTokenStore().setRefreshTokenData(tokenData);

                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    Bundle bundle = new Bundle();
                                    // newUser comes straight from the response flag on this path,
                                    // while the password path derives it from the login count.
                                    bundle.putBoolean("newUser", bean.isNewX());
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack, so
                                    // pressing back in MainActivity does not return here.
                                    finish();
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    hideLoading();
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                } else {//用户名密码登录
                    // Sends the phone field as the user name together with the password and two
                    // fixed strings, leaving the last three parameters null.
                    apiService.postUserNameLogin("android", "username", etLoginPhone.getText().toString(),
                            etLoginPsw.getText().toString(), null, null, null)
                            .enqueue(new HttpCallback<BaseResponse<LoginResponseBean>>() {
                                @Override
                                public void onSuccess(Call<BaseResponse<LoginResponseBean>> call, BaseResponse<LoginResponseBean> response) {

                                    hideLoading();
                                    // Only the password path records the login_success analytics
                                    // event.
                                    MobclickAgent.onEvent(mContext, "login_success");
                                    PreferenceUtil.put(mContext, "account", etLoginPhone.getText().toString());
                                    PreferenceUtil.put(mContext, "IS_NOT_FIRST_RUN", true);
                                    final LoginResponseBean bean = response.getData();

                                    //积分提示
                                    int cridits = bean.getCridits();
                                    if (cridits > 0) {
                                        Toast.makeText(mContext, "登录成功,+" + cridits + "积分", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_SHORT).show();
                                    }
                                    //登录-Token更新
                                    final String token = bean.getToken();
                                    final String user_id = bean.getUser_id();
                                    PushAgent.getInstance(mContext).addAlias(user_id, "cjkt_id",
                                            new UTrack.ICallBack() {
                                                @Override
                                                public void onMessage(boolean b, String s) {
                                                    Log.i("addAlias", s + "---" + b + "---" + user_id);
                                                }
                                            });
                                    PreferenceUtil.put(mContext, "USER_ID", user_id);
                                    RefreshTokenData tokenData = TokenStore.getTokenStore().getRefreshTokenData();
                                    tokenData.setToken(token);
                                    TokenStore.getTokenStore().setRefreshTokenData(tokenData);

                                    Intent intent = new Intent(mContext, MainActivity.class);
                                    Bundle bundle = new Bundle();
                                    // A total login count of exactly 1 marks a first login; a
                                    // count of 0 or of 2 and more sends false.
                                    bundle.putBoolean("newUser", bean.getTotal_login_times() == 1);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onError(int errorCode, String msg) {
                                    hideLoading();
                                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                }
            }
        });

        tvLoginChangeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching only changes labels and visibility. The text already typed into the
                // code and password fields is kept, and the enabled state set by the phone watcher
                // is not touched.
                if (loginMode == 0) {//切换到密码登录
                    tvLoginType.setText("密码登录");
                    tvLoginChangeType.setText("快速登录");
                    rlLoginsms.setVisibility(View.GONE);
                    tvLoginForget.setVisibility(View.VISIBLE);
                    rlLoginPsw.setVisibility(View.VISIBLE);
                    loginMode = 1;
                } else {//切换到验证码登录
                    tvLoginType.setText("快速登陆");
                    tvLoginChangeType.setText("密码登录");
                    rlLoginsms.setVisibility(View.VISIBLE);
                    tvLoginForget.setVisibility(View.GONE);
                    rlLoginPsw.setVisibility(View.GONE);
                    loginMode = 0;
                }
            }
        });

        btnLoginsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etLoginPhone.getText().toString();
                // The button stays enabled while this request is in flight and is disabled only
                // after the server accepts the send.
                apiService.postLoginSMSCode(phone).enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "验证码发送成功，请注意查收！", Toast.LENGTH_SHORT).show();
                        // The first tick is queued a second later, so for that second the button
                        // keeps its previous label before it shows 60s.
                        countdownHandler.sendEmptyMessageDelayed(1, 1000);
                        btnLoginsms.setEnabled(false);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure no countdown starts, so the button stays usable for another
                        // try.
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            // Dropping every queued message ends the countdown chain, so no tick runs against this
            // activity after it is destroyed.
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }
}
