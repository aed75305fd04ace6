/*
 * Shows a paged list of the user's notifications and passes actions on them to
 * NotificationsViewModel. Pages of PAGE_SIZE are requested with getNotification from initView,
 * onResume, onNewIntent, swipe refresh, the retry button and the scroll listener. The
 * notificationList observer either replaces the list (page 1) or appends to it, and updates the
 * unread count and the empty-state layout. Adapter callbacks call the read, friend-request and
 * tracker methods on the view model, and the notificationRead and acceptTrackerRequest observers
 * update the tapped row or open TrackerActivity. pageNumber, isLoading and isLastPage are shared
 * between the scroll listener and the list observer, and notificationList is the same list the
 * adapter draws from.
 */
package com.evtenor.mysafetipin.presentation.notification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.Notification
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity
import com.evtenor.mysafetipin.utils.PaginationScrollListener
import com.evtenor.mysafetipin.utils.toast

import java.net.UnknownHostException

import javax.inject.Inject

class NotificationActivity : BaseActivity<NotificationsViewModel>() {

    /**
     * Supplied by dependency injection, and it must be set before initViewModel builds the view
     * model from it.
     */
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * One-based index of the last requested page. Every full reload resets it to 1, and it steps
     * back by one when a later page fails.
     */
    private var pageNumber = 1

    /**
     * Built lazily, so it is created on first access in initView rather than while the activity is
     * being constructed.
     */
    private val linearLayoutManager by lazy {
        LinearLayoutManager(
            this,
            RecyclerView.VERTICAL, false
        )
    }
    /**
     * The adapter draws from this same list, so every change here must be followed by a notify
     * call before the RecyclerView redraws.
     */
    private val notificationList = mutableListOf<Notification>()
    /**
     * Holds the tracker id from the last stay-with-me accept so that the acceptTrackerRequest
     * observer can open that tracker. Because it is lateinit, reading it before
     * requestStayWithMeTrack has run throws.
     */
    lateinit var userTrackerId: String
    private val notificationAdapter =
        NotificationAdapter(
            this@NotificationActivity,
            notificationList,
            object : NotificationAdapter.NotificationsAdapterClicked {
                // Opens TrackerActivity directly for an already accepted tracker, with no
                // view-model call.
                override fun requestAcceptedTrack(
                    position: Int,
                    trackerId: String
                ) {
                    // Both route keys are present but hold null, so the bundle carries no route.
                    val bundle = Bundle().apply {
                        putParcelable(
                            "key_destination_safeest_route",
                            null
                        )
                        putParcelable(
                            "key_legs_safeest_route",
                            null
                        )
                    }
                    TrackerActivity.start(
                        this@NotificationActivity,
                        true,
                        trackerId,
                        bundle
                    )

                }
                // buttonNumber is passed through and comes back in the notificationRead result,
                // where it picks the is_accepted value written to the row.
                override fun hitsReadApiOnButtonClicked(
                    id: Notification,
                    position: Int,
                    buttonNumber: Int
                ) {
                    viewModel.readNotification(id, position, buttonNumber)
                }

                // Lowers the shown unread count by one before sending the read request. The text
                // is clamped at "0", but the field itself can drop below zero until the next page
                // result overwrites it.
                override fun hitsReadApiOnClicked(id: String, position: Int) {
                    unreadNotificationCount -= 1
                    if (unreadNotificationCount < 0) {
                        findViewById<TextView>(R.id.notificationCountTextView).text = "0"
                    } else {
                        findViewById<TextView>(R.id.notificationCountTextView).text =
                            unreadNotificationCount.toString()
                    }

                    viewModel.readNotification(id, position)
                }

                override fun gotFriendRequestAcceptedTextView(userId: String) {
                    viewModel.acceptFriendRequest(userId)
                }

                override fun gotFriendRequestIgnoreTextView(
                    position: Int,
                    senderUserId: String
                ) {
                    viewModel.ignoreFriendRequest(senderUserId)
                }

                // The id is stored first because the acceptTrackerRequest observer reads it once
                // the accept succeeds.
                override fun requestStayWithMeTrack(trackerId: String, senderUserId: String) {
                    userTrackerId = trackerId
                    viewModel.acceptTrackerRequest(trackerId, senderUserId)
                }

                override fun requestStayWithMeSorry(trackerId: String, senderUserId: String) {
                    viewModel.rejectTrackRequest(trackerId, senderUserId)
                }
            })
    /**
     * Set when a page comes back shorter than PAGE_SIZE, which stops load-more requests until a
     * later page result sets it again.
     */
    private var isLastPage = false
    /**
     * True while a load-more request is outstanding, so fast scrolling does not fire duplicate
     * page requests.
     */
    private var isLoading = false
    /**
     * Replaced by total_unread_count from each page result and lowered locally on each read tap.
     */
    private var unreadNotificationCount = 0

