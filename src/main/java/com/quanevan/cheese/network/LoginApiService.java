package com.quanevan.cheese.network;

import com.quanevan.cheese.module.bean.BaseUserBean;
import com.quanevan.cheese.module.bean.ResponseCompat;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 用户登录
 */
public interface LoginApiService {
    /************************** 用户登录  *****************************/
    //登录
    @FormUrlEncoded
    @POST("login/do-login")
    Observable<ResponseCompat<BaseUserBean>> doLogin(@FieldMap Map<String, Object> parameter,
                                             @Header("headToken") String headToken);
    /************************** 用户登录  *****************************/
    /**
     * 注册/登录(验证码登录)
     */
    @FormUrlEncoded
    @POST("login/check-code-login-or-register")
    Observable<ResponseCompat<BaseUserBean>> checkCodeLoginOrRegister(@FieldMap Map<String, Object> parameter,
                                                               @Header("headToken") String headToken);

    /**
     * 发送验证码
     * @param parameter 参数
     */
    @FormUrlEncoded
    @POST("login/send-message-code")
    Observable<ResponseCompat<Object>> sendMessageCode(@FieldMap Map<String, Object> parameter,
                                                @Header("headToken") String headToken);

    /**
     * 校验验证码登录
     */
    @FormUrlEncoded
    @POST("login/check-code-login")
    Observable<ResponseCompat<BaseUserBean>> checkCodeLogin(@FieldMap Map<String, Object> parameter,
                                                     @Header("headToken") String headToken);

    /**
     * 一键登录: 运营商认证得到的登录令牌
     */
    @FormUrlEncoded
    @POST("login/one-key-login")
    Observable<ResponseCompat<BaseUserBean>> oneKeyLogin(@FieldMap Map<String, Object> parameter,
                                                         @Header("headToken") String headToken);
}
