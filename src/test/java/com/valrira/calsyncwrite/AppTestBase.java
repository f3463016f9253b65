package com.valrira.calsyncwrite;

import android.os.Looper;

import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.LoginResponseBean;
import com.valrira.calsyncwrite.net.RefreshTokenData;
import com.valrira.calsyncwrite.net.RetrofitClient;
import com.valrira.calsyncwrite.net.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import preference.PreferenceUtil;
import server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: one stub API server per JVM, its seed data restored before each test,
 * the app pointed at it through the "calsyncwrite.api" property.
 */
public abstract class AppTestBase {
    /** Seed user with a password; the second one has never logged in and no nick. */
    public static final String PHONE = "13800000001", PASSWORD = "123456", USER_ID = "1001";
    public static final String PHONE2 = "13800000002", PASSWORD2 = "abc123", USER_ID2 = "1002";

    private static ApiServer server;

    public static ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("calsyncwrite.api", server.url());
        return server;
    }

    @Before
    public void resetServer() {
        server().reset();
    }

    /**
     * Runs what the test left on the main looper, so that no window is left waiting for a layout
     * pass when Robolectric clears the looper; answers arriving later then find it consistent.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed user in. */
    public static String login() {
        return login(PHONE, PASSWORD);
    }

    /**
     * A real password login through APIService; the token goes to TokenStore and the user id to
     * the USER_ID preference, as FastLoginActivity does. Returns the user id.
     */
    public static String login(String phone, String password) {
        BaseResponse<LoginResponseBean> response;
        try {
            response = RetrofitClient.getAPIService()
                    .postUserNameLogin("android", "username", phone, password, null, null, null)
                    .execute().body();
        } catch (IOException e) {
            throw new AssertionError("login request failed", e);
        }
        if (response == null || response.getCode() != 0) {
            throw new AssertionError("login refused: " + (response == null ? "no body" : response.getMsg()));
        }
        RefreshTokenData tokenData = TokenStore.getTokenStore().getRefreshTokenData();
        tokenData.setToken(response.getData().getToken());
        TokenStore.getTokenStore().setRefreshTokenData(tokenData);
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "USER_ID", response.getData().getUser_id());
        return response.getData().getUser_id();
    }

    /** Idles the main looper until cond holds (HTTP answers arrive on other threads); fails after 10 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
