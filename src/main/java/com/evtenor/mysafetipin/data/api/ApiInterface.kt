/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, and Retrofit builds its
 * implementation at runtime from the annotations. Most calls POST a form-encoded map of string
 * fields to an index.php route picked by its r query value, and parse the reply into a model.
 * Score lookups instead use GET with an X-TOKEN header, and uploads send multipart bodies. No
 * request goes out until the caller subscribes to the Single or Observable or executes the Call,
 * and each new subscription sends its own request.
 */
package com.evtenor.mysafetipin.data.api

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.application.EvtenorApplication
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.Comments
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.EmailLoginResponse
import com.evtenor.mysafetipin.data.model.ErrorResponse
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.ForceUpdateResponse
import com.evtenor.mysafetipin.data.model.ForgotPasswordResponse
import com.evtenor.mysafetipin.data.model.GetFriendsResponse
import com.evtenor.mysafetipin.data.model.MyPostResponse
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.MyUploadedPostDeleteResponse
import com.evtenor.mysafetipin.data.model.NotificationReadResponse
import com.evtenor.mysafetipin.data.model.NotificationResponse
import com.evtenor.mysafetipin.data.model.RatingResponse
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.StrategyScreenResponse
import com.evtenor.mysafetipin.data.model.UpdateProfileResponse
import com.evtenor.mysafetipin.data.model.sample.SafestRouteResponse
import com.evtenor.mysafetipin.data.model.sample.StartTrackingResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerDetailsResponse
import com.evtenor.mysafetipin.data.model.sample.TrackerMessagesDots
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SubCategoryBaseResponse
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * Interface to hold the API endpoint functions
 */
interface ApiInterface {

