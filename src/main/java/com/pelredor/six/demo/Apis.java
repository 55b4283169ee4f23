/*
 * Declares the server's HTTP endpoints as Retrofit interfaces. They cover login, the main task,
 * order, profile and payment calls, and a resumable file download. Each method maps to a relative
 * path resolved against the base URL, and its annotated parameters become query strings, form
 * fields, multipart parts or headers. Every call returns an RxJava Flowable, which sends nothing
 * until a subscriber attaches. Every call except the download wraps its body in Result with a
 * typed payload. Most calls in main identify the caller by passing token and userId as query
 * parameters rather than as a header.
 */
package com.pelredor.six.demo;

import com.pelredor.six.demo.model.CheckOwnJoinTaskModel;
import com.pelredor.six.demo.model.CheckOwnTaskModel;
import com.pelredor.six.demo.model.CheckSelect;
import com.pelredor.six.demo.model.DesignerCheckTaskListModel;
import com.pelredor.six.demo.model.LoadAllOrders;
import com.pelredor.six.demo.model.LoadAllTaskFlow;
import com.pelredor.six.demo.model.LoadApplyModel;
import com.pelredor.six.demo.model.LoadHouseTypeListModel;
import com.pelredor.six.demo.model.LoadStyleListModel;
import com.pelredor.six.demo.model.LoadSystemMessage;
import com.pelredor.six.demo.model.RongYuJiangXiang;
import com.pelredor.six.demo.model.SelProcessDetals;
import com.pelredor.six.demo.model.SelProcessMainListModel;
import com.pelredor.six.demo.model.UpdateInfo;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.model.loadDesigignerInfo;
import com.pelredor.six.demo.model.loadMyWallet;
import com.pelredor.six.demo.model.lookingGenerateQuoteModel;
import com.pelredor.six.demo.model.userPayOrders;
import com.pelredor.six.demo.network.Result;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Serves only as a namespace for the base URL and the nested service interfaces, with no state or
 * behavior of its own. Implementations come from handing one of the nested interfaces to Retrofit.
 */
public class Apis {

    /**
     * Retrofit rejects a base URL whose path does not end in a slash. Relative paths such as
     * phone/getCode are appended after renovation/. App passes this value to FastApp and then lets
     * the six.baseUrl system property replace it, so it is the default address rather than
     * necessarily the one in use.
     */
    public static final String BASE_URL = "https://203.0.113.10:6011/renovation/";

    public interface Login {
        //获取验证码
        @GET("phone/getCode")
        Flowable<Result<String>> getCode(@Query("phone") String phone);


        //绑定身份
        @POST("toLogin/bindingIdentity")
        Flowable<Result<Users>> bindingIdentity(@Query("phone") String phone,
                                                @Query("userRoleLocation") int userRoleLocation
        );

        //账号密码登录
        @FormUrlEncoded
        @POST("toLogin/loginByAccount")
        Flowable<Result<Users>> loginByAccount(@Field("account") String account,
                                               @Field("password") String password
        );

        //手机号登录
        @POST("toLogin/loginByPhone")
        Flowable<Result<Users>> loginByPhone(@Query("phone") String phone,
                                             @Query("code") String code
        );
    }


    /**
     * Task, order, profile and payment calls, along with social login, binding and lookup calls
     * that take no session parameters. Session calls need the current token and userId from the
     * caller on every request, for example from FastApp.getToken(). A newTaskFlow string names one
     * task flow and is reused across the task endpoints, from publishing through quoting, payment
     * and comments. Paged lists take pageNum and pageSize. loginByTencent is overloaded: both
     * versions post to the same path, one with only the open id and one that adds number, nickname
     * and avatar.
     */
    public interface main {
        //   被指派人员审核
        @POST("task/designateAuditor")
        Flowable<Result<String>> designateAuditor(@Query("newTaskFlow") String newTaskFlow,
                                                  @Query("type") int type,
                                                  @Query("matchId") String matchId,
                                                  @Query("token") String token,
                                                  @Query("userId") String userId
        );

        //   根据版本获取版本信息
        @GET("android/checkVersion")
        Flowable<Result<UpdateInfo>> checkVersion(@Query("versionCode") int versionCode);

        //    发布任务
        @POST("task/addTask")
        Flowable<Result<String>> addTask(@Query("publisher") String publisher,
                                         @Query("location") String location,
                                         @Query("decorationStyle") String decorationStyle,
                                         @Query("houseType") String houseType,
                                         @Query("description") String description,
                                         @Query("token") String token,
                                         @Query("userId") String userId,
                                         @Query("size") String size,
                                         @Query("images") String images);