    companion object {
        val PAGE_SIZE = 20

        /**
         * NEW_TASK lets callers start this screen from a non-activity context. CLEAR_TOP closes
         * any activities above an existing instance in the task.
         */
        fun start(context: Context) {
            val starter = Intent(context, NotificationActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
            context.startActivity(starter)
        }
    }

    override fun getLayoutRes() = R.layout.activity_notification

    override fun initViewModel(): NotificationsViewModel {
        return ViewModelProviders.of(this, mViewModelFactory)
            .get(NotificationsViewModel::class.java)
    }

    override fun initView() {
        initToolbar()
        val notificationRecyclerView = findViewById<RecyclerView>(R.id.notificationRecyclerView)
        notificationRecyclerView.layoutManager = linearLayoutManager
        notificationRecyclerView.adapter = notificationAdapter
        notificationRecyclerView.addOnScrollListener(object :
            PaginationScrollListener() {
            override fun onLoadMore() {
                // Requires at least PAGE_SIZE rows to be loaded already. After a first page of 20
                // rows, size 20 > 19, so page 2 is requested; after a first page of 12 rows, no
                // further page is requested.
                if (!isLoading && !isLastPage && notificationList.size > PAGE_SIZE - 1) {
                    // Setting the flag before the request blocks repeat triggers until the list
                    // observer clears it on success or on failure.
                    isLoading = true
                    showLoadMoreProgressBar()
                    pageNumber++
                    viewModel.getNotification(pageNumber, PAGE_SIZE)
                }
            }
        })

        // get notification list
        showLoading()
        // Initial load of page 1; the list observer hides the loading state when the answer
        // arrives.
        viewModel.getNotification(pageNumber, PAGE_SIZE)
    }

    override fun handlerViewModel() {
        // Writes the accept state into the row the user acted on, using the position and button
        // number echoed back in the result.
        viewModel.notificationRead.observe(this@NotificationActivity) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    // With any other status the row stays unchanged and no message is shown.
                    if (resource.data.status == "success") {
                       val notificationObject  =  resource.data.notification
                        // Buttons 4 and 2 write "1" and buttons 3 and 1 write "2"; any other
                        // number changes nothing.
                        when (resource.data.buttonNumber) {
                            4 -> {
                                notificationObject.is_accepted = "1"
                                // The echoed position must still be a valid index into
                                // notificationList when the result arrives.
                                notificationList[resource.data.position] = resource.data.notification
                                notificationAdapter.notifyItemChanged(resource.data.position)
                            }
                            3 -> {
                                notificationObject.is_accepted = "2"
                                notificationList[resource.data.position] = resource.data.notification
                                notificationAdapter.notifyItemChanged(resource.data.position)
                            }
                            2 -> {
                                notificationObject.is_accepted = "1"
                                notificationList[resource.data.position] = resource.data.notification
                                notificationAdapter.notifyItemChanged(resource.data.position)
                            }
                            1 -> {
                                notificationObject.is_accepted = "2"
                                notificationList[resource.data.position] = resource.data.notification
                                notificationAdapter.notifyItemChanged(resource.data.position)
                            }
                        }
               }
                }
                is Resource.Failure -> {
                    hideLoading()
                    getString(R.string.something_went_wrong).toast(this)
                }
            }
        }
        // Page results land here. Loading and load-more state are cleared in both the success and
        // the failure branch.
        viewModel.notificationList.observe(this) { resource ->
            when (resource) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    // The first page replaces the whole list; each later page is added below it.
                    if (pageNumber == 1) notificationList.clear()
                    isLoading = false
                    // A short page marks the end: a page of 20 keeps paging and a page of 7 sets
                    // isLastPage. A final page of exactly 20 needs one more, shorter result before
                    // paging stops.
                    isLastPage = resource.data.data.size < PAGE_SIZE
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    hideLoading()
                    hideLoadMoreProgressBar()
                    // The server total replaces any local decrements made by read taps.
                    unreadNotificationCount = resource.data.total_unread_count
                    findViewById<TextView>(R.id.notificationCountTextView).text =
                        unreadNotificationCount.toString()
                    notificationList.addAll(resource.data.data)
                    // Checked after adding, so the empty layout shows only when no rows are held
                    // at all.
                    if (notificationList.isEmpty()) {
                        findViewById<View>(R.id.noNotificationsLayout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.notificationLayout).visibility = View.GONE
                    } else {
                        findViewById<View>(R.id.noNotificationsLayout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.notificationLayout).visibility = View.VISIBLE
                    }
                    // A whole-list refresh, because a page-1 result may have replaced every row.
                    notificationAdapter.notifyDataSetChanged()
                }
                is Resource.Failure -> {
                    hideLoading()
                    hideLoadMoreProgressBar()
                    findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                    isLoading = false
                    // Undoes the increment from onLoadMore so that the next scroll asks for the
                    // same page again. For example, a failed page 3 leaves pageNumber at 2, and
                    // the next load-more requests page 3. Page 1 is never decremented.
                    if (pageNumber > 1) pageNumber--
                    if (resource.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        // The listener is set again on each network failure, replacing the
                        // previous one. A retry always restarts from page 1.
                        findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                            noInternetConnection(false)
                            pageNumber = 1
                            viewModel.getNotification(pageNumber, PAGE_SIZE)
                        }
                    } else {
                        getString(R.string.something_went_wrong).toast(this)
                    }
                }
            }
        }
        // Opens the tracker only on a "success" status, using the userTrackerId set by
        // requestStayWithMeTrack; any other status does nothing.
        viewModel.acceptTrackerRequest.observe(this) {
            if (it.status.equals("success")) {
                val bundle = Bundle().apply {
                    putParcelable(
                        "key_destination_safeest_route",
                        null
                    )
                    putParcelable(
                        "key_legs_safeest_route",
                        null
                    )

                }
                TrackerActivity.start(
                    this,
                    true,
                    userTrackerId,
                    bundle
                )
            }
        }
    }

    override fun handlerClicks() {
        // Refresh clears the list, resets to page 1, shows loading and requests page 1 again.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            notificationList.clear()
            // Notifying right after the clear keeps the adapter from drawing rows that are no
            // longer in the list.
            notificationAdapter.notifyDataSetChanged()
            pageNumber = 1
            showLoading()
            viewModel.getNotification(pageNumber, PAGE_SIZE)
        }
    }

    private fun initToolbar() {
        // Uses the layout's Toolbar as the action bar with a back-arrow icon. The supportActionBar
        // calls are skipped if no action bar is set.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.notifications_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    /**
     * Footer spinner for load-more; both outcomes of the list observer hide it again.
     */
    private fun showLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.VISIBLE
    }

    private fun hideLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.GONE
    }

    /**
     * Reloads from page 1 when a new intent reaches this running instance, and the list observer
     * then replaces the list.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        pageNumber = 1
        viewModel.getNotification(pageNumber, PAGE_SIZE)
    }

    /**
     * Every return to the foreground refetches page 1. The page-1 branch of the list observer then
     * replaces the whole list and resets isLastPage from the new result.
     */
    override fun onResume() {
        super.onResume()
        pageNumber = 1
        viewModel.getNotification(pageNumber, PAGE_SIZE)
    }

}
