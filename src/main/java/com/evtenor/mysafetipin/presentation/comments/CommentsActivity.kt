/*
 * Screen that lists comments in pages of 20 and loads the next page as the user scrolls. initView
 * requests page 1. handlerViewModel observes commentList, appends each successful page to the list
 * the adapter shares, and marks the last page when fewer than PAGE_SIZE items arrive. isLoading,
 * isLastPage and pageNumber form shared state that keeps scroll paging to one request at a time,
 * and failures or a retry adjust that state.
 */
package com.evtenor.mysafetipin.presentation.comments

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.CommentsMapped
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.PaginationScrollListener
import com.evtenor.mysafetipin.utils.toast
import java.net.UnknownHostException
import javax.inject.Inject

class CommentsActivity: BaseActivity<CommentsViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CommentsActivity::class.java))
        }
        private const val PAGE_SIZE = 20
    }

    /**
     * Injected by BaseActivity.onCreate before initViewModel reads it.
     */
    @Inject lateinit var mViewModelFactory: DaggerViewModelFactory
    private var isLoading = false
    private var isLastPage = false

    private val linearLayoutManager : LinearLayoutManager by lazy {
        LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    private val commentsList = arrayListOf<CommentsMapped>()
    /**
     * The adapter keeps this same list instance, so rows change only when commentsList is mutated
     * and notifyDataSetChanged is called.
     */
    private val commentsAdapter : CommentsAdapter = CommentsAdapter(this, commentsList)

    private var pageNumber : Int = 1

    override fun getLayoutRes(): Int = R.layout.activity_comments

    override fun initViewModel(): CommentsViewModel  = ViewModelProviders.of(this, mViewModelFactory).get(CommentsViewModel::class.java)

    override fun initView() {
        initToolbar()

        val commentsRecyclerView = findViewById<RecyclerView>(R.id.commentsRecyclerView)
        commentsRecyclerView.layoutManager = linearLayoutManager
        commentsRecyclerView.adapter = commentsAdapter
        commentsRecyclerView.addOnScrollListener(object: PaginationScrollListener(){
            override fun onLoadMore() {
               // Paging starts only when more than 10 comments are shown. pageNumber is raised
               // before the request, so after a first page of 20 items the first scroll asks for
               // page 2.
               if (commentsList.size > 10 && !isLoading && !isLastPage) {
                   isLoading = true
                   showLoadMoreProgressBar()
                   ++pageNumber
                   viewModel.getComments(pageNumber, PAGE_SIZE)
               }
            }
        })
        // The first load uses the full-screen overlay, and later pages use the smaller load-more
        // bar.
        showLoading()
        viewModel.getComments(pageNumber, PAGE_SIZE)
    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {
        viewModel.commentList.observe(this, Observer {
            if (it is Resource.Loading) {
                showLoading()
            } else if(it is Resource.Success) {
                isLoading = false
                // Example: a page of 20 keeps paging on, while a page of 7 sets isLastPage and
                // onLoadMore stops requesting. If the last page holds exactly 20 items, one more
                // request follows and returns an empty list.
                if (it.data.size < PAGE_SIZE) {
                    isLastPage = true
                }
                hideLoading()
                hideLoadMoreProgressBar()
                commentsList.addAll(it.data)
                commentsAdapter.notifyDataSetChanged()
            } else if (it is Resource.Failure) {
                isLoading = false
                hideLoading()
                hideLoadMoreProgressBar()
                // Only a failed host lookup counts as being offline; other errors show a toast
                // and the failed page is requested again on the next scroll.
                if (it.throwable is UnknownHostException) {
                    noInternetConnection(true)
                    // The retry listener is set again on each offline failure. It clears the list
                    // and restarts from page 1.
                    findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                        noInternetConnection(false)
                        commentsList.clear()
                        commentsAdapter.notifyDataSetChanged()
                        pageNumber = 1
                        viewModel.getComments(pageNumber, PAGE_SIZE)
                    }
                } else {
                    // Example: if page 3 fails, pageNumber goes back to 2, and the next onLoadMore
                    // raises it to 3 again. Page 1 is never lowered.
                    if (pageNumber > 1) --pageNumber
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })
    }

    private fun initToolbar() {
        // The Up arrow enabled here is handled by BaseActivity.onOptionsItemSelected, which
        // finishes the screen.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.comments)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.VISIBLE
    }

    private fun hideLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.GONE
    }
}
