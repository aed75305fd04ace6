/*
 * Shows a screen for accepting a tracker request identified by extras in the launching intent.
 * Toggling the check box sends the accept call through AddFriendsViewModel. When the response
 * status is "success", the screen opens TrackerActivity with the same tracker flag and session id.
 */
package com.evtenor.mysafetipin.presentation.tracker.friend

import android.os.Bundle
import android.widget.CheckBox

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity

import androidx.lifecycle.ViewModelProviders

import javax.inject.Inject

class TrackerRequestScreen:BaseActivity<AddFriendsViewModel>(){

    private var friend_id:Int = 0
    private var key_tracker:Boolean = false
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    private var key_session_id:String = ""

    override fun initViewModel(): AddFriendsViewModel {
        // mViewModelFactory must already be injected when this runs, or the lateinit access
        // throws.
        return ViewModelProviders.of(this, mViewModelFactory).get(AddFriendsViewModel::class.java)
    }

    override fun initView() {
        key_tracker = intent.getBooleanExtra("key_tracker",false)
        // Throws if the friend_id extra is missing or is not a whole number, e.g. "12" gives 12
        // but "abc" fails.
        friend_id = intent.getStringExtra("friend_id")!!.toInt()
        key_session_id = intent.getStringExtra("key_session_id")!!
        initToolbar()
        // isChecked is ignored, so unchecking sends the same accept request as checking.
        findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.acceptTrackerREquest(friend_id,key_session_id)
        }
    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {
        viewModel.acceptTrackerRequest.observe(this, Observer {
            // Any other status is ignored, so the screen simply stays open.
            if (it.status == "success"){
                val bundle = Bundle()
                // Both route entries are passed as null.
                bundle.putParcelable("key_destination_safeest_route",null)
                bundle.putParcelable("key_legs_safeest_route",null)
                TrackerActivity.start(this,key_tracker,key_session_id,bundle)
            }
        })
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = "Accept Tracker Request"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator((R.drawable.ic_back_button))

    }
    override fun getLayoutRes(): Int {
        return  R.layout.activity_tracker_request
    }


}
