package com.quanevan.cheese.network;

import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.course.bean.CourseBaseBean;
import com.quanevan.cheese.module.course.bean.CourseBean;
import com.quanevan.cheese.module.course.bean.CourseDetailsBean;
import com.quanevan.cheese.module.course.bean.CourseIndexBean;
import com.quanevan.cheese.module.course.bean.CourseInfoBean;
import com.quanevan.cheese.module.course.bean.MineCourseBean;
import com.quanevan.cheese.module.course.bean.MineCourseTypeBean;
import com.quanevan.cheese.module.course.bean.StudyNoteBean;
import com.quanevan.cheese.module.course.bean.StudyNoteItem;
import com.quanevan.cheese.module.order.bean.PayForOrderBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 课程数据
 */
public interface CourseApiService {

    /**
     * 系统首页
     * @param parameter 参数
     */
    @GET("app-index")
    Observable<ResponseCompat<List<CourseBaseBean>>> getAppIndex(@QueryMap Map<String, Object> parameter);

    /**
     * 课程首页
     * @param parameter 参数
     */
    @GET("index")
    Observable<ResponseCompat<CourseIndexBean>> getIndex(@QueryMap Map<String, Object> parameter,
                                                  @Header("token") String token,
                                                  @Header("headToken") String headToken);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("member/pay-order")
    Observable<ResponseCompat<PayForOrderBean>> payOrder(@FieldMap Map<String, Object> parameter,
                                                   @Header("token") String token,
                                                   @Header("headToken") String headToken,
                                                   @Header("Authorization") String authorization);

    @GET("cash/list")
    Observable<ResponseCompat<MineCourseBean>> getCashList(@QueryMap Map<String, Object> parameter,
                                                     @Header("token") String token,
                                                     @Header("headToken") String headToken,
                                                     @Header("Authorization") String authorization);

    //获取笔记列表
    @GET("note/note-list")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<StudyNoteBean>> getNoteList(@QueryMap Map<String, Object> parameter,
                                                                                  @Header("Authorization") String Authorization);

    //对笔记点赞
    @FormUrlEncoded
    @POST("note/admire-note")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<StudyNoteItem>> admireNote(@FieldMap Map<String, Object> parameter,
                                                                                  @Header("Authorization") String Authorization);
    /**
     * 课程播放计数
     */
    @GET("subject/update-play-count")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<Object>> updatePlayCount(@QueryMap Map<String, Object> parameter,
                                                                               @Header("Authorization") String Authorization);

    /**
     * 修改课程状态
     */
    @GET("subject/update-subject-status")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<Object>> updateSubjectStatus(@QueryMap Map<String, Object> parameter,
                                                                                   @Header("Authorization") String Authorization);

    /****************  我的课堂Fragments  *****************/
    //1.我的课堂,全部课程分类
    @FormUrlEncoded
    @POST("classify/list")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<List<MineCourseTypeBean>>> getClassifyList(@FieldMap Map<String, Object> parameter,
                                                                                                @Header("Authorization") String Authorization);

    //2.我的课堂,全部课程/全部课程分类下的课程列表
    @GET("classify-subject/list")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<List<CourseBean>>> getClassifySubjectList(@QueryMap Map<String, Object> parameter,
                                                                                                 @Header("Authorization") String Authorization);

    //3.我的,套课详情
    @GET("package/detail")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<CourseDetailsBean>> getPackageDetail(@QueryMap Map<String, Object> parameter,
                                                                                           @Header("Authorization") String Authorization);

    //4.我的,套课列表
    @GET("package-subject/list")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<List<CourseInfoBean>>> getPackageSubjectList(@QueryMap Map<String, Object> parameter,
                                                                                                   @Header("Authorization") String Authorization);
    /****************  我的课堂Fragments  *****************/

    /*************************************** 课程详情界面 START ****************************************/
    //套课课程列表
    @GET("package-subject/list")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<List<CourseInfoBean>>> getPackageSubjectInfoList(@QueryMap Map<String, Object> parameter,
                                                                                                        @Header("Authorization") String Authorization);

    //获取课程详情
    @FormUrlEncoded
    @POST("subject/detail")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<CourseDetailsBean>> getSubjectDetail(@FieldMap Map<String, Object> parameter,
                                                                                            @Header("Authorization") String Authorization);

    //添加笔记
    @FormUrlEncoded
    @POST("note/add-note")
    Observable<ResponseCompat<Object>> addNote(@FieldMap Map<String, Object> parameter,
                                        @Header("Authorization") String Authorization);

    //评论笔记
    @FormUrlEncoded
    @POST("note/replay-note")
    Observable<ResponseCompat<Object>> replyNote(@FieldMap Map<String, Object> parameter,
                                          @Header("Authorization") String Authorization);

    /**
     * 提交订单
     */
    @FormUrlEncoded
    @POST("order/v2/add")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<PayForOrderBean>> addOrder(@FieldMap Map<String, Object> parameter,
                                                                                 @Header("Authorization") String Authorization);
    /**
     * 订单课程信息
     */
    @GET("order/subjects")
    Observable<com.quanevan.cheese.module.bean.ResponseCompat<MineCourseBean>> getOrderSubjects(@QueryMap Map<String, Object> parameter,
                                                                                        @Header("Authorization") String Authorization);
    /*************************************** 课程详情界面 END ****************************************/
}
