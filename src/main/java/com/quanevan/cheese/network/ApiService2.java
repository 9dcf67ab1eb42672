/*
 * Declares the Retrofit contract the app uses to reach its HTTP backend: each abstract method maps
 * one relative path and verb to a request, and Retrofit builds the implementation at runtime.
 * Reads are GETs whose parameters become the query string through @QueryMap. Writes are
 * form-encoded POSTs whose parameters go in the body through @FieldMap or single @Field values.
 * Most methods return an RxJava Observable that sends nothing until subscribed, while three return
 * a Call the caller must execute or enqueue. Signed-in requests carry caller-supplied token and
 * headToken strings as headers, and every reply except bindMobile's is parsed into a
 * ResponseCompat wrapper around typed data.
 */
package com.quanevan.cheese.network;

import com.quanevan.cheese.module.assessment.bean.AssessDetailBean;
import com.quanevan.cheese.module.assessment.bean.AssessQueBean;
import com.quanevan.cheese.module.assessment.bean.AssessmentEvaBean;
import com.quanevan.cheese.module.assessment.bean.AssessmentPageBean;
import com.quanevan.cheese.module.assessment.bean.AssessmentTypeBean;
import com.quanevan.cheese.module.bean.BaseUserBean;
import com.quanevan.cheese.module.bean.GroupDataBean;
import com.quanevan.cheese.module.bean.GroupMemberBean;
import com.quanevan.cheese.module.bean.MentorAppointScheduleBean;
import com.quanevan.cheese.module.bean.PushCustomContentBean;
import com.quanevan.cheese.module.bean.QCloudCredentialBean;
import com.quanevan.cheese.module.bean.RandomUserInfoBean;
import com.quanevan.cheese.module.bean.RechargeBean;
import com.quanevan.cheese.module.bean.RecommendMentorBean;
import com.quanevan.cheese.module.bean.Response;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.bean.SplashBean;
import com.quanevan.cheese.module.bean.SystemVersionBean;
import com.quanevan.cheese.module.bean.UserTalkToMentorConfig;
import com.quanevan.cheese.module.chat.bean.AgoraBean;
import com.quanevan.cheese.module.chat.bean.CustomerAndFinanceBean;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.bean.NotifyInfoBean;
import com.quanevan.cheese.module.chat.bean.OperatorListBean;
import com.quanevan.cheese.module.chat.bean.PhoneRecord;
import com.quanevan.cheese.module.consult.bean.EvaluateBean;
import com.quanevan.cheese.module.consult.bean.MentorCategoryBean;
import com.quanevan.cheese.module.consult.bean.MentorDetailsInfoBean;
import com.quanevan.cheese.module.consult.bean.MentorPageBean;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.bean.MentorsProgrammeV2Bean;
import com.quanevan.cheese.module.consult.bean.PourOutBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicBaseBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailBean;
import com.quanevan.cheese.module.dynamic.bean.DynamicDetailCommentPackageBean;
import com.quanevan.cheese.module.dynamic.bean.ForbidBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBaseBean;
import com.quanevan.cheese.module.dynamic.bean.TopicBean;
import com.quanevan.cheese.module.heart.bean.HeartIndexBanner;
import com.quanevan.cheese.module.heart.bean.HeartLiveEndBean;
import com.quanevan.cheese.module.heart.bean.HeartLiveRecordBean;
import com.quanevan.cheese.module.heart.bean.HeartOpenStatus;
import com.quanevan.cheese.module.heart.bean.HeartPourRecordBean;
import com.quanevan.cheese.module.heart.bean.HeartRandomUerInfoBean;
import com.quanevan.cheese.module.heart.bean.LiveHouseInfoBean;
import com.quanevan.cheese.module.index.bean.AreasExpertise;
import com.quanevan.cheese.module.index.bean.CustomerSayBase;
import com.quanevan.cheese.module.index.bean.IndexV2DataBean;
import com.quanevan.cheese.module.index.bean.JournalBean;
import com.quanevan.cheese.module.index.bean.JournalCategoryBean;
import com.quanevan.cheese.module.index.bean.JournalDetailsBean;
import com.quanevan.cheese.module.meditation.bean.MeditationIndex;
import com.quanevan.cheese.module.mine.bean.ExchangeResultBean;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.MineAssetHistoryBaseBean;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.bean.MineFansListBean;
import com.quanevan.cheese.module.mine.bean.MineFollowListBean;
import com.quanevan.cheese.module.mine.bean.RechargeHistoryBean;
import com.quanevan.cheese.module.mine.bean.UserInfoBean;
import com.quanevan.cheese.module.mine.bean.VIPInfoBean;
import com.quanevan.cheese.module.mine.bean.WithdrawHistoryBean;
import com.quanevan.cheese.module.order.bean.AgreementBean;
import com.quanevan.cheese.module.order.bean.MentorServiceOrderDetailBean;
import com.quanevan.cheese.module.order.bean.OrderListBean;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;
import com.quanevan.cheese.module.order.bean.RefundDetailBean;
import com.quanevan.cheese.module.order.bean.RefundHistoryItemBase;
import com.quanevan.cheese.module.pour.bean.CouponBean;
import com.quanevan.cheese.module.pour.bean.CouponItem;
import com.quanevan.cheese.module.pour.bean.PourMentorBannerBean;
import com.quanevan.cheese.module.pour.bean.PourSelectMentorBean;
import com.quanevan.cheese.module.pour.bean.PourTimeBean;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create turns this interface into a proxy, so changes here are picked up without
 * touching any implementation. Retrofit requires the base URL to end in a slash, and because no
 * path here has a leading slash, each one is appended to the whole base path. Observable return
 * types need an RxJava 2 call adapter on the Retrofit builder, or the method fails when first
 * called.
 */
