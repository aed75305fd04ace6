/*
 * Collects name, email, password, an optional birth year and a gender choice, validates them
 * locally and sends a Register request through SignUpWithEmailViewModel. The sign-up click handler
 * builds the Register, keeps it in the register field and calls registerUser. handlerViewModel
 * observes registerResponse and turns its states into toasts, navigation or a no-internet view
 * whose retry button resends the stored register. The gender spinner uses item 0 as a disabled
 * hint and writes the chosen label into selectedItem, which the click handler maps to a one-letter
 * code.
 */
package com.evtenor.mysafetipin.presentation.signupwithemail

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.data.model.ApiResponse
import com.evtenor.mysafetipin.data.model.Register
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity
import com.evtenor.mysafetipin.presentation.signup.SignupActivity
import com.evtenor.mysafetipin.utils.toast
import java.net.UnknownHostException
import javax.inject.Inject

class SignUpWithEmailActivity : BaseActivity<SignUpWithEmailViewModel>() {

    /**
     * Must be injected before initViewModel runs; reading a lateinit property that was never
     * assigned throws.
     */
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, SignUpWithEmailActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Assigned only in the sign-up click handler just before registerUser, so the retry button and
     * navigateToVerifyEmailActivity read the last request sent.
     */
    private lateinit var register: Register

    override fun initViewModel(): SignUpWithEmailViewModel {
        return ViewModelProviders.of(this, mViewModelFactory)[SignUpWithEmailViewModel::class.java]
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_sign_up_with_email
    }

    /**
     * Holds the label of the spinner row last chosen, not the code sent to the server; the code is
     * derived from it on each sign-up click.
     */
    var selectedItem:String=""

