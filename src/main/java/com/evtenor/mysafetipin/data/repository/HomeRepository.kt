/*
 * Supplies the home screen's data as RxJava streams. Some methods build fixed menu and category
 * lists locally from resource ids. The rest wrap ApiInterface endpoints: most assemble a
 * string-to-string map with bracketed keys, usually stamped with AppPreferences.userHash, and hand
 * it to the matching endpoint. Every returned Observable or Single passes through applyIoScheduler
 * before the caller subscribes. The class keeps no state of its own, since user identity is read
 * from AppPreferences on each call.
 */
package com.evtenor.mysafetipin.data.repository

import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.DrawerItemChild
import com.evtenor.mysafetipin.data.model.ErrorResponse
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.ForceUpdateResponse
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.RatingResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.SaveFriendRequest
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.StrategyScreenResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.scope.Score
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import javax.inject.Inject

class HomeRepository @Inject constructor(
    private val apiInterface: ApiInterface,
    @Score private val apiInterfaceScore: ApiInterface
) {

    /**
     * Builds the navigation drawer entries locally with no network call. AppPreferences values are
     * read when the method runs, so the header shows the nickname and city stored at that moment.
     */
    fun getDrawerItems(): Observable<ArrayList<DrawerItem>> {
        arrayListOf(
            DrawerItemChild(R.string.my_post_toolbar_title, R.drawable.ic_transport_audit),
            DrawerItemChild(R.string.my_post_toolbar_title, R.drawable.ic_audit_1),
            DrawerItemChild(R.string.my_post_toolbar_title, R.drawable.ic_audit_2)
        )
        // When userHash is anything other than "na", the list ends with a logout entry. When it is
        // "na", a login entry is inserted right after the header and logout is left out. Both
        // lists have seven items, but the positions after the header shift by one between them.
        // Each list starts with the header item flagged true, and each icon id is passed as its
        // decimal string form rather than as an Int.
        return if (AppPreferences.userHash != "na") {
            Observable.just(
                arrayListOf(
                    DrawerItem(true, 0, "", "", 0, ArrayList(), AppPreferences.nickName, AppPreferences.cityName),
                    DrawerItem(false, R.string.notifications_toolbar_title, "${R.drawable.ic_drawer_notifications}"),
                    DrawerItem(false, R.string.my_update_toolbar_title, "${R.drawable.ic_drawer_my_updates}"),
                    DrawerItem(false, R.string.settings_and_privacy_drawer_item, "${R.drawable.ic_drawer_settings_and_privacy}"),
                    DrawerItem(false, R.string.show_us_love_drawer_item, "${R.drawable.ic_drawer_show_us_some_love}"),
                    DrawerItem(false, R.string.help_toolbar_title, "${R.drawable.ic_drawer_help}"),
                    DrawerItem(false, R.string.logout_title, "${R.drawable.ic_drawer_logout}")
                )
            ).applyIoScheduler()
        } else {
            Observable.just(
                arrayListOf(
                    DrawerItem(true, 0, "", "", 0, ArrayList(), AppPreferences.nickName, AppPreferences.cityName),
                    DrawerItem(false, R.string.login, "${R.drawable.ic_drawer_login}"),
                    DrawerItem(false, R.string.notifications_toolbar_title, "${R.drawable.ic_drawer_notifications}"),
                    DrawerItem(false, R.string.my_update_toolbar_title, "${R.drawable.ic_drawer_my_updates}"),
                    DrawerItem(false, R.string.settings_and_privacy_drawer_item, "${R.drawable.ic_drawer_settings_and_privacy}"),
                    DrawerItem(false, R.string.show_us_love_drawer_item, "${R.drawable.ic_drawer_show_us_some_love}"),
                    DrawerItem(false, R.string.help_toolbar_title, "${R.drawable.ic_drawer_help}")
                )
            ).applyIoScheduler()
        }
    }

    /**
     * Sends the stored userHash with the given coordinate strings under data[lat] and data[lng].
     * The coordinates are passed through as text without parsing.
     */
    fun getDVDetails(latitude: String, longitude: String): Observable<DVDetailsResponse> {
        val query = mutableMapOf<String, String>()
        query["data[userHash]"] = AppPreferences.userHash
        query["data[lat]"] = latitude
        query["data[lng]"] = longitude
        return apiInterface.getDVDetails(query).applyIoScheduler()
    }

    /**
     * Each option pairs a label resource with a list of place type names as strings, mostly
     * Place.Type names plus three literal names (HEALTH, LOCAL_GOVERNMENT_OFFICE, TRAVEL_AGENCY).
     * The first option lists every type used by the later options plus HEALTH. A type added to any
     * other option must also be added to the first option for it to stay covered there.
     */
    fun getNearbyOptions(): Observable<ArrayList<NearbyOption>> {
        return Observable.just(
            arrayListOf(
                NearbyOption(
                    R.string.NEARBY_OPTION_ALL, arrayListOf(
                        Place.Type.ATM.name, Place.Type.BUS_STATION.name,
                        Place.Type.CAFE.name, Place.Type.HOSPITAL.name,
                        Place.Type.CONVENIENCE_STORE.name, Place.Type.DEPARTMENT_STORE.name,
                        Place.Type.SHOPPING_MALL.name, Place.Type.STORE.name,
                        Place.Type.SUPERMARKET.name, Place.Type.PHARMACY.name,
                        Place.Type.GAS_STATION.name, Place.Type.POLICE.name,
                        Place.Type.RESTAURANT.name, Place.Type.SUBWAY_STATION.name,
                        Place.Type.TRAIN_STATION.name, "HEALTH",
                        "LOCAL_GOVERNMENT_OFFICE", "TRAVEL_AGENCY"
                    )
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_ATM, arrayListOf(Place.Type.ATM.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_BUS_STOP, arrayListOf(
                        Place.Type.BUS_STATION.name, "TRAVEL_AGENCY"
                    )
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_CAFE, arrayListOf(Place.Type.CAFE.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_HOSPITAL, arrayListOf(Place.Type.HOSPITAL.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_MARKET, arrayListOf(  Place.Type.CONVENIENCE_STORE.name, Place.Type.DEPARTMENT_STORE.name,
                    Place.Type.SHOPPING_MALL.name, Place.Type.STORE.name,
                    Place.Type.SUPERMARKET.name, Place.Type.PHARMACY.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_PETROL, arrayListOf(Place.Type.GAS_STATION.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_POLICE, arrayListOf(
                        Place.Type.POLICE.name, "LOCAL_GOVERNMENT_OFFICE"
                    )
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_RESTAURAUNT,
                    arrayListOf(Place.Type.RESTAURANT.name)
                ),
                NearbyOption(
                    R.string.NEARBY_OPTION_STATION, arrayListOf(
                        Place.Type.SUBWAY_STATION.name, Place.Type.TRAIN_STATION
                            .name
                    )
                )
            )
        ).applyIoScheduler()

    }

    /**
     * Titles and descriptions are resource ids turned into strings with string templates, so
     * R.string.light becomes the decimal text of its id, not its translated text. Only the first
     * entry carries the true flag and an empty description.
     */
    fun getScoreExplainedItems(): Observable<ArrayList<ScoreExplained>> {
        return Observable.just(
            arrayListOf(
                ScoreExplained(R.drawable.ic_light_4, "${R.string.light}", "", true),
                ScoreExplained(
                    R.drawable.ic_light_4, "${R.string.cctv_coverage}", "${R.string.lighting_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_walkpath_4, "${R.string.walkpath}", "${R.string.walk_path_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_openness_4, "${R.string.openness}", "${R.string.openness_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_visibility_4, "${R.string.visibility}", "${R.string.visibility_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_bus_stop_4, "${R.string.bus_stops}", "${R.string.public_transport_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_security_4, "${R.string.security}", "${R.string.security_description}"
                ),
                ScoreExplained(
                    R.drawable.ic_people_4, "${R.string.crowd}", "${R.string.other_people_description}"
                )
            )
        ).applyIoScheduler()
    }

    fun fetchAllPins(latitude: String, longitude: String): Single<FetchPinsResponse> {
        return apiInterface.fetchAllPins(latitude, longitude).applyIoScheduler()
    }

    /**
     * Both safety score fetches go through apiInterfaceScore with the same constant first argument
     * ahead of the coordinates. This one returns a Single, while the dashboard variant below
     * returns an Observable and also sends auditId.
     */
    fun fetchSafetyScore(latitude: String, longitude: String): Single<SafetyScore> {
        return apiInterfaceScore.fetchSafetyScore(
            "YOUR_SAFETY_SCORE_API_KEY",
            latitude,
            longitude
        ).applyIoScheduler()
    }

    fun fetchSafetyScoreForDashBoard(latitude: String, longitude: String,auditId:String): Observable<SafetyScore> {
        val score =  apiInterfaceScore.fetchSafetyScoreForDashBoard(
            "YOUR_SAFETY_SCORE_API_KEY",
            latitude,
            longitude,
            auditId
        ).applyIoScheduler()
        return score
    }

    /**
     * Counts comments for the object id stored in AppPreferences.commentsObjectId, asking for page
     * 1 with limit 3. fetchCommentCountForDashboard sends the same keys but takes the object id as
     * a parameter and returns an Observable.
     */
    fun fetchCommentCount(): Single<CommentCount> {
        val query = mutableMapOf<String, String>()
        query["data[limit]"] = "3"
        query["data[object_id]"] = AppPreferences.commentsObjectId
        query["data[page]"] = "1"
        query["data[userHash]"] = AppPreferences.userHash
        return apiInterface.fetchCommentCount(query).applyIoScheduler()
    }

    fun fetchCommentCountForDashboard(objectId:String): Observable<CommentCount> {
        val query = mutableMapOf<String, String>()
        query["data[limit]"] = "3"
        query["data[object_id]"] = objectId
        query["data[page]"] = "1"
        query["data[userHash]"] = AppPreferences.userHash
        return apiInterface.fetchCommentCountForDashBoard(query).applyIoScheduler()
    }

    /**
     * Requests page 1 with up to 20 records, then keeps only the first 3 through take(3) and maps
     * each one to CommentsMapped. For example, 20 returned records yield 3 items, 2 records yield
     * 2, and none yields an empty list. toList gathers the mapped items into the single list the
     * Single emits.
     */
    fun getSafetyScoreComments(objectId: String): Single<List<CommentsMapped>> {
        val query = mutableMapOf<String, String>()
        query["data[limit]"] = "20"
        query["data[object_id]"] = objectId
        query["data[page]"] = "1"
        query["data[userHash]"] = AppPreferences.userHash
        return apiInterface.fetchComments(query).applyIoScheduler()
            .flatMap { res ->
                Observable.fromIterable(res.records).take(3).flatMap {
                    // A null content becomes an empty string. The photo value is the response's
                    // baseUrl concatenated with the creator's photo path, so base "b/" and photo
                    // "p.jpg" give "b/p.jpg".
                    Observable.just(
                        CommentsMapped(
                            it.score,
                            it.content ?: "",
                            it.commentImages,
                            it.createdBy.userName,
                            res.baseUrl + it.createdBy.photo
                        )
                    )
                }.toList()
            }
    }

    /**
     * Forwards the prepared part map and image parts to the saveFeeling endpoint unchanged. The
     * caller builds the RequestBody values and the multipart parts.
     */
    fun saveRating(
        feelingMap: Map<String, RequestBody>,
        images: List<MultipartBody.Part>
    ): Single<RatingResponse> {
        return apiInterface.saveFeeling(feelingMap, images).applyIoScheduler()
    }

    /**
     * Removes a push registration using the same four RegisterPushNotification keys that
     * LoginEmailRepository.firebaseSubs sends when registering. All four values are taken from the
     * given FirebaseSubscription.
     */
    fun firebaseUnSubs(subscription: FirebaseSubscription): Single<ErrorResponse> {
        val query = mutableMapOf<String, String>()
        query["RegisterPushNotification[userHash]"] = subscription.userHash
        query["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        query["RegisterPushNotification[deviceType]"] = subscription.deviceType
        query["RegisterPushNotification[deviceId]"] = subscription.deviceId
        return apiInterface.removeUserFirebaseSubsctiption(query).applyIoScheduler()
    }

    /**
     * Ignore and accept send identical maps, the stored userHash plus the given id under
     * data[senderId], and differ only in the endpoint called. Both return the raw ResponseBody.
     */
    fun ignoreFriendRequest(senderUserId: String): Single<ResponseBody> {
        val queryMap = mutableMapOf<String, String>()
        queryMap["data[userHash]"] = AppPreferences.userHash
        queryMap["data[senderId]"] = senderUserId
        return apiInterface.ignoreFriendRequest(queryMap).applyIoScheduler()
    }

    fun acceptFriendRequest(userId: String): Single<ResponseBody> {
        val queryMap = mutableMapOf<String, String>()
        queryMap["data[userHash]"] = AppPreferences.userHash
        queryMap["data[senderId]"] = userId
        return apiInterface.acceptFriendRequest(queryMap).applyIoScheduler()
    }

    /**
     * Sends only the stored userHash.
     */
    fun getUserStrategyScreen(): Single<StrategyScreenResponse> {
        val queryMap = mutableMapOf<String, String>()
        queryMap["data[userHash]"] = AppPreferences.userHash
        return apiInterface.getUserStrategyScreen(queryMap).applyIoScheduler()
    }

    /**
     * Language is fixed to "en" here and in getUserDetailsForHome. That method sends the same keys
     * to a separate endpoint and returns an Observable instead of a Single.
     */
    fun getUserDetails(): Single<MyProfileResponse> {
        val queryMap = mutableMapOf<String, String>()
        queryMap["User[userHash]"] = AppPreferences.userHash
        queryMap["User[language]"] = "en"
        return apiInterface.getUserDetails(queryMap).applyIoScheduler()
    }

    fun getUserDetailsForHome(): Observable<MyProfileResponse> {
        val query = mutableMapOf<String, String>()
        query["User[userHash]"] = AppPreferences.userHash
        query["User[language]"] = "en"
        return apiInterface.getUserDetailsForHome(query).applyIoScheduler()
    }

    /**
     * The longitude key here is data[long], while getDVDetails uses data[lng]. Each endpoint's key
     * spelling is set separately.
     */
    fun getObjectId(latitude: String, longitude: String): Single<CommentsObjectIdResponse> {
        val query = mutableMapOf<String, String>()
        query["data[userHash]"] = AppPreferences.userHash
        query["data[long]"] = longitude
        query["data[lat]"] = latitude
       return apiInterface.getObjectId(query).applyIoScheduler()
    }

    /**
     * Takes no parameters and sends no user identity.
     */
    fun getForceUpdateDetails(): Observable<ForceUpdateResponse> {
        return apiInterface.forceUpdateDetails().applyIoScheduler()
    }

    /**
     * Sends the friend list under AppPreferences.senderUserHash, not the userHash that the other
     * methods here use.
     */
    fun saveFriends(list: List<FriendMapped>): Single<ResponseBody> {
        val query = mutableMapOf<String, String>()
        query["data[userHash]"] = AppPreferences.senderUserHash
        val friendsList = arrayListOf<SaveFriendRequest>()
        list.forEach {
            friendsList.add(SaveFriendRequest(it.number, it.name))
        }
        // Each FriendMapped becomes a SaveFriendRequest of number and name, and Gson serializes
        // the whole list into one JSON array string. Two friends give an array of two objects, and
        // an empty list gives "[]". Type is fixed to stay_with_me and groups is sent empty.
        query["data[details]"] = Gson().toJson(friendsList).toString()
        query["data[type]"] = "stay_with_me"
        query["data[groups]"] = ""
        return apiInterface.saveFriends(query).applyIoScheduler()
    }
}
