/*
 * Builds the profile page. It fetches the user's profile and a customer-service phone number from
 * apiService, fills the name, account and avatar views, and opens other screens from the item
 * rows. Both requests start in initData, and only the profile is fetched again when
 * refreshOnVisible reports the page as visible. The contact number is kept in customerPhone, which
 * the lazily built call dialog displays and callCustomer dials. The dialog's confirm button hands
 * off to MineFragmentPermissionsDispatcher, and permission results are forwarded to the same
 * dispatcher.
 */
package com.valrira.calsyncwrite.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.calsyncwrite.R;
import com.valrira.calsyncwrite.activity.OrderActivity;
import com.valrira.calsyncwrite.activity.SettingActivity;
import com.valrira.calsyncwrite.activity.UserSettingActivity;
import com.valrira.calsyncwrite.activity.VideoHistoryActivity;
import com.valrira.calsyncwrite.activity.WalletActivity;
import com.valrira.calsyncwrite.baseclass.BaseFragment;
import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.CustomContractData;
import com.valrira.calsyncwrite.bean.PersonalBean;
import com.valrira.calsyncwrite.callback.HttpCallback;
import com.valrira.calsyncwrite.utils.DisplayUtils;
import com.valrira.calsyncwrite.utils.dialog.MyDailogBuilder;
import com.valrira.calsyncwrite.view.PersonalItemView;

import refresh.ContentView;
import preference.PreferenceUtil;

import retrofit2.Call;

public class MineFragment extends BaseFragment implements ContentView {
    @BindView(R.id.iv_mine_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_mine_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_mine_account)
    TextView tvUserAccount;
    @BindView(R.id.piv_mine_wallet)
    PersonalItemView pivWallet;
    @BindView(R.id.piv_mine_order)
    PersonalItemView pivOrder;
    @BindView(R.id.piv_mine_custom)
    PersonalItemView pivCustom;
    @BindView(R.id.piv_mine_setting)
    PersonalItemView pivSetting;
    @BindView(R.id.piv_mine_study_message)
    PersonalItemView pivMessage;

    private AlertDialog callDialog;  //联系客服的对话框
    /**
     * Last avatar URL handed to the image loader. It starts empty, so the first fetched URL that
     * differs from it is loaded, and later fetches that return the same URL skip reloading the
     * image.
     */
    private String avatarUrl = "";
    /**
     * Number shown in the call dialog and dialed by callCustomer. It is replaced by the fetched
     * number when loadCustomerContact succeeds.
     */
    private String customerPhone = "0000-00000000";