        //      申请岗位
        @POST("task/applyPosition")
        Flowable<Result<String>> applyPosition(@Query("newTaskFlow") String newTaskFlow, @Query("postelection") int postelection, @Query("enrolment") String enrolment, @Query("quotedPrice") int quotedPrice, @Query("token") String token, @Query("userId") String userId);

        //    查看报名列表
        @GET("task/loadApply")
        Flowable<Result<List<LoadApplyModel>>> loadApply(@Query("newTaskFlow") String newTaskFlow, @Query("type") int type, @Query("token") String token, @Query("userId") String userId);


        /**
         * Paged like the other list calls. With Constants.START_PAGE at 1 and PAGE_SIZE at 10, the
         * second page is pageNum=2&pageSize=10. The type filter here is an int, whereas
         * loadAllOrders takes its type as a String, so the two are not interchangeable at the call
         * site.
         */
        @GET("orders/loadAllTaskFlow")
        Flowable<Result<List<LoadAllTaskFlow>>> loadAllTaskFlow(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("token") String token, @Query("userId") String userId, @Query("type") int type);


        //    验证报价并生成支付订单
//   token
//    用户编号
//   任务流程编号
        @GET("task/checkPayOffer")
        Flowable<Result<String>> checkPayOffer(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId);

        //    完成实施
//          token
//    用户编号
//    任务流程编号
        @POST("task/publisherCheckWorkingFinal")
        Flowable<Result<String>> publisherCheckWorkingFinal(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId);

        //     开启比赛
//          token
//    用户编号
//    任务流程编号
        @POST("task/openingMatch")
        Flowable<Result<String>> openingMatch(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId, @Query("type") int type);

