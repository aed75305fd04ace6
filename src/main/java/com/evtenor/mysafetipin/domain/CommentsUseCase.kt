/*
 * Passes page and size straight to CommentsRepository, so the list screen gets the mapped comment
 * rows with no further change.
 */
package com.evtenor.mysafetipin.domain

import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.data.repository.CommentsRepository

import io.reactivex.Single

import javax.inject.Inject

class CommentsUseCase @Inject constructor(val commentsRepository: CommentsRepository) {
    fun getComments(page: Int, size: Int): Single<List<CommentsMapped>> = commentsRepository.getComments(page, size)
}