    @FormUrlEncoded
    @POST("index.php?r=user/VerifyOTP")
    fun verifyCode(@FieldMap params: Map<String, String>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/GenerateOTP")
    fun generateOTP(@FieldMap params: Map<String, String>): Single<BaseResponse>

    /**
     * Shares the BaseResponse model with generateOTP and verifyCode, so callers tell the outcomes
     * apart by the fields of that one model.
     */
    @FormUrlEncoded
    @POST("index.php?r=user/LoginWithOtp")
    fun login(@FieldMap params: Map<String, String>): Single<BaseResponse>

    /**
     * Uses a different route and reply model from the OTP login above, although both take the same
     * kind of field map.
     */
    @FormUrlEncoded
    @POST("index.php?r=user/LoginNative")
    fun loginWithEmail(@FieldMap params: Map<String, String>): Single<EmailLoginResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/registerUserSocial")
    fun userSignIn(@FieldMap params: Map<String, String>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/registerUserV1")
    fun register(@FieldMap params: Map<String, String>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/forgotPasswordV1")
    fun forgotPasswordForEmail(@FieldMap params: Map<String, String>): Single<ForgotPasswordResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/getUserPostsNative")
    fun getMyPosts(@FieldMap params: Map<String, String>): Single<MyPostResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/getPushNotificationsCityAppApi")
    fun getNotification(@FieldMap params: Map<String, String>): Single<NotificationResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/readPushNotificationCityAppApi")
    fun readNotification(@FieldMap params: Map<String, String>): Single<NotificationReadResponse>

    /**
     * Has the same route and fields as getUserDetailsForHome below. The two differ only in the Rx
     * type, and the Observable form emits one item and then completes.
     */
    @FormUrlEncoded
    @POST("index.php?r=user/getUserDetailsV1")
    fun getUserDetails(@FieldMap params: Map<String, String>): Single<MyProfileResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/getUserDetailsV1")
    fun getUserDetailsForHome(@FieldMap params: Map<String, String>): Observable<MyProfileResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/deleteUserPosts")
    fun deleteMyUploadedPost(@FieldMap params: Map<String, String>): Single<MyUploadedPostDeleteResponse>

    @FormUrlEncoded
    @POST("index.php?r=api/getCommentCount")
    fun fetchCommentCount(@FieldMap params: Map<String, String>): Single<CommentCount>

    /**
     * Has the same route as fetchCommentCount but returns an Observable, so it can join streams
     * that expect that type.
     */
    @FormUrlEncoded
    @POST("index.php?r=api/getCommentCount")
    fun fetchCommentCountForDashBoard(@FieldMap params: Map<String, String>): Observable<CommentCount>

    @FormUrlEncoded
    @POST("index.php?r=api/getOpinion")
    fun fetchComments(@FieldMap params: Map<String, String>): Single<Comments>

    @FormUrlEncoded
    @POST("index.php?r=api/getPolygon")
    fun getObjectId(@FieldMap params: Map<String, String>): Single<CommentsObjectIdResponse>

    /**
     * Returns the raw ResponseBody without conversion. The caller must read and close it, because
     * an unclosed body holds the connection.
     */
    @FormUrlEncoded
    @POST("index.php?r=cityApi/AddFriendsCityAppV1")
    fun saveFriends(@FieldMap params: Map<String, String>): Single<ResponseBody>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/getFriendsCityAppApi")
    fun getFriends(@FieldMap params: Map<String, String>): Single<GetFriendsResponse>

    /**
     * Sends the token as an X-TOKEN header and the coordinates as GetScore[lat] and GetScore[lng]
     * query values, as the strings the caller formats.
     */
    @GET("GetScore")
    fun fetchSafetyScore(
        @Header("X-TOKEN") xToken: String,
        @Query("GetScore[lat]") latitude: String,
        @Query("GetScore[lng]") longitude: String
    ): Single<SafetyScore>

    /**
     * The parameter named latitude carries the whole "lat,lng" location value. The one named
     * longitude is the search radius, and range is the key query value. Kotlin fills any omitted
     * argument before the call, and the key default reads the mapsApiKey string resource at each
     * such call.
     */
    @GET("nearbysearch/json")
    fun getNearbyPlaces(
        @Query("location") latitude: String = "-33.8670522,151.1957362",
        @Query("radius") longitude: Int = 2500,
        @Query("key") range: String = EvtenorApplication.getAppInstance().getString(R.string.mapsApiKey)
    ): Single<ResponseBody>


    /**
     * Combines the X-TOKEN header with a form-encoded body, so route data goes in the field map
     * rather than the URL.
     */
    @FormUrlEncoded
    @POST("GetRouteScore")
    fun fetchRouteScore(
        @Header("X-TOKEN") xToken: String,
        @FieldMap params: Map<String, String>
    ): Single<ResponseBody>

    /**
     * Hits the same endpoint as fetchSafetyScore but returns a Call. A Call runs with execute() on
     * the current thread or enqueue() with a callback, and it can be sent only once.
     */
    @GET("GetScore")
    fun fetchSafetyScoreCall(
        @Header("X-TOKEN") xToken: String,
        @Query("GetScore[lat]") latitude: String,
        @Query("GetScore[lng]") longitude: String
    ): Call<SafetyScore>

    /**
     * Targets GetAuditScore and adds an auditid query value, but keeps the GetScore[...] key
     * prefix used by the plain score lookup.
     */
    @GET("GetAuditScore")
    fun fetchSafetyScoreForDashBoard(
        @Header("X-TOKEN") xToken: String,
        @Query("GetScore[lat]") latitude: String,
        @Query("GetScore[lng]") longitude: String,
        @Query("GetScore[auditid]") auditId: String
    ): Observable<SafetyScore>

    /**
     * Has no parameters, because the device type and version are fixed in the path's query string
     * and go out unchanged on every call.
     */
    @GET("index.php?r=api/getAppVersion&device_type=Android&version=4.0.7")
    fun forceUpdateDetails(): Observable<ForceUpdateResponse>

    /**
     * Shares the GetScore path with fetchSafetyScore but sends plain lat, lng and range3 keys and
     * no X-TOKEN header. The reply comes back as an unparsed body.
     */
    @GET("GetScore")
    fun getSafetyScore(
        @Query("lat") latitude: String,
        @Query("lng") longitude: String,
        @Query("range3") range: Int
    ): Single<ResponseBody>

    /**
     * Each map entry becomes a form-data part named by its key. When image is null, Retrofit adds
     * no file part, so the profile fields alone are sent.
     */
    @Multipart
    @POST("index.php?r=api/updateProfileApi")
    fun updateUserDetails(
        @PartMap params: @JvmSuppressWildcards Map<String, RequestBody>,
        @Part image: MultipartBody.Part?
    ): Single<UpdateProfileResponse>

    /**
     * Both field maps go into the same form body in order. Boolean values are sent as their string
     * form, "true" or "false", and a key present in both maps is sent twice.
     */
    @FormUrlEncoded
    @POST("index.php?r=api/updateProfileApi")
    fun updateUserPhotoVisibility(
        @FieldMap params: Map<String, String>,
        @FieldMap visibilityMap: Map<String, @JvmSuppressWildcards Boolean>
    ): Single<UpdateProfileResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/IgnoreFriendRequest")
    fun ignoreFriendRequest(
        @FieldMap params: Map<String, String>
    ): Single<ResponseBody>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/acceptFriendRequestV1")
    fun acceptFriendRequest(@FieldMap params: Map<String, String>): Single<ResponseBody>

    /**
     * Every element of attachment is added as its own part after the named fields. An empty list
     * sends the fields with no files.
     */
    @Multipart
    @POST("index.php?r=audit/createAuditApi")
    fun saveAudit(
        @PartMap params: @JvmSuppressWildcards Map<String, RequestBody>,
        @Part attachment: List<MultipartBody.Part>
    ): Single<SafetyAuditResponse>

    @Multipart
    @POST("index.php?r=feeling/saveFeelingApi")
    fun saveFeeling(
        @PartMap params: @JvmSuppressWildcards Map<String, RequestBody>,
        @Part attachment: List<MultipartBody.Part>
    ): Single<RatingResponse>

    /**
     * Uses the same multipart layout as saveFeeling, but posts to a different route and parses the
     * reply with QuickAuditBaseResponse.
     */
    @Multipart
    @POST("index.php?r=feeling/quickAudit")
    fun saveQuickFeeling(
        @PartMap params: @JvmSuppressWildcards Map<String, RequestBody>,
        @Part attachment: List<MultipartBody.Part>
    ): Single<QuickAuditBaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/TrackMeRequestAccepted")
    fun acceptTrackRequest(@FieldMap params: Map<String, String>): Single<BaseResponse>

    /**
     * Returns a raw body where the accept call above returns BaseResponse, so the caller must read
     * and close the body itself.
     */
    @FormUrlEncoded
    @POST("index.php?r=cityApi/TrackMeRequestRejected")
    fun rejectTrackRequest(@FieldMap params: Map<String, String>): Single<ResponseBody>

    /**
     * Starting and stopping tracking share the StartTrackingResponse model.
     */
    @FormUrlEncoded
    @POST("index.php?r=cityApi/startTrackingMe")
    fun startTracking(@FieldMap params: Map<String, String>): Single<StartTrackingResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/StopTrackingMe")
    fun stopTracking(@FieldMap params: Map<String, String>): Single<StartTrackingResponse>

    /**
     * This overload is a parameterless GET with an absolute URL. Retrofit uses that URL as it
     * stands instead of the base URL, and Kotlin tells it apart from the form-posting
     * startTracking by its empty argument list.
     */
    @GET("http://www.mocky.io/v2/5cfb88e630000040170a8b81")
    fun startTracking(): Single<StartTrackingResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/GetTrackerDetails")
    fun getTrackDetails(@FieldMap params: Map<String, String>): Single<TrackerDetailsResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/GetTimelineMessageLocation")
    fun getTimelineMessageLocation(@FieldMap params: Map<String, String>): Single<TrackerMessagesDots>

    /**
     * Reading and updating the safest route both parse into SafestRouteResponse.
     */
    @FormUrlEncoded
    @POST("index.php?r=cityApi/GetSafestRoute")
    fun getSelectedSafestRoute(@FieldMap params: Map<String, String>): Single<SafestRouteResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/UpdateSafestRoute")
    fun updateSafestRoute(@FieldMap params: Map<String, String>): Single<SafestRouteResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/GetUserStrategyScreenSettings")
    fun getUserStrategyScreen(@FieldMap params: Map<String, String>): Single<StrategyScreenResponse>

    /**
     * Sends everything as GET query values. The radius and token defaults are fixed literals that
     * Kotlin supplies when the caller omits them.
     */
    @GET("index.php?r=site/fetchPinsWithinThreeKms")
    fun fetchAllPins(
        @Query("lat") latitude: String, @Query("lng") longitude: String,
        @Query("radius") radius: String = "2", @Query("token") token: String = "c2FmZXRpcGluLmNvbQ=="
    ): Single<FetchPinsResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/RegisterPushNotification")
    fun postUserFirebaseSubsctiption(@FieldMap params: Map<String, String>): Single<BaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=cityApi/RemoveFriendfromTracker")
    fun removeFriendfromTracker(@FieldMap params: Map<String, String>): Single<BaseResponse>

    /**
     * Parses the unregister reply with ErrorResponse, unlike the register call, which uses
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("index.php?r=cityApi/unRegisterPushNotificationApi")
    fun removeUserFirebaseSubsctiption(@FieldMap params: Map<String, String>): Single<ErrorResponse>

    @FormUrlEncoded
    @POST("index.php?r=user/blockedCountry")
    fun blockedCountryCode(@FieldMap params: Map<String, String>): Single<BaseResponse>

    /**
     * This call and getDomesticViolenceV1 post to different routes but parse into the same
     * DVDetailsResponse model, so the two replies must share its shape.
     */
    @FormUrlEncoded
    @POST("index.php?r=DomesticViolence/index")
    fun getDVDetails(@FieldMap params: Map<String, String>): Observable<DVDetailsResponse>

    /**
     * Appends the city, category and userHash values as query parameters after the path, which
     * already ends in a question mark.
     */
    @GET("index.php/api/GetSupportSubCategory?")
    fun getSupSubCategory(
        @Query("city") city:String,
        @Query("category") category:String,
        @Query("userHash") hash:String,
    ): Observable<SubCategoryBaseResponse>

    @FormUrlEncoded
    @POST("index.php?r=DomesticViolence/DomesticViolenceV1")
    fun getDomesticViolenceV1(@FieldMap params: Map<String, String>): Observable<DVDetailsResponse>

}
