/*
 * Declares the Retrofit endpoints served by the main host. Each method POSTs its parameter map as
 * the request body, serialized by the converter of the Retrofit instance that creates it, and
 * yields an Observable of the server's reply envelope. RetrofitClient.getMainApi builds this
 * interface on its main Retrofit, so each relative path resolves against that base address or
 * against the cheese.baseUrl override. Every method except one returns Response<T>, which suits
 * ResponseObserver because it casts each emission to Response. createTopicOrder returns
 * ResponseCompat<PayForOrderBean> and so needs CompatResponseObserver. Nothing is sent until the
 * returned Observable is subscribed, and each subscription issues its own request.
 */
package com.quanevan.cheese.network;

import com.quanevan.cheese.module.bean.RadioSearchHotwordsBean;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.dynamic.bean.DynamicItemBean;
import com.quanevan.cheese.module.media.bean.AlbumRecordCommentBean;
import com.quanevan.cheese.module.media.bean.AudioColumnCommentListBean;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordBean;
import com.quanevan.cheese.module.media.bean.AudioColumnRecordCommentListBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumDetailBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordBean;
import com.quanevan.cheese.module.media.bean.RadioAlbumRecordDetailBean;
import com.quanevan.cheese.module.media.bean.SubscriptionAudioColumnBean;
import com.quanevan.cheese.module.media.bean.SubscriptionRadioAlbumBean;
import com.quanevan.cheese.module.mine.bean.RewardListBean;
import com.quanevan.cheese.module.mine.bean.RewardedBean;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.WaitPayGrowthOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Holds method signatures only, and Retrofit supplies the implementation at runtime through a
 * dynamic proxy. A new endpoint needs just an annotated method here and a return type that the
 * RxJava2 call adapter and the response converter can handle. Its path must not start with a
 * slash, so that it appends to the base path instead of resolving from the host root.
 */
public interface ApiService {

    /**
     * Equals the prefix that every path below writes out in full. The annotations do not refer to
     * it, so changing this string leaves the request paths as they are.
     */
    String version = "v1/";

    /**
     * 专栏，播音目录评论
     */
    @POST("v1/user/make-comment")
    Observable<Response<Object>> makeComment(@Body Map<String, Object> parameter);

    //获取专栏评论列表
    @POST("v1/topic/comment-list")
    Observable<Response<AudioColumnCommentListBean>> getTopicCommentList(@Body Map<String, Object> parameter);

    //添加专栏评论
    @POST("v1/topic/comment")
    Observable<Response<Object>> addTopicComment(@Body Map<String, Object> parameter);

    //获取课程评论列表
    @POST("v1/com/quanevan/qingshuo/module/course/comment-list")
    Observable<Response<AudioColumnRecordCommentListBean>> getCourseCommentList(@Body Map<String, Object> parameter);

    //写课程评论
    @POST("v1/com/quanevan/qingshuo/module/course/make-comment")
    Observable<Response<Object>> makeCourseComment(@Body Map<String, Object> parameter);

    //电台播放
    @POST("v1/radio/play")
    Observable<Response<Object>> playRadio(@Body Map<String, Object> parameter);

    //钻石兑换
    @POST("v1/diamond/exchange")
    Observable<Response<Object>> exchangeDiamond(@Body Map<String, Object> parameter);

    /***************************** 打赏功能 ******************************/
    //发起打赏
    @POST("v1/reward/send-reward")
    Observable<Response<RewardListBean>> sendReward(@Body Map<String, Object> parameter);

    //打赏领取
    @POST("v1/reward/receive-reward")
    Observable<Response<RewardedBean>> receiveReward(@Body Map<String, Object> parameter);
    /***************************** 打赏 ******************************/

    /**
     * 我的评论列表
     */
    @POST("v1/dynamic/my-comment-list")
    Observable<Response<List<DynamicItemBean>>> getMyCommentList(@Body Map<String, Object> parameter);

    /**
     * 上报用户活跃日志
     */
    @POST("v1/login/activeUserLog")
    Observable<Response<Object>> activeUserLog(@Body Map<String, Object> parameter);

    //支付专栏信息
    @POST("v1/topic/toPay")
    Observable<Response<WaitPayGrowthOrderBean>> payTopic(@Body Map<String, Object> parameter);

    //专栏下单，之后按订单id支付
    @POST("v1/topic/create-order")
    Observable<ResponseCompat<PayForOrderBean>> createTopicOrder(@Body Map<String, Object> parameter);


    /**
     * 获取电台分页数据
     */
    @POST("v1/radio/radio-pagination")
    Observable<Response<List<RadioAlbumRecordBean>>> getRadioPagination(@Body Map<String, Object> parameter);


    /**
     * 获取课程列表
     */
    @POST("v1/com/lingshi/qingshuo/module/course/courseList")
    Observable<Response<List<AudioColumnRecordBean>>> getCourseList(@Body Map<String, Object> parameter);

    /**
     * 获取专辑相关电台列表数据
     */
    @POST("v1/recommand/radio-list")
    Observable<Response<RadioAlbumDetailBean>> getRecommendRadioList(@Body Map<String, Object> parameter);


    /**
     * 订阅电台
     */
    @POST("v1/user/subscribe")
    Observable<Response<Object>> subscribe(@Body Map<String, Object> parameter);

    /**
     * 专栏订阅
     */
    @POST("v1/user/topic-subscribe")
    Observable<Response<Object>> subscribeTopic(@Body Map<String, Object> parameter);

    /**
     * 获取用户常用搜索记录
     */
    @POST("v1/anchor/frequent-record")
    Observable<Response<List<RadioSearchHotwordsBean>>> getFrequentRecords(@Body Map<String, Object> parameter);

    /**
     * 获取我订阅的电台列表
     */
    @POST("v1/home/mySubscribeList")
    Observable<Response<SubscriptionRadioAlbumBean>> getMySubscribeList(@Body Map<String, Object> parameter);

    /**
     * 我的订阅专栏列表
     */
    @POST("v1/home/topicSubscribeList")
    Observable<Response<List<SubscriptionAudioColumnBean>>> getTopicSubscribeList(@Body Map<String, Object> parameter);

    /**
     * 有声播音详情
     */
    @POST("v1/radio/radio-information")
    Observable<Response<RadioAlbumRecordDetailBean>> getRadioInformation(@Body Map<String, Object> parameter);

    /**
     * 电台点赞
     */
    @POST("v1/user/like-radio")
    Observable<Response<Object>> likeRadio(@Body Map<String, Object> parameter);

    /**
     * 播音评论列表
     */
    @POST("v1/radio/comment-list")
    Observable<Response<List<AlbumRecordCommentBean>>> getRadioCommentList(@Body Map<String, Object> parameter);

}
