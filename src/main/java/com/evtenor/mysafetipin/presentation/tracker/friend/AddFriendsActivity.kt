/*
 * Lets the user check contacts to add as tracker friends and returns the checked ones to the
 * calling activity. The caller passes the friends already chosen. When the view model delivers
 * contacts, entries whose number matches one of those are pre-checked, and the contacts are put
 * into originalList, the full set, and contactList, which the adapter shows and the search
 * narrows. Add saves originalList; after the save succeeds, every checked entry is copied into
 * list and sent back under "key_fetch_friend_list". The add-new-contact controls build a short
 * invitation link and open a share sheet with it.
 */
package com.evtenor.mysafetipin.presentation.tracker.friend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.firebase.auth.ktx.auth
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.ktx.Firebase
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.toast

import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo

import java.io.ByteArrayInputStream
import java.net.UnknownHostException

import javax.inject.Inject

class AddFriendsActivity : BaseActivity<AddFriendsViewModel>() {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Set only in createLink's success listener, just before sendInvitation reads it.
     */
    private var mInvitationUrl: Uri? = null

    var myName = false

    /**
     * addContact appends this same object to both lists each time it is called.
     */
    var friend = FriendMapped("", "", null, "", "")

    companion object {
        // Calling activities get the picked friends back in their onActivityResult under this
        // requestCode. initView reads the list extra with !!, so the activity cannot be started
        // without it.
        fun start(activity: Activity, list: ArrayList<FriendMapped>, requestCode: Int) {
            val intent = Intent(activity, AddFriendsActivity::class.java)
            intent.putExtra("key_selected_friend_list", list)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Friends chosen earlier, used only to pre-check incoming contacts by phone number.
     */
    private val selectedFriendList = ArrayList<FriendMapped>()

    /**
     * The adapter's backing list, cleared and refilled in place by the search so the adapter keeps
     * the same reference.
     */
    private val contactList = ArrayList<FriendMapped>()

    /**
     * Every loaded contact, whatever the search shows. Search results, the Add/Skip check and the
     * save all read from it.
     */
    private val originalList = ArrayList<FriendMapped>()

    private val contactListAdapter = AddFriendsAdapter(this, contactList)

    /**
     * The result sent back to the caller, filled by fetchFriendsList only after a successful save.
     */
    private val list = ArrayList<FriendMapped>()

    override fun getLayoutRes() = R.layout.activity_add_friends

    override fun initViewModel() = ViewModelProviders
        .of(this, mViewModelFactory)
        .get(AddFriendsViewModel::class.java)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun initView() {
        // Must come before getFriends, because the Success branch reads this list to pre-check
        // contacts.
        selectedFriendList.addAll(intent.getParcelableArrayListExtra("key_selected_friend_list")!!)
        initToolbar()
        // The contacts arrive through addFriendItemsList, which handlerViewModel observes.
        viewModel.getFriends()
        findViewById<RecyclerView>(R.id.addFriendsRecyclerView).adapter = contactListAdapter
        // Add is shown while at least one contact is checked, otherwise Skip. originalList is
        // scanned, so checked contacts hidden by the search are counted too.
        contactListAdapter.checBoxClick().subscribe {
            var isOneChecked = false
            originalList.forEach {
                if (it.isSelected) isOneChecked = true
            }
            if (isOneChecked) {
                findViewById<MaterialButton>(R.id.addButton).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.skipButton).visibility = View.GONE
            } else {
                findViewById<MaterialButton>(R.id.skipButton).visibility = View.VISIBLE
                findViewById<MaterialButton>(R.id.addButton).visibility = View.GONE
            }

        }.addTo(disposable)
        findViewById<MaterialButton>(R.id.searchAgainButton).visibility = View.GONE
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.add_friends_to_tracker_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    override fun handlerViewModel() {

        // Loading shows the spinner. Success pre-checks the contacts and fills the lists. A
        // failure caused by UnknownHostException shows the offline view with a retry; any other
        // failure only shows a toast.
        viewModel.addFriendItemsList.observe(this) {
            when (it) {
                is Resource.Loading -> showLoading()

                is Resource.Success -> {
                    hideLoading()
                    // Every contact whose number equals a chosen friend's number is checked and
                    // keeps that friend's pending state. For example, if "555" was chosen before
                    // and two loaded contacts have "555", both are checked. One match is enough to
                    // switch the screen to Add.
                    selectedFriendList.forEach { i ->
                        it.data.forEach { j ->
                            if (j.number == i.number) {
                                j.isSelected = true
                                j.isRequestPending = i.isRequestPending
                                findViewById<MaterialButton>(R.id.addButton).visibility = View.VISIBLE
                                findViewById<MaterialButton>(R.id.skipButton).visibility = View.GONE
                            }
                        }
                    }

                    // Both lists get the same objects, so a change to an item's isSelected while
                    // it is shown is also seen in originalList.
                    originalList.addAll(it.data)
                    contactList.addAll(it.data)
                    contactListAdapter.notifyDataSetChanged()

                }

                is Resource.Failure -> {
                    hideLoading()
                    when (it.throwable) {
                        is UnknownHostException -> {
                            noInternetConnection(true)

                            // The retry button is shared with the save failure path. Each failure
                            // replaces its listener, so the latest failure decides what retry
                            // does.
                            findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                                noInternetConnection(false)
                                viewModel.getFriends()
                            }
                        }
                        else -> {
                            toast(getString(R.string.something_went_wrong), this)
                        }
                    }
                }
            }
        }

        viewModel.saveFriendItemsList.observe(this) {
            when (it) {
                is Resource.Loading -> showLoading()

                is Resource.Success -> {
                    hideLoading()
                    // list stays empty until this runs, so it must come before the extra is put in
                    // the intent.
                    fetchFriendsList()
                    val intent = Intent()
                    intent.putExtra("key_fetch_friend_list", list)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                is Resource.Failure -> {
                    hideLoading()
                    when (it.throwable) {
                        is UnknownHostException -> {
                            noInternetConnection(true)

                            findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                                noInternetConnection(false)
                                // Retries with the full originalList, whatever the search shows.
                                viewModel.saveFriends(originalList)
                            }
                        }
                        else -> {
                            toast(getString(R.string.something_went_wrong), this)
                        }
                    }
                }
            }
        }
    }

    fun addContact() {
        originalList.add(friend)
        contactList.add(friend)
        contactListAdapter.notifyDataSetChanged()
    }

    override fun handlerClicks() {
        // The layout and the text inside it both start the invitation flow.
        findViewById<LinearLayout>(R.id.addNewContactLayout).setOnClickListener {
            createLink()
        }
        findViewById<TextView>(R.id.addNewContact).setOnClickListener {
            createLink()
        }

        findViewById<MaterialButton>(R.id.addButton).setOnClickListener {
            // The result is built and the activity finishes once saveFriendItemsList reports
            // success. Failures are shown here.
            viewModel.saveFriends(originalList)
        }

        // Finishes without setResult, so the caller gets RESULT_CANCELED and no data.
        findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            finish()
        }
    }

