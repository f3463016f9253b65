/*
 * Retrofit interface listing the app's endpoints. Each method returns a Call that does nothing
 * until it is enqueued or executed, and Gson parses the body into BaseResponse, using the typed
 * bean as data where one is given. POST methods marked FormUrlEncoded send their Field values as a
 * form body, and GET methods put their Query values in the URL. The paths are relative, so they
 * resolve against the base URL RetrofitClient builds with.
 */
package com.valrira.calsyncwrite.net;

import com.valrira.calsyncwrite.baseclass.BaseResponse;
import com.valrira.calsyncwrite.bean.CustomContractData;
import com.valrira.calsyncwrite.bean.FeedbackBean;
import com.valrira.calsyncwrite.bean.HostDataBean;
import com.valrira.calsyncwrite.bean.LastVideoSeeData;
import com.valrira.calsyncwrite.bean.LoginResponseBean;
import com.valrira.calsyncwrite.bean.LoginSmsBean;
import com.valrira.calsyncwrite.bean.MyChapterBean;
import com.valrira.calsyncwrite.bean.PersonalBean;
import com.valrira.calsyncwrite.bean.ShopCarAddData;
import com.valrira.calsyncwrite.bean.SubmitOrderBean;
import com.valrira.calsyncwrite.bean.VideoCommentBeanNew;
import com.valrira.calsyncwrite.bean.VideoDetailBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口定义，请求头token由RetrofitClient统一添加
 */
public interface APIService {

    //登录
    @FormUrlEncoded
    @POST("login/sms_code")
    Call<BaseResponse> postLoginSMSCode(@Field("phone") String phone);

    /**
     * appid is an int while device and channel are strings, and Retrofit writes all of them as
     * form text; appId 3, for example, becomes appid=3.
     */
    @FormUrlEncoded
    @POST("login/sms")
    Call<BaseResponse<LoginSmsBean>> postVerifySMSLogin(@Field("phone") String phone, @Field("code") String code,
                                                        @Field("device") String device, @Field("channel") String channel,
                                                        @Field("appid") int appId);

    /**
     * Retrofit leaves a null Field argument out of the body, so callers can pass null for code
     * when no code is needed.
     */
    @FormUrlEncoded
    @POST("login/password")
    Call<BaseResponse<LoginResponseBean>> postUserNameLogin(@Field("platform") String platform, @Field("type") String type,
                                                            @Field("username") String username, @Field("password") String password,
                                                            @Field("channel") String channel, @Field("device") String device,
                                                            @Field("code") String code);

    //个人信息
    @GET("personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("contact")
    Call<BaseResponse<CustomContractData>> getContactData();

    /**
     * Retrofit omits a Query only when its value is null, so these int page and size values are
     * always sent.
     */
    @GET("feedback")
    Call<BaseResponse<FeedbackBean>> getFeedback(@Query("page") int page, @Query("size") int size);

    //首页
    @GET("home")
    Call<BaseResponse<HostDataBean>> getHostDataInfo(@Query("appid") int appId);

    @GET("video/last")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();

    //我的课程
    @GET("my/chapters/all")
    Call<BaseResponse<MyChapterBean>> getAllMyChapter(@Query("type") int type, @Query("mid") int moduleId,
                                                      @Query("platform") String platform);

    /**
     * Differs from getAllMyChapter by taking appid where that method takes type; both fill
     * MyChapterBean.
     */
    @GET("my/chapters")
    Call<BaseResponse<MyChapterBean>> getMyChapter(@Query("appid") int appId, @Query("mid") int moduleId,
                                                   @Query("platform") String platform);

    //课程详情
    @GET("course/detail")
    Call<BaseResponse<VideoDetailBean>> getVideoDeatailData(@Query("cid") String cid, @Query("vid") String vid);

    /**
     * cid is an int here, while course/detail and cart take cid as a String, so callers holding
     * the String form must parse it first.
     */
    @FormUrlEncoded
    @POST("course/evaluate")
    Call<BaseResponse> commitCourseEvaluation(@Field("cid") int cid, @Field("star") int star);

    @FormUrlEncoded
    @POST("video/like")
    Call<BaseResponse> postVideoLike(@Field("vid") String vid);

    /**
     * position and start_time go as strings, while duration is an int.
     */
    @FormUrlEncoded
    @POST("video/play_end")
    Call<BaseResponse> postPlayEnd(@Field("vid") String vid, @Field("position") String position,
                                   @Field("start_time") String startTime, @Field("duration") int duration);

    //评论
    @GET("video/comments")
    Call<BaseResponse<VideoCommentBeanNew>> getVideoCommentData(@Query("vid") int vid, @Query("type") int type,
                                                                @Query("page") int page, @Query("size") int size);

    /**
     * The image travels as Base64 text in a form field, so a large image grows the body by about a
     * third.
     */
    @FormUrlEncoded
    @POST("video/comment")
    Call<BaseResponse> submitVideoComment(@Field("vid") int vid, @Field("content") String content,
                                          @Field("img") String base64Img, @Field("type") String type);

    @FormUrlEncoded
    @POST("comment/like")
    Call<BaseResponse> commitCommentLike(@Field("id") int commentId, @Field("type") int type);

    //购物车和订单
    @FormUrlEncoded
    @POST("cart")
    Call<BaseResponse<ShopCarAddData>> postAddShopCar(@Field("cid") String cid, @Field("type") int type);

    @FormUrlEncoded
    @POST("order")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("cid") String cid, @Field("coupon") String coupon,
                                                        @Field("remark") String remark);
}
