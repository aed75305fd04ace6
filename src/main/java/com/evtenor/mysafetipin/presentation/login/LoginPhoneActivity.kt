/*
 * Runs the login screen, which offers two ways in: a one-time code sent to a phone number, or
 * Google sign-in. On the phone path, picking a country sends the dial code to the view model for
 * checking, and the result turns the Get Code button on or off. Pressing Get Code builds a
 * Register and requests an OTP; a successful reply opens the verify-code screen with that
 * Register. On the Google path, the sign-in intent returns to onActivityResult, which stores a
 * user hash and calls userSignIn. A successful sign-in saves device and push data, then opens the
 * dashboard.
 */
package com.evtenor.mysafetipin.presentation.login

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId
import com.mukesh.countrypicker.CountryPicker
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppAnalytics
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.BaseResponse
import com.evtenor.mysafetipin.data.model.CountryCode
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.data.model.UserSignIn
import com.evtenor.mysafetipin.data.model.sample.FirebaseSubscription
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.presentation.signup.SignupActivity
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity
import com.evtenor.mysafetipin.utils.toast
import io.branch.referral.Branch
import java.net.UnknownHostException
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

class LoginPhoneActivity : BaseActivity<LoginPhoneViewModel>() {

    /**
     * Assigned only inside the Firebase token callback in saveLoginData, just before it is sent to
     * the view model.
     */
    private lateinit var pushSubs: FirebaseSubscription
    /**
     * Set when Get Code passes validation and read again by navigateToVerifyCodeActivity. The OTP
     * success path therefore relies on that click having happened first, or the lateinit access
     * throws.
     */
    private lateinit var register: Register
    /**
     * Set by the country picker listener and read by the countryCodeResponse observer, which
     * writes its code into the dial-code field.
     */
    private lateinit var countryCode: CountryCode
    private val TAG = "LoginPhoneActivity"
    private var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Links the startActivityForResult call in signIn to the request-code check in
     * onActivityResult.
     */
    private val RC_SIGN_IN = 9001

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    private lateinit var signInData: UserSignIn

    companion object {
        /**
         * Kept in the companion object, so it outlives any one instance and is shared by all of
         * them. start overwrites it; handlerClicks and navigateToSignupActivity read it. It stays
         * empty if the activity is launched without start.
         */
        private var value: String = ""

        fun start(context: Context, type: String) {
            value = type
            context.startActivity(Intent(context, LoginPhoneActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_login_phone

    override fun initViewModel(): LoginPhoneViewModel {
        return ViewModelProviders.of(this, mViewModelFactory).get(LoginPhoneViewModel::class.java)
    }

    override fun initView() {
        AppAnalytics.log("login_phone_number")
        // Configure Google Sign In
        val gso =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        // The client asks for the email scope. signIn and signOut use it with !!, so they need
        // initView to have run first.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    override fun handlerViewModel() {
        // Handles the reply to generateOTP. A status other than success or "failure" only hides
        // the loader.
        viewModel.apiResponse.observe(this, Observer { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    // data!! throws if a Success arrives with null data.
                    when (response.data!!.status) {
                        ApiResponse.SUCCESS.value -> {
                            getString(R.string.sign_up_toast).toast(this)
                            navigateToVerifyCodeActivity(
                                response.data.OTP
                            )
                        }
                        "failure" -> {
                            // Only the first error entry is checked; an empty error list would
                            // make this index throw. Code "3" selects the number-not-registered
                            // message, and every other code shows the generic error.
                            if (response.data.error[0] == "3") {
                                getString(R.string.number_does_not_exists_toast).toast(this)
                            } else {
                                getString(R.string.something_went_wrong).toast(this)
                            }
                        }
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    getString(R.string.something_went_wrong).toast(this)
                }
            }
        })

        // Handles the check of the picked dial code. Both outcomes write the picked code into the
        // field. Success hides the error and enables Get Code with a blue tint; failure shows the
        // server message and disables the button with a gray tint.
        viewModel.countryCodeResponse.observe(this, Observer { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    val success = ApiResponse.SUCCESS.value
                    val failure = ApiResponse.FAILURE.value
                    when (response.data!!.status) {
                        success -> {
                            findViewById<MaterialButton>(R.id.loginOTPError).visibility =
                                View.GONE
                            findViewById<TextInputEditText>(R.id.phoneCodeEditText).setText(
                                countryCode.code
                            )
                            findViewById<MaterialButton>(R.id.getCodeButton).isClickable = true
                            findViewById<MaterialButton>(R.id.getCodeButton).isEnabled = true
                            findViewById<MaterialButton>(R.id.getCodeButton).background.setTint(
                                ContextCompat.getColor(
                                    findViewById<MaterialButton>(R.id.getCodeButton).context,
                                    R.color.blue
                                )
                            )
                        }
                        failure -> {
                            findViewById<MaterialButton>(R.id.loginOTPError).text =
                                response.data!!.message
                            findViewById<MaterialButton>(R.id.loginOTPError).visibility =
                                View.VISIBLE
                            findViewById<TextInputEditText>(R.id.phoneCodeEditText).setText(
                                countryCode.code
                            )
                            findViewById<MaterialButton>(R.id.getCodeButton).isClickable = false
                            findViewById<MaterialButton>(R.id.getCodeButton).isEnabled = false
                            findViewById<MaterialButton>(R.id.getCodeButton).background.setTint(
                                ContextCompat.getColor(
                                    findViewById<MaterialButton>(R.id.getCodeButton).context,
                                    R.color.gray_70
                                )
                            )
                        }
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    getString(R.string.something_went_wrong).toast(this)
                }
            }
        })

        // Handles the reply to the Google-based userSignIn call. An UnknownHostException is
        // treated as having no connection, and any other failure shows the generic error.
        viewModel.signInResponse.observe(this, Observer { response ->
            when (response) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    when {
                        // The safe calls mean null data matches neither branch, so only the loader
                        // is hidden.
                        response.data?.status == "success" -> {
                            getString(R.string.user_logged_in_successfully).toast(this)
                            saveLoginData()
                            navigateToHomeActivity()
                        }
                        response.data?.status == "failure" -> {
                            getString(R.string.something_went_wrong).toast(this)
                        }
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    if (response.throwable is UnknownHostException) {
                        noInternetConnection(true)
                    } else {
                        getString(R.string.something_went_wrong).toast(this)
                    }
                }
            }
        })

        // The push subscription result is only logged. No state or navigation depends on it.
        viewModel.fireBaseSubs.observe(this, Observer {
            when (it.status) {
                ApiResponse.SUCCESS.value -> {
                    Log.i("FirebasePush", it.id)
                }
                ApiResponse.FAILURE.value -> {
                    Timber.e(it.status)
                }
            }
        })
    }

    override fun handlerClicks() {
        // Hides the Google button and its divider when no user hash is stored ("na") and the
        // screen was opened with type "Tracking". INVISIBLE keeps the space in the layout, and the
        // click listener below is still attached.
        if (
            AppPreferences.userHash == "na" &&
            value == "Tracking"
        ) {
            findViewById<SignInButton>(R.id.loginEmailButton).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.dividerLayout).visibility = View.INVISIBLE
        }
        findViewById<SignInButton>(R.id.loginEmailButton).setOnClickListener {
            signIn()
        }

        findViewById<MaterialButton>(R.id.getCodeButton).setOnClickListener {
            when {
                // Only the phone number is checked here. The country code field is not part of
                // this check.
                validateFields() -> {
                    register = Register(
                        contact = findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString()
                    )
                    viewModel.generateOTP(register)
                    AppAnalytics.log("login_phone_number_get_code_pressed")
                    showLoading()
                }
                else -> {
                    getString(R.string.error_fill_all_details).toast(this)
                }
            }
        }

        findViewById<LinearLayout>(R.id.signupLayout).setOnClickListener {
            navigateToSignupActivity()
        }

        findViewById<TextInputEditText>(R.id.phoneCodeEditText).setOnClickListener {
            showCountryCodeDialog()
        }
    }

