/*
 * Loads, uploads and deletes the user's posts, publishing each outcome through its own LiveData.
 * getMyPosts combines the locally stored posts with one page from the server. saveAudit sends a
 * stored audit to the server, then deletes the local copy before it reports success.
 * deleteMyUploadedPost removes a post on the server. Every subscription is added to the container
 * returned by getDisposable().
 */
package com.evtenor.mysafetipin.presentation.mypost

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.MyUploadedPostDeleteResponse
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.data.model.SafetyAuditResponse
import com.evtenor.mysafetipin.domain.MyPostUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import timber.log.Timber

class MyPostViewModel @Inject constructor(
    private val myPostUseCase: MyPostUseCase
) : BaseViewModel() {

    val getMyPostsList = MutableLiveData<Resource<List<SafetyAuditRequest>>>()
    val safetyAuditResult = MutableLiveData<Resource<SafetyAuditResponse>>()
    val myUploadedPostDeleted = MutableLiveData<Resource<MyUploadedPostDeleteResponse>>()

    fun getMyPosts(pageNumber: Int, pageSize: Int) {

        getMyPostsList.value = Resource.Loading()
        // zip waits for both sources and fails as a whole if either one fails. A single error
        // therefore yields Failure, with no partial list.
        val disposable = Single.zip(
            getPostFromDatabase(),
            getPostsFromApi(pageNumber, pageSize),
            BiFunction<List<SafetyAuditRequest>, List<SafetyAuditRequest>, ArrayList<SafetyAuditRequest>> { t1, t2 ->
                val list = ArrayList<SafetyAuditRequest>()
                // Local posts are added only on page 1, ahead of the server posts, so they appear
                // once at the top. For example, page 1 with 2 local and 10 remote posts gives 12
                // items. Page 2 gives only its 10 remote posts, even though the database is still
                // queried.
                if (pageNumber == 1)
                    list.addAll(t1)
                list.addAll(t2)
                return@BiFunction list
            })
            .subscribe({
                getMyPostsList.value = Resource.Success(it)
            }, {
                Timber.e(it)
                getMyPostsList.value = Resource.Failure(it)
            })
        disposable.addTo(getDisposable())
    }

    private fun getPostsFromApi(pageNumber: Int, pageSize: Int): Single<List<SafetyAuditRequest>> {
        return myPostUseCase.getMyPostsList(pageNumber, pageSize)
    }

    private fun getPostFromDatabase(): Single<List<SafetyAuditRequest>> {
        return myPostUseCase.getPostFromDatabase()
    }

    fun saveAudit(safetyAuditRequest: SafetyAuditRequest) {
        val saveAuditDisposable = myPostUseCase.saveAudit(safetyAuditRequest)
            .subscribe({
                // Success is published only after the local copy has been deleted, and it carries
                // the server's save response.
                deleteAuditFromDatabase(safetyAuditRequest, it)
            },
                {
                    safetyAuditResult.value = Resource.Failure(it)
                })
        saveAuditDisposable.addTo(getDisposable())
    }

    private fun deleteAuditFromDatabase(
        auditRequest: SafetyAuditRequest,
        saveAuditResponse: SafetyAuditResponse
    ) {
        // A failed deletion is ignored, so safetyAuditResult gets no value at all for that save.
        val deleteAuditDisposable = myPostUseCase.deleteAuditFromDatabase(auditRequest)
            .subscribe({
                safetyAuditResult.value = Resource.Success(saveAuditResponse)
            }, {}
            )

        deleteAuditDisposable.addTo(getDisposable())

    }

    /**
     * Unlike getMyPosts, this sets no Loading state before the request.
     */
    fun deleteMyUploadedPost(id: Int, type: String) {

        val disposable = myPostUseCase.deleteMyUploadedPost(id, type)
            .subscribe({
                myUploadedPostDeleted.value = Resource.Success(it)
            }, {
                myUploadedPostDeleted.value = Resource.Failure(it)
            })
        disposable.addTo(getDisposable())
    }
}
