/*
 * Drives a sign-up screen that registers a user by name, phone, country code, gender and birth
 * year, or signs them in with a Google account. Clicks build request objects and pass them to the
 * view model, and observers in handlerViewModel react to each Loading, Success or Failure result.
 * Picking a country code triggers a server check whose answer enables or disables the sign-up
 * button. A successful registration opens code verification with the returned OTP. A successful
 * Google sign-in stores a user hash, sends the account to the server, then saves device and push
 * data and opens the dashboard.
 */
package com.evtenor.mysafetipin.presentation.signup

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.mukesh.countrypicker.CountryPicker
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity
import com.evtenor.mysafetipin.utils.toast

import io.branch.referral.Branch

import kotlinx.android.synthetic.main.activity_signup.*

import java.net.UnknownHostException
import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

/**
 * Both the registration path and the Google path keep their last request in fields, so the retry
 * button can send it again after a network failure.
 */
class SignupActivity : BaseActivity<SignupViewModel>(), DatePickerDialog.OnDateSetListener {
    private val TAG = "SignupActivity"
    /**
     * Set when a country is picked and read again when the check answers, to fill the phone code
     * field.
     */
    private lateinit var countryCode: CountryCode
    private lateinit var signInData: UserSignIn
    private lateinit var register: Register
    /**
     * Built only once the Firebase instance id task succeeds, after a Google sign-in.
     */
    private lateinit var pushSubs: FirebaseSubscription

    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from other
     * results.
     */
    private val RC_SIGN_UP = 9002
    private var mGoogleSignInClient: GoogleSignInClient? = null


    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Starts empty and is updated only by the spinner listener, so it holds the last label the
     * spinner reported.
     */
    var selectedItem: String = ""

    override fun initViewModel(): SignupViewModel {

        val signupViewModel =
            ViewModelProviders.of(this, mViewModelFactory).get(SignupViewModel::class.java)

        return signupViewModel
    }

