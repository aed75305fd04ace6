/*
 * Screen that collects an email address, asks the view model to reset the password for it, and
 * reacts to the outcome. A tap on the reset button checks that the field is not blank, wraps the
 * text in a Register and passes it to ForgotPasswordViewModel. The view model publishes Loading
 * and then Success or Failure on forgotPasswordResponse. This screen observes those states to show
 * or hide a loading indicator, show a toast, and close itself when the reset succeeds.
 */
package com.evtenor.mysafetipin.presentation.forgotpassword

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ForgotPasswordResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.utils.toast
import javax.inject.Inject

class ForgotPasswordActivity : BaseActivity<ForgotPasswordViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ForgotPasswordActivity::class.java))
        }
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Holds the last request sent and is assigned only inside the reset click handler, so reading
     * it before a valid tap throws UninitializedPropertyAccessException.
     */
    lateinit var register: Register

    override fun getLayoutRes(): Int = R.layout.activity_forgot_password

    /**
     * The injected factory builds the view model, so mViewModelFactory must already be injected
     * when this runs.
     */
    override fun initViewModel(): ForgotPasswordViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(ForgotPasswordViewModel::class.java)

    override fun initView() {

    }

    override fun handlerClicks() {
        findViewById<MaterialButton>(R.id.resetButton).setOnClickListener {
            if (validateFields()) {
                register = Register(email = findViewById<TextInputEditText>(R.id.emailEditText).text.toString())
                viewModel.forgotPasswordForEmail(register)
            }
        }
    }

    override fun handlerViewModel() {
        viewModel.forgotPasswordResponse.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    // The outcome is read from status: "success" shows a toast and closes the
                    // screen, "failure" shows an invalid-email toast, and any other value only
                    // hides the loader and leaves the screen open.
                    if (it.data.status == "success") {
                        toast(getString(R.string.password_sent_to_email), this)
                        finish()
                    }
                    if(it.data.status == "failure"){
                        toast(getString(R.string.invalid_email_toast), this)
                    }
                }
                is Resource.Failure -> {
                    hideLoading()
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        }
    }

    /**
     * Blank means empty or whitespace only, so an input of "   " fails and no request is made.
     */
    private fun validateFields(): Boolean {
        return !findViewById<TextInputEditText>(R.id.emailEditText).text.toString().isBlank()
    }

}