    /**
     * When the fragment is brought back by show/hide, createView does not run again, so the status
     * bar styling it applied is reapplied here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            DisplayUtils.setStatusBar(getActivity());
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Status bar styling is applied before inflating, and onHiddenChanged repeats the same
        // call when the page is shown again.
        DisplayUtils.setStatusBar(getActivity());
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void initData() {
        loadPersonalData();
        loadCustomerContact();
    }

    /**
     * 加载客服电话
     */
    private void loadCustomerContact() {
        // On a failed request customerPhone keeps its previous value, so the dialog goes on
        // showing and dialing that number.
        apiService
                .getContactData()
                .enqueue(new HttpCallback<BaseResponse<CustomContractData>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<CustomContractData>> call, BaseResponse<CustomContractData> response) {
                        CustomContractData data = response.getData();
                        // A dialog built before this response is given the fetched number too, so
                        // it shows the number that its confirm button dials.
                        customerPhone = data.getPhone_num();
                        if (callDialog != null) {
                            ((TextView) callDialog.findViewById(R.id.tv_phone)).setText(customerPhone);
                        }
                    }
                    @Override
                    public void onError(int code, String message) {
                    }
                });
    }

    @Override
    public void bindListeners() {
        pivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoHistoryActivity.class);
                startActivity(intent);
            }
        });
        // 进入设置界面
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserSettingActivity.class);
                startActivityForResult(intent, 5011);
            }
        });
        pivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, 4100);
            }
        });
        pivCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomerDialog();
            }
        });
        // The order screen receives a string extra "type" with the value "0", passed through a
        // Bundle.
        pivOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                intent.putExtras(bundle); //把需要传的值放入 intent
                startActivity(intent);
            }
        });
        pivWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WalletActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 弹出联系客服弹窗
     */
    private void showCustomerDialog() {
        // The dialog is built once and then reused. Its number text is set on this first build
        // and again when the contact number arrives.
        if(callDialog==null) {
            // Inflated with no parent. The dialog builder then takes this view as the dialog's
            // content.
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_phone_dialog_layout, null, false);
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_phone);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
            tvNumber.setText(customerPhone);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dialing goes through the dispatcher instead of calling callCustomer directly
                    // from the button.
                    MineFragmentPermissionsDispatcher.callCustomerWithCheck(MineFragment.this);
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing keeps the instance in callDialog, so the next tap on the row
                    // shows it again through the else branch.
                    callDialog.dismiss();
                }
            });
            // The dialog from create().show() is stored in callDialog. That field's null check
            // decides between building the dialog and reusing it, and loadCustomerContact uses it
            // to update the number text.
            callDialog = new MyDailogBuilder(mContext)
                    .setView(view, true)
                    .setWidthScale(0.86f)
                    .setCancelable(false)
                    .create()
                    .show();
        }else{
            callDialog.show();
        }
    }

    /**
     * 加载个人信息
     */
    private void loadPersonalData() {
        apiService
                .getPersonal()
                .enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {

                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                        PersonalBean data = response.getData();
                        // The whole profile bean is cached under the key "USER_DATA" on each
                        // successful fetch, before the views are filled.
                        PreferenceUtil.saveObject(mContext, "USER_DATA", data);
                        // A nickname that is null or the literal text "null" falls back to a
                        // generated name. For example, uid 42 gives "超级学员42".
                        if (data.getNick() != null && !data.getNick().equals("null")) {
                            tvUserName.setText(data.getNick());
                        } else {
                            tvUserName.setText("超级学员" + data.getUid());
                        }
                        tvUserAccount.setText("账号：" + data.getPhone());
                        // TextUtils.equals accepts nulls. A null avatar compared with the initial
                        // empty avatarUrl therefore counts as a change once, and on later fetches
                        // null matches null.
                        if (!TextUtils.equals(avatarUrl, data.getAvatar())) {
                            // 加载头像
                            imageLoader.displayImage(data.getAvatar(), ivAvatar, -1);
                            // The URL is recorded after the load call, so the next fetch with the
                            // same URL skips the image loader.
                            avatarUrl = data.getAvatar();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {

                    }
                });
    }

    /**
     * Only the profile is reloaded when the page becomes visible. The contact number is fetched
     * only from initData.
     */
    @Override
    public void refreshOnVisible(boolean isVisible) {
        if(isVisible){
            loadPersonalData();
        }
    }

    /**
     * 打电话给客服
     */
    void callCustomer() {
        // Hyphens are removed before the tel: URI is built, so "010-1234" becomes "0101234". The
        // stripped value is written back into customerPhone.
        if (customerPhone.contains("-"))
            customerPhone = customerPhone.replaceAll("-", "");

        // ACTION_CALL dials at once rather than opening the dialer, and it needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customerPhone));
        startActivity(intent);
    }

    /**
     * 告知打电话权限被拒绝
     */
    void showCallDeniedToast() {
        Toast.makeText(mContext, "拨打电话权限被拒绝了~", Toast.LENGTH_SHORT).show();
    }

    /**
     * 权限被拒绝弹窗提示
     */
    void showPermissionDeniedDialog() {
        // The positive button opens this app's system details page, found through a package: URI,
        // where the permission can be switched on. It then closes the prompt.
        new MyDailogBuilder(mContext)
                .setTitle("温馨提示")
                .setContent("拨号权限被拒绝，请前往设置页面手动为硬笔书法入门开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.OnConfirmListener() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the request code and grant results go to the dispatcher. The
        // permissions array is not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MineFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