    override fun initView() {
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        // Compares the stored user hash and the type passed to start; when both match, the Google
        // sign-up link is hidden but still occupies its space.
        if (AppPreferences.userHash == "na" && value == "Tracking") {
            signUpWithEmailTextView.visibility = View.INVISIBLE
        }
        yearEditText.isLongClickable = false
        val listItems = resources.getStringArray(R.array.Genders)

        // the first entry is a hint and cannot be picked
        spinner?.adapter =
            object : ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                listItems
            ) {
                // Position 0 can still be shown as the spinner's current value; this only blocks
                // choosing it from the drop-down.
                override fun isEnabled(position: Int): Boolean {
                    return position != 0
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val view: TextView =
                        super.getDropDownView(position, convertView, parent) as TextView
                    // Greys the hint row so it looks different from the real choices.
                    if (position == 0) {
                        view.setTextColor(Color.GRAY)
                    } else {
                        view.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }

        spinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Stores the label text and not the index; the sign-up click maps this text to a
                // gender code.
                selectedItem = listItems[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

    }

    override fun handlerViewModel() {

        // A server-side failure reports its reason as a code in error[0]. For example, "1" shows
        // the email-already-registered toast, and any code other than 1 to 3 shows the generic
        // failure toast.
        viewModel?.registerResponse?.observe(this, { response ->

            when (response) {

                is Resource.Loading -> {
                    showLoading()
                }

                is Resource.Success -> {
                    hideLoading()
                    if (response.data.status == ApiResponse.SUCCESS.value) {
                        toast((response.data).message, this)
                        // The OTP from the response goes to the verification screen and is checked
                        // there.
                        navigateToVerifyCodeActivity(response.data.OTP)
                    } else if (response.data.status == "failure") {

                        when (response.data.error[0]) {
                            "1" -> {
                                toast(
                                    getString(R.string.email_already_registered),
                                    this@SignupActivity
                                )
                            }
                            "2" -> {
                                toast(getString(R.string.invalid_user_name), this@SignupActivity)
                            }
                            "3" -> {
                                toast(
                                    getString(R.string.contact_already_exists),
                                    this@SignupActivity
                                )
                            }
                            else -> {
                                toast(getString(R.string.signup_fail), this@SignupActivity)
                            }
                        }
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    if (response.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        // Each network failure replaces the retry listener. Because the sign-in
                        // observer does the same, the retry button repeats whichever request
                        // failed last.
                        retryButton.setOnClickListener {
                            noInternetConnection(false)
                            viewModel?.registerUser(register)
                        }
                    } else {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                }
            }
        })

        // The button state follows the server's answer for the chosen code: success enables it and
        // tints it blue, failure shows the message, disables it and tints it grey.
        viewModel?.countryCodeResponse?.observe(this, { response ->

            when (response) {

                is Resource.Loading -> {
                    showLoading()
                }

                is Resource.Success -> {
                    hideLoading()
                    if (response.data.status == ApiResponse.SUCCESS.value) {
                        signupOTPError.visibility = View.GONE

                        phoneCodeEditText.setText(countryCode?.code)
                        signupButton.isClickable = true
                        signupButton.isEnabled = true
                        signupButton.background.setTint(
                            ContextCompat.getColor(
                                signupButton.context,
                                R.color.blue
                            )
                        )
                    } else if (response.data.status == ApiResponse.FAILURE.value) {
                        signupOTPError.text = response.data.message
                        signupOTPError.visibility = View.VISIBLE
                        phoneCodeEditText.setText(countryCode?.code)
                        signupButton.isClickable = false
                        signupButton.isEnabled = false
                        signupButton.background.setTint(
                            ContextCompat.getColor(
                                signupButton.context,
                                R.color.gray_70
                            )
                        )
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })

        viewModel?.signInResponse?.observe(this, { response ->

            when (response) {
                is Resource.Loading -> {
                    showLoading()
                }

                is Resource.Success -> {
                    hideLoading()
                    // Saves login data before navigating, so the user hash and device id are
                    // stored when the dashboard starts.
                    if (response.data.status == "success") {
                        toast(getString(R.string.user_logged_in_successfully), this)
                        saveLoginData()
                        navigateToHomeActivity()
                    } else if (response.data.status == "failure") {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    if (response.throwable is UnknownHostException) {
                        noInternetConnection(true)
                        retryButton.setOnClickListener {
                            noInternetConnection(false)
                            viewModel?.userSignIn(signInData)
                        }
                    } else {
                        toast(getString(R.string.something_went_wrong), this)
                    }
                }
            }
        })

        // Observes the reply to the push subscription sent by saveLoginData and only logs it.
        viewModel?.fireBaseSubs?.observe(this, { response ->
            when (response.status) {
                ApiResponse.SUCCESS.value -> {
                    Log.i("FirebasePush", response.id)
                }
                ApiResponse.FAILURE.value -> {
                    Timber.e(response.status)
                }
            }
        })

    }

    override fun handlerClicks() {

        signUpWithEmailTextView.setOnClickListener {
            signIn()
        }

        phoneCodeEditText.setOnClickListener {
            showCountryCodeDialog()
        }

        // The labels below must match the Genders array text exactly. For example, "Non-binary"
        // maps to "B", and any other label, including the initial empty string, becomes an empty
        // code.
        signupButton.setOnClickListener {
            if (selectedItem == "Select Gender") {
                Toast.makeText(this, "Please select gender", Toast.LENGTH_LONG).show()
            } else {
                var gender = ""
                if (selectedItem == "Male") {
                    gender = "M"
                } else if (selectedItem == "Female") {
                    gender = "F"
                } else if (selectedItem == "Non-binary") {
                    gender = "B"
                } else if (selectedItem == "Transgender") {
                    gender = "T"
                } else if (selectedItem == "Intersex") {
                    gender = "I"
                } else if (selectedItem == "I prefer not to say") {
                    gender = "N"
                } else {
                    gender = ""
                }

                // The nickname and the username both come from the same name field.
                if (validateFields()) {
                    register = Register(
                        nickname = nameEditText.text.toString(),
                        username = nameEditText.text.toString(),
                        contact = phoneNumberEditText.text.toString(),
                        country_code = phoneCodeEditText.text.toString(),
                        gender = gender,
                        birthYear = yearEditText.text.toString()
                    )

                    viewModel?.registerUser(register)
                    // Shows loading at once, before the view model posts its own Loading state.
                    showLoading()
                }
            }

        }

        signUpLayout.setOnClickListener {
            finish()
        }

    }

    /**
     * Each pick starts a new server check and shows loading. The answer arrives through
     * countryCodeResponse, which re-enables or disables sign-up.
     */
    private fun showCountryCodeDialog() {
        CountryPicker.Builder().with(this)
            .listener { country ->
                countryCode = CountryCode(country?.dialCode)
                // The field is assigned before the call because the response observer reads it
                // back.
                viewModel?.countryCode(countryCode)
                showLoading()
            }.build()
            .showBottomSheet(this)
    }

    private fun validateFields(): Boolean {
        // Checks run in order and stop at the first failure, so only one toast is shown per
        // attempt.
        if (nameEditText.text.toString().indexOf(' ') != -1) {
            toast(getString(R.string.username_withouot_spaces), this)
            return false
        } else if (nameEditText.text.toString().isEmpty()) {
            // An empty name is rejected without a message.
            return false
        } else if (phoneNumberEditText.text.toString().isEmpty()) {
            toast(getString(R.string.blank_phone_number), this)
            return false
        } else {
            // The digit count is the string's character count. For example, "199" gives 3 and
            // fails, "1899" fails the 1900 bound, and "2001" passes.
            var year = yearEditText.text.toString()
            var digits = 0
            for (numericValue in year) {
                digits++
            }
            var yearValue = yearEditText.text.toString()
            // An empty year skips the check, so the birth year is optional.
            if (!TextUtils.isEmpty(yearValue)) {
                var yearValueInteger = yearValue!!.toInt()
                if (digits < 4 || yearValueInteger < 1900) {
                    toast(getString(R.string.invalid_birth_year), this)
                    return false
                }
            }
        }

        return true
    }

    private fun navigateToVerifyCodeActivity(otp: String) {
        // Stores the name before leaving, so the verification screen can rely on it being saved.
        AppPreferences.userName = register.username
        VerifyCodeActivity.start(this, register, false, otp, register.contact)
    }

    companion object {
        /**
         * Held in the companion object, so the type passed to start stays set for later instances
         * until start is called again.
         */
        private var value = ""
        fun start(context: Context, type: String) {
            this.value = type
            context.startActivity(Intent(context, SignupActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_signup
    }

    var mYear = 0
    var mMonth = 0
    var mDay = 0
    val mHour = 0
    val mMinute = 0
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the Google sign-in result is handled; the intent is turned into a task and checked
        // at once.
        if (requestCode == RC_SIGN_UP) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled; that case is
            // only logged.
            val account =
                completedTask.getResult(ApiException::class.java)
            // the user hash is the Base64 of "<lowercased email>,12345"
            val auth: String = account?.email.toString().toLowerCase()
            var ph = "12345"
            var authentication = "$auth,$ph"
            val base64EncodedCredentials = Base64.encodeToString(
                authentication.toByteArray(),
                Base64.NO_WRAP
            )
            // The hash is stored before the server call, so it is already saved when saveLoginData
            // later reads it.
            AppPreferences.userHash =  base64EncodedCredentials

            // The given name, display name and email are passed as text. A missing value becomes
            // the string "null" through toString.
            signInData = UserSignIn(account?.givenName.toString(), account?.displayName.toString(), account?.email.toString())
            viewModel!!.userSignIn(signInData)

        } catch (e: ApiException) {
            Log.w(
                TAG,
                "signInResult:failed code=" + e.statusCode
            )
        }
    }

    private fun signIn() {
        // Logs an analytics event before the Google account chooser opens.
        AppAnalytics.log("signup_email")
        val signInIntent: Intent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_UP)
    }

    private fun saveLoginData(){
        // A fresh random device id is generated on each successful sign-in and replaces the stored
        // one.
        AppPreferences.deviceId = UUID.randomUUID().toString()
        val android_id: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val branch: Branch = Branch.getInstance(applicationContext)
        // Links Branch tracking to the stored user hash.
        branch.setIdentity(AppPreferences.userHash)


        // The listener runs asynchronously, after this method has returned and navigation to the
        // dashboard has been requested. Nothing happens if the token task fails.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                AppPreferences.firebaseNotificationId = instanceIdResult.token

                // Combines the user hash, the new push token, the platform name and the device id.
                // All are read from preferences, so they must already be saved, as they are by
                // this point.
                pushSubs = FirebaseSubscription(AppPreferences.userHash, AppPreferences.firebaseNotificationId, "Android", AppPreferences.deviceId)
                viewModel!!.subscribePushToServer(pushSubs!!)
            }
    }

    private fun navigateToHomeActivity() {
        // Leaves this screen open; only signUpLayout's click calls finish.
        DashboardActivty.gotoDash(this)

    }
}