    /**
     * The long link carries the user's hash as a query parameter, escaped by Uri.encode. Link
     * creation is asynchronous. On success the short link is stored and shared; on failure it is
     * only logged and the user sees nothing.
     */
    fun createLink() {
        val mUID = AppPreferences.userHash
        val invitationLink =
            "https://invite.example/?invitedby=${Uri.encode(mUID)}"
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse(invitationLink)
            domainUriPrefix = "https://dynamiclinks.example"
            // Open links with this app on Android
            androidParameters("com.evtenor.mysafetipin") {
                minimumVersion = 125
            }
            // Open links with this app on iOS
            iosParameters("com.evtenor.MyEvtenor") {
                appStoreId = "YOUR_APP_STORE_ID"
                minimumVersion = "5.0.1"
            }
        }
            .addOnSuccessListener {
                // Short link created
                mInvitationUrl = it.shortLink
                System.out.println("Create Link $mInvitationUrl")
                sendInvitation()
            }
            .addOnFailureListener {
                // Error
                Log.d("log_tag", "==> ${it.localizedMessage}", it)
            }
    }

    @SuppressLint("IntentReset")
    fun sendInvitation() {
        val currentUser = Firebase.auth.currentUser
        val displayName = currentUser?.displayName
        String.format("%s wants you to play MyExampleGame!", displayName)
        // The message text embeds the short link from mInvitationUrl, formatted with %s, which
        // uses the Uri's toString.
        val invitationLink = "Please accept me as your friend on My Example App. This will allow us to help each other stay safe link: ${String.format("%s", mInvitationUrl)}"
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, invitationLink)
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(intent, "ShareUrl"))
    }

    private fun openPhoto(contactId: Long): Bitmap? {
        val contactUri =
            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        val photoUri =
            Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
        val cursor =
            contentResolver.query(
                photoUri,
                arrayOf(ContactsContract.Contacts.Photo.PHOTO),
                null,
                null,
                null
            )
                ?: return null
        try {
            if (cursor.moveToFirst()) {
                val data = cursor.getBlob(0)
                if (data != null) {
                    return BitmapFactory.decodeStream(ByteArrayInputStream(data))
                }
            }
        } finally {
            cursor.close()
        }
        return null
    }

    @SuppressLint("Recycle")
    private fun fetchFriendsList() {
        // Selected entries are collected from originalList, so selected contacts outside an
        // active search filter are included.
        originalList.forEach {
            // Entries are added in the order they appear in originalList.
            if (it.isSelected) {
                this.list.add(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_add_friends, menu)

        val searchItem: MenuItem? = menu?.findItem(R.id.action_search)
        // The cast requires the search menu item to have a SearchView action view; a null or other
        // view throws here.
        searchItem(searchItem?.actionView as SearchView)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // The click is consumed here. Expanding and querying are handled by the SearchView itself.
        R.id.action_search -> true
        else -> super.onOptionsItemSelected(item)
    }

    private fun searchItem(searchView: SearchView) {

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Nothing happens on submit, because the list is already filtered on every text
            // change.
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            // Keeps the contacts whose name contains the text, ignoring case. Null or empty text
            // matches every contact, which restores the full list. For example, "an" keeps "Dana"
            // and "ANNA". With no scheduler set, the filter runs at once on the calling thread,
            // before this method returns.
            override fun onQueryTextChange(newText: String?): Boolean {
                Observable.fromIterable(originalList)
                    .filter {
                        it.name.contains(newText ?: "", true)
                    }.toList()
                    .subscribe({
                        contactList.clear()
                        contactList.addAll(it)
                        // An empty result hides the list and shows the not-found view, and any
                        // match reverses that.
                        if (contactList.isEmpty()) {
                            findViewById<View>(R.id.searchNotFound).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.friendsListLayout).visibility = View.GONE
                        } else {
                            findViewById<View>(R.id.searchNotFound).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.friendsListLayout).visibility = View.VISIBLE
                        }
                        contactListAdapter.notifyDataSetChanged()
                    }, {

                    }).addTo(disposable)
                return true
            }
        })
    }
}
