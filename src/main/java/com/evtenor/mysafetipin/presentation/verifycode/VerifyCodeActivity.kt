/*
 * Runs the one-time code screen. It reads a Register, a login-or-signup flag and a phone number
 * from the launch intent. It sends the typed code, or a resend request, to the view model and
 * reacts to its resend, verify and push-subscription LiveData streams. A successful verify stores
 * a Base64 user hash and the contact, sets the Branch identity, fetches a Firebase instance token
 * and subscribes it, then opens onboarding or the dashboard. The click handlers and the retry
 * listener read register, which is lateinit and is only assigned in initView.
 */
package com.evtenor.mysafetipin.presentation.verifycode

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity
import com.evtenor.mysafetipin.utils.getRandomPassword
import com.evtenor.mysafetipin.utils.toast
import io.branch.referral.Branch
import java.net.UnknownHostException
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

class VerifyCodeActivity : BaseActivity<VerifyCodeViewModel>() {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Assigned only inside the success callback of firebaseToken, just before it is passed to
     * subscribePushToServer.
     */
    private lateinit var pushSubs: FirebaseSubscription
    private lateinit var register: Register
    /**
     * Picks verifyCodeFromLogin or verifyCode on submit and picks which analytics event initView
     * logs; it defaults to true, as does the intent extra read below.
     */
    private var isFromLogin = true

    /**
     * Relies on mViewModelFactory having been injected before the base class asks for the view
     * model.
     */
    override fun initViewModel() = ViewModelProviders.of(
        this, mViewModelFactory
    ).get(VerifyCodeViewModel::class.java)

    /**
     * Stays empty until initView copies the phone-number extra into it for display.
     */
    private var number = ""

    override fun initView() {

        // The !! and the cast throw if an extra is absent or of another type; the catch only
        // prints the trace, so fields after the failing read keep their earlier values.
        try {
            // The keys read here must match the ones written by start in the companion object.
            register = intent.getParcelableExtra<Parcelable>("key_verify_code")!! as Register
            isFromLogin = intent.getBooleanExtra("key_is_from_login", true)
            number = intent.getStringExtra("key_phone_number")!!

            if (isFromLogin) {
                AppAnalytics.log("got_otp_through_phone_login")
            } else {
                AppAnalytics.log("got_otp_through_sign_up")
            }

            findViewById<TextView>(R.id.userPhoneNumberTextView).text = number

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun handlerViewModel() {


        // Each Resource state hides or shows the loading indicator, so the spinner follows the
        // request's lifecycle.
        viewModel.resendCodeResponse.observe(
            this,
            androidx.lifecycle.Observer {
                when (it) {
                    is Resource.Success -> {
                        hideLoading()
                        when (it.data.status) {
                            ApiResponse.SUCCESS.value -> {
                                toast(getString(R.string.sign_up_toast), this)
                            }
                            ApiResponse.FAILURE.value -> {

                                // firstOrNull yields null for an empty error list, which matches
                                // no branch and falls through to the generic message. Codes "1" to
                                // "3" return early, so the generic toast is skipped for them.
                                when (it.data.error.firstOrNull()) {
                                    "1" -> {
                                        toast(getString(R.string.email_already_registered), this)
                                        return@Observer
                                    }
                                    "2" -> {
                                        toast(getString(R.string.invalid_user_name), this)
                                        return@Observer
                                    }
                                    "3" -> {
                                        toast(getString(R.string.contact_already_exists), this)
                                        return@Observer
                                    }
                                }
                                toast(getString(R.string.something_went_wrong), this)
                            }
                        }
                    }
                    is Resource.Loading -> {
                        showLoading()
                    }
                    is Resource.Failure -> {
                        hideLoading()
                        if (it.throwable is UnknownHostException) {
                            noInternetConnection(true)
                            // setOnClickListener replaces any earlier listener, so repeated
                            // network failures leave a single retry action that re-sends with the
                            // same register.
                            findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                                noInternetConnection(false)
                                viewModel.resendCode(register)
                            }
                        } else {
                            toast(getString(R.string.something_went_wrong), this)
                        }

                    }

                    else -> {}
                }
            }
        )


        viewModel.verifyCodeResponse.observe(
            this,
            androidx.lifecycle.Observer {
                when (it) {
                    is Resource.Success -> {
                        hideLoading()
                        // A status that is neither SUCCESS nor FAILURE shows nothing, though the
                        // loading indicator has already been hidden.
                        when (it.data.status) {
                            ApiResponse.SUCCESS.value -> {
                                // successfully logged in
                                AppPreferences.userLoggedInMessage = getString(R.string.user_logged_in_successfully)
                                // Runs before navigation so the hash and contact are already in
                                // preferences when the next screen starts.
                                saveLoginData()
                                AppAnalytics.log("user_logged_in_successfully")

                                // When the intro flag is false the user goes to onboarding, which
                                // also finishes this activity. Otherwise userevent is set to
                                // "true" and the dashboard opens.
                                if (!AppPreferences.isIntroScreenVisible) {
                                    navigateToOnboardingActivity()
                                }
                                else {
                                    AppPreferences.userevent = "true"
                                    navigateToHomeActivity()
                                }
                            }
                            ApiResponse.FAILURE.value -> {

                                when {
                                    // The size check guards the error[0] access below; for
                                    // example, an empty list goes straight to the generic message.
                                    it.data.error.size > 0 -> {
                                        when (it.data.error[0]){
                                            "1" -> {
                                                toast(getString(R.string.email_already_registered), this)
                                            }
                                            "2" -> {
                                                toast(getString(R.string.invalid_user_name), this)
                                            }
                                            "3" -> {
                                                toast(getString(R.string.contact_already_exists), this)
                                            }

                                            else -> {
                                                toast(getString(R.string.something_went_wrong), this)

                                            }
                                        }

                                    }
                                    else -> {
                                        toast(getString(R.string.something_went_wrong), this)
                                    }
                                }

                            }
                        }
                    }
                    is Resource.Loading -> {
                        showLoading()
                    }
                    is Resource.Failure -> {
                        hideLoading()
                        if (it.throwable is UnknownHostException) {
                            noInternetConnection(true)
                            // This listener only hides the no-internet view; the user has to press
                            // login again to re-send the verification.
                            findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                                noInternetConnection(false)
                            }
                        } else {
                            toast(getString(R.string.something_went_wrong), this)
                        }
                    }
                    else -> {
                    }
                }
            }
        )

        // The push-subscription result is only logged: the server id on success, the status string
        // on failure.
        viewModel.fireBaseSubs.observe(this, androidx.lifecycle.Observer { it ->

            when (it.status) {
                ApiResponse.SUCCESS.value -> {
                    Log.i("FirebasePush",it.id)
                }
                ApiResponse.FAILURE.value ->{
                    Timber.e(it.status)
                }
            }
        })
    }