public interface ApiService2 {

  /**
   * Sends no token or headToken header. Each entry of params becomes one query parameter. Retrofit
   * rejects a null map, and it also rejects a null value inside the map, so callers must drop
   * absent keys instead of putting null.
   */
  @GET("get-app-cover")
  Observable<ResponseCompat<SplashBean.CoverBean>> getAppCover(@QueryMap Map<String,Object> params);
  /**
   * Like getAppCover, this needs no sign-in headers. The version data arrives inside
   * ResponseCompat, so callers unwrap that before reading SystemVersionBean.
   */
  @GET("get-latest-version")
  Observable<ResponseCompat<SystemVersionBean>> getLatestVersion(@QueryMap Map<String,Object> params);


  /* login api begin */
  /**
   * 说明
   *
   * 登录
   *
   * @param params
   * @return
   */
  @FormUrlEncoded @POST("login/do-login") Observable<ResponseCompat<BaseUserBean>> doLogin(
      @FieldMap Map<String, Object> params,@Header("headToken") String headToken);

  /**
   * doLogin above sends only headToken, but logout needs both token and headToken. An empty params
   * map still yields a POST with an empty form body, because the map is the only body source.
   */
  @FormUrlEncoded @POST("login/logout") Observable<ResponseCompat<Object>> logout(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /* login api end */


  /* user api begin */

  /**
   * 说明
   *
   * 上传基础信息
   *
   * @param params
   * @return
   */
  @FormUrlEncoded @POST("upload-basic-info") Observable<ResponseCompat<Object>> uploadBasicInfo(
      @FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Carries no token headers, so any value that identifies the user has to be placed in params by
   * the caller.
   */
  @GET("user/index")
  Observable<ResponseCompat<IndexV2DataBean>> getUserIndex(@QueryMap Map<String, Object> params);

  /**
   * Sent as a form POST with both headers even though it returns data. The reply is parsed into
   * RandomUserInfoBean.
   */
  @FormUrlEncoded @POST("user/user-info-tpls") Observable<ResponseCompat<RandomUserInfoBean>> getUserInfoTemplates(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * This is the only method here whose reply is parsed into Response instead of ResponseCompat.
   * Code handling its result must use that wrapper's accessors, and switching the wrapper type
   * changes how the JSON is mapped.
   */
  @FormUrlEncoded @POST("user/bind-mobile") Observable<Response<BaseUserBean>> bindMobile(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);
  /* user api end */

  @FormUrlEncoded @POST("methods-categorys") Observable<ResponseCompat<AreasExpertise>> getMethodCategories(@Field("userId") String userId);



  /* meditation api begin */

  @GET("mx/index")
  Observable<ResponseCompat<MeditationIndex>> getMeditationIndex(@QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);
  /* meditation api end */


  /* mentor api begin */
  @FormUrlEncoded @POST("mentor/mentor-list")
  Observable<ResponseCompat<MentorPageBean>> getMentorList(@FieldMap Map<String, Object> params);
  /**
   * The data is a JSON array. Retrofit keeps the full generic type from the signature, so the
   * converter maps it to List<MentorsProgrammeV2Bean> and not to an untyped list.
   */
  @GET("mentor/menu")
  Observable<ResponseCompat<List<MentorsProgrammeV2Bean>>> getMentorMenu(@QueryMap Map<String, Object> params);
  /**
   * Parameters go in the query string and no token headers are sent. The reply maps to a single
   * MentorServiceBean.
   */
  @GET("mentor/consult-menu") Observable<ResponseCompat<MentorServiceBean>> getMentorConsultMenu(
      @QueryMap Map<String, Object> params);
  /**
   * Public mentor read: no headers, with the mentor chosen entirely through params.
   */
  @GET("mentor/detail")
  Observable<ResponseCompat<MentorDetailsInfoBean>> getMentorDetail(@QueryMap Map<String, Object> params);
  /**
   * The path is the singular "evaluate" and maps to EvaluateBean. getMentorEvaluates below differs
   * by one letter in the path and maps to CustomerSayBase, so the two must not be confused when
   * editing.
   */
  @GET("mentor/evaluate")
  Observable<ResponseCompat<EvaluateBean>> getMentorEvaluate(@QueryMap Map<String, Object> params);

  /**
   * The plural "evaluates" path returns a CustomerSayBase page, not the EvaluateBean of
   * getMentorEvaluate.
   */
  @GET("mentor/evaluates")
  Observable<ResponseCompat<CustomerSayBase>> getMentorEvaluates(@QueryMap Map<String, Object> params);

  /**
   * Reuses MentorDetailsInfoBean, the same data type as getMentorDetail, so both replies can be
   * handled by one bean class.
   */
  @GET("mentor/online-status")
  Observable<ResponseCompat<MentorDetailsInfoBean>> getMentorOnlineStatus(@QueryMap Map<String, Object> params);


  /**
   * With Object as the data type no bean is mapped. A caller needing the payload must inspect its
   * runtime structure.
   */
  @FormUrlEncoded @POST("mentor/subscribe") Observable<ResponseCompat<Object>> subscribeMentor(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 在线呼叫咨询师 */
  @FormUrlEncoded @POST("mentor/call-online") Observable<ResponseCompat<Object>> callMentorOnline(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 咨询师倾诉开关 */
  @FormUrlEncoded @POST("mentor/update-pourout-switch") Observable<ResponseCompat<Object>> updatePourSwitch(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Lists categories without headers. The reply is a JSON array mapped to
   * List<MentorCategoryBean>.
   */
  @GET("categorys")
  Observable<ResponseCompat<List<MentorCategoryBean>>> getMentorCategories(@QueryMap Map<String, Object> params);

  /**
   * 获取导师预约时间表
   *
   * @param params 参数Map
   * @return 预约时间表
   */
  @GET("mentor/times")
  Observable<ResponseCompat<List<MentorAppointScheduleBean>>> getMentorTimes(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * 更换预约时间
   *
   * @param params 参数Map
   * @return 结果
   */
  @FormUrlEncoded @POST("consultation/change-appointment")
  Observable<ResponseCompat<Object>> changeAppointTime(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /* mentor api end */

  /* user order api begin */
  @FormUrlEncoded @POST("consultation/create-order") Observable<ResponseCompat<PayForOrderBean>> createConsultOrder(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Paging or filter keys travel in params as query parameters. Both headers are required, unlike
   * the public mentor reads.
   */
  @GET("consultation/user-order-list") Observable<ResponseCompat<OrderListBean>> getConsultOrderList(
      @QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Detail of one consultation order, chosen by params. Same headers as the list call above.
   */
  @GET("consultation/user-order-info") Observable<ResponseCompat<MentorServiceOrderDetailBean>> getConsultOrderInfo(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * Posts the same path and single channelName field as addAgoraToChannel, but keeps the AgoraBean
   * data and returns a Call. execute blocks the calling thread, and on Android a network call on
   * the main thread throws, so synchronous use belongs on a worker thread.
   */
  @FormUrlEncoded @POST("agora/add-to-channel") Call<ResponseCompat<AgoraBean>> addAgoraChannelInfo(
      @Field("channelName") String channelName, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Same request as addAgoraChannelInfo, but as an Observable whose data is discarded as Object.
   * Each subscription sends a new POST, so subscribing twice sends the request twice.
   */
  @FormUrlEncoded @POST("agora/add-to-channel") Observable<ResponseCompat<Object>> addAgoraToChannel(
      @Field("channelName") String channelName, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Order cancellation sends params as form fields with both headers. The reply carries no typed
   * data.
   */
  @FormUrlEncoded @POST("consultation/cancel-order") Observable<ResponseCompat<Object>> cancelConsultOrder(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Posts only channelName. addServiceToChannelWithAgora posts to this same path with a field map
   * and returns a Call with typed channel data.
   */
  @FormUrlEncoded @POST("service/add-to-channel")
  Observable<ResponseCompat<Object>> addServiceToChannel(@Field("channelName") String channelName,
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Uses a form POST with the consultation chosen by params. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("consultation/hide-consultation")
  Observable<ResponseCompat<Object>> hideConsultation(@FieldMap Map<String, Object> params,
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Comment content and the order it belongs to must be placed in params, since the method has no
   * dedicated fields.
   */
  @FormUrlEncoded @POST("consultation/add-comment") Observable<ResponseCompat<Object>> addConsultComment(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Refund handling for consultations is split across apply, update and cancel endpoints. All
   * three have the same shape and Object data.
   */
  @FormUrlEncoded @POST("consultation/apply-refund") Observable<ResponseCompat<Object>> applyConsultRefund(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Has the same signature as applyConsultRefund but a different path. A call routed to the wrong
   * one changes which server action runs.
   */
  @FormUrlEncoded @POST("consultation/update-refund") Observable<ResponseCompat<Object>> updateConsultRefund(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Third refund endpoint. It differs from the two above only in path.
   */
  @FormUrlEncoded @POST("consultation/cancel-refund") Observable<ResponseCompat<Object>> cancelConsultRefund(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Refund detail is read with GET and query parameters. It maps to RefundDetailBean.
   */
  @GET("consultation/refund-info") Observable<ResponseCompat<RefundDetailBean>> getConsultRefundInfo(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Form POST confirming a consultation. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("consultation/consult-confirm") Observable<ResponseCompat<Object>> confirmConsult(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * The negotiation history is read as one RefundHistoryItemBase, not as a list type.
   */
  @GET("consultation/refund-negotiation-history")
  Observable<ResponseCompat<RefundHistoryItemBase>> getConsultRefundHistory(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Returns PayForOrderBean, the same data type as createConsultOrder and buyAssessment. Payment
   * handling can therefore share one bean for all three.
   */
  @FormUrlEncoded @POST("consultation/pay-order") Observable<ResponseCompat<PayForOrderBean>> payConsultOrder(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Contract text is mapped to AgreementBean. It is read by GET with both headers.
   */
  @GET("consultation/consult-contract") Observable<ResponseCompat<AgreementBean>> getConsultContract(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * The path includes a "v2" segment, so call records come from that route. The reply maps to
   * PhoneRecord.
   */
  @GET("consultation/record/v2/call-record-list") Observable<ResponseCompat<PhoneRecord>> getCallRecords(
      @QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /* user order api end */

  /**
   * 提交咨询
   */
  @FormUrlEncoded
  @POST("consultation/talk-to-mentor")
  Observable<ResponseCompat<UserTalkToMentorConfig>> talkToMentor(@FieldMap Map<String, Object> params);

  /**
   * 科普
   */
  @GET("article/index")
  Observable<ResponseCompat<List<JournalCategoryBean>>> getJournalCategories(@QueryMap Map<String, Object> params);

  /**
   * No headers are sent. Paging or category keys go in params, and the reply maps to JournalBean.
   */
  @GET("article/get-article")
  Observable<ResponseCompat<JournalBean>> getJournal(@QueryMap Map<String, Object> params);

  /**
   * A single article is chosen through params. It is read without headers into JournalDetailsBean.
   */
  @GET("article/detail")
  Observable<ResponseCompat<JournalDetailsBean>> getJournalDetail(@QueryMap Map<String, Object> params);


  /**
   * Maps to the same JournalBean as getJournal, but sends both headers. Its path is "list-by-user"
   * rather than "get-article".
   */
  @GET("article/list-by-user") Observable<ResponseCompat<JournalBean>> getJournalsByUser(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * 通用
   */
  @FormUrlEncoded
  @POST("feedback")
  Observable<ResponseCompat<Object>> submitFeedback(@FieldMap Map<String, Object> params);

  /**
   * The only method here returning ExchangeResultBean. The code to redeem goes in params as a form
   * field.
   */
  @FormUrlEncoded @POST("exchange/cash-code")
  Observable<ResponseCompat<ExchangeResultBean>> exchangeCashCode(@FieldMap Map<String, Object> params,
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Form POST with both headers. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("user/update-backup-phone")
  Observable<ResponseCompat<Object>> updateBackupPhone(@FieldMap Map<String, Object> params,
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * A GET whose data is left as Object, so any value in the reply must be read at runtime.
   */
  @GET("user/subject-token") Observable<ResponseCompat<Object>> getSubjectToken(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /** 测评分类 */
  @GET("appraisal/type-list") Observable<ResponseCompat<List<AssessmentTypeBean>>> getAssessmentTypes(
      @QueryMap Map<String, Object> params);

  /** 测评详情 */
  @GET("appraisal/detail") Observable<ResponseCompat<AssessDetailBean>> getAssessDetail(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 测评订单的结果: 推荐的测评与课程 */
  @GET("appraisal/result") Observable<ResponseCompat<AssessDetailBean>> getAssessResult(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /* assessment api begin */
  /** 测评列表：type 分类（-1 全部），hot 只看热门，分页 thisPage/limit */
  @GET("appraisal/list") Observable<ResponseCompat<AssessmentPageBean>> getAssessmentList(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 我的测评：status -1 全部，0 未完成，1 已完成 */
  @GET("appraisal/mine-list") Observable<ResponseCompat<AssessmentPageBean>> getMineAssessmentList(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 购买测评：余额或微信/支付宝 */
  @FormUrlEncoded @POST("appraisal/buy") Observable<ResponseCompat<PayForOrderBean>> buyAssessment(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 开始测评前取得测评订单号 */
  @FormUrlEncoded @POST("appraisal/prepare-exam") Observable<ResponseCompat<String>> prepareAssessExam(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 测评的题目与作答进度 */
  @GET("appraisal/questions") Observable<ResponseCompat<AssessQueBean>> getAssessQuestions(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 开始作答 */
  @FormUrlEncoded @POST("appraisal/start-exam") Observable<ResponseCompat<Object>> startAssessExam(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 保存作答 */
  @FormUrlEncoded @POST("appraisal/save-answers") Observable<ResponseCompat<Object>> saveAssessAnswers(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 提交作答，返回报告页地址 */
  @FormUrlEncoded @POST("appraisal/submit-answers") Observable<ResponseCompat<String>> submitAssessAnswers(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 测评的评价列表 */
  @GET("appraisal/evaluate-list") Observable<ResponseCompat<List<AssessmentEvaBean>>> getAssessEvaluates(
      @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 写评价 */
  @FormUrlEncoded @POST("appraisal/evaluate") Observable<ResponseCompat<Object>> submitAssessEvaluate(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 评价点赞（type 1）或取消（type 2） */
  @FormUrlEncoded @POST("appraisal/evaluate-admire") Observable<ResponseCompat<AssessmentEvaBean>> admireAssessEvaluate(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);
  /* assessment api end */


  /* dynamic api begin */
  @GET("dynamic/count") Observable<ResponseCompat<Object>> getDynamicCount(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Same path and headers as getDynamicList, but the data stays Object and is not mapped onto
   * DynamicBaseBean. Pick this variant only when the raw structure is wanted.
   */
  @GET("dynamic/v2/list") Observable<ResponseCompat<Object>> getDynamicListRaw(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Typed counterpart of getDynamicListRaw on the same path and query.
   */
  @GET("dynamic/v2/list") Observable<ResponseCompat<DynamicBaseBean>> getDynamicList(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Returns TopicBaseBean, the same type findTopics uses. One handler can therefore render both
   * replies.
   */
  @GET("dynamic/topic-list") Observable<ResponseCompat<TopicBaseBean>> getTopicList(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Same data type as getTopicList, reached through the "find-topic" path. Search keys go in
   * params.
   */
  @GET("dynamic/find-topic") Observable<ResponseCompat<TopicBaseBean>> findTopics(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Unlike the two topic calls above, the data here is a bare JSON array mapped to
   * List<TopicBean>.
   */
  @GET("dynamic/recommend-topic") Observable<ResponseCompat<List<TopicBean>>> getRecommendedTopics(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * One dynamic, chosen through params. It maps to DynamicDetailBean.
   */
  @GET("dynamic/detail") Observable<ResponseCompat<DynamicDetailBean>> getDynamicDetail(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Comments come back in a DynamicDetailCommentPackageBean wrapper, not as a list. Paging keys
   * travel in params.
   */
  @GET("dynamic/comment/list") Observable<ResponseCompat<DynamicDetailCommentPackageBean>> getDynamicCommentList(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * The only dynamic endpoint sent without token headers. It updates a count through a GET query.
   */
  @GET("dynamic/comment/update-voice-count") Observable<ResponseCompat<Object>> updateCommentVoiceCount(
          @QueryMap Map<String, Object> params);

  /**
   * Reads the user's forbid state into ForbidBean before posting actions are offered.
   */
  @GET("dynamic/user-forbid") Observable<ResponseCompat<ForbidBean>> getDynamicForbidStatus(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Deletion is sent as a GET, so the keys in params appear in the URL query rather than a form
   * body.
   */
  @GET("dynamic/delete") Observable<ResponseCompat<Object>> deleteDynamic(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * New dynamics are posted as form fields from params. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("dynamic/add") Observable<ResponseCompat<Object>> addDynamic(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Adds a comment through a form POST. The target dynamic and the text both ride in params.
   */
  @FormUrlEncoded @POST("dynamic/comment/add") Observable<ResponseCompat<Object>> addDynamicComment(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);
  /**
   * Liking and unliking a comment are separate endpoints rather than one toggle, so the caller
   * picks one based on the current state.
   */
  @FormUrlEncoded @POST("dynamic/comment/like") Observable<ResponseCompat<Object>> likeDynamicComment(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Counterpart of likeDynamicComment with an identical signature.
   */
  @FormUrlEncoded @POST("dynamic/comment/unlike") Observable<ResponseCompat<Object>> unlikeDynamicComment(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Like for the dynamic itself, as opposed to one of its comments.
   */
  @FormUrlEncoded @POST("dynamic/like") Observable<ResponseCompat<Object>> likeDynamic(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Counterpart of likeDynamic with the same signature.
   */
  @FormUrlEncoded @POST("dynamic/unlike") Observable<ResponseCompat<Object>> unlikeDynamic(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 举报动态 */
  @FormUrlEncoded @POST("dynamic/warn") Observable<ResponseCompat<Object>> warnDynamic(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 撤销举报 */
  @FormUrlEncoded @POST("dynamic/cancel-warn") Observable<ResponseCompat<Object>> cancelDynamicWarning(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /* dynamic api end */

  @FormUrlEncoded @POST("login/do-umeng-login") Observable<ResponseCompat<BaseUserBean>> doUmengLogin(
      @FieldMap Map<String, Object> params, @Header("headToken") String headToken);

  /**
   * Sent without any headers, because it is used before a token exists. The phone and purpose keys
   * go in params.
   */
  @FormUrlEncoded @POST("login/send-message-code") Observable<ResponseCompat<Object>> sendMessageCode(
      @FieldMap Map<String, Object> params);

  /**
   * Like doLogin, only headToken is sent. The reply maps to BaseUserBean.
   */
  @FormUrlEncoded @POST("login/register") Observable<ResponseCompat<BaseUserBean>> register(
      @FieldMap Map<String, Object> params,@Header("headToken") String headToken);

  /**
   * The Java parameter is userId, but the form key actually sent is "id". Renaming the parameter
   * does not change the request, while changing the annotation does. The reply maps to
   * QCloudCredentialBean.
   */
  @FormUrlEncoded @POST("tencent/get-sign") Observable<ResponseCompat<QCloudCredentialBean>> getTencentSign(@Field("id") String userId);

  /**
   * Sent without headers. All reset data, such as the account and code, has to be in params.
   */
  @FormUrlEncoded @POST("login/rest-password") Observable<ResponseCompat<Object>> resetPassword(
      @FieldMap Map<String, Object> params);

  /**
   * Form POST with both headers. The new status value goes in params.
   */
  @FormUrlEncoded @POST("user/update-online-status") Observable<ResponseCompat<Object>> updateOnlineStatus(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * One of three update endpoints with identical signatures ("update-user-info",
   * "update-user-photo", "update-info"). Only the path selects which server action runs.
   */
  @FormUrlEncoded @POST("user/update-user-info") Observable<ResponseCompat<Object>> updateUserInfo(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * The photo is sent as form fields from params, not as a multipart file part.
   */
  @FormUrlEncoded @POST("user/update-user-photo") Observable<ResponseCompat<Object>> updateUserPhoto(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Third update endpoint, with the same shape as the two above.
   */
  @FormUrlEncoded @POST("user/update-info") Observable<ResponseCompat<Object>> updateUserBasicInfo(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Generic report POST. What is reported is defined only by the keys in params.
   */
  @FormUrlEncoded @POST("report") Observable<ResponseCompat<Object>> submitReport(
      @FieldMap Map<String, Object> params, @Header("token") String token,
          @Header("headToken") String headToken);

  /**
   * Group members map to GroupMemberBean. The group is chosen through params.
   */
  @GET("group/user-list") Observable<ResponseCompat<GroupMemberBean>> getGroupUsers(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Group details are read by GET into GroupDataBean.
   */
  @GET("group/info") Observable<ResponseCompat<GroupDataBean>> getGroupInfo(
      @QueryMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * A form POST that returns data, mapped to OperatorListBean.
   */
  @FormUrlEncoded @POST("operator/organization-info") Observable<ResponseCompat<OperatorListBean>> getOrganizationInfo(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Sent without token headers. Any user identity must be in params.
   */
  @GET("operator/my-operator-list")
  Observable<ResponseCompat<CustomerAndFinanceBean>> getMyOperatorList(
      @QueryMap Map<String, Object> params);

  /**
   * Takes no params, so the request has no query string and only the two headers vary. The data is
   * a list of CustomerBean.
   */
  @GET("operator/get-default-server") Observable<ResponseCompat<List<CustomerBean>>> getDefaultServer(
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * A GET whose data is left as Object. Both headers are sent.
   */
  @GET("operator/initialize-chat")
  Observable<ResponseCompat<Object>> initializeChat(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * The notice data is a JSON array mapped to List<PushCustomContentBean>.
   */
  @GET("notice/list") Observable<ResponseCompat<List<PushCustomContentBean>>> getNoticeList(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Counts are mapped to NotifyInfoBean. The request uses the same headers as getNoticeList.
   */
  @GET("notice/unread-numbers") Observable<ResponseCompat<NotifyInfoBean>> getUnreadNoticeCount(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Returns AgoraBean like createAgoraChannel, but uses the separate "get-voice-channel" path and
   * a field map.
   */
  @FormUrlEncoded @POST("get-voice-channel") Observable<ResponseCompat<AgoraBean>> getVoiceChannel(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Form POST recording a share. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("report-share") Observable<ResponseCompat<Object>> reportShare(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);


  /* follow api begin */
  @GET("follow/recommend-mentor") Observable<ResponseCompat<List<RecommendMentorBean>>> getRecommendedMentorsForFollow(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Following and unfollowing are separate endpoints with the same signature. The target goes in
   * params.
   */
  @FormUrlEncoded @POST("follow/add") Observable<ResponseCompat<Object>> addFollow(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Counterpart of addFollow.
   */
  @FormUrlEncoded @POST("follow/cancel") Observable<ResponseCompat<Object>> cancelFollow(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Follow list maps to MineFollowListBean. Paging keys go in params.
   */
  @GET("follow/my-follow") Observable<ResponseCompat<MineFollowListBean>> getMyFollows(
          @QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Same shape as getMyFollows, but maps to MineFansListBean.
   */
  @GET("follow/my-fans") Observable<ResponseCompat<MineFansListBean>> getMyFans(
          @QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);
  /* follow api end */

  /* mine recharge api begin */
  @FormUrlEncoded @POST("money/recharge") Observable<ResponseCompat<RechargeBean>> recharge(
          @FieldMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * 充值历史
   *
   */
  @GET("money/recharge-list")
  Observable<ResponseCompat<List<RechargeHistoryBean>>> getRechargeHistory(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);
  /* mine recharge api end */

  /* heart api begin */
  @GET("heart/status")
  Observable<ResponseCompat<HeartOpenStatus>> getHeartStatus(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * The path "banner/list" is outside the "heart/" prefix, although the data maps to a list of
   * HeartIndexBanner.
   */
  @GET("banner/list")
  Observable<ResponseCompat<List<HeartIndexBanner>>> getHeartBanners(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * Leaving returns a HeartLiveEndBean rather than Object, so the caller receives end-of-session
   * data.
   */
  @FormUrlEncoded
  @POST("heart/exit-heart-pourout")
  Observable<ResponseCompat<HeartLiveEndBean>> exitHeartPourOut(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Same "heart/room-list" path as getHeartLiveRecords. Only the target bean differs, so the
   * params decide which kind of record the server returns.
   */
  @GET("heart/room-list")
  Observable<ResponseCompat<HeartPourRecordBean>> getHeartPourOutRecords(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * Same request path as getHeartPourOutRecords, mapped to HeartLiveRecordBean.
   */
  @GET("heart/room-list")
  Observable<ResponseCompat<HeartLiveRecordBean>> getHeartLiveRecords(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  @GET("heart/pourout-code")
  Observable<ResponseCompat<HeartRandomUerInfoBean>> getHeartPourOutCode(@QueryMap() Map<String, Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * The data is mapped to a String, not a bean.
   */
  @FormUrlEncoded
  @POST("heart/give-like")
  Observable<ResponseCompat<String>> giveHeartLike(@FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Observable read that returns LiveHouseInfoBean, the same type as the Call-based
   * getHeartRoomDetail.
   */
  @GET("heart/get-room-pourout")
  Observable<ResponseCompat<LiveHouseInfoBean>> getHeartRoomPourOut(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * Returns a Call rather than an Observable, so nothing is sent until the caller executes or enqueues it. A
   * Retrofit Call can run only once, and repeating the request needs clone().
   */
  @GET("heart/get-room-detail")
  Call<ResponseCompat<LiveHouseInfoBean>> getHeartRoomDetail(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * Form POST reporting a user in a room. No data is mapped from the reply.
   */
  @FormUrlEncoded
  @POST("heart/report-room-user")
  Observable<ResponseCompat<Object>> reportHeartRoomUser(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * 进入倾诉房间
   *
   */
  @GET("heart/enter-room")
  Observable<ResponseCompat<Object>> enterHeartRoom(@QueryMap Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * 开启心灵倾诉提醒
   *
   */
  @FormUrlEncoded
  @POST("heart/open-heart-remind")
  Observable<ResponseCompat<Object>> remindOpenHeart(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);
  /* heart api end */

  /* mine asset api begin */
  @GET("money/get-balance")
  Observable<ResponseCompat<MineAssetBean>> getBalance(@QueryMap Map<String ,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * 兑换金豆
   *
   */
  @FormUrlEncoded @POST("gold/exchange") Observable<ResponseCompat<Object>> exchangeGold(
          @FieldMap Map<String, Object> params,@Header("token") String token, @Header("headToken") String headToken);
  /* mine asset api end */

  /**
   * 充值金豆
   *
   */
  @FormUrlEncoded @POST("gold/recharge") Observable<ResponseCompat<RechargeBean>> rechargeGold(
          @FieldMap Map<String, Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /* mine deposit api begin */
  @FormUrlEncoded @POST("money/apply-withdraw") Observable<ResponseCompat<Object>> applyWithdraw(
          @FieldMap Map<String, Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * 提现记录
   *
   */
  @GET("money/withdraw-list")
  Observable<ResponseCompat<WithdrawHistoryBean>> getWithdrawHistory(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * 添加银行卡
   *
   */
  @FormUrlEncoded @POST("money/bind-bank-card")
  Observable<ResponseCompat<Object>> bindBankCard(@FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * 获取对应银行卡名字
   *
   */
  @GET("money/get-bank")
  Observable<ResponseCompat<MineBankcardBean>> getBankInfo(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * 获取已经绑定的银行卡列表
   *
   */
  @GET("money/my-bankcard")
  Observable<ResponseCompat<MineBankcardBean>> getMyBankcard(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /* mine deposit api end */

  /* mine asset history api begin */
  @GET("money/cash-list")
  Observable<ResponseCompat<MineAssetHistoryBaseBean>> getCashHistory(
          @QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Shares MineAssetHistoryBaseBean with getCashHistory, so one list handler serves both
   * histories.
   */
  @GET("money/user-gold-list")
  Observable<ResponseCompat<MineAssetHistoryBaseBean>> getGoldHistory(
          @QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);
  /* mine asset history end */

  @GET("coupon/count")
  Observable<ResponseCompat<Object>> getCouponCount(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Membership details map to VIPInfoBean.
   */
  @GET("member/get-member-info")
  Observable<ResponseCompat<VIPInfoBean>> getMemberInfo(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * The only method here with a third header, Authorization, supplied by the caller alongside
   * token and headToken. The reply maps to PayForOrderBean.
   */
  @FormUrlEncoded @POST("member/pay-order") Observable<ResponseCompat<PayForOrderBean>> payMemberOrder(
          @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken,
          @Header("Authorization") String authorization);

  /**
   * One of three routes that all map to UserInfoBean. This one uses GET on "user/user-info".
   */
  @GET("user/user-info")
  Observable<ResponseCompat<UserInfoBean>> getUserInfo(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  @FormUrlEncoded
  @POST("user/get-base-info")
  Observable<ResponseCompat<UserInfoBean>> getUserBaseInfo(@FieldMap() Map<String,Object> params,@Header("token") String token, @Header("headToken") String headToken);

  /**
   * The "v2" route of the user info GET. It has the same signature and bean as getUserInfo.
   */
  @GET("user/user-info/v2")
  Observable<ResponseCompat<UserInfoBean>> getUserInfoV2(@QueryMap Map<String,Object> params,@Header("token") String token,@Header("headToken") String headToken);

  //////////////////////////////////////
  //////////////////////////////////////
  //////////COUPON//////////////
  //////////////////////////////////////
  //////////////////////////////////////
  /**
   * 获取卡券信息
   *
   * @param params
   * @return
   */
  @GET("coupon/coupon-info/v2")
  Observable<ResponseCompat<List<CouponItem>>> getCouponInfo(@QueryMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken, @Header("deviceId") String deviceId);

  /**
   * 说明
   * <p>
   * 领取优惠券
   *
   * @param params
   * @return
   */
  @FormUrlEncoded @POST("coupon/receive-coupon/v2") Observable<ResponseCompat<Object>> receiveCoupon(
          @FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken, @Header("deviceId") String deviceId);

  /**
   * Unlike getCouponInfo and receiveCoupon above, sends no deviceId header. The reply maps to
   * CouponBean rather than a list.
   */
  @GET("coupon/user-coupon-list") Observable<ResponseCompat<CouponBean>> getUserCouponList(
          @QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  //////////////////////////////////////
  //////////////////////////////////////
  //////////SERVICE//////////////
  //////////////////////////////////////
  //////////////////////////////////////

  /**
   * 加入服务频道并获取频道信息
   *
   * @param params
   * @param token
   * @param headToken
   * @return 关联好的频道信息
   */
  @FormUrlEncoded @POST("service/add-to-channel") Call<ResponseCompat<AgoraBean>> addServiceToChannelWithAgora(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  //////////////////////////////////////
  //////////////////////////////////////
  //////////AGORA//////////////
  //////////////////////////////////////
  //////////////////////////////////////

  @FormUrlEncoded @POST("agora/create-channel") Observable<ResponseCompat<AgoraBean>> createAgoraChannel(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * "agora/leave-channel" and "service/leave-channel" below have identical signatures. Only the
   * path separates the two channel kinds.
   */
  @FormUrlEncoded @POST("agora/leave-channel") Observable<ResponseCompat<Object>> leaveAgoraChannel(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Service-channel counterpart of leaveAgoraChannel.
   */
  @FormUrlEncoded @POST("service/leave-channel") Observable<ResponseCompat<Object>> leaveServiceChannel(
          @FieldMap Map<String, Object> params, @Header("token") String token,
          @Header("headToken") String headToken);

  /** 通话中静音等设置 */
  @FormUrlEncoded @POST("agora/update-config") Observable<ResponseCompat<AgoraBean>> getAgoraConfig(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /** 通话频道内发 IM 消息 */
  @FormUrlEncoded @POST("agora/send-im-message") Observable<ResponseCompat<Object>> sendImMessage(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Service-path twin of sendImMessage, with the same field map and headers.
   */
  @FormUrlEncoded @POST("service/send-im-message") Observable<ResponseCompat<Object>> sendCustomerImMessage(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /** 通话频道内发倾诉消息 */
  @FormUrlEncoded @POST("agora/send-pourout-message") Observable<ResponseCompat<Object>> sendPouroutMessage(
      @Field("channelName") String channelName, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   * Service-path twin of sendPouroutMessage. It sends only channelName as a form field.
   */
  @FormUrlEncoded @POST("service/send-pourout-message") Observable<ResponseCompat<Object>> sendCustomerPouroutMessage(
      @Field("channelName") String channelName, @Header("token") String token,
      @Header("headToken") String headToken);

  /** 频道是否可用 */
  @FormUrlEncoded @POST("agora/check-channel") Observable<ResponseCompat<Object>> checkChannel(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /** 查询频道内对方状态 */
  @FormUrlEncoded @POST("agora/query-user-status") Observable<ResponseCompat<Object>> queryUserStatus(
      @FieldMap Map<String, Object> params, @Header("token") String token,
      @Header("headToken") String headToken);

  /**
   *  快速接听
   */
  @FormUrlEncoded @POST("pourout/ding") Observable<ResponseCompat<Object>> sendPourOutNudge(@FieldMap Map<String,Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /** 向已报名的咨询师发起倾诉 */
  @FormUrlEncoded @POST("pourout/request-pour") Observable<ResponseCompat<Object>> requestPour(
      @FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);


  /**
   * 快速接听相关接口
   */
  @FormUrlEncoded @POST("pourout/check-before-order")
  Observable<ResponseCompat<ValidPourBean>> checkPourOutBeforeOrder(@FieldMap Map<String, Object> params,
      @Header("token") String token, @Header("headToken") String headToken);

  /**
   * The data is a JSON array mapped to List<PourMentorBannerBean>.
   */
  @GET("pourout/recommended-mentor")
  Observable<ResponseCompat<List<PourMentorBannerBean>>> getRecommendedPourOutMentors(@QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Creating an order returns PublishPourDetailsBean, which the caller needs for the order just
   * made.
   */
  @FormUrlEncoded
  @POST("pourout/create-pourout-order")
  Observable<ResponseCompat<PublishPourDetailsBean>> createPourOutOrder(@FieldMap Map<String,Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Shares PourOutBean with getPourOutSignInfo, so fields filled depend on which path replied.
   */
  @GET("pourout/has-pourout")
  Observable<ResponseCompat<PourOutBean>> getHasPourOut(@QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Same bean as getHasPourOut, read from the "sign-info" path.
   */
  @GET("pourout/sign-info")
  Observable<ResponseCompat<PourOutBean>> getPourOutSignInfo(@QueryMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * A form POST that returns the mentor selection data as PourSelectMentorBean.
   */
  @FormUrlEncoded
  @POST("pourout/order-mentor-list")
  Observable<ResponseCompat<PourSelectMentorBean>> getPourOutOrderMentorList(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Posts, as a form, the reason given for a cancelled pour; the data is left as Object for the
   * caller to interpret.
   */
  @FormUrlEncoded
  @POST("pourout/cancel-reason")
  Observable<ResponseCompat<Object>> getPourOutCancelReasons(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Form POST cancelling an order. No data is mapped from the reply.
   */
  @FormUrlEncoded
  @POST("pourout/cancel-pourout-order")
  Observable<ResponseCompat<Object>> cancelPourOutOrder(@FieldMap Map<String, Object> params, @Header("token") String token, @Header("headToken") String headToken);

  /**
   * Form POST with both headers. No data is mapped from the reply.
   */
  @FormUrlEncoded @POST("pourout/report-mentor-status") Observable<ResponseCompat<Object>> reportPourOutMentorStatus(
          @FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

  /**
   * Unlike the other report endpoints, this one maps its reply to PourTimeBean.
   */
  @FormUrlEncoded @POST("pourout/report-call") Observable<ResponseCompat<PourTimeBean>> reportPourOutCall(
          @FieldMap Map<String, Object> params,@Header("token") String token,@Header("headToken") String headToken);

}