        //    批量获取订单
//           token
//    用户编号
        @GET("orders/loadAllOrders")
        Flowable<Result<List<LoadAllOrders>>> loadAllOrders(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userId") String userId, @Query("token") String token, @Query("type") String type);

        //      查询套餐流程的标签和规则
        @GET("task/selProcessMainList")
        Flowable<Result<List<SelProcessMainListModel>>> selProcessMainList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
        


        @FormUrlEncoded
        @POST("task/addOwner")
        Flowable<Result<String>> addOwner(@Query("newTaskFlow") String newTaskFlow, @Query("userPhone") String userPhone, @Field("userPassword") String userPassword, @Query("userName") String userName, @Query("detailAddress") String detailAddress, @Query("token") String token, @Query("userId") String userId);

        /**
         * Sends only the designer id, with no token or userId, and parses a single object rather
         * than a list.
         */
        @GET("userInfo/loadDesignerInfo")

        Flowable<Result<loadDesigignerInfo>> loadDesignerInfo(@Query("designerId") String designerId);

        /**
         * Paged list that sends only pageNum and pageSize, with no session parameters.
         */
        @GET("general/designerCheckTaskList")
        Flowable<Result<List<DesignerCheckTaskListModel>>> designerCheckTaskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        //    添加上传素材
        @POST("task/designerAddPlan")
        Flowable<Result<String>> designerAddPlan(@Query("newTaskFlow") String newTaskFlow, @Query("uploadPicture") String uploadPicture, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);

        //    设计师更新素材
        @POST("task/designerUpdatePlan")
        Flowable<Result<String>> designerUpdatePlan(@Query("newTaskFlow") String newTaskFlow, @Query("uploadPicture") String uploadPicture, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);


        //    实施者添加素材
        @POST("task/installerAddPlan")
        Flowable<Result<String>> installerAddPlan(@Query("newTaskFlow") String newTaskFlow, @Query("uploadPicture") String uploadPicture, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);

        //    实施者更新素材
        @POST("task/installerUpdatePlan")
        Flowable<Result<String>> installerUpdatePlan(@Query("newTaskFlow") String newTaskFlow, @Query("uploadPicture") String uploadPicture, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);

        //    实施者开始施工
        @GET("task/installerStarted")
        Flowable<Result<String>> installerStarted(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId);


        //    查看套餐详情
//    token
//    用户编号
//    任务流程编号
        @GET("task/selProcessMain")
        Flowable<Result<SelProcessDetals>> selProcessMain(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId);

        //     查看生成报价，加载生成报价
//    token
//    用户编号
//    任务流程编号
        @GET("task/lookingGenerateQuote")
        Flowable<Result<lookingGenerateQuoteModel>> lookingGenerateQuote(@Query("newTaskFlow") String newTaskFlow, @Query("token") String token, @Query("userId") String userId);

        //是否同意报价
//    任务流程编号
//    token
//    用户编号
        @POST("task/ownerCheckFinal")
        Flowable<Result<String>> ownerCheckFinal(@Query("newTaskFlow") String newTaskFlow,
                                                 @Query("status") int status,
                                                 @Query("token") String token,
                                                 @Query("userId") String userId
        );

        //     生成报价
        @POST("task/generateQuote")
        Flowable<Result<String>> generateQuote(@Query("newTaskFlow") String newTaskFlow,
                                               @Query("materialQuotation") String materialQuotation,
                                               @Query("designerQuotation") String designerQuotation,
                                               @Query("installerQuotation") String installerQuotation,
                                               @Query("salesQuotation") String salesQuotation,
                                               @Query("offerQuotation") String offerQuotation,
                                               @Query("content") String content,
                                               @Query("token") String token,
                                               @Query("userId") String userId
        );


        //    业主发表评论
        @POST("task/ownerPostedComments")
        Flowable<Result<String>> ownerPostedComments(@Query("newTaskFlow") String newTaskFlow, @Query("score") int score, @Query("commentsContent") String commentsContent, @Query("token") String token, @Query("userId") String userId);

        //        查看我的钱包明细
//   token
//    用户编号
        @GET("userInfo/loadMyWallet")
        Flowable<Result<loadMyWallet>> loadMyWallet(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                    @Query("token") String token, @Query("userId") String userId);

        //    业主审核-变更实施
//    任务流程编号
//    token
//    用户编号
        @GET("task/ownerCheckPlan")
        Flowable<Result<String>> ownerCheckPlan(@Query("newTaskFlow") String newTaskFlow, @Query("status") String status, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);


        //    业主审核-删除实施
//    任务流程编号
//    token
//    用户编号
        @POST("task/ownerCheckPlanD")
        Flowable<Result<String>> ownerCheckPlanD(@Query("newTaskFlow") String newTaskFlow, @Query("status") String status, @Query("token") String token, @Query("userId") String userId, @Query("content") String content);


        /**
         * Lists tasks for the user named by userId, so it needs token and userId as well as the
         * page numbers, unlike the other general/ lookups.
         */
        @GET("general/checkOwnTask")
        Flowable<Result<List<CheckOwnTaskModel>>> checkOwnTask(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("token") String token, @Query("userId") String userId);

        /**
         * Same request shape as checkOwnTask, but the response is parsed as CheckOwnJoinTaskModel,
         * so the two results are not interchangeable.
         */
        @GET("general/checkOwnJoinTask")
        Flowable<Result<List<CheckOwnJoinTaskModel>>> checkOwnJoinTask(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("token") String token, @Query("userId") String userId);

        /**
         * The new name is a query parameter, so it is URL-encoded into the request line rather
         * than sent as a body. Retrofit percent-encodes non-ASCII characters, such as Chinese
         * names, by default.
         */
        @POST("userInfo/changeUserName")
        Flowable<Result<String>> changeUserName(@Query("userName") String userName, @Query("token") String token, @Query("userId") String userId);


        //    修改用户头像
        @POST("userInfo/changeUserHeadImg")
        Flowable<Result<String>> changeUserHeadImg(@Query("headImg") String headImg, @Query("token") String token, @Query("userId") String userId);


        //    加载用户详情
        @GET("userInfo/loadUserInfo")
        Flowable<Result<Users>> loadUserInfo(@Query("token") String token, @Query("userId") String userId);


        //       QQ登录
        @POST("toLogin/loginByTencent")
        Flowable<Result<Users>> loginByTencent(@Query("qqOpenId") String qqOpenId);


        //       QQ登录
        @POST("toLogin/loginByTencent")
        Flowable<Result<Users>> loginByTencent(@Query("qqNumber") String qqNumber,
                                               @Query("qqOpenId") String qqOpenId,
                                               @Query("qqNickName") String qqNickName,
                                               @Query("qqHeadImgage") String qqHeadImgage
        );


        //       微信登录
        @POST("toLogin/loginByWeChat")
        Flowable<Result<Users>> loginByWeChat(@Query("weChatOpenId") String weChatOpenId);

        //       绑定手机号  QQ
        @POST("toLogin/bindingPhoneByQQ")
        Flowable<Result<Users>> bindingPhoneByQQ(@Query("qqOpenId") String qqOpenId,
                                                 @Query("phone") String phone,

                                                 @Query("code") String code,
                                                 @Query("qqNickName") String qqNickName,
                                                 @Query("qqHeadImgage") String qqHeadImgage
        );

        //       绑定手机号  微信
        @POST("toLogin/bindingPhoneByWEChat")
        Flowable<Result<Users>> bindingPhoneByWEChat(@Query("weChatOpenId") String weChatOpenId,
                                                     @Query("phone") String phone,
                                                     @Query("code") String code,
                                                     @Query("weChatNickName") String weChatNickName,
                                                     @Query("weChatHeadImgage") String weChatHeadImgage);


        //        查看所有风格

        @GET("general/loadStyleList")
        Flowable<Result<List<LoadStyleListModel>>> loadStyleList();

        //       QQ绑定
        @POST("toLogin/bindingIdentityByQQ")
        Flowable<Result<Users>> bindingIdentityByQQ(@Query("qqOpenId") String qqOpenId,
                                                    @Query("userRoleLocation") int userRoleLocation
        );

        //       微信绑定
        @POST("toLogin/bindingIdentityByWeChat")
        Flowable<Result<Users>> bindingIdentityByWeChat(@Query("weChatOpenId") String weChatOpenId,
                                                        @Query("userRoleLocation") int userRoleLocation

        );


        //    查询户型
        @GET("general/loadHouseTypeList")
        Flowable<Result<List<LoadHouseTypeListModel>>> loadHouseTypeList();

        @GET("general/checkSelect")
        Flowable<Result<List<CheckSelect>>> checkSelect(@Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("styleCode") String styleCode,
                                                        @Query("location") String location,
                                                        @Query("minSize") String minSize,
                                                        @Query("maxSize") String maxSize,
                                                        @Query("houseType") String houseType
        );


        /**
         * Identifies the certificate by an int id. The path and parameter names must match the
         * server character for character, so they stay exactly as written.
         */
        @POST("userInfo/deleteCertifcate")
        Flowable<Result<String>> deleteCertifcate(@Query("certifcateId") int certifcateId, @Query("token") String token,
                                                  @Query("userId") String userId
        );

        //    添加资质证书
        @POST("userInfo/addCertifcate")
        Flowable<Result<RongYuJiangXiang>> addCertifcate(@Query("certificateImg") String certificateImg,
                                                         @Query("certificateContext") String certificateContext,
                                                         @Query("token") String token,
                                                         @Query("userId") String userId
        );


        //文件上传
        @Multipart
        @POST("upload/uploadFile")
        Flowable<Result<String>> uploadFile(@Part MultipartBody.Part data);


        //    提现
        @POST("withdraw/withdrawal")
        Flowable<Result<String>> withdrawal(@Query("userId") String userId, @Query("token") String token,
                                            @Query("money") int money, @Query("type") String type,
                                            @Query("payAccount") String payAccount,
                                            @Query("payRealName") String payRealName

        );

        //    支付
        @POST("orders/userPayOrders2")
        Flowable<Result<userPayOrders>> userPayOrders(@Query("userId") String userId,
                                                      @Query("token") String token,
                                                      @Query("newTaskFlow") String newTaskFlow,
                                                      @Query("payType") int payType,
                                                      @Query("clientIp") String clientIp,
                                                      @Query("plats") int plats
        );

        /**
         * Paged system messages, requested without token or userId.
         */
        @GET("systemMessage/loadSystemMessage")
        Flowable<Result<List<LoadSystemMessage>>> loadSystemMessage(@Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize
        );

        /**
         * Posts only the order id. The Java name payForOffer differs from the path, so finding the
         * endpoint means searching for orders/payForOfferss.
         */
        @POST("orders/payForOfferss")
        Flowable<Result<String>> payForOffer(@Query("orderId") String orderId
        );

    }



    /**
     * Separate service for raw downloads. It returns the untouched ResponseBody instead of a
     * Result, so no JSON converter runs and the subscriber reads the bytes itself.
     */
    public interface DownloadService {
        @Streaming
        @GET
        Flowable<ResponseBody> download(@Header("RANGE") String range, @Url String url);
    }
}
