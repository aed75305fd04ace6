/*
 * Runs the email and password sign-in screen. The login button checks both fields, stores them in
 * register and asks the view model to log in. The loginResponse observer then turns the result
 * into toasts, navigation or a retry button. On a "success" status, saveLoginData stores an
 * encoded email and password hash and a new device id, then sends a push subscription once
 * Firebase returns a token; the server's reply comes back on fireBaseSubs. register must be set by
 * the login click before either the retry handler or saveLoginData reads it.
 */
package com.evtenor.mysafetipin.presentation.login

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.Observer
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
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity
import com.evtenor.mysafetipin.presentation.signup.SignupActivity
import com.evtenor.mysafetipin.utils.toast
import io.branch.referral.Branch
import java.net.UnknownHostException
import java.util.UUID
import javax.inject.Inject
import androidx.lifecycle.ViewModelProviders
import timber.log.Timber

class LoginEmailActivity : BaseActivity<LoginEmailViewModel>() {

    @Inject
    lateinit var mViewModelProvider: DaggerViewModelFactory

    /**
     * Set only in the login click handler and read again by the retry handler and saveLoginData,
     * so it holds the last submitted credentials.
     */
    private lateinit var register: Register
    /**
     * Built only inside the Firebase success callback, after the token has been stored.
     */
    private lateinit var pushSubs: FirebaseSubscription

    override fun getLayoutRes() = R.layout.activity_login_email

    override fun initViewModel() =
        ViewModelProviders.of(this, mViewModelProvider).get(LoginEmailViewModel::class.java)

    override fun initView() {
        AppAnalytics.log("login_email")
    }

    override fun handlerViewModel() {
        viewModel.loginResponse.observe(this, Observer {

            when (it) {
                is Resource.Loading -> {
                    // Nothing in LoginEmailViewModel posts Loading, so this branch runs only if
                    // another source does; the click handler shows the loader itself.
                    showLoading()
                }

                is Resource.Success -> {
                    //When User login successfully


                    hideLoading()

                    // Status is compared as a raw string; any value other than "success" or
                    // "failure" hides the loader and shows nothing.
                    if (it.data.status == "success") {
                        toast(
                            getString(R.string.user_logged_in_successfully),
                            this
                        )
                        saveLoginData()
                        navigateToHomeActivity()
                    } else if (it.data.status == "failure") {
                        // Only the first entry of the error list picks the message. Codes "5" and
                        // "1" share the invalid-email toast, and any other code shows no toast.
                        val errorCode = it.data.error[0]
                        when (errorCode) {

                            "5" -> {
                                toast(
                                    getString(R.string.invalid_email_toast),
                                    this
                                )
                            }

                            "2" -> {
                                toast(
                                    getString(R.string.incorrect_password),
                                    this
                                )
                            }

                            "1" -> {
                                toast(
                                    getString(R.string.invalid_email_toast),
                                    this
                                )
                            }
                        }
                    }
                }

                is Resource.Failure -> {
                    //SomeError occurred show toast here
                    hideLoading()
                    // An UnknownHostException is treated as no connection and gets a retry button;
                    // every other error gets a generic toast.
                    if (it.throwable is UnknownHostException) {
                        //No Internet connection Show retry button to retry failed request
                        noInternetConnection(true)
                        // The listener is set again on each such failure, replacing the earlier
                        // one. It resends the same register object without rereading the fields.
                        findViewById<MaterialButton>(R.id.retryButton).setOnClickListener {
                            noInternetConnection(false)
                            viewModel.loginWithEmail(register)
                        }
                    } else {
                        toast(
                            getString(R.string.something_went_wrong),
                            this
                        )
                    }
                }
            }


        })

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

        findViewById<MaterialButton>(R.id.forgotPasswordTextView).setOnClickListener { navigateToForgotPasswordActivity() }
        findViewById<MaterialButton>(R.id.loginPhoneButton).setOnClickListener { navigateToLoginPhoneActivity() }


        findViewById<MaterialButton>(R.id.loginButton).setOnClickListener {
            // A request is sent only when both fields are non-blank.
            if (validateFields()) {
                val email = findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
                val password = findViewById<TextInputEditText>(R.id.passwordEditText).text.toString()

                // Stored before the call so the later success and retry handlers use exactly these
                // values.
                register = Register(password = password, email = email)

                viewModel.loginWithEmail(register)
                AppAnalytics.log("login_email_submit")

                // The loader is shown here directly because loginWithEmail posts only Success or
                // Failure.
                showLoading()

            } else {
                toast(
                    getString(R.string.error_fill_all_details),
                    this
                )
            }
        }

        findViewById<LinearLayout>(R.id.signupLayout).setOnClickListener {
            navigateToSignupActivity()
        }
    }

    private fun navigateToForgotPasswordActivity() {
        ForgotPasswordActivity.start(this)
    }

    private fun navigateToLoginPhoneActivity() {
        LoginPhoneActivity.start(this, "")
        // Finishing this screen means pressing back on the phone login does not return here.
        finish()
    }

    private fun navigateToSignupActivity() {
        SignupActivity.start(this, "Email")
    }

    private fun saveLoginData() {

        val userHashEncoded = Base64.encodeToString(
            (register.email.toLowerCase() + ",${register.password}").toByteArray(Charsets.UTF_8),
            Base64.NO_WRAP
        )
        AppPreferences.userHash = userHashEncoded

        // Each successful login replaces any earlier deviceId with a fresh random UUID.
        AppPreferences.deviceId=UUID.randomUUID().toString()

        //Android id is settings id
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        val branch = Branch.getInstance(applicationContext)
        // The same encoded hash is also used as the Branch identity.
        branch.setIdentity(userHashEncoded)
        // This runs asynchronously. The subscription is sent only when the token request succeeds;
        // if it fails, firebaseNotificationId is left unchanged and nothing is sent.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener { instanceIdResult ->
            AppPreferences.firebaseNotificationId = instanceIdResult.token
            pushSubs = FirebaseSubscription(
                AppPreferences.userHash, AppPreferences.firebaseNotificationId,
                "Android", AppPreferences.deviceId
            )
            viewModel.subscribePushToServer(pushSubs)

        }
    }



    private fun navigateToHomeActivity() {
        DashboardActivty.gotoDash(this)
    }

    private fun validateFields(): Boolean {
        val email = findViewById<TextInputEditText>(R.id.emailEditText).text.toString()
        val password = findViewById<TextInputEditText>(R.id.passwordEditText).text.toString()
        // Input made only of whitespace counts as blank, and the email format is not checked here.
        return !(email.isBlank() || password.isBlank())
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginEmailActivity::class.java))
        }
    }

}