    override fun handlerClicks() {
        // Loading is shown here and again when the view model emits Resource.Loading.
        findViewById<MaterialButton>(R.id.resendCodeButton).setOnClickListener {
            viewModel.resendCode(register)
            showLoading()
        }
        findViewById<MaterialButton>(R.id.loginButton).setOnClickListener {

            if (validateFields()) {
                // The two branches cover both values of isFromLogin. copy keeps every other
                // Register field and replaces only verificationCode with the typed text.
                when {
                    isFromLogin -> viewModel.verifyCodeFromLogin(
                        register.copy(
                            verificationCode = findViewById<TextInputEditText>(R.id.verifyCodeEditText).text.toString()
                        )
                    )
                    !isFromLogin -> viewModel.verifyCode(
                        register.copy(
                            verificationCode = findViewById<TextInputEditText>(R.id.verifyCodeEditText).text.toString()
                        )
                    )
                }
                showLoading()
            } else {
                toast(getString(R.string.error_enter_otp), this)
            }

        }
    }

    /**
     * Checks that a verification code was entered
     * */
    private fun validateFields() =
        findViewById<TextInputEditText>(R.id.verifyCodeEditText).text.toString().isNotEmpty()


    override fun getLayoutRes() = R.layout.activity_verify_code

    companion object {

        /*
         * Start activity
         * */
        fun start(
            context: Context,
            register: Register,
            isFromLogin: Boolean,
            otp: String,
            contactNumber: String
        ) {

            // Builds the intent with the extras initView expects; register must be Parcelable for
            // the cast to succeed.
            Intent(context, VerifyCodeActivity::class.java).apply {
                putExtra("key_verify_code", register as Parcelable)
                putExtra("key_is_from_login", isFromLogin)
                putExtra("key_otp", otp)
                putExtra("key_phone_number", contactNumber)
            }.also {
                context.startActivity(it)
            }
        }


    }

    private fun saveLoginData() {

        val encodedString: String =
            Base64.encodeToString(
                "${register.contact.toLowerCase()},${getRandomPassword(6)}".toByteArray(),
                Base64.NO_WRAP
            )
        AppPreferences.userHash = encodedString

        @SuppressLint("HardwareIds") val androidId: String =
            android.provider.Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Branch receives the same encoded string that is stored as userHash.
        Branch.getInstance(applicationContext).setIdentity(encodedString)

        // mobile number in shared prefs
        AppPreferences.userContact = register.contact.toLowerCase().trim()


        // The token fetch is asynchronous. Its callback reads userHash from preferences, so that
        // value has to be saved before this call.
        firebaseToken()
    }

    private fun navigateToOnboardingActivity() {
        OnboardingActivity.start(
            this@VerifyCodeActivity
        )
        // Finishing removes the verification screen from the back stack after onboarding starts.
        finish()
    }

    fun firebaseToken() {
        // Work happens only in the success listener, once the instance id task completes.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                // Get new Instance ID token
                val newToken = instanceIdResult.token
                AppPreferences.firebaseNotificationId = newToken
                // A new random UUID is generated each time this runs and replaces any stored
                // deviceId.
                AppPreferences.deviceId = UUID.randomUUID().toString()
                pushSubs = FirebaseSubscription(
                    AppPreferences.userHash,
                    AppPreferences.firebaseNotificationId,
                    "Android",
                    AppPreferences.deviceId
                )
                // The server's reply arrives through the fireBaseSubs observer registered in
                // handlerViewModel.
                viewModel.subscribePushToServer(pushSubs)


            }
    }

    private fun navigateToHomeActivity() {
        // Opens the dashboard through DashboardActivty's gotoDash helper.
        DashboardActivty.gotoDash(this)
    }


}
