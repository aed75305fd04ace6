/*
 * Calls the notification use case and publishes each result through LiveData for the screen to
 * observe. Each call subscribes straight away and adds the subscription to the disposable held by
 * BaseViewModel, so the subscription goes away with the view model. The results are written with
 * .value, so the use case streams must deliver on the main thread, as LiveData requires. Listing
 * and reading wrap their results in Resource, while the accept, reject and ignore calls only log
 * their outcome.
 */
package com.evtenor.mysafetipin.presentation.notification

import androidx.lifecycle.MutableLiveData
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.Notification
import com.evtenor.mysafetipin.data.model.NotificationReadResponse
import com.evtenor.mysafetipin.data.model.NotificationResponse
import com.evtenor.mysafetipin.domain.NotificationSettingsUseCase
import com.evtenor.mysafetipin.presentation.base.BaseViewModel
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import okhttp3.ResponseBody

class NotificationsViewModel @Inject constructor(
    var notificationSettingsUseCase: NotificationSettingsUseCase
) : BaseViewModel() {

    /**
     * The list and read results are wrapped in Resource so observers can tell loading, success and
     * failure apart.
     */
    val notificationList = MutableLiveData<Resource<NotificationResponse>>()
    val acceptTrackerRequest = MutableLiveData<BaseResponse>()
    val notificationRead = MutableLiveData<Resource<NotificationReadResponse>>()
    val ignoreFriendRequest = MutableLiveData<ResponseBody>()

    fun getNotification(pageNumber: Int, pageSize: Int) {
        // Loading is posted before the request so observers can show progress until Success or
        // Failure replaces it.
        notificationList.value = Resource.Loading()
        notificationSettingsUseCase.getNotification(pageNumber, pageSize).subscribe({
            notificationList.value = Resource.Success(it)
        }, {
            notificationList.value = Resource.Failure(it)
        }).addTo(disposable)

    }

    fun readNotification(id: String, position: Int) {
        notificationSettingsUseCase.readNotification(id).subscribe({
            // The row position is stored on the response so the observer knows which list entry to
            // update.
            it.position = position
            notificationRead.value = Resource.Success(it)
        }, {
            notificationRead.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    /**
     * Shares notificationRead with the id-only overload; observers tell the cases apart by whether
     * notification and buttonNumber were set.
     */
    fun readNotification(id: Notification, position: Int, buttonNumber: Int) {
        // Only the id is sent; the full Notification and the button index are attached to the
        // response when it returns.
        notificationSettingsUseCase.readNotification(id.id).subscribe({
            it.position = position
            it.buttonNumber = buttonNumber
            it.notification = id
            println("Notification response ${it.message}   Status ${it.status}")
            notificationRead.value = Resource.Success(it)
        }, {
            notificationRead.value = Resource.Failure(it)
        }).addTo(disposable)
    }

    /**
     * Failures are only printed, so acceptTrackerRequest is set only on success and observers get
     * no error signal.
     */
    fun acceptTrackerRequest(trackerId: String, senderUserId: String) {
        notificationSettingsUseCase.acceptTrackerRequest(trackerId, senderUserId).subscribe({
            acceptTrackerRequest.value = it
        }, {
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun acceptFriendRequest(userId:String) {
        notificationSettingsUseCase.acceptFriendRequest(userId).subscribe({
            // string() reads the response body, which can be read only once.
            println(it.string())
        }, {
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun rejectTrackRequest(trackerId: String, senderUserId: String) {
        notificationSettingsUseCase.rejectTrackRequest(trackerId, senderUserId).subscribe({
            println(it.string())
        }, {
            it.printStackTrace()
        }).addTo(disposable)
    }

    fun ignoreFriendRequest(senderUserId: String) {
        notificationSettingsUseCase.ignoreFriendRequest(senderUserId).subscribe({
            println(it.string())
        }, {
            it.printStackTrace()
        }).addTo(disposable)
    }
}
