/*
 * Runs the sign-in screen, with three ways in: username and password, Facebook through
 * LoginManager, and Google+ through a GoogleApiClient. Credentials or social profile data go to
 * CloudService in an Intent that carries a Messenger. The service replies on loginHandler or
 * loginHandlerViaSocialMedia, which parse the JSON, write user data to Prefs and then open
 * AddContactActivity for a result, InstructionActivity or NewLandingActivity. Google sign-in moves
 * through mSignInProgress across onConnectionFailed, resolveSignInError and onActivityResult.
 * Facebook results arrive only because onActivityResult forwards every result to mCallbackManager.
 */
package com.evtenor.mysafetipin.activities;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import androidx.annotation.NonNull;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.models.LoginModal;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.InternetUtil;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ParseUtil;
import com.evtenor.mysafetipin.utils.Utility;
import com.evtenor.mysafetipin.utils.ValidationUtil;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<People.LoadPeopleResult>
{
    private static final String TAG = LoginActivity.class.getName();
    /**
     * Request code for auto Google Play Services error resolution.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * No resolution intent is pending, so a connection failure may start one automatically if the
     * per-click flag allows it.
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * Set after a resolution came back OK or could not be sent, while the client reconnects.
     */
    private static final int STATE_SIGN_IN = 1;
    /**
     * Set while a resolution intent is on screen, so onConnectionFailed does not replace the
     * stored intent.
     */
    private static final int STATE_IN_PROGRESS = 2;
    /**
     * Dialog id passed to showDialog when Play services gave no resolution intent.
     */
    private static final int DIALOG_PLAY_SERVICES_ERROR = 0;
    /**
     * Request code for the runtime GET_ACCOUNTS request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 107;
    /**
     * Thirty-six symbols that randomString picks from uniformly.
     */
    private static final String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Prefs prefs;
    private Resources resources;
    /**
     * Request code for AddContactActivity after a password login; onActivityResult then saves the
     * full profile.
     */
    private static final int REQUEST_LOGIN = 123;
    /**
     * Request code for AddContactActivity after a Facebook or Google login; onActivityResult then
     * saves only the id and the social flag.
     */
    private static final int REQUEST_SM_LOGIN = 124;
    /**
     * Filled by the Facebook Graph callback or by the Google account name, and later saved by
     * loginHandlerViaSocialMedia.
     */
    String email;
    /**
     * The next three fields hold values from the Facebook Graph response that are passed on to
     * loginViaSocialMedia.
     */
    private String name;
    private String gender;
    private String id;
    private Button mGooglePlusSignInButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Latest resolution from onConnectionFailed; it can be null, in which case resolveSignInError
     * shows the error dialog instead.
     */
    private PendingIntent mSignInIntent;
    private int mSignInError;
    /**
     * Holds one of the STATE_ constants.
     */
    private int mSignInProgress;
    /**
     * SecureRandom source for both the numeric pwd extra and randomString.
     */
    private Random rnd = new SecureRandom();
    private EditText edt_username;
    private EditText edt_password;
    /**
     * Last parsed server reply, kept so onActivityResult can finish the login after
     * AddContactActivity returns.
     */
    private LoginModal mLoginModel;
    /**
     * Allows one automatic resolution per click on the Google button; onClick resets it and
     * onConnectionFailed sets it.
     */
    private boolean isAttemptTOResolveGoogleSignInErrorMade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the layout is inflated and before LoginManager is
        // used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login);

        prefs = getPref();

        mGooglePlusSignInButton = (Button) findViewById(R.id.btn_googlePlus);
        // The client is only built here; it connects when the Google button is clicked.
        mGoogleApiClient = buildGoogleApiClient();

        edt_username = (EditText) findViewById(R.id.edt_username);
        edt_password = (EditText) findViewById(R.id.edt_password);

        prefs.getUserId();

        resources = getResources();

        // Created before the callback is registered, because onActivityResult passes results
        // through this manager to reach the callback below.
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onSuccess(final LoginResult loginResult)
            {
                LogUtil.w(getClass().getName(), "I am in onSuccess");
                // The tracker waits for the next profile change, saves a 200x200 picture URL and
                // then stops, so it fires at most once per tracker.
                ProfileTracker profileTracker = new ProfileTracker()
                {
                    @Override
                    protected void onCurrentProfileChanged(Profile profile, Profile profile2)
                    {
                        Profile.setCurrentProfile(profile2);
                        Profile profile3 = Profile.getCurrentProfile();
                        if (profile3 != null) {
                            prefs.setUserImageUrl(profile3.getProfilePictureUri(200, 200).toString());
                        }
                        stopTracking();
                    }
                };
                profileTracker.startTracking();

                // Fetches the user's own Graph object; the requested fields are set in the Bundle
                // below before the asynchronous call.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback()
                {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response)
                    {
                        try
                        {
                            id = object.getString("id");
                            name = object.getString("name");
                            if (!object.has("email") || object.getString("email") == null || object.getString("email").equals(""))
                            {
                                String first = object.getString("first_name");
                                String last = object.getString("last_name");
                                if (first != null && last != null)
                                {
                                    email = first + "." + last + "@facebook.com";
                                }
                            }
                            else
                            {
                                email = object.getString("email");
                            }
                            if (object.getString("gender") == null && object.getString("gender").equals("null") && object.getString("gender").equals(""))
                                gender = "M";
                            else
                            {
                                // Male or male maps to M, Female or female to F, and any other
                                // value also to M.
                                switch (object.getString("gender"))
                                {
                                    case "Male":
                                    case "male":
                                        gender = "M";
                                        break;
                                    case "Female":
                                    case "female":
                                        gender = "F";
                                        break;
                                    default:
                                        gender = "M";
                                }
                            }
                            LogUtil.w(getClass().getName(), object.toString());
                            // The Facebook id, name and email go to Prefs before the server login
                            // is started.
                            prefs.setUserFbId(id);
                            prefs.setUserName(name);
                            prefs.setEmail(email);
                            // "1900" has no '-', so loginViaSocialMedia takes the text after the
                            // last '/' (index -1 + 1 = 0), which is "1900" itself.
                            loginViaSocialMedia(name, email, gender, "1900");
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,first_name, last_name,name,email,gender,birthday,picture.type(large)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel()
            {
                LogUtil.e("dd", "facebook login canceled");
            }

            @Override
            public void onError(FacebookException e)
            {
                LogUtil.e("dd", "facebook login failed error+e : " + e);
            }
        });
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        getAnalyticsTracker().trackScreenView(getClass().getSimpleName());

    }

    @Override
    protected void onStop()
    {
        // The Google connection is dropped when the screen stops; only the button or an activity
        // result reconnects it.
        super.onStop();

        if (mGoogleApiClient.isConnected())
        {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings)
        {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClick(View view)
    {

        // Dispatches on the id of the clicked view.
        switch (view.getId())
        {
            case R.id.btn_SignUp:
                getAnalyticsTracker().trackEvent("Click", "Signup", "Login");
                startActivity(new Intent(this, SignUpActivity.class));
                break;
            case R.id.btn_login:
                getAnalyticsTracker().trackEvent("Click", "Login button", "Login");
                // Both fields are validated before either is checked, so both can show an error at
                // once.
                ValidationUtil.emptyValidation(this, edt_username, R.string.errorMessage);
                ValidationUtil.emptyValidation(this, edt_password, R.string.errorMessage);
                if (!ValidationUtil.isErrorPresent(edt_username) && !ValidationUtil.isErrorPresent(edt_password))
                {
                    if (InternetUtil.isNetworkAvailable(this))
                    {
                        Utility.hideInputWindow(this, getCurrentFocus());
                        showProgressLayout();
                        // CloudService gets the login action, the credentials and a Messenger, and
                        // replies to loginHandler.
                        Intent send = new Intent(this, CloudService.class);
                        send.setAction("intent.action.login");
                        send.putExtra("intent.extra.messenger",
                                new Messenger(loginHandler));

                        send.putExtra("username", edt_username.getText().toString());

                        send.putExtra("password", edt_password.getText().toString());
                        startService(send);
                    }
                    else
                    {
                        // Offline: an AlertActivity shows the no-internet message and nothing is
                        // sent.
                        Intent alert = new Intent(this, AlertActivity.class);
                        alert.putExtra("title", resources.getString(R.string.alert));
                        alert.putExtra("okText", resources.getString(R.string.ok));
                        alert.putExtra("messsage",
                                resources.getString(R.string.noInternet));
                        startActivity(alert);
                    }
                }
                break;
            case R.id.btn_latter:
                getAnalyticsTracker().trackEvent("Click", "Login later", "Login");
                // Login later stores a fixed user hash, clears the task stack above the landing
                // screen and closes this one.
                prefs.setUserhash("YXBwbGUsYXBwbGU=");
                Intent newLanding = new Intent(this, NewLandingActivity.class);
                newLanding.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(newLanding);
                finish();
                break;
            case R.id.btn_Fb:
                getAnalyticsTracker().trackEvent("Click", "Login facebook", "Login");
                // The result comes back through onActivityResult and mCallbackManager to the
                // callback registered in onCreate.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
                break;

            case R.id.forgotPassword:
                getAnalyticsTracker().trackEvent("Click", "Login forgor password", "Login");
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
            case R.id.btn_googlePlus:
                getAnalyticsTracker().trackEvent("Click", "Login google plus", "Login");
                // A new click gets a fresh automatic resolution attempt.
                isAttemptTOResolveGoogleSignInErrorMade = false;
                // Connecting leads to onConnected or onConnectionFailed; a connect already under
                // way is not restarted.
                if (!mGoogleApiClient.isConnecting())
                {
                    mGoogleApiClient.connect();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
        Log.i(TAG, "onConnected");
        // On Android M and later, without GET_ACCOUNTS the profile read is put off until
        // onRequestPermissionsResult, which repeats the same steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
        {
         /* Step 2. Request permission at runtime */
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
                        REQUEST_CODE_ASK_PERMISSIONS);
        }
        else
        {
            Person currentPerson = Plus.PeopleApi
                    .getCurrentPerson(mGoogleApiClient);
            email = Plus.AccountApi.getAccountName(mGoogleApiClient);
            LogUtil.i(TAG, "user name:" + currentPerson.getDisplayName() + " email:" + email + " birthday:" + currentPerson.getBirthday() + " gender:" + currentPerson.getGender());
            // Only the first word of the display name is stored, for example "Ann Lee" gives
            // "Ann".
            String name[] = currentPerson.getDisplayName().split(" ");
            prefs.setUserName(name[0]);
            String gender = "m";
            // Gender 0 becomes "m" and any other value "f"; loginViaSocialMedia upper-cases the
            // first letter.
            if (currentPerson.getGender() == 0)
                gender = "m";
            else
                gender = "f";

            // A null birthday becomes "1900" in loginViaSocialMedia.
            loginViaSocialMedia(currentPerson.getDisplayName(), email, gender, currentPerson.getBirthday());
            // The result goes to onResult, which only logs when the call fails.
            Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);

            // Returns to the default state so a later failure may be resolved again.
            mSignInProgress = STATE_DEFAULT;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults)
    {
        switch (requestCode)
        {
            // Mirrors the granted path of onConnected; the two copies must be kept in step when
            // one changes.
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty result array counts as denied: a toast is shown and no login is sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Person currentPerson = Plus.PeopleApi
                            .getCurrentPerson(mGoogleApiClient);
                    email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                    LogUtil.i(TAG, "user name:" + currentPerson.getDisplayName() + " email:" + email + " birthday:" + currentPerson.getBirthday() + " gender:" + currentPerson.getGender());
                    String name[] = currentPerson.getDisplayName().split(" ");
                    prefs.setUserName(name[0]);
                    String gender = "m";
                    if (currentPerson.getGender() == 0)
                        gender = "m";
                    else
                        gender = "f";

                    loginViaSocialMedia(currentPerson.getDisplayName(), email, gender, currentPerson.getBirthday());
                    Plus.PeopleApi.loadVisible(mGoogleApiClient, null).setResultCallback(this);

                    mSignInProgress = STATE_DEFAULT;
                }
                else
                {
                    // Permission Denied
                    Toast.makeText(this, "Grant Permission for access account", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                // Codes not handled here go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        Log.i(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());

        // API_UNAVAILABLE stores nothing and starts no resolution, but still re-enables the button
        // below.
        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE)
        {
            // An API requested for GoogleApiClient is not available; there is nothing to resolve.
        }
        else if (mSignInProgress != STATE_IN_PROGRESS)
        {
            // We do not have an intent in progress so we should store the latest
            // error resolution intent.
            mSignInIntent = result.getResolution();
            mSignInError = result.getErrorCode();

            // Starts a resolution only from the default state and only once per click. After a
            // cancelled account picker the flag is already set, so no second picker opens.
            if (mSignInProgress == STATE_DEFAULT && !isAttemptTOResolveGoogleSignInErrorMade)
            {
                // Only one resolution attempt is made per click on the sign in button.
                isAttemptTOResolveGoogleSignInErrorMade = true;
                resolveSignInError();
            }

        }

        // The user is considered signed out whenever there is no
        // connection to Google Play services.
        onSignedOut();
    }

    /**
     * Starts an IntentSender for Google Sign in via the PendingIntent contained in
     * mSignInIntent. Called when the connection to Google Play services failed.
     */
    private void resolveSignInError()
    {
        if (mSignInIntent != null)
        {
            // We have an intent which will allow our user to sign in or
            // resolve an error. For example if the user needs to
            // select an account to sign in with, or if they need to consent
            // to the permissions your app is requesting.

            try
            {
                // Send the pending intent that we stored on the most recent
                // OnConnectionFailed callback. This will allow the user to
                // resolve the error currently preventing our connection to
                // Google Play services.
                mSignInProgress = STATE_IN_PROGRESS;
                // The user's answer returns to onActivityResult with RC_SIGN_IN.
                startIntentSenderForResult(mSignInIntent.getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            }
            catch (IntentSender.SendIntentException e)
            {
                Log.i(TAG, "Sign in intent could not be sent: "
                        + e.getLocalizedMessage());
                // The intent was canceled before it was sent. Attempt to connect to
                // get an updated ConnectionResult.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        }
        else
        {
            // Google Play services wasn't able to provide an intent for some
            // error types, so we show the default Google Play services error
            // dialog which may still start an intent on our behalf if the
            // user can resolve the issue.
            showDialog(DIALOG_PLAY_SERVICES_ERROR);
        }
    }

    @Override
    public void onResult(People.LoadPeopleResult peopleData)
    {
        // The loaded people are not used; only a non-success status is logged.
        if (peopleData.getStatus().getStatusCode() != CommonStatusCodes.SUCCESS)
        {
            Log.e(TAG, "Error requesting visible circles: " + peopleData.getStatus());
        }
    }

    @Override
    public void onConnectionSuspended(int cause)
    {
        // Reconnects at once after any suspension, whatever the cause.
        mGoogleApiClient.connect();
    }

    private void onSignedOut()
    {
        // Update the UI to reflect that the user is signed out.
        mGooglePlusSignInButton.setEnabled(true);
    }

    private GoogleApiClient buildGoogleApiClient()
    {
        // Registers this activity for both connection callbacks and adds the Plus API with the
        // login scope.
        return new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    /**
     * Created in onCreate; onActivityResult checks it for null before use.
     */
    CallbackManager mCallbackManager;

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent intent)
    {
        super.onActivityResult(requestCode, responseCode, intent);
        // Every result goes to the Facebook manager first, before the request-code checks.
        if (mCallbackManager != null)
        {
            mCallbackManager.onActivityResult(requestCode, responseCode, intent);
        }
        // OK moves to STATE_SIGN_IN and anything else to STATE_DEFAULT; in both cases the client
        // reconnects.
        if (requestCode == RC_SIGN_IN)
        {
            if (responseCode == RESULT_OK)
            {
                mSignInProgress = STATE_SIGN_IN;
            }
            else
            {
                mSignInProgress = STATE_DEFAULT;
            }

            if (!mGoogleApiClient.isConnecting())
            {
                mGoogleApiClient.connect();
            }
        }
        else if (requestCode == REQUEST_LOGIN)
        {
            if (responseCode == RESULT_OK)
            {
                // If AddContactActivity returns any other code, nothing is saved and the login
                // screen stays open.
                if (mLoginModel != null)
                {
                    prefs.setUserId(mLoginModel.getUserID());
                    prefs.setEmail(mLoginModel.getEmail());
                    prefs.setUserName(mLoginModel.getUserName());
                    prefs.setNickName(mLoginModel.getNickName());
                    prefs.setUserImageUrl(mLoginModel.getImgURL());
                    prefs.setLoggedIn(true);
                    prefs.setIsLogedViaSocialMedia(false);
                    // The instruction screen is shown only once; the flag is set before
                    // navigating.
                    if (!prefs.isInstructionScreenShown())
                    {
                        prefs.setIsInstructionScreenShown(true);
                        startActivity(new Intent(LoginActivity.this, InstructionActivity.class));
                        finish();
                    }
                    else
                    {
                        startActivity(new Intent(LoginActivity.this, NewLandingActivity.class));
                        finish();
                    }
                }
            }
        }
        else if (requestCode == REQUEST_SM_LOGIN)
        {
            if (responseCode == RESULT_OK)
            {
                if (mLoginModel != null)
                {
                    prefs.setLoggedIn(true);
                    prefs.setUserId(mLoginModel.getUserID());
                    prefs.setIsLogedViaSocialMedia(true);
                    if (!prefs.isInstructionScreenShown())
                    {
                        prefs.setIsInstructionScreenShown(true);
                        startActivity(new Intent(LoginActivity.this, InstructionActivity.class));
                        finish();
                    }
                    else
                    {
                        startActivity(new Intent(LoginActivity.this, NewLandingActivity.class));
                        finish();
                    }

                }
            }
        }

    }

    /**
     * Created with the no-argument Handler constructor as the activity is built, so replies run on
     * the thread that built it. The reply Bundle carries status, json and, on failure, error.
     */
    private Handler loginHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            hideProgressLayout();
            boolean status = bundle.getBoolean(
                    "status", false);
            String login = bundle.getString("json");

            // A true status with JSON is parsed. "success" continues the login; any other status
            // is read from the raw JSON to choose the message.
            if (status)
            {
                if (login != null)
                {
                    LoginModal loginModel = ParseUtil.parseLoginJson(login);
                    mLoginModel = loginModel;
                    if (loginModel.getStatus().equals("success"))
                    {
                        if (edt_username.getText().toString() != null)
                        {
                            String hash = Base64.encodeToString((edt_username.getText().toString().toLowerCase() + "," + edt_password.getText().toString()).getBytes(), Base64.DEFAULT);
                            prefs.setUserhash(hash);
                        }
                        // redirect to landing page

                        if (loginModel.getContact() == null
                                || loginModel.getContact().equals("")
                                || loginModel.getContact().equals("null"))
                        {
                            // try opening AddContact activity
                            Intent intent = new Intent(LoginActivity.this,
                                    AddContactActivity.class);
                            startActivityForResult(intent, REQUEST_LOGIN);
                        }
                        else
                        {
                            // Both branches save the same profile; they differ only in opening the
                            // one-time instruction screen or the landing screen.
                            if (!prefs.isInstructionScreenShown())
                            {
                                prefs.setIsInstructionScreenShown(true);
                                prefs.setUserId(loginModel.getUserID());
                                prefs.setEmail(loginModel.getEmail());
                                prefs.setUserName(loginModel.getUserName());
                                prefs.setNickName(loginModel.getNickName());
                                prefs.setUserImageUrl(loginModel.getImgURL());
                                prefs.setLoggedIn(true);
                                prefs.setIsLogedViaSocialMedia(false);
                                startActivity(new Intent(LoginActivity.this, InstructionActivity.class));
                                finish();
                            }
                            else
                            {

                                prefs.setUserId(loginModel.getUserID());
                                prefs.setEmail(loginModel.getEmail());
                                prefs.setUserName(loginModel.getUserName());
                                prefs.setNickName(loginModel.getNickName());
                                prefs.setUserImageUrl(loginModel.getImgURL());
                                prefs.setLoggedIn(true);
                                prefs.setIsLogedViaSocialMedia(false);

                                Intent newLanding = new Intent(LoginActivity.this, NewLandingActivity.class);
                                startActivity(newLanding);
                                finish();
                            }

                        }
                    }
                    else
                    {
                        // Every failure path in this block shows the same incorrect-username
                        // message, including JSON that cannot be parsed.
                        try
                        {
                            JSONObject object = new JSONObject(login);
            if (object.has("status"))
            {
                String status_str = object.getString("status");
                if (status_str.equals("failure"))
                {
                    JSONArray errorCapString = object.getJSONArray("error");
                    String errorCode = errorCapString.getString(0);
                    if (errorCode.equals("2"))
                    {
                        Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                        }

                    }
                }
                else
                {
                    // show a Toast to inform that the login service failed
                    Toast.makeText(LoginActivity.this, R.string.loginFail,
                            Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // A false status reads the error code, and both branches show the same message.
                String error = bundle.getString("error");
                if (error.equals("2"))
                {
                    Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                }

            }
        }
    };

    /**
     * Handles CloudService replies for Facebook and Google logins; routing depends on whether json
     * is present and on the parsed status.
     */
    private Handler loginHandlerViaSocialMedia = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            hideProgressLayout();
            boolean status = bundle.getBoolean(
                    "status", false);
            String login = bundle.getString("json");

            if (login != null)
            {
                LoginModal loginModel = ParseUtil.parseLoginViaFbJson(login);
                mLoginModel = loginModel;
                // A status of success or failure both go on with sign-in; any other status leaves
                // the screen as it is, with no message.
                if (loginModel.getStatus().equals("success") || loginModel.getStatus().equals("failure"))
                {

                    // set api hash in shared prefs
                    if (email != null)
                    {
                        prefs.setEmail(email);
                        String hash = Base64.encodeToString((email + "," + randomString(6)).getBytes(), Base64.DEFAULT);
                        prefs.setUserhash(hash);
                    }


                    // redirect to landing page

                    if (loginModel.getContact() == null
                            || loginModel.getContact().equals("")
                            || loginModel.getContact().equals("null"))
                    {
                        // try opening AddContact activity
                        Intent intent = new Intent(LoginActivity.this,
                                AddContactActivity.class);
                        startActivityForResult(intent, REQUEST_SM_LOGIN);
                    }
                    else
                    {

                        // The first-time path also stores the user name and nickname; the
                        // returning-user path stores only the id and the flags.
                        if (!prefs.isInstructionScreenShown())
                        {
                            Intent intent = new Intent(LoginActivity.this, InstructionActivity.class);
                            startActivity(intent);
                            prefs.setIsInstructionScreenShown(true);
                            prefs.setLoggedIn(true);
                            prefs.setUserId(loginModel.getUserID());
                            prefs.setUserName(loginModel.getUserName());
                            prefs.setNickName(loginModel.getNickName());
                            prefs.setIsLogedViaSocialMedia(true);
                            finish();
                        }
                        else
                        {
                            prefs.setLoggedIn(true);
                            prefs.setUserId(loginModel.getUserID());
                            prefs.setIsLogedViaSocialMedia(true);

                            Intent newLanding = new Intent(LoginActivity.this, NewLandingActivity.class);
                            startActivity(newLanding);
                            finish();
                        }
                    }
                }
            }
            else
            {
                // show a Toast to inform that the login service failed
                String error = bundle.getString("error");
                if (error.equals("2"))
                {
                    Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(LoginActivity.this, R.string.incorrect_username, Toast.LENGTH_LONG).show();
                }
                Toast.makeText(LoginActivity.this, R.string.loginFail, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Sends a social-profile login to CloudService and leaves the reply to
     * loginHandlerViaSocialMedia. The progress layout is shown before the network check.
     */
    private void loginViaSocialMedia(final String name, final String loginEmail, final String gender1, String b_date)
    {

        // show progress layout
        showProgressLayout();
        // The pwd extra is a random int from 0 to Integer.MAX_VALUE - 1, sent as decimal text.
        int i = rnd.nextInt(Integer.MAX_VALUE);
        String year = "1900";
        // "1990-05-14" has a '-' at index 4, giving "1990"; "05/14/1990" has none, so the text
        // after the last '/' is used, also "1990"; null keeps "1900".
        if (b_date != null)
            year = b_date.indexOf('-') > 0 ? b_date.substring(0, b_date.indexOf('-')).trim() : b_date.substring(b_date.lastIndexOf('/') + 1).trim();
        if (InternetUtil.isNetworkAvailable(this))
        {
            Intent loginViaGooglePlus = new Intent(LoginActivity.this,
                    CloudService.class);
            loginViaGooglePlus.setAction("intent.action.login.via_fb");
            // All whitespace is removed from name and nickname, for example "Ann Lee" becomes
            // "AnnLee".
            loginViaGooglePlus.putExtra("name",
                    name.replaceAll("\\s", ""));
            loginViaGooglePlus.putExtra("intent.extra.messenger",
                    new Messenger(loginHandlerViaSocialMedia));
            loginViaGooglePlus.putExtra("nickname",
                    name.replaceAll("\\s", ""));
            loginViaGooglePlus.putExtra("pwd", Integer.toString(i));
            loginViaGooglePlus.putExtra("birthyear", year);
            if (gender1 != null)
                loginViaGooglePlus.putExtra("gender", String.valueOf(gender1.charAt(0)).toUpperCase());
            loginViaGooglePlus.putExtra("email", loginEmail);

            startService(loginViaGooglePlus);
        }
        else
        {
            Intent alert = new Intent(LoginActivity.this, AlertActivity.class);
            alert.putExtra("title", resources.getString(R.string.alert));
            alert.putExtra("okText", resources.getString(R.string.ok));
            alert.putExtra("messsage",
                    resources.getString(R.string.noInternet));
            startActivity(alert);
        }

    }

    /**
     * Builds a string of len symbols, each drawn independently from the 36-symbol alphabet; len 0
     * gives "".
     */
    String randomString(int len)
    {
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++)
            sb.append(alphabet.charAt(rnd.nextInt(alphabet.length())));
        return sb.toString();
    }

    /**
     * This screen shows no map, so the override has an empty body.
     */
    @Override
    protected void setUpMap(Location location)
    {

    }

}
