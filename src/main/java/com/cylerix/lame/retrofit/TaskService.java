package com.cylerix.lame.retrofit;

import com.cylerix.lame.model.APIResult;
import com.cylerix.lame.model.Chat;
import com.cylerix.lame.model.Company;
import com.cylerix.lame.model.Login;
import com.cylerix.lame.model.Register;
import com.cylerix.lame.model.SelectUser;
import com.cylerix.lame.model.UpdatePosition;
import com.cylerix.lame.model.User;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TaskService {

    /**
     * 用户注册
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/register_user")
    Call<APIResult> registerUser(@Body Register body);

    /**
     * 检查tac code是否正确
     *
     * @param userId
     * @param tacCode
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/tac_code_verify")
    Call<APIResult> verifyTacCode(
            @Query("user_id") int userId,
            @Query("tac_code") String tacCode
    );

    /**
     * 重发tac code
     *
     * @param userId
     * @param contactNumber
     * @return
     */
    @GET("/api/resend_tac_code")
    Call<APIResult> resendTacCode(
            @Query("user_id") int userId,
            @Query("contact_number") String contactNumber
    );

    /**
     * 忘记密码
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/forget_password")
    Call<APIResult> forgetPassword(@Body Login body);

    /**
     * 重置密码
     *
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/reset_password/{accessToken}")
    Call<APIResult> resetPassword(
            @Path("accessToken") String accessToken,
            @Body Login body
    );

    /**
     * 用户登录
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/login")
    Call<APIResult> login(@Body Login body);

    /**
     * Get User Profile
     * 获取用户资料
     *
     * @param accessToken
     * @return
     */
    @GET("/api/get_user_profile/{accessToken}")
    Call<APIResult> getUserProfile(@Path("accessToken") String accessToken);

    /**
     * Update User Profile
     * 更新用户资料
     *
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/update_user_profile/{accessToken}")
    Call<APIResult> updateUserProfile(
            @Path("accessToken") String accessToken,
            @Body User body
    );


    /**
     * 上传头像
     *
     * @param accessToken
     * @param description
     * @param pic
     * @return
     */
    @Multipart
    @POST("/api/upload_profile_pic/{accessToken}")
    Call<APIResult> uploadProfilePicture(
            @Path("accessToken") String accessToken,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part pic
    );

    /**
     * Facebook登录
     *
     * @param body
     * @param registerNewAccount
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/facebook_login")
    Call<APIResult> facebookLogin(
            @Body Login body,
            @Query("register_new_account") int registerNewAccount
    );

    /**
     * Apply Job
     * @param accessToken
     * @param positionId
     * @return
     */
    @GET("/api/apply_job/{accessToken}/{position_id}")
    Call<APIResult> applyJob(
            @Path("accessToken") String accessToken,
            @Path("position_id") int positionId
    );

    /**
     * Cancel Job Application
     * @param accessToken
     * @param positionId
     * @return
     */
    @GET("/api/cancel_job_application/{accessToken}/{position_id}")
    Call<APIResult> cancelJobApplication(
            @Path("accessToken") String accessToken,
            @Path("position_id") int positionId
    );


    /**
     * 登出
     *
     * @param accessToken
     * @return
     */
    @GET("/api/logout/{accessToken}")
    Call<APIResult> logout(@Path("accessToken") String accessToken);

    /**
     * 职位列表
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_position_list")
    Call<APIResult> getPositionList(
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 搜索职位
     * @param text
     * @return
     */
    @GET("/api/search")
    Call<APIResult> search(
            @Query("text") String text
    );

    /**
     * 获取工作图片
     * @return
     */
    @GET("/api/get_job_image")
    Call<APIResult> getJobImage();

    /**
     * 获取分类列表
     * @return
     */
    @GET("/api/get_categories_list")
    Call<APIResult> getCategoriesList();

    /**
     * 获取州的列表
     * @return
     */
    @GET("/api/get_state_list")
    Call<APIResult> getStateList();

    /**
     * 收藏和取消收藏任务
     * @param accessToken
     * @param jobId
     * @return
     */
    @GET("/api/favourite_job/{accessToken}/{job_id}")
    Call<APIResult> favouriteJob(
            @Path("accessToken") String accessToken,
            @Path("job_id") int jobId
    );

    /**
     * 收藏状态
     * @param accessToken
     * @param jobId
     * @return
     */
    @GET("/api/is_favourite/{accessToken}/{job_id}")
    Call<APIResult> isFavourite(
            @Path("accessToken") String accessToken,
            @Path("job_id") int jobId
    );


    /**
     * 我创建的工作
     * @param accessToken
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_created_job/{accessToken}")
    Call<APIResult> getCreatedJob(
            @Path("accessToken") String accessToken,
            @Query("take") int take,
            @Query("skip") int skip
    );


    /**
     * 被申请的工作
     *
     * @param accessToken
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_applied_job_v2/{accessToken}")
    Call<APIResult> getAppliedJob(
            @Path("accessToken") String accessToken,
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 对职位执行操作
     * @param accessToken
     * @param positionId
     * @param actionId
     * @return
     */
    @GET("/api/position_action/{accessToken}")
    Call<APIResult> positionAction(
            @Path("accessToken") String accessToken,
            @Query("position_id") int positionId,
            @Query("action_id") int actionId
    );


    /**
     * 选择员工
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/select_employee/{accessToken}")
    Call<APIResult> selectEmployee(
            @Path("accessToken") String accessToken,
            @Body SelectUser body
    );


    /**
     * 我收藏的工作
     * @param accessToken
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_favourite_position_list_v2/{accessToken}")
    Call<APIResult> getFavoritePositionList(
            @Path("accessToken") String accessToken,
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 特色的工作
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_featured_position")
    Call<APIResult> getFeaturedPosition(
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 拒绝员工
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/decline_employee/{accessToken}")
    Call<APIResult> declineEmployee
    (
            @Path("accessToken") String accessToken,
            @Body SelectUser body
    );

    /**
     * 紧急的工作
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_urgent_position")
    Call<APIResult> getUrgentPosition(
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 创建工作上传图片
     * @param accessToken
     * @param jobId
     * @param description
     * @param pic
     * @return
     */
    @Multipart
    @POST("/api/upload_job_picture/{accessToken}/{job_id}")
    Call<APIResult> uploadJobPicture(
            @Path("accessToken") String accessToken,
            @Path("job_id") int jobId,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part pic
    );

    /**
     * 获取公司资料
     *
     * @param accessToken
     * @return
     */
    @GET("/api/get_my_company/{accessToken}")
    Call<APIResult> getMyCompany(@Path("accessToken") String accessToken);

    /**
     * 根据ID获取职位
     *
     * @param accessToken
     * @param positionId
     * @return
     */
    @GET("/api/get_position_by_position_id/{accessToken}")
    Call<ResponseBody> getPositionByPositionId(
            @Path("accessToken") String accessToken,
            @Query("position_id") int positionId
    );

    /**
     * 更新公司资料
     *
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/update_company/{accessToken}")
    Call<APIResult> updateCompany(
            @Path("accessToken") String accessToken,
            @Body Company body
    );

    /**
     * 企业创建工作
     *
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/add_position/{accessToken}")
    Call<APIResult> addPosition(
            @Path("accessToken") String accessToken,
            @Body UpdatePosition body
    );

    @GET("/api/delete_position/{accessToken}/{position_id}")
    Call<APIResult> deletePosition(
            @Path("accessToken") String accessToken,
            @Path("position_id") int positionId
    );

    /**
     * 更新工作
     *
     * @param accessToken
     * @param positionId
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/update_position/{accessToken}/{positionId}")
    Call<APIResult> updatePosition(
            @Path("accessToken") String accessToken,
            @Path("positionId") int positionId,
            @Body UpdatePosition body
    );


    /**
     * 应聘申请状态
     *
     * @param accessToken
     * @param positionId
     * @return
     */
    @GET("/api/application_status/{accessToken}/{position_id}")
    Call<APIResult> getApplicationStatus(
            @Path("accessToken") String accessToken,
            @Path("position_id") int positionId
    );


    /**
     * 获取操作token列表
     *
     * @return
     */
    @GET("/api/get_action_token_list")
    Call<APIResult> getActionTokenList();


    /**
     * 获取职位申请人
     *
     * @param accessToken
     * @param positionId
     * @param status
     * @return
     */
    @GET("/api/get_job_applicant/{accessToken}")
    Call<ResponseBody> getJobApplicant(
            @Path("accessToken") String accessToken,
            @Query("positionId") int positionId,
            @Query("status") String status
    );

    /**
     * 获取未读消息数
     *
     * @param accessToken
     * @return
     */
    @GET("/api/get_unread_count/{accessToken}")
    Call<ResponseBody> getUnreadCount(
            @Path("accessToken") String accessToken
    );

    /**
     * Returns the raw body, which the caller must parse and close.
     */
    @GET("/api/get_chatroom_member/{accessToken}/{chatRoomId}")
    Call<ResponseBody> getChatRoomMember(
            @Path("accessToken") String accessToken,
            @Path("chatRoomId") int chatRoomId
    );

    /**
     * Same part layout as uploadProfilePicture, plus the chat room id in the path.
     */
    @Multipart
    @POST("/api/upload_chat_room_picture/{accessToken}/{chatroom_id}")
    Call<APIResult> uploadChatRoomPicture(
            @Path("accessToken") String accessToken,
            @Path("chatroom_id") int chatRoomId,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part pic
    );

    /**
     * 聊天室列表
     *
     * @param accessToken
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_chat_room/{accessToken}")
    Call<APIResult> getChatRoom(
            @Path("accessToken") String accessToken,
            @Query("take") int take,
            @Query("skip") int skip
    );

    /**
     * 获取聊天记录
     *
     * @param accessToken
     * @param chatRoomId
     * @param take
     * @param skip
     * @return
     */
    @GET("/api/get_chat/{accessToken}/{chatRoomId}")
    Call<APIResult> getChatByChatRoomId(
            @Path("accessToken") String accessToken,
            @Path("chatRoomId") int chatRoomId,
            @Query("take") int take,
            @Query("skip") int skip
    );


    /**
     * 添加聊天记录
     *
     * @param accessToken
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json"})
    @POST("/api/add_chat_log/{accessToken}")
    Call<APIResult> addChatLog(@Path("accessToken") String accessToken, @Body Chat body);

    /**
     * 获取Credit price
     *
     * @param accessToken
     * @return
     */
    @GET("/api/get_credit_package/{accessToken}")
    Call<APIResult> getCreditPackage(@Path("accessToken") String accessToken);

    /**
     * 支付结账
     *
     * @param accessToken
     * @param packageId
     * @return
     */
    @GET("/api/payment_checkout/{accessToken}")
    Call<APIResult> paymentCheckout(@Path("accessToken") String accessToken, @Query("package_id") int packageId);

    /**
     * 验证支付
     *
     * @param accessToken
     * @param referenceNo
     * @return
     */
    @GET("/api/verified_payment/{accessToken}")
    Call<APIResult> verifiedPayment(@Path("accessToken") String accessToken, @Query("reference_no") String referenceNo);


    /**
     * Paged like the other lists, with take as page size and skip as the offset.
     */
    @GET("/api/get_token_usage/{accessToken}")
    Call<APIResult> getTokenUsage(@Path("accessToken") String accessToken,
                                  @Query("take") int take,
                                  @Query("skip") int skip);

    /**
     * Paged like getTokenUsage.
     */
    @GET("/api/get_transaction_history/{accessToken}")
    Call<APIResult> getTransactionHistory(@Path("accessToken") String accessToken,
                                          @Query("take") int take,
                                          @Query("skip") int skip);

    /**
     * Call<Void> discards the response body, so only the HTTP status tells the outcome.
     */
    @GET("/api/unread_message/{accessToken}")
    Call<Void> unreadChatRoomMessage(@Path("accessToken") String accessToken,
                                     @Query("chat_room_id") int chatRoomId);

    /**
     * The type query value selects which version record the server returns.
     */
    @GET("/api/get_version")
    Call<APIResult> getVersion(@Query("type") String type);

}