    private fun navigateToLoginEmailActivity() {
        LoginEmailActivity.start(this)
        finish()
    }

    private fun navigateToVerifyCodeActivity(otp: String) {
        // Passes the Register built on the Get Code click and the OTP from the server reply, with
        // the contact passed again separately.
        VerifyCodeActivity.start(this, register, true, otp, register.contact)
    }

    private fun navigateToSignupActivity() {
        // Forwards the launch type so the signup screen gets the same value.
        SignupActivity.start(this, value)
    }

    private fun showCountryCodeDialog() {
        CountryPicker.Builder().with(this)
            .listener { country ->
                countryCode = CountryCode(country?.dialCode)
                viewModel.countryCode(countryCode)
                showLoading()
            }
            .build()
            .showBottomSheet(this)
    }

    private fun validateFields(): Boolean {
        // Whitespace-only input counts as empty.
        return !findViewById<TextInputEditText>(R.id.phoneNumberEditText).text.toString().isBlank()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are left to the superclass.
        if (requestCode == RC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in fails. That is caught below and only
            // logged, so userSignIn is never called.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            AppPreferences.userHash = Base64.encodeToString(
                "${account?.email.toString().toLowerCase()},12345".toByteArray(), Base64.NO_WRAP
            )
            signInData = UserSignIn(
                username = account?.givenName.toString(),
                nickname = account?.displayName.toString(),
                email = account?.email.toString()
            )
            viewModel.userSignIn(signInData)
        } catch (e: ApiException) {
            Log.w(TAG, "signInResult:failed code=" + e.statusCode)
        }
    }

    private fun signIn() {
        AppAnalytics.log("login_email")
        val signInIntent = mGoogleSignInClient!!.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    /**
     * Signs out any cached Google account each time the screen starts, so a previous Google
     * session is not reused by the next sign-in.
     */
    override fun onStart() {
        super.onStart()
        val account: GoogleSignInAccount? = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null)
            signOut()
    }

    private fun signOut() {
        try {
            // The completion listener does nothing, and any exception thrown here is caught and
            // dropped.
            mGoogleSignInClient!!.signOut()
                .addOnCompleteListener(this) { }
        }catch(e:Exception){

        }

    }

    private fun saveLoginData() {
        // A new random device id is made on every successful login and later sent with the push
        // subscription.
        AppPreferences.deviceId = UUID.randomUUID().toString()
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // Sets the Branch identity to the same hash that userSignIn relied on.
        Branch.getInstance(applicationContext).setIdentity(AppPreferences.userHash)
        // The token fetch is asynchronous, so the subscription is sent only once a token arrives,
        // and nothing is sent if the fetch fails. navigateToHomeActivity runs right after this
        // method returns, so the subscription can go out after navigation has started.
        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                AppPreferences.firebaseNotificationId =
                    instanceIdResult.getToken()

                pushSubs = FirebaseSubscription(
                    AppPreferences.userHash, AppPreferences.firebaseNotificationId, "Android", AppPreferences.deviceId
                )
                viewModel.subscribePushToServer(pushSubs)
            }
    }

    private fun navigateToHomeActivity( ) {
        // Opens the dashboard without finishing this activity here.
        DashboardActivty.gotoDash(this)
    }

}
