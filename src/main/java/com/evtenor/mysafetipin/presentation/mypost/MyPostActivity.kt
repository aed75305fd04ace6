package com.evtenor.mysafetipin.presentation.mypost

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity
import com.evtenor.mysafetipin.utils.PaginationScrollListener
import com.evtenor.mysafetipin.utils.dialog.MyPostOverflowMenuDialog
import com.evtenor.mysafetipin.utils.toast
import javax.inject.Inject

/**
 * The user's posts. Audits kept on the phone because their upload failed come first, each with an
 * upload button; the posts on the server follow, page by page. A card's menu shares or deletes
 * the post, and a tap on a card opens it.
 */
class MyPostActivity : BaseActivity<MyPostViewModel>(), MyPostAdapter.OnCardClickListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MyPostActivity::class.java))
        }

        private const val PAGE_SIZE = 10
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    private val myPostList = arrayListOf<SafetyAuditRequest>()
    /**
     * The adapter keeps this same list, so every change to myPostList is followed by a notify
     * call. Rows report the position they were bound at, so removals rebind the whole list.
     */
    private val myPostAdapter = MyPostAdapter(this, myPostList, this)

    /**
     * Pages start at 1; the phone's own audits come only with page 1.
     */
    private var pageNumber = 1
    private var isLoading = false
    private var isLastPage = false

    /**
     * The post whose delete request is under way. It leaves the list once the server confirms.
     */
    private var postToDelete: SafetyAuditRequest? = null

    override fun getLayoutRes(): Int = R.layout.activity_my_post

    override fun initViewModel(): MyPostViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(MyPostViewModel::class.java)

    override fun initView() {
        initToolbar()

        val myPostRecyclerView = findViewById<RecyclerView>(R.id.myPostRecyclerView)
        myPostRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        myPostRecyclerView.adapter = myPostAdapter
        myPostRecyclerView.addOnScrollListener(object : PaginationScrollListener() {
            override fun onLoadMore() {
                // A short page from the server was the last one, so nothing more is asked for.
                if (!isLoading && !isLastPage) {
                    isLoading = true
                    showLoadMoreProgressBar()
                    ++pageNumber
                    viewModel.getMyPosts(pageNumber, PAGE_SIZE)
                }
            }
        })
        loadFirstPage()
    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {
        viewModel.getMyPostsList.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {
                    // Later pages show the small bar at the bottom instead of the full loader.
                    if (pageNumber == 1) showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    hideLoadMoreProgressBar()
                    isLoading = false
                    // Only the server's posts count towards a page; the phone's audits are extra.
                    isLastPage = it.data.count { post -> post.isUploaded } < PAGE_SIZE
                    if (pageNumber == 1) myPostList.clear()
                    myPostList.addAll(it.data)
                    myPostAdapter.notifyDataSetChanged()
                    showNoPostsText()
                }
                is Resource.Failure -> {
                    hideLoading()
                    hideLoadMoreProgressBar()
                    isLoading = false
                    // The failed page is asked for again on the next scroll to the end.
                    if (pageNumber > 1) --pageNumber
                    toast(getString(R.string.something_went_wrong), this)
                    showNoPostsText()
                }
            }
        })

        viewModel.safetyAuditResult.observe(this, Observer {
            when (it) {
                is Resource.Loading -> showLoading()
                is Resource.Success -> {
                    hideLoading()
                    if (it.data.status == ApiResponse.SUCCESS.value) {
                        toast(getString(R.string.audit_saved_successfully), this)
                    } else {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                    // The phone's copy is gone now, and the server list has the new post on top.
                    loadFirstPage()
                }
                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel.myUploadedPostDeleted.observe(this, Observer {
            when (it) {
                is Resource.Loading -> showLoading()
                is Resource.Success -> {
                    hideLoading()
                    if (it.data.status == ApiResponse.SUCCESS.value) {
                        myPostList.remove(postToDelete)
                        myPostAdapter.notifyDataSetChanged()
                        toast(getString(R.string.audits_post_deleted), this)
                        showNoPostsText()
                    } else {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                    postToDelete = null
                }
                is Resource.Failure -> {
                    hideLoading()
                    postToDelete = null
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })
    }

    override fun onOverflowMenuClicked(
        position: Int,
        view: View,
        id: Int,
        name: String,
        postedOn: String,
        address: String
    ) {
        MyPostOverflowMenuDialog(this, object : MyPostOverflowMenuDialog.MyPostOverflowMenuDialogListener {
            override fun onShareClicked() {
                sharePost(name, address, postedOn)
            }

            override fun onDeleteClicked() {
                postToDelete = myPostList[position]
                showLoading()
                // The server knows two kinds of post: ratings ("Feeling") and audits.
                viewModel.deleteMyUploadedPost(id, if (name.equals("Feeling", true)) "Feeling" else "Audit")
            }
        }).show()
    }

    override fun onItemClicked(position: Int) {
        MyPostDetailsActivity.start(this, myPostList[position])
    }

    override fun onUploadClicked(position: Int) {
        showLoading()
        viewModel.saveAudit(myPostList[position])
    }

    private fun loadFirstPage() {
        pageNumber = 1
        isLastPage = false
        isLoading = true
        viewModel.getMyPosts(pageNumber, PAGE_SIZE)
    }

    private fun sharePost(name: String, address: String, postedOn: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.audits_share_post_subject))
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.audits_share_post_text, name, address, postedOn))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.audits_share_via)))
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.my_post_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showNoPostsText() {
        findViewById<TextView>(R.id.noPostsTextView).visibility =
            if (myPostList.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun showLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.VISIBLE
    }

    private fun hideLoadMoreProgressBar() {
        findViewById<ProgressBar>(R.id.loadMoreProgressBar).visibility = View.GONE
    }
}
