/*
 * Fetches one page of place comments and turns each server record into a CommentsMapped row for
 * the list screen. The place comes from AppPreferences.commentsObjectId, so that value must be set
 * before paging starts.
 */
package com.evtenor.mysafetipin.data.repository

import com.evtenor.mysafetipin._core._schedulers.applyIoScheduler
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.data.model.CommentsMapped

import io.reactivex.Single

import javax.inject.Inject

/**
 * Pages through the comments of the place whose object id AppPreferences.commentsObjectId holds.
 */
class CommentsRepository @Inject constructor(private val apiInterface: ApiInterface) {

    fun getComments(page: Int, size: Int): Single<List<CommentsMapped>> {
        val query = mutableMapOf<String, String>()
        query["data[limit]"] = size.toString()
        query["data[object_id]"] = AppPreferences.commentsObjectId
        query["data[page]"] = page.toString()
        query["data[userHash]"] = AppPreferences.userHash
        return apiInterface.fetchComments(query).applyIoScheduler()
            .map { res ->
                res.records.map {
                    // Missing comment text becomes an empty string, and the author photo is the
                    // reply's baseUrl joined to the relative photo path, so "b/" and "p.jpg" give
                    // "b/p.jpg".
                    CommentsMapped(it.score, it.content ?: "", it.commentImages, it.createdBy.userName,
                        res.baseUrl + it.createdBy.photo)
                }
            }
    }
}
