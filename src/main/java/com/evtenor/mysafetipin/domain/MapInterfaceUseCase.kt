/*
 * Exposes the map screen's operations as RxJava streams. Nearly every method hands its arguments
 * straight to the injected MapInterfaceRepository and returns that repository's Observable or
 * Single unchanged. The one exception is saveRating, which first calls ratingForm to turn a
 * RatingRequest into multipart text fields and image parts, then passes both to the repository.
 * The class keeps no state beyond the repository reference and subscribes to nothing, so no
 * request runs until a caller subscribes. Latitude and longitude travel as strings and are neither
 * parsed nor checked here.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.CommentCount
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.model.CommentsObjectIdResponse
import com.evtenor.mysafetipin.data.model.DVDetailsResponse
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.ErrorResponse
import com.evtenor.mysafetipin.data.model.FetchPinsResponse
import com.evtenor.mysafetipin.data.model.ForceUpdateResponse
import com.evtenor.mysafetipin.data.model.MyProfileResponse
import com.evtenor.mysafetipin.data.model.NearbyOption
import com.evtenor.mysafetipin.data.model.RatingRequest
import com.evtenor.mysafetipin.data.model.RatingResponse
import com.evtenor.mysafetipin.data.model.SafetyScore
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.data.model.StrategyScreenResponse
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.data.repository.MapInterfaceRepository
import com.evtenor.mysafetipin.utils.DateUtils
import com.evtenor.mysafetipin.utils.toImageRequestBody
import com.evtenor.mysafetipin.utils.toTextRequestBody

import io.reactivex.Observable
import io.reactivex.Single

import java.io.File

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

class MapInterfaceUseCase @Inject constructor(var mapInterfaceRepository: MapInterfaceRepository) {

    fun getDrawerItems(): Observable<ArrayList<DrawerItem>> {
        return mapInterfaceRepository.getDrawerItems()
    }

    fun getNearbyOptions(): Observable<ArrayList<NearbyOption>> {
        return mapInterfaceRepository.getNearbyOptions()
    }

    fun getSafetyScoreComments(objectId: String): Single<List<CommentsMapped>> {
        return mapInterfaceRepository.getSafetyScoreComments(objectId)
    }

    fun getScoreExplainedItems(): Observable<ArrayList<ScoreExplained>> {
        return mapInterfaceRepository.getScoreExplainedItems()
    }

    fun fetchAllPins(latitude: String, longitude: String): Single<FetchPinsResponse> {
        return mapInterfaceRepository.fetchAllPins(latitude, longitude)
    }

    fun fetchSafetyScore(latitude: String, longitude: String): Single<SafetyScore> {
        return mapInterfaceRepository.fetchSafetyScore(latitude, longitude)
    }

    /**
     * Unlike fetchSafetyScore, this also sends an auditId, returns an Observable rather than a
     * Single, and goes to the repository's dashboard variant.
     */
    fun fetchSafetyScoreForDahboard(latitude: String, longitude: String, auditId: String): Observable<SafetyScore> {
        return mapInterfaceRepository.fetchSafetyScoreForDashBoard(latitude, longitude, auditId)
    }

    fun fetchCommentCount(): Single<CommentCount> {
        return mapInterfaceRepository.fetchCommentCount()
    }

    fun fetchCommentCountForDashboard(objectId: String):Observable<CommentCount>{
        return mapInterfaceRepository.fetchCommentCountForDashboard(objectId)
    }

    /**
     * The form is built when saveRating is called, so the user hash, location and creation time
     * are read at that moment and not when the rating was entered.
     */
    fun saveRating(ratingRequest: RatingRequest): Single<RatingResponse> {
        val (map, imageFiles) = ratingForm(ratingRequest)
        return mapInterfaceRepository.saveRating(map, imageFiles)
    }

    fun firebaseUnResgister(subscription: FirebaseSubscription): Single<ErrorResponse> {
        return mapInterfaceRepository.firebaseUnSubs(subscription)
    }

    fun getUserStrategyScreen(): Single<StrategyScreenResponse> {
        return mapInterfaceRepository.getUserStrategyScreen()
    }

    fun getUserDetails(): Single<MyProfileResponse> {
        return mapInterfaceRepository.getUserDetails()
    }

    fun getUserDetailsForDashboard(): Observable<MyProfileResponse> {
        return mapInterfaceRepository.getUserDetailsForHome()
    }
    fun getObjectId(latitude: String, longitude: String): Single<CommentsObjectIdResponse> {
        return mapInterfaceRepository.getObjectId(latitude, longitude)
    }

    fun getForceUpdateDetails(): Observable<ForceUpdateResponse> {
        return mapInterfaceRepository.getForceUpdateDetails()
    }


    fun getDVDetails(latitude: String, longitude: String) : Observable<DVDetailsResponse> {
        return mapInterfaceRepository.getDVDetails(latitude,longitude)
    }

}

/**
 * Packs a rating into "Feeling[...]" form fields plus one image part per attached image, returning
 * both as a Pair that saveRating destructures.
 */
internal fun ratingForm(ratingRequest: RatingRequest): Pair<Map<String, RequestBody>, List<MultipartBody.Part>> {
    // LinkedHashMap keeps insertion order, so the fields are sent in the order they are put here.
    val map = LinkedHashMap<String, RequestBody>()
    map["Feeling[userHash]"] = AppPreferences.userHash.toTextRequestBody()
    // The position comes from AppPreferences, not from the RatingRequest, so whatever location was
    // stored last is what gets rated.
    map["Feeling[lat]"] = AppPreferences.latitude.toTextRequestBody()
    map["Feeling[lon]"] = AppPreferences.longitude.toTextRequestBody()
    map["Feeling[score]"] = ratingRequest.score.toString().toTextRequestBody()
    map["Feeling[curr_loc_feeling]"] = ratingRequest.isFeelingForCurrentLocation.toTextRequestBody()
    map["Feeling[createdDate]"] = DateUtils.getAuditDateTime().toTextRequestBody()

    // A blank comment, such as "" or "   ", adds no content field at all rather than an empty one.
    if (ratingRequest.comment.isNotBlank()) {
        map["Feeling[content]"] = ratingRequest.comment.toTextRequestBody()
    }

    val imageFiles = arrayListOf<MultipartBody.Part>()
    // The index gives each part a distinct name; with two images the parts are "image0" with file
    // name "0.png" and "image1" with "1.png", whatever the original file names were.
    ratingRequest.images.forEachIndexed { index, imagePath ->
        val file = File(imagePath.path)
        val requestFile = file.toImageRequestBody()
        imageFiles.add(MultipartBody.Part.createFormData("image${index}", "${index}.png", requestFile))
    }
    return Pair(map, imageFiles)
}
