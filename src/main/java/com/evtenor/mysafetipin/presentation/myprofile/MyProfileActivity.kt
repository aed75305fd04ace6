/*
 * Lets the signed-in user view and edit their profile. initView asks the view model for the user's
 * details; the profileData observer stores the returned User and fills the form and gender
 * spinner. The Save button copies the form back into that same User object and sends it through
 * updateUserDetails. A photo taken with the camera or picked from the gallery is written to
 * imageFile in onActivityResult and attached on save. After a confirmed update, the stored Base64
 * user hash is rebuilt from the edited email or phone before the profile screen opens and this one
 * finishes.
 */
package com.evtenor.mysafetipin.presentation.myprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.livinglifetechway.quickpermissions_kotlin.runWithPermissions
import com.mukesh.countrypicker.CountryPicker
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.User
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile
import com.evtenor.mysafetipin.utils.compress
import com.evtenor.mysafetipin.utils.convertIntoFile
import com.evtenor.mysafetipin.utils.dialog.TakePhotoDialog
import com.evtenor.mysafetipin.utils.toast
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.net.UnknownHostException
import java.util.Locale
import javax.inject.Inject
import kotlin.text.Charsets.UTF_8

class MyProfileActivity : BaseActivity<MyProfileViewModel>() {

    /**
     * Set only in onActivityResult and copied into user.updatedImage on every save, null included,
     * so it holds the last photo chosen on this screen.
     */
    private var imageFile: File? = null

    /**
     * As a lateinit field it must be injected before initViewModel runs, or reading it throws.
     */
    @Inject
    lateinit var mViewModeFactory: DaggerViewModelFactory

    /**
     * Assigned only when profileData reports a success status; Save checks isInitialized, and the
     * update retry resends this same object.
     */
    private lateinit var user: User
    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    private val TAKE_PICTURE_FROM_CAMERA = 1
    private val TAKE_PICTURE_FROM_GALLERY = 2
    /**
     * Gender label shared by setData, the spinner listener and Save, which maps it back to a
     * one-letter code; it stays empty until the form is filled.
     */
    var selectedItem: String = ""

    override fun getLayoutRes(): Int = R.layout.activity_my_profile

    override fun initViewModel(): MyProfileViewModel =
        ViewModelProviders.of(this, mViewModeFactory).get(MyProfileViewModel::class.java)

    override fun initView() {
        initToolbar()
        // The result is delivered through the profileData observer set up in handlerViewModel.
        viewModel.getUserDetails()
    }