    override fun initView() {
        val gendersArray = resources.getStringArray(R.array.Genders)
        findViewById<Spinner>(R.id.spinnerSign)?.apply {
            this.adapter = object : ArrayAdapter<String>(this@SignUpWithEmailActivity,
                android.R.layout.simple_spinner_item, gendersArray) {

                override fun isEnabled(position: Int): Boolean {
                    // Disable the first item from Spinner
                    // First item will be used for hint
                    return position != 0
                }

                override fun getDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    // Reuses the default drop-down row and sets its colour on every call, grey for
                    // the hint at position 0 and black otherwise, so a recycled view cannot keep
                    // the other colour.
                    val view = super.getDropDownView(position, convertView, parent)
                    val tv = view as TextView
                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(Color.GRAY)
                    } else {
                        tv.setTextColor(Color.BLACK)
                    }
                    return view
                }
            }
            this.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    // Indexes the same array the adapter shows, so positions line up; position 0
                    // stores the hint label.
                    this@SignUpWithEmailActivity.selectedItem = gendersArray[position]
                }

                override fun onNothingSelected(parent: AdapterView<*>) {
                }
            }
        }
    }

    override fun handlerViewModel() {
        viewModel.registerResponse.observe(this) {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }

                is Resource.Success -> {
                    hideLoading()
                    // Only status decides the outcome: the SUCCESS value toasts the server message
                    // and navigates, "failure" maps an error code to a message, and any other
                    // status just hides the loading indicator.
                    if (it.data.status == ApiResponse.SUCCESS.value) {
                        toast(it.data.message, this)
                        navigateToVerifyEmailActivity()
                    } else if (it.data.status == "failure") {
                        // Only the first entry of error is read; for example a list starting with
                        // "2" shows invalid_user_name, and any unlisted code falls back to
                        // signup_fail.
                        when (it.data.error[0]) {
                            "1" -> {
                                val errorMessage =
                                    getString(R.string.email_already_registered)
                                toast(errorMessage, this)
                            }
                            "2" -> {
                                val errorMessage = getString(R.string.invalid_user_name)
                                toast(errorMessage, this)
                            }
                            "3" -> {
                                val errorMessage = getString(R.string.contact_already_exists)
                                toast(errorMessage, this)
                            }
                            else -> {
                                val errorMessage = getString(R.string.signup_fail)
                                toast(errorMessage, this)
                            }

                        }
                    }
                }

                is Resource.Failure -> {
                    hideLoading()
                    when (it.throwable) {
                        is UnknownHostException -> {
                            // A host lookup failure is treated as no connectivity; the retry
                            // listener is set again on each such failure and resends the stored
                            // register after hiding the no-internet view.
                            noInternetConnection(true)
                            findViewById<MaterialButton>(R.id.retryButton)
                                .setOnClickListener {
                                    noInternetConnection(false)
                                    viewModel.registerUser(register)
                                }
                        }
                        else -> {
                            val message = getString(R.string.something_went_wrong)
                            toast(message, this)
                        }
                    }
                }
            }
        }
    }

    override fun handlerClicks() {
        findViewById<TextView>(R.id.signUpWithPhoneNumberTextView).setOnClickListener {
            // Switches to the phone-number sign-up screen with "Email" as its argument and closes
            // this one.
            SignupActivity.start(this, "Email")
            finish()
        }
        findViewById<MaterialButton>(R.id.signupEmailButton).setOnClickListener {
            // Sign-up stops here only when selectedItem equals the select_Gender string.
            if (selectedItem == resources.getString(R.string.select_Gender)) {
                Toast.makeText(this, "Please select gender", Toast.LENGTH_LONG).show()
            }
            else {
                // Compares the label with string resources, except Non-binary which is compared
                // with a literal; for example the female label gives "F", and a label matching
                // none of them gives an empty code.
                val selectedItemCode =
                    if (selectedItem == resources.getString(R.string.male)) "M" else if (selectedItem == resources.getString(
                            R.string.female
                        )
                    ) "F" else if (selectedItem == "Non-binary") "B" else if (selectedItem == resources.getString(
                            R.string.transgender
                        )
                    ) "T" else if (selectedItem == resources.getString(R.string.intersex)) "I" else if (selectedItem == resources.getString(
                            R.string.prefer_not_to_say
                        )
                    ) "N" else ""
                // Runs only after the gender check, so a gender problem is reported before any
                // field error.
                if (validateFields()) {
                    // Username and nickname both read the same name field, so the request carries
                    // the same text in both.
                    val userName =
                        findViewById<TextInputEditText>(R.id.nameEmailEditText).text.toString()
                    val firstName =
                        findViewById<TextInputEditText>(R.id.nameEmailEditText).text.toString()
                    val password =
                        findViewById<TextInputEditText>(R.id.passwordEmailEditText).text.toString()
                    val confirmPass =
                        findViewById<TextInputEditText>(R.id.confirmPasswordEmailEditText).text.toString()
                    val email =
                        findViewById<TextInputEditText>(R.id.emailEmailEditText).text.toString()
                    // This value is the birth year field, which validateFields allows to be empty.
                    val specialisation =
                        findViewById<TextInputEditText>(R.id.yearEmailEditText).text.toString()
                    register = Register(
                        username = userName,
                        nickname = firstName,
                        password = password,
                        email = email,
                        gender = selectedItemCode,
                        birthYear = specialisation,
                        confirmPassword = confirmPass
                    )
                    viewModel.registerUser(register)
                    // The observer's Success and Failure branches hide this loading indicator
                    // again.
                    showLoading()
                }
            }

        }
        // Tapping this layout closes the screen without sending anything.
        findViewById<LinearLayout>(R.id.signUpEmailLayout).setOnClickListener {
            finish()
        }
    }

    /**
     * Checks fields in a fixed order and returns false at the first failure, so one message at
     * most appears per tap; an empty name or empty email fails with no toast.
     */
    private fun validateFields(): Boolean {
        val userName = findViewById<TextInputEditText>(R.id.nameEmailEditText).text.toString()
        val hasSpace = userName.indexOf(' ') != -1

        return when {
            userName.isEmpty() -> {
                false
            }
            findViewById<TextInputEditText>(R.id.emailEmailEditText).text.toString()
                .isEmpty() -> {
                false
            }
            findViewById<TextInputEditText>(R.id.emailEmailEditText).text.toString()
                .isEmailValid().not() -> {
                Toast.makeText(this, "Please enter valid email id", Toast.LENGTH_LONG).show()
                false
            }
            findViewById<TextInputEditText>(R.id.passwordEmailEditText).text.toString()
                .isEmpty() -> {
                Toast.makeText(this,"Please enter password",Toast.LENGTH_LONG).show()
                false
            }
            findViewById<TextInputEditText>(R.id.confirmPasswordEmailEditText).text.toString()
                .isEmpty() -> {
                Toast.makeText(this,"Please confirm password",Toast.LENGTH_LONG).show()
                false
            }
            findViewById<TextInputEditText>(R.id.passwordEmailEditText).text.toString() != findViewById<TextInputEditText>(R.id.confirmPasswordEmailEditText).text.toString() -> {
                Toast.makeText(this, "Password not matching", Toast.LENGTH_LONG).show()
                false
            }
            // Runs after the password checks, so a name with a space is reported only once both
            // passwords are filled and match.
            hasSpace -> {
                val errorMessage = getString(R.string.username_withouot_spaces)
                toast(errorMessage, this)
                false
            }
            else -> {
                val length =
                    findViewById<TextInputEditText>(R.id.yearEmailEditText).text.toString().length
                val years = findViewById<TextInputEditText>(R.id.yearEmailEditText).text.toString()
                // An empty birth year passes; a filled one needs at least four characters and a
                // value of 1900 or more, so "199" and "1899" are rejected while "1990" passes.
                if (years.isNotEmpty()) {
                    val year = years.toInt()
                    if (length < 4 || year < 1900) {
                        val errorMessage = getString(R.string.invalid_birth_year)
                        toast(errorMessage, this)
                        return false
                    }
                }
                true
            }
        }
    }

    fun String.isEmailValid(): Boolean {
        // Empty text fails before the pattern is tried; otherwise the whole string must match
        // EMAIL_ADDRESS, as matches() rejects partial matches.
        return !TextUtils.isEmpty(this) && Patterns.EMAIL_ADDRESS.matcher(this).matches()
    }

    /**
     * Saves the registered username to AppPreferences before starting LoginEmailActivity and
     * closing this screen; an exception in these steps is only printed and stops the remaining
     * steps.
     */
    fun navigateToVerifyEmailActivity() {
        try {
             AppPreferences.userName = register.username
             LoginEmailActivity.start(this)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
