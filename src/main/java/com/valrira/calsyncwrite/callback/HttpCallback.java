package com.valrira.calsyncwrite.callback;

import com.valrira.calsyncwrite.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a response into success (HTTP ok and code 0) and error (anything else; -1 when the
 * request did not reach the server).
 */
public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onError(response.code(), response.message());
        } else if (body instanceof BaseResponse && ((BaseResponse) body).getCode() != 0) {
            onError(((BaseResponse) body).getCode(), ((BaseResponse) body).getMsg());
        } else {
            onSuccess(call, body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage());
    }

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int errorCode, String msg);
}
