/*
 * Declares the Retrofit interface the app uses for its HTTP calls, along with nested singleton
 * objects that build the full URLs those calls need. Most methods take the complete address
 * through @Url, so a caller first gets a string from one of the Call*Service builders and then
 * passes it in. Only the three multipart endpoints use fixed relative paths, which resolve against
 * the Retrofit instance's base URL. Several builders read AppPreferences.userHash or deviceId when
 * they run, so those values must be set before the URL is built. Each method returns an unexecuted
 * Call that the caller must execute or enqueue.
 */
package com.android.hrm.core.network_api

import com.google.gson.JsonObject
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core.base_config.ServerConfig
import com.evtenor.mysafetipin.data.model.Comments
import com.evtenor.mysafetipin.data.model.NearbyRatingResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.CurrentLocBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.EventTrackResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.HomeCardBaseResponse
import com.evtenor.mysafetipin.presentation.dashboard.dto.SenderDetailResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportCategoryBaseResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportInfoBaseResponse
import com.evtenor.mysafetipin.presentation.delhisupport.dto.SupportSubCategoryBaseResponse
import com.evtenor.mysafetipin.presentation.edit_map.dto.CaptureAreaResponse
import com.evtenor.mysafetipin.presentation.home.CaptureAreaBaseResponse
import com.evtenor.mysafetipin.presentation.home.dto.MyPinsResponse
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListResponse
import com.evtenor.mysafetipin.presentation.quick_audit.QuickAuditBaseResponse
import com.evtenor.mysafetipin.presentation.updates.dto.UpdateCityBaseResponse
import com.evtenor.mysafetipin.presentation.updates.dto.UpdatesBaseResponse
import com.evtenor.mysafetipin.presentation.userProfile.dto.UserProfileBaseResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiService {

    /**
     * The string from CallCurrentLocationService.CurrentLocationdataUrl already carries every
     * query parameter, so Retrofit adds none of its own and sends exactly what the builder
     * concatenated.
     */
    @GET
    fun getCurrentLocationData(
        @Url url: String
    ): Call<CurrentLocBaseResponse>

    @GET
    fun getCaptureAreaData(
        @Url url: String
    ): Call<CaptureAreaBaseResponse>

    @GET
    fun getNearbyList(
        @Url url: String
    ): Call<NearbyListResponse>


    /**
     * Each map entry becomes one form field that Retrofit encodes into the body, so the map's keys
     * must match the field names the server expects.
     */
    @FormUrlEncoded
    @POST
    fun hitCaptureArea(
        @Url url: String,
        @FieldMap params: HashMap<String, String>
    ): Call<CaptureAreaResponse>

    /**
     * Takes the same form-encoded shape as hitCaptureArea, and returns the same
     * CaptureAreaResponse type.
     */
    @FormUrlEncoded
    @POST
    fun hitUpdateCaptureArea(
        @Url url: String,
        @FieldMap params: HashMap<String, String>
    ): Call<CaptureAreaResponse>

    @GET
    fun getUpdatesListData(
        @Url url: String
    ): Call<UpdatesBaseResponse>

    @GET
    fun getUserProfileData(
        @Url url: String
    ): Call<UserProfileBaseResponse>


    @GET
    fun getSupportCategoryListData(
        @Url url: String
    ): Call<SupportCategoryBaseResponse>

    @GET
    fun getSupportSubCategoryListData(
        @Url url: String
    ): Call<SupportSubCategoryBaseResponse>

    @GET
    fun getSupportInfoData(
        @Url url: String
    ): Call<SupportInfoBaseResponse>


    @GET
    fun getUpdateCityData(
        @Url url: String
    ): Call<UpdateCityBaseResponse>

    /**
     * The JsonObject is written as the request body by whichever converter the Retrofit instance
     * registers, and the URL is supplied whole by the caller.
     */
    @POST
    fun getQuickAuditData(
        @Url url: String,
        @Body body: JsonObject
    ): Call<QuickAuditBaseResponse>

    @POST
    fun getCommentsData(
        @Url url: String,
        @Body body: JsonObject
    ): Call<Comments>

    @GET
    fun getCreateHomeCardData(
        @Url url: String
    ): Call<HomeCardBaseResponse>

    /**
     * Returns CaptureAreaResponse like the form-encoded capture calls, but sends its data as a
     * JSON body rather than as form fields.
     */
    @POST
    fun getEditAreaData(
        @Url url: String,
        @Body body: JsonObject
    ): Call<CaptureAreaResponse>


    /**
     * The relative path is resolved against the Retrofit base URL, so it is not affected by
     * BaseUrl() or newBaseUrl(). Each RequestBody becomes a part named by its annotation. The
     * images list adds one part per element, so an empty list sends only the text fields. This
     * guest variant identifies the sender by userId and deviceId instead of userHash.
     */
    @Multipart
    @POST("index.php?r=feeling/quickAuditWithGuest")
    fun hitQuickAuditGuest(
        @Part("userId") mUserId: RequestBody,
        @Part("deviceId") mDeviceId: RequestBody,
        @Part("lat") mLat: RequestBody,
        @Part("lon") mLon: RequestBody,
        @Part("curr_loc_feeling") mCurr_loc_feeling: RequestBody,
        @Part("createdDate") mCreatedDate: RequestBody,
        @Part("content") mcontent: RequestBody,
        @Part("score") mScore: RequestBody,
        @Part images: List<MultipartBody.Part>,
    ): Call<QuickAuditBaseResponse>


    /**
     * Uses the same route as the full URL from createQuickAuditUrl, but is reached through the
     * Retrofit base URL. The sender is identified by userHash alone.
     */
    @Multipart
    @POST("index.php?r=feeling/quickAudit")
    fun hitQuickAudit(
        @Part("userHash") mUserHash: RequestBody,
        @Part("lat") mLat: RequestBody,
        @Part("lon") mLon: RequestBody,
        @Part("curr_loc_feeling") mCurr_loc_feeling: RequestBody,
        @Part("createdDate") mCreatedDate: RequestBody,
        @Part("content") mcontent: RequestBody,
        @Part("score") mScore: RequestBody,
        @Part images: List<MultipartBody.Part>,
    ): Call<QuickAuditBaseResponse>

    /**
     * userHash is nullable, and Retrofit leaves a null part out of the body, so a call without a
     * hash sends no userHash field at all. The longitude part here is named "lng", not "lon" as in
     * the quick-audit calls.
     */
    @Multipart
    @POST("index.php?r=feeling/placesfeeling")
    fun postPlacesFeeling(
        @Part("userHash") userHash: RequestBody?,
        @Part("lat") mLat: RequestBody,
        @Part("lng") mLon: RequestBody,
        @Part("place_name") name: RequestBody,
        @Part("feeling_score") score: RequestBody,
        @Part("comment") comment: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Call<NearbyRatingResponse>

    @FormUrlEncoded
    @POST
    fun hitEventTracking(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<EventTrackResponse>

    @FormUrlEncoded
    @POST
    fun hitMyPins(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<MyPinsResponse>

    /**
     * Returns the raw ResponseBody with no DTO mapping, so the caller parses it and must read or
     * close it to release the connection.
     */
    @FormUrlEncoded
    @POST
    fun getSaveFriendsList(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<ResponseBody>


    @FormUrlEncoded
    @POST
    fun getIgnoreRequestDetails(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun getAcceptRequestDetails(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST
    fun getDeeplinkSenderDetails(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<SenderDetailResponse>


    @FormUrlEncoded
    @POST
    fun hitReviewAuditArea(
        @Url url: String,
        @FieldMap fields: HashMap<String, String>
    ): Call<CaptureAreaResponse>

    /**
     * Values are appended without URL encoding. For example, hash "abc" and device "d1" give
     * BaseUrl() + "api/HomePageData?userHash=abc&deviceId=d1".
     */
    object CallHomeCardService {
        fun createHomeCardUrl(
            mUserHash: String,
            mDeviceId: String
        ): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/HomePageData?userHash=" + mUserHash +
                    "&deviceId=" + mDeviceId
        }
    }

    /**
     * Uses BaseLocationUrl() rather than BaseUrl(). mUserId is sent as object_id, while userHash
     * and deviceId come from AppPreferences at build time rather than from the arguments.
     */
    object CallCurrentLocationService {
        fun CurrentLocationdataUrl(
            mLat: String,
            mLng: String,
            mRadius: String,
            mUserId: String
        ): String {
            return ServerConfig.ServerUtil.BaseLocationUrl() + "api/LocationData?lat=" + mLat +
                    "&lng=" + mLng + "&radius=" + mRadius + "&object_id=" + mUserId + "&userHash=" + AppPreferences.userHash + "&deviceId=" + AppPreferences.deviceId
        }
    }

    /**
     * Reads AppPreferences.userHash each time it is called, so the URL reflects the hash stored at
     * that moment.
     */
    object CallCaptureAreaService {
        fun CaptureAreadataUrl(): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetCaptureArea?userHash=" +
                    AppPreferences.userHash
        }
    }

    /**
     * Yields the same path as CallEditAreaService. That URL is used both by the form post
     * hitCaptureArea and by the JSON post getEditAreaData, and only the body format differs.
     */
    object CallCaptureService {
        fun createCaptureAreaUrl(): String {
            return ServerConfig.ServerUtil.BaseUrl() +
                    "api/CaptureArea"
        }
    }

    object CallUserProfileService {
        fun createUserProfileUrl(mUserHash: String): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetMyProfile?userHash=" + mUserHash
        }
    }

    object CallUpdatesListService {
        /**
         * The Int is turned into decimal text, so cityId 5 gives BaseUrl() +
         * "api/GetUpdates?cityId=5".
         */
        fun createUpdateListUrl(cityId: Int): String {
            return ServerConfig.ServerUtil.BaseUrl() +
                    "api/GetUpdates?cityId=" + cityId
        }
    }

    object CallNearbyListService {
        /**
         * Kotlin string concatenation writes a null argument as the text "null". For example, type
         * null, lat "28.6" and lng "77.2" give
         * "...GetNearByPlacesV1?type=null&location=28.6,77.2", with latitude and longitude joined
         * by a comma in one parameter.
         */
        fun createNearbyListUrl(mType: String?, mLat: String?, mLng: String?): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetNearByPlacesV1?type=" + mType +
                    "&location=" + mLat + "," + mLng
        }
    }

    /**
     * Takes no arguments, so any identity or area data must travel in the request fields.
     */
    object CallUpdateCaptureService {
        fun createUpdateCaptureAreaUrl(): String {
            return ServerConfig.ServerUtil.BaseUrl() +
                    "api/UpdateCaptureArea"
        }
    }

    object CallQuickAuditService {
        fun createQuickAuditUrl(): String {
            // Yii routes go through newBaseUrl() with the "yii/EVTENOR/" prefix rather than
            // BaseUrl().
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=feeling/quickAudit"
        }
    }

    /**
     * Like the other Yii builders below, it takes no arguments and carries no query data besides
     * the route. Every user field must go in the posted form map.
     */
    object CallHitReviewAuditService {
        fun createHitReviewAuditUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=feeling/updateQuickAudit"
        }
    }

    object CallDeeplinkSenderDetails {
        fun createDeeplinkSenderDetailsUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=user/getSenderUserDetails"
        }
    }

    /**
     * The accept route and the ignore route below both sit under cityApi, and their matching
     * ApiService methods return raw ResponseBody.
     */
    object CallAcceptRequestDetails {
        fun createAcceptRequestDetailsUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=cityApi/acceptFriendRequestV1"
        }
    }

    object CallIgnoreRequestDetails {
        fun createIgnoreRequestDetailsUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=cityApi/IgnoreFriendRequest"
        }
    }

    object CallEditAreaService {
        fun createEditAreaUrl(): String {
            return ServerConfig.ServerUtil.BaseUrl() +
                    "api/CaptureArea"
        }
    }

    /**
     * Produces the URL for hitEventTracking-style form posts, where the route is the only part
     * fixed by this builder.
     */
    object CallEventTrackingService {
        fun createEventTrackingUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=api/eventTracking"
        }
    }

    /**
     * The route lives under the user controller, like the sender-details route, rather than under
     * cityApi.
     */
    object CallHitMyPinsService {
        fun createHitMyPinsUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=user/getUserPostsNative"
        }
    }

    /**
     * Builds the route that adds friends. Its ApiService counterpart returns a raw ResponseBody
     * rather than a DTO.
     */
    object CallSaveFriendsList {
        fun createCallSaveFriendsListUrl(): String {
            return ServerConfig.ServerUtil.newBaseUrl() +
                    "yii/EVTENOR/index.php?r=cityApi/AddFriendsCityAppV1"
        }
    }

    /**
     * Takes userHash as an argument, unlike CallSupportInfoService, which reads it from
     * AppPreferences. The city name is appended as given, with no encoding.
     */
    object CallSupportCategoryListService {
        fun createSupportCategoryListUrl(cityname: String, userHash: String): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetSupportCategory?userHash=" +
                    userHash + "&city=" + cityname
        }
    }

    /**
     * Parameters go in the order userHash, city, category, and each is concatenated unencoded.
     */
    object CallSupportSubCategoryListService {
        fun createSupportSubCategoryListUrl(
            cityname: String,
            categoryId: String,
            userHash: String
        ): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetSupportSubCategory?userHash=" +
                    userHash + "&city=" + cityname + "&category=" + categoryId + " "
        }
    }

    object CallSupportInfoService {
        /**
         * The caller supplies city, category and sub-category, but the hash comes from
         * AppPreferences when the method runs.
         */
        fun createSupportInfoUrl(cityname: String, mCatId: String, mSubCat: String): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetSupportInfo?userHash=" + AppPreferences.userHash +
                    "&city=" + cityname + "&category=" + mCatId + "&subCategory=" + mSubCat + " "
        }
    }

    /**
     * Needs no user or location data, so it can be built before any preferences are stored.
     */
    object CallUpdateCitiesService {
        fun createUpdateCityUrl(): String {
            return ServerConfig.ServerUtil.BaseUrl() + "api/GetCities"
        }
    }


}
