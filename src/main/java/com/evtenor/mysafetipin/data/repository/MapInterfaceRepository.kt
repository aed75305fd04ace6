/*
 * Supplies the map screen with two kinds of data: fixed lists built in memory (drawer entries,
 * nearby place-type groups, score-explanation rows) wrapped with Observable.just, and remote calls
 * that assemble parameter maps and forward them to ApiInterface. Two ApiInterface instances are
 * injected; the @Score one serves only the safety-score endpoints, the other serves everything
 * else. Many requests and the drawer header read AppPreferences (userHash, commentsObjectId,
 * nickName, cityName) at call time, so their content depends on what was stored before the call.
 * Several calls come in pairs, a Single version and an Observable version for dashboard or home
 * screens.
 */
package com.evtenor.mysafetipin.data.repository

import com.google.android.libraries.places.api.model.Place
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
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.RatingResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.StrategyScreenResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.scope.Score

import io.reactivex.Observable
import io.reactivex.Single

import java.util.LinkedHashMap

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MapInterfaceRepository @Inject constructor(private val apiInterface: ApiInterface, @Score private val apiInterfaceScore: ApiInterface) {

    /**
     * The list is rebuilt on each call, and the first entry is a header flagged true that carries
     * the stored nickname and city as they are when this runs; a later preference change shows
     * only after a new call.
     */
    fun getDrawerItems(): Observable<ArrayList<DrawerItem>> {

        val walkItems = arrayListOf(
            DrawerItemChild(R.string.my_post_toolbar_title,R.drawable.ic_transport_audit),
            DrawerItemChild(R.string.my_post_toolbar_title,R.drawable.ic_audit_1),
            DrawerItemChild(R.string.my_post_toolbar_title,R.drawable.ic_audit_2)
        )

        // Each icon receives the drawable resource ID as decimal text via Int.toString, not the
        // drawable itself, so a consumer has to parse it back to an Int before loading the image.
        val items = arrayListOf(
            DrawerItem(true, name = AppPreferences.nickName, locality = AppPreferences.cityName),
            DrawerItem(title = R.string.do_a_safety_audit_title, icon = R.drawable.ic_safety_audit.toString()),
            DrawerItem(title = R.string.my_post_toolbar_title, icon = R.drawable.ic_my_posts.toString()),
            DrawerItem(title = R.string.notifications_toolbar_title, icon = R.drawable.ic_notifications.toString()),
            DrawerItem(title = R.string.settings_and_privacy_drawer_item, icon = R.drawable.ic_settings.toString()),
            DrawerItem(title = R.string.share_my_evtenor_drawer_item, icon = R.drawable.ic_share.toString()),
            DrawerItem(title = R.string.show_us_love_drawer_item, icon = R.drawable.ic_showus_love.toString()),
            DrawerItem(title = R.string.help_toolbar_title, icon = R.drawable.ic_help.toString()),
            DrawerItem(title = R.string.logout_title, icon = R.drawable.ic_logout.toString())
        )

        return Observable.just(items).applyIoScheduler()
    }

    /**
     * Groups Places type names under a label resource. The first group, NEARBY_OPTION_ALL, holds
     * every type from the other nine groups plus HEALTH, so a type added to any single group is
     * covered by ALL only if it is added there too.
     */
    fun getNearbyOptions(): Observable<ArrayList<NearbyOption>> {

        // Every entry is stored as a String, so the literals HEALTH, LOCAL_GOVERNMENT_OFFICE and
        // TRAVEL_AGENCY sit beside the Place.Type .name values with no enum check, and a
        // misspelling in them is not caught at compile time.
        val nearbyOptions = arrayListOf(
            NearbyOption(
                R.string.NEARBY_OPTION_ALL,
                arrayListOf(
                    Place.Type.ATM.name,
                    Place.Type.BUS_STATION.name,
                    Place.Type.CAFE.name,
                    Place.Type.HOSPITAL.name,
                    Place.Type.CONVENIENCE_STORE.name,
                    Place.Type.DEPARTMENT_STORE.name,
                    Place.Type.SHOPPING_MALL.name,
                    Place.Type.STORE.name,
                    Place.Type.SUPERMARKET.name,
                    Place.Type.PHARMACY.name,
                    Place.Type.GAS_STATION.name,
                    Place.Type.POLICE.name,
                    Place.Type.RESTAURANT.name,
                    Place.Type.SUBWAY_STATION.name,
                    Place.Type.TRAIN_STATION.name,
                    "HEALTH",
                    "LOCAL_GOVERNMENT_OFFICE",
                    "TRAVEL_AGENCY"
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_ATM,
                arrayListOf(
                    Place.Type.ATM.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_BUS_STOP,
                arrayListOf(
                    Place.Type.BUS_STATION.name,
                    "TRAVEL_AGENCY"
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_CAFE,
                arrayListOf(
                    Place.Type.CAFE.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_HOSPITAL,
                arrayListOf(
                    Place.Type.HOSPITAL.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_MARKET,
                arrayListOf(
                    Place.Type.CONVENIENCE_STORE.name,
                    Place.Type.DEPARTMENT_STORE.name,
                    Place.Type.SHOPPING_MALL.name,
                    Place.Type.STORE.name,
                    Place.Type.SUPERMARKET.name,
                    Place.Type.PHARMACY.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_PETROL,
                arrayListOf(
                    Place.Type.GAS_STATION.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_POLICE,
                arrayListOf(
                    Place.Type.POLICE.name,
                    "LOCAL_GOVERNMENT_OFFICE"
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_RESTAURAUNT,
                arrayListOf(
                    Place.Type.RESTAURANT.name
                )
            ),
            NearbyOption(
                R.string.NEARBY_OPTION_STATION,
                arrayListOf(
                    Place.Type.SUBWAY_STATION.name,
                    Place.Type.TRAIN_STATION.name
                )
            )
        )

        return Observable.just(nearbyOptions).applyIoScheduler()
    }

    /**
     * Requests page 1 with a limit of 20 comments for the given object, but only the first three
     * records are mapped. A response with 15 records yields 3 items, one with 2 yields 2, and an
     * empty records list yields an empty list.
     */
    fun getSafetyScoreComments(objectId: String): Single<List<CommentsMapped>> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[limit]"] = "20"
        params["data[object_id]"] = objectId
        params["data[page]"] = "1"
        params["data[userHash]"] = AppPreferences.userHash

        // Maps the first three comment records, prefixing each author photo with the response base URL
        return apiInterface.fetchComments(params).applyIoScheduler().flatMap { comments ->
            Observable.fromIterable(comments.records).take(3).flatMap {
                // A null content becomes an empty description, so CommentsMapped always gets a
                // non-null string.
                val description = it.content ?: ""
                // The photo URL is plain concatenation with no separator added: a baseUrl "b/"
                // with photo "p.jpg" gives "b/p.jpg", while "b" with "p.jpg" gives "bp.jpg".
                val commentsMapped = CommentsMapped(it.score, description, it.commentImages, it.createdBy.userName, comments.baseUrl + it.createdBy.photo)
                // Each inner Observable emits once and completes at once, so flatMap keeps record
                // order before toList gathers the items into the single List result.
                Observable.just(commentsMapped)
            }.toList()
        }


    }

    /**
     * Icons are drawable IDs passed directly, but titles and descriptions are string resource IDs
     * converted to decimal text. The first row is the score header, with an empty description and
     * isScore = true, and it shares its icon with the adequate-lighting row.
     */
    fun getScoreExplainedItems(): Observable<ArrayList<ScoreExplained>> {
        val items = arrayListOf(
            ScoreExplained(R.drawable.ic_light_4, R.string.score_Details.toString(), "", isScore = true),
            ScoreExplained(R.drawable.ic_light_4, R.string.adequate_lighting.toString(), R.string.lighting_description.toString()),
            ScoreExplained(R.drawable.ic_walkpath_4, R.string.footpath_resilience.toString(), R.string.resilient_foothpath_description.toString()),
            ScoreExplained(R.drawable.ic_openness_4, R.string.openness.toString(), R.string.commercial_description.toString()),
            ScoreExplained(R.drawable.ic_visibility_4, R.string.natural_visibility.toString(), R.string.visibility_description.toString()),
            ScoreExplained(R.drawable.ic_bus_stop_4, R.string.public_transport.toString(), R.string.public_transport_description.toString()),
            ScoreExplained(R.drawable.ic_security_4, R.string.security.toString(), R.string.security_description.toString()),
            ScoreExplained(R.drawable.ic_people_4, R.string.other_people.toString(), R.string.other_people_description.toString())
        )

        return Observable.just(items).applyIoScheduler()
    }

    /**
     * Latitude and longitude go through as the strings given, with no parsing or range check.
     */
    fun fetchAllPins(latitude: String, longitude: String): Single<FetchPinsResponse> {
        return apiInterface.fetchAllPins(latitude, longitude).applyIoScheduler()
    }

    fun fetchSafetyScore(latitude: String, longitude: String): Single<SafetyScore> {
        return apiInterfaceScore.fetchSafetyScore("YOUR_SAFETY_SCORE_API_KEY", latitude, longitude).applyIoScheduler()
    }
    fun fetchSafetyScoreForDashBoard(latitude: String, longitude: String,auditId: String): Observable<SafetyScore> {
        return apiInterfaceScore.fetchSafetyScoreForDashBoard("YOUR_SAFETY_SCORE_API_KEY", latitude, longitude ,auditId).applyIoScheduler()
    }


    /**
     * Reads the object ID from AppPreferences.commentsObjectId at call time. Both count calls send
     * limit 3, page 1 and the stored userHash.
     */
    fun fetchCommentCount(): Single<CommentCount> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[limit]"] = "3"
        params["data[object_id]"] = AppPreferences.commentsObjectId
        params["data[page]"] = "1"
        params["data[userHash]"] = AppPreferences.userHash

        return apiInterface.fetchCommentCount(params).applyIoScheduler()
    }

    /**
     * Builds the same parameters as fetchCommentCount, but the object ID comes from the caller and
     * the result is emitted from the dashboard endpoint as an Observable.
     */
    fun fetchCommentCountForDashboard(objectId: String): Observable<CommentCount> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[limit]"] = "3"
        params["data[object_id]"] = objectId
        params["data[page]"] = "1"
        params["data[userHash]"] = AppPreferences.userHash

        return apiInterface.fetchCommentCountForDashBoard(params).applyIoScheduler()
    }

    /**
     * The images list is passed to saveFeeling unchanged.
     */
    fun saveRating(feelingMap: Map<String, RequestBody>, images: List<MultipartBody.Part>): Single<RatingResponse> {
        // feelingMap is forwarded as-is too, so part names and RequestBody content types are set
        // entirely by the caller.
        return apiInterface.saveFeeling(feelingMap, images).applyIoScheduler()
    }

    /**
     * Sends the same four keys as LoginPhoneRepository.firebaseSubs, but to the removal endpoint,
     * and the result is typed as ErrorResponse rather than BaseResponse.
     */
    fun firebaseUnSubs(subscription: FirebaseSubscription): Single<ErrorResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["RegisterPushNotification[userHash]"] = subscription.userHash
        params["RegisterPushNotification[uniqueKey]"] = subscription.uniqueKey
        params["RegisterPushNotification[deviceType]"] = subscription.deviceType
        params["RegisterPushNotification[deviceId]"] = subscription.deviceId
        return apiInterface.removeUserFirebaseSubsctiption(params).applyIoScheduler()
    }

    /**
     * Only the stored userHash is sent.
     */
    fun getUserStrategyScreen(): Single<StrategyScreenResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[userHash]"] = AppPreferences.userHash
        return apiInterface.getUserStrategyScreen(params).applyIoScheduler()
    }

    /**
     * The language is fixed to "en" whatever the device locale. getUserDetailsForHome builds an
     * identical map, but calls a separate endpoint and returns an Observable.
     */
    fun getUserDetails(): Single<MyProfileResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["User[userHash]"] = AppPreferences.userHash
        params["User[language]"] = "en"
        return apiInterface.getUserDetails(params).applyIoScheduler()
    }

    fun getUserDetailsForHome(): Observable<MyProfileResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["User[userHash]"] = AppPreferences.userHash
        params["User[language]"] = "en"
        return apiInterface.getUserDetailsForHome(params).applyIoScheduler()
    }

    /**
     * Longitude goes under data[long] here, while getDVDetails uses data[lng] for the same value,
     * so the two maps cannot be swapped.
     */
    fun getObjectId(latitude: String, longitude: String): Single<CommentsObjectIdResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[userHash]"] = AppPreferences.userHash
        params["data[long]"] = longitude
        params["data[lat]"] = latitude
        return apiInterface.getObjectId(params).applyIoScheduler()
    }

    /**
     * The request carries no parameters and reads no stored preferences.
     */
    fun getForceUpdateDetails(): Observable<ForceUpdateResponse> {
        return apiInterface.forceUpdateDetails().applyIoScheduler()
    }


    /**
     * Sends the stored userHash, then latitude and longitude, and the result arrives as an
     * Observable.
     */
    fun getDVDetails(latitude: String, longitude: String): Observable<DVDetailsResponse> {
        val params: MutableMap<String, String> = LinkedHashMap()
        params["data[userHash]"] = AppPreferences.userHash
        params["data[lat]"] = latitude
        params["data[lng]"] = longitude
        return apiInterface.getDVDetails(params).applyIoScheduler()
    }


}
