/*
 * Fetches one page of comments through the use case and publishes the outcome on commentList as
 * Success or Failure. Each subscription is added to the inherited disposable.
 */
package com.evtenor.mysafetipin.presentation.comments

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.domain.CommentsUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject

class CommentsViewModel @Inject constructor(
    private val commentsUseCase: CommentsUseCase
) : BaseViewModel() {
    val commentList = MutableLiveData<Resource<List<CommentsMapped>>>()

    @SuppressLint("CheckResult")
    fun getComments(pageNumber: Int, pageSize: Int){
        commentsUseCase.getComments(pageNumber, pageSize)
            .subscribe(
                {
                    // Setting value is allowed only on the main thread, so the use case's stream
                    // must emit there.
                    commentList.value = Resource.Success(it)
                    println("Marker Comment " + commentList)
                },
                {
                    commentList.value = Resource.Failure(it)
                }
            )
            .addTo(disposable)
    }
}