    override fun handlerViewModel() {
        viewModel.profileData.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    // The success status is matched ignoring case; only then is user stored and
                    // the form filled.
                    if(it.data.status.equals(ApiResponse.SUCCESS.value, true))
                    { user = it.data.user
                        setData()
                    }
                    // Only the first message of the error list is shown.
                    if (it.data.status == "failure" && it.data.error != null) {
                        it.data.error!![0].toast(this)
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    // UnknownHostException is treated as no network: the offline view appears and
                    // retry reloads; any other failure shows a generic toast.
                    if (it.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        // setOnClickListener replaces any earlier listener, and both observers
                        // share this button, so retry repeats only the most recent failed call.
                        findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                            noInternetConnection(false)
                            viewModel.getUserDetails()
                        }
                    } else {
                        val error = getString(R.string.something_went_wrong)
                        error.toast(this)
                    }
                }
            }
        })

        viewModel.updateProfile.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    if (it.data.status.equals(ApiResponse.SUCCESS.value,true)) {
                        it.data.message.toast(this)
                        // decode reads the edited email and phone fields, so the hash is rebuilt
                        // only after the server confirms the update, and before the screen
                        // finishes.
                        setResult(RESULT_OK)
                        decode()
                        MyUserProfile.start(this)
                        finish()
                    }
                    if (it.data.status == "failure" && it.data.error != null) {
                        it.data.error!![0].toast(this)
                    }
                }

                is Resource.Failure -> {
                    hideLoading()

                    if (it.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                            noInternetConnection(false)
                            // Resends the user object that already holds the edits from the failed
                            // save.
                            viewModel.updateUserDetails(user)
                        }
                    } else {
                        val error = getString(R.string.something_went_wrong)
                        error.toast(this)
                    }
                }
            }
        })
    }


    override fun handlerClicks() {

        findViewById<TextInputEditText>(R.id.phoneCodeEditText).setOnClickListener {
            showCountryCodeDialog()
        }
        findViewById<MaterialButton>(R.id.changePhotoButton).setOnClickListener {
            TakePhotoDialog(this, object : TakePhotoDialog.TakePhotoDialogListener {
                override fun takePhotoFromCamera() { openCamera() }
                override fun choosePhotoFromGallery() { openGallery() }
            }).show()
        }

        findViewById<MaterialButton>(R.id.saveButton).setOnClickListener {

            // Save does nothing useful until a profile load has succeeded.
            if (!::user.isInitialized) {
                getString(R.string.something_went_wrong).toast(this)
                return@setOnClickListener
            }
            // Save compares against this exact hint label, which setData assigns when the stored
            // gender code is unknown.
            if(selectedItem=="Select Gender"){
                Toast.makeText(this, "Please select gender", Toast.LENGTH_LONG).show()
            }else {
                // This is the reverse of the mapping in setData: for example, "Intersex" becomes
                // "I", and any unlisted label becomes an empty code.
                var gender = when (selectedItem) {
                    "Male" -> "M"
                    "Female" -> "F"
                    "Non-binary" -> "B"
                    "Transgender" -> "T"
                    "Intersex" -> "I"
                    "I prefer not to say" -> "N"
                    else -> ""
                }
                user.nickName = findViewById<TextInputEditText>(R.id.nameEditText).text.toString()
                user.contact1 = findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString()
                user.email = findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
                user.birthYear = findViewById<TextInputEditText>(R.id.birthYearEditText).text.toString()
                user.gender = gender
                user.updatedImage = imageFile

                if (findViewById<TextInputEditText>(R.id.phoneCodeEditText).text.toString() == "91"){
                    user.country_code = "91"
                }else{
                    user.country_code = findViewById<TextInputEditText>(R.id.phoneCodeEditText).text.toString()
                }

                // The nickname is cached locally before the request is sent, whether or not the
                // update later succeeds.
                AppPreferences.nickName = findViewById<TextInputEditText>(R.id.nameEditText).text.toString()

                viewModel.updateUserDetails(user)
            }
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.my_profile_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setData() {
        findViewById<TextInputEditText>(R.id.nameEditText).setText(user.nickName)
        findViewById<TextInputEditText>(R.id.phoneNumberEditText).setText(user.contact1)
        // An empty stored country code shows "+91" in the field.
        if(TextUtils.isEmpty(user.country_code)){
            findViewById<TextInputEditText>(R.id.phoneCodeEditText).setText("+91")
        }else{
            findViewById<TextInputEditText>(R.id.phoneCodeEditText).setText(user.country_code)
        }
        findViewById<TextInputEditText>(R.id.emailEditText).setText(user.email)
        findViewById<TextInputEditText>(R.id.birthYearEditText).setText(user.birthYear)


        when(user.gender){
            "M"-> selectedItem="Male"
            "F"-> selectedItem="Female"
            "B"-> selectedItem="Non-binary"
            "T"-> selectedItem="Transgender"
            "I"-> selectedItem="Intersex"
            "N"-> selectedItem="I prefer not to say"
        }
        // Sets selectedItem again and picks the spinner index. Indices 1 to 6 must follow the
        // order of R.array.Genders, with 0 as the hint: "T" gives Transgender at 4, and null or
        // unknown codes give 0.
        val positionValue = when(user.gender) {
            "M" -> {selectedItem="Male"; 1}
            "F" -> {selectedItem="Female"; 2}
            "B" -> {selectedItem="Non-binary"; 3}
            "T" -> {selectedItem="Transgender"; 4}
            "I" -> {selectedItem="Intersex"; 5}
            "N" -> {selectedItem="I prefer not to say"; 6}
            else -> {selectedItem="Select Gender"; 0}
        }


        // The image URL is imgPath and photo joined directly; ic_user is shown while loading and
        // if the load fails.
        GlideApp.with(this).load(user.imgPath + user.photo)
            .placeholder(R.drawable.ic_user)
            .error(R.drawable.ic_user)
            .into(findViewById<CircleImageView>(R.id.photoImageView))

        val stringArray = resources.getStringArray(R.array.Genders)
        val Spinner = findViewById<Spinner>(R.id.spinner)
        if (Spinner != null) {
            // The first entry is a hint and cannot be selected
            val arrayAdapter = object : ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,stringArray) {

                // Disabling position 0 keeps the hint from being picked from the drop-down list.
                override fun isEnabled(position: Int): Boolean {
                    if (position == 0) {return false } else { return true }
                }

                override fun getDropDownView(position: Int,convertView: View?,parent: ViewGroup): View {

                    val mView = super.getDropDownView(position, convertView, parent)
                    val mTextView = mView as TextView
                    // The hint row is drawn grey so it reads as a prompt, not a choice.
                    if (position == 0) {mTextView.setTextColor(Color.GRAY) } else { mTextView.setTextColor(Color.BLACK) }
                    return mView
                }
            }

            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            Spinner.setAdapter(arrayAdapter)
            Spinner.setSelection(positionValue)
            // The listener stores the raw array label, so the labels in R.array.Genders must match
            // the strings Save maps to codes.
            Spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                    selectedItem = stringArray[position]
                }
                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }

    }

    /**
     * runWithPermissions asks for the listed permissions and runs the block only once they are
     * granted.
     */
    internal fun openCamera() =
        runWithPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            // Without an output URI, the capture intent returns only a small bitmap in the "data"
            // extra, which onActivityResult reads.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            startActivityForResult(intent, TAKE_PICTURE_FROM_CAMERA)
        }

    internal fun openGallery() =
        runWithPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            // Any openable image type can be chosen; the result comes back as a content URI.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "image/*"
            startActivityForResult(intent, TAKE_PICTURE_FROM_GALLERY)
        }

    private fun showCountryCodeDialog() {
        CountryPicker.Builder().with(this).listener {
            // The field shows the picked country's dial code, and Save copies it as typed.
            findViewById<TextInputEditText>(R.id.phoneCodeEditText).setText(it?.dialCode)
        }.build().showBottomSheet(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or unrelated results are ignored, so imageFile and the preview stay as they
        // were.
        if (requestCode == TAKE_PICTURE_FROM_CAMERA && resultCode == Activity.RESULT_OK ) {
            val image = (data?.extras?.get("data")) as Bitmap
            // The upload file is made from the uncompressed bitmap, with the current time in
            // milliseconds passed as a string; the compressed copy is only used for the on-screen
            // preview.
            imageFile = image.convertIntoFile(this, System.currentTimeMillis().toString())
            val bitmap = image.compress()
            GlideApp.with(this).load(bitmap).into(findViewById<CircleImageView>(R.id.photoImageView))


        } else if (requestCode == TAKE_PICTURE_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            try {
                // Any failure while reading the picked image shows a toast and leaves imageFile
                // unchanged.
                val image: Bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, uri)
                imageFile = image.convertIntoFile(this, System.currentTimeMillis().toString())
                val bitmap = image.compress()
                GlideApp.with(this).load(bitmap).into(findViewById<CircleImageView>(R.id.photoImageView))

            }catch (e:Exception){
                e.printStackTrace()
                getString(R.string.something_went_wrong).toast(this)
            }
        }
    }

    // Rebuilds the stored user hash with the updated email or phone number
    fun decode() {
        // The stored value is Base64 of two comma-joined parts, as written by generateUserHash.
        val data = Base64.decode(AppPreferences.userHash, Base64.NO_WRAP)
        val text = String(data, UTF_8)
        val credentials = text.split(",")
        // Only a value that splits into exactly two parts is rebuilt; anything else is left as
        // stored.
        if (credentials.size == 2) {
            // If the first part looks like an email, it is replaced with the edited email,
            // otherwise with the edited phone. An empty field leaves the hash unchanged, and the
            // second part is always kept.
            if (credentials[0].isEmailValid()) {
                if (!TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.emailEditText).text.toString())) {
                    generateUserHash(findViewById<TextInputEditText>(R.id.emailEditText).text.toString(), credentials[1])
                }
            } else {
                if (!TextUtils.isEmpty(findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString())) {
                    generateUserHash(findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString(), credentials[1])
                }
            }
        }
    }

    fun String.isEmailValid(): Boolean {
        // Empty strings fail before the pattern match is tried.
        return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    fun generateUserHash(firstString: String, secondString: String) {
        val email = firstString.lowercase(Locale.getDefault())
        val password = secondString.lowercase(Locale.getDefault())
        AppPreferences.userHash = Base64.encodeToString("$email,$password".toByteArray(UTF_8), Base64.NO_WRAP)
    }


    companion object {
        /**
         * Opens this screen from any context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyProfileActivity::class.java))
        }
    }
}
