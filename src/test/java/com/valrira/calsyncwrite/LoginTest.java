/*
 * Tests the login screen and the main screen's tabs under Robolectric against the test server.
 * loginWith() types a secret into the chosen field, taps login and waits until the activity
 * finishes or a toast appears, then returns the started intent or null. The SMS and password tests
 * use it for both failing and passing input. Other tests check the policy and agreement links,
 * which depend on the active network, and check that MainActivity shows, hides and keeps one
 * fragment per tab across tab switches and a rebuild.
 */
package com.valrira.calsyncwrite;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrira.calsyncwrite.activity.FastLoginActivity;
import com.valrira.calsyncwrite.activity.GetPasswordBackActivity;
import com.valrira.calsyncwrite.activity.LoadAssetHtmlActivity;
import com.valrira.calsyncwrite.activity.MainActivity;
import com.valrira.calsyncwrite.activity.UseAgreementActivity;
import com.valrira.calsyncwrite.activity.WebDisActivity;
import com.valrira.calsyncwrite.fragment.HostFragment;
import com.valrira.calsyncwrite.fragment.MineFragment;
import com.valrira.calsyncwrite.fragment.StudyCenterFragment;
import com.valrira.calsyncwrite.net.RetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import preference.PreferenceUtil;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    private FastLoginActivity activity;

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private Intent loginWith(String secret, int secretId) {
        // Resetting first is needed because the wait ends on any toast, so a toast left from an
        // earlier step would end it at once.
        ShadowToast.reset();
        ((EditText) view(secretId)).setText(secret);
        view(R.id.btn_fast_login_login).performClick();
        await(() -> activity.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void smsLoginCountsDownAndLogsInWithTheIssuedCode() throws Exception {
        activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        EditText phone = view(R.id.et_fast_login_phone);
        Button sms = view(R.id.btn_fast_login_getsms), login = view(R.id.btn_fast_login_login);
        // Ten digits keep both buttons off and eleven turn both on, so the phone length alone
        // decides whether they are enabled.
        phone.setText("1390000000");
        assertFalse(sms.isEnabled() || login.isEnabled());
        phone.setText("13900000009");
        assertTrue(sms.isEnabled() && login.isEnabled());

        sms.performClick();
        // The send button turns off once the server has accepted the request, and one second later
        // the countdown text is showing.
        await(() -> !sms.isEnabled());
        assertEquals("验证码发送成功，请注意查收！", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60s后可重新发送", sms.getText().toString());
        // a number edited back to eleven digits mid-count leaves the button off
        phone.setText("1390000000");
        phone.setText("13900000009");
        assertFalse(sms.isEnabled());
        // Sixty more seconds finish the countdown, which enables the button again with the resend
        // label.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", sms.getText().toString());
        assertTrue(sms.isEnabled());

        // A wrong code gives an error toast and leaves the screen open.
        assertNull(loginWith("000000x", R.id.et_fast_login_sms));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The code the server issued for this number logs in a new user. MainActivity starts with
        // newUser set to true, and the account and the first-run flag are stored.
        Intent main = loginWith(server().smsCode("13900000009"), R.id.et_fast_login_sms);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("newUser", false));
        assertEquals("登录成功,+5积分", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", PreferenceUtil.getString(activity, "account"));
        assertTrue(PreferenceUtil.getBoolean(activity, "IS_NOT_FIRST_RUN"));
        // the stored token rides on later requests
        assertEquals(PreferenceUtil.getString(activity, "USER_ID"),
                RetrofitClient.getAPIService().getPersonal().execute().body().getData().getUid());
    }

    @Test
    public void passwordModeTogglesRowsAndLogsIn() {
        activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        TextView change = view(R.id.tv_fast_login_change_type);
        // One tap on the change-type text switches to password mode: the SMS row hides, and the
        // password row and the forgot link appear.
        change.performClick();
        assertEquals("密码登录", ((TextView) view(R.id.tv_fast_login)).getText().toString());
        assertEquals(View.GONE, view(R.id.rl_fast_login_sms).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_psw_login_psw).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_psw_login_forget).getVisibility());
        ((EditText) view(R.id.et_fast_login_phone)).setText(PHONE);

        // A wrong password gives an error toast. The right one opens MainActivity as an existing
        // user and stores USER_ID.
        assertNull(loginWith("wrong", R.id.et_psw_login_psw));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        Intent main = loginWith(PASSWORD, R.id.et_psw_login_psw);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("newUser", true));
        assertEquals(USER_ID, PreferenceUtil.getString(activity, "USER_ID"));

        // A second tap restores SMS mode and hides the password row and the forgot link again.
        change.performClick();
        assertEquals(View.VISIBLE, view(R.id.rl_fast_login_sms).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_psw_login_psw).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_psw_login_forget).getVisibility());
    }

    @Test
    public void linksOpenTheirScreens() {
        activity = Robolectric.buildActivity(FastLoginActivity.class).setup().get();
        ((EditText) view(R.id.et_fast_login_phone)).setText(PHONE);
        view(R.id.tv_fast_login_change_type).performClick();
        view(R.id.tv_psw_login_forget).performClick();
        Intent forget = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetPasswordBackActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(PHONE, forget.getStringExtra("account"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the policy link opens a bundled asset page; with Wi-Fi it opens
        // the web screen with an http URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        view(R.id.tv_policy).performClick();
        Intent asset = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadAssetHtmlActivity.class.getName(), asset.getComponent().getClassName());
        // Building the asset activity from the captured intent checks its title and the file URL
        // loaded into its WebView.
        LoadAssetHtmlActivity page = Robolectric.buildActivity(LoadAssetHtmlActivity.class, asset).setup().get();
        assertEquals("隐私保护政策", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("file:///android_asset/calligraphy-synchronous-writing.html",
                shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        view(R.id.tv_policy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebDisActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("jump_url").startsWith("http"));

        view(R.id.tv_user_agreement).performClick();
        assertEquals(UseAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainTabsSwitchAndTheUnreadDotFollowsTheServer() {
        // For the user who has unread messages, the dot appears once personal info arrives.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dot = main.findViewById(R.id.view_unread_dot);
        await(() -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tv_tab_study).performClick();
        main.findViewById(R.id.tv_tab_mine).performClick();
        // Visiting study and then mine has created all three fragments in order of first visit,
        // and only the selected tab's fragment is visible.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0) instanceof HostFragment && tabs.get(0).isHidden());
        assertTrue(tabs.get(1) instanceof StudyCenterFragment && tabs.get(1).isHidden());
        assertTrue(tabs.get(2) instanceof MineFragment && tabs.get(2).isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());

        // Going back to the home tab asks for personal info again, so setting unread to 0 on the
        // server hides the dot.
        server().user(USER_ID).addProperty("unread", 0);
        main.findViewById(R.id.tv_tab_host).performClick();
        assertTrue(tabs.get(0).isVisible() && tabs.get(2).isHidden());
        await(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void mainKeepsOneFragmentPerTabAcrossARebuild() {
        login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_mine).performClick();
        // After recreate, only the host and mine fragments exist, restored rather than duplicated,
        // and mine stays the selected tab. Study is only created on its first visit, when it is
        // appended as the third fragment.
        MainActivity main = controller.recreate().get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0).isHidden() && tabs.get(1) instanceof MineFragment && tabs.get(1).isVisible());
        assertTrue(main.findViewById(R.id.tv_tab_mine).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_host).isSelected());

        main.findViewById(R.id.tv_tab_study).performClick();
        tabs = main.getSupportFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(1).isHidden() && tabs.get(2) instanceof StudyCenterFragment && tabs.get(2).isVisible());
    }
}
