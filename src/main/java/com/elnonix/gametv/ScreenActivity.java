/*
 * Splash and sign-in screen: on creation it starts the ad SDK, wires a Facebook login button and a
 * plain button to MainActivity, requests the category list, and after three seconds opens
 * MainActivity on its own. Facebook login flows from the button through the CallbackManager, which
 * onActivityResult feeds, into a Graph me request whose id, name and email go to the backend as a
 * "login" command. Both commands go through sendRequest to HttpClient, which answers through the
 * HttpResponseListener methods. A parsed account or category list is written into static fields of
 * Constraint, and the account also sets Constraint.isLogin, which showHome passes on as the LOG_IN
 * extra.
 */
package com.elnonix.gametv;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elnonix.gametv.activity.MainActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.contraints.ViewState;
import com.elnonix.gametv.dialog.ProcessDialogCommon;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.model.Category;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.LogUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.NetworkUtil;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.SettingHelper;
import com.elnonix.gametv.util.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.reflect.TypeToken;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public class ScreenActivity extends AppCompatActivity implements
        HttpResponseListener {

    /**
     * Sent as the login type in every "login" request; nothing in this class changes it.
     */
    private String type = "facebook";
    CallbackManager callbackManager;
    /**
     * Static handle to the current instance, set in onCreate and used as the activity for the
     * Facebook login call.
     */
    public static Activity context;
    public StartAppAd startAppAd;
    private Handler h;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        startAppAd = new StartAppAd(ScreenActivity.this);

        StartAppSDK.init(ScreenActivity.this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", false);
        setContentView(R.layout.activity_login);
        // doLogIn must run after setContentView, because it looks up the two buttons in the
        // inflated layout.
        doLogIn();
        getCategory();
        // Show the home screen after a short splash delay
        h = new Handler();
        // Fires once after 3000 ms unless the screen is destroyed first. A late get_category response
        // is still handled here only if the activity has not already finished.
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                showHome();
            }
        }, 3000);
    }

    private void getCategory() {
        if (NetworkUtil.checkNetworkState(ScreenActivity.this)) {
            // The three user fields are empty because the category request is built from the
            // command name alone.
            sendRequest("get_category", "", "", "");
        } else {
            // Without a network nothing is sent, but the delayed jump to the home screen still
            // happens.
            MessageBox.showToast(getApplicationContext(), getString(R.string.msg_internet_error));
        }
    }

    private void doLogIn() {

        // Created before any login can start; onActivityResult relies on this field already being
        // set.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        LogUtil.debug("test", "result :" + loginResult.getRecentlyGrantedPermissions());
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.v("LoginActivity", response.toString());
                                        try {
                                            // JSONObject.getString throws JSONException for a
                                            // missing key, so a profile lacking id, name, email or
                                            // birthday ends in the catch with only a stack trace
                                            // and no login request.
                                            String id = object.getString("id");
                                            String name = object.getString("name");
                                            String email = object.getString("email");
                                            // The birthday value is discarded; this read matters
                                            // only for the exception it can throw.
                                            object.getString("birthday");
                                            // Argument order is email, user id, user name,
                                            // matching the parameters of sendRequest.
                                            sendRequest("login",email, id,name);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                        Bundle parameters = new Bundle();
                        // The Graph me request returns only the fields named here.
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {


                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });

        // Listen to the log in buttons
        Button loginButton = (Button) findViewById(R.id.login_button_facebook);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The outcome comes back through onActivityResult to the callback registered
                // above.
                LoginManager.getInstance().logInWithReadPermissions(
                        context,
                        Arrays.asList("public_profile", "email", "user_birthday", "user_friends"));
            }
        });

        Button login_button = (Button) findViewById(R.id.login_button);
        login_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens MainActivity with no LOG_IN extra and leaves this screen running.
                Intent home = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(home);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result is what delivers Facebook login outcomes to the callback
        // registered in doLogIn; without it onSuccess never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable and message on this handler, so the delayed
        // showHome cannot start MainActivity after the screen is destroyed.
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void doLogOut() {

    }

    private void sendRequest(String cmd, String email, String user_id, String user_name) {
        HttpPost post = null;
        // Only "login" and "get_category" build a request; any other command leaves post null, so
        // nothing is sent and no dialog appears.
        if (cmd.equals("login")) {
            // An absent DEVICE_ID setting is sent as an empty string.
            String deviceId = SettingHelper.getString(getApplicationContext(),
                    "DEVICE_ID", "");
            post = ServiceRequest.createPost(Constraint.API_URL, ServiceRequest
							.login(cmd.toLowerCase(), type, email,
									"", deviceId, user_id, user_name).toJson()
							.toString());
        }
        if (cmd.equals("get_category")) {
            post = ServiceRequest.createPost(Constraint.API_GET_CATEGORY, ServiceRequest
							.get_category(cmd.toLowerCase()).toJson()
							.toString());
        }

		if (post != null) {
			// The dialog is shown before the request starts, and each listener callback below
			// closes it again.
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, post, this);
		}
    }

    public void setViewState(ViewState state) {
        switch (state) {
            case LOADED:
                ProcessDialogCommon.closeDialog();
                break;
            case LOADING:
                ProcessDialogCommon.showdialog(ScreenActivity.this, true);
                break;
            // Empty data and loaded data both just close the progress dialog.
            case EMPTYDATA:
                ProcessDialogCommon.closeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseReceived(String cmd, String response) {
        if (cmd.equals("login")) {
            // The dialog closes before parsing, so it is gone even when parsing fails.
            setViewState(ViewState.LOADED);
            Account account = null;
            if (!Utils.isNullOrEmpty(response)) {
                Type type = new TypeToken<ServiceResult<Account>>() {
                }.getType();
                try {
                    account = JsonUtil
                            .toObjectResultT(response, type);
                } catch (ServiceException e) {
                    // A ServiceException shows the server's message and leaves account null, so no
                    // navigation happens from this response.
                    MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
                    account = null;
                    e.printStackTrace();
                }
            }
            if (account != null) {
                // These static fields are how later screens learn the signed-in account.
                Constraint.account = account;
                Constraint.isLogin = true;
                showHome();
            }
        }
        if (cmd.equals("get_category")) {
            setViewState(ViewState.LOADED);
            ServiceResult<ArrayList<Category>> result = null;
            if(!Utils.isNullOrEmpty(response))
            {
                Type type = new TypeToken<ServiceResult<ArrayList<Category>>>() {}
                        .getType();
                try
                {
                    result = JsonUtil.toObjectServiceResultT(response,
                            type);
                }
                catch (ServiceException e)
                {
                    MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
                    result = null;
                    e.printStackTrace();
                }
            }
            // Both the wrapper and its result list must be present; otherwise the previous
            // categories stay untouched and nothing is saved.
            if(result != null && result.result != null)
            {
                Constraint.categories = result.result;
                // The raw JSON text, not the parsed list, is stored under the CATEGORY setting
                // key.
                saveDataToFile(response);
            }
        }
    }
    private void showHome()
    {
        Intent home = new Intent(getApplicationContext(),
                MainActivity.class);
		// Before any successful login in this screen, the extra carries whatever
		// Constraint.isLogin already held.
		home.putExtra("LOG_IN", Constraint.isLogin);
        startActivity(home);
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
    @Override
    public void onHttpError(String cmd, int errorCode, String errMsg) {
        // Errors and aborts close the dialog and only toast; the splash timer still moves on to
        // the home screen.
        setViewState(ViewState.EMPTYDATA);
        MessageBox.showToast(getApplicationContext(),
                getString(R.string.msg_http_error));
    }

    @Override
    public void onHttpAborted() {
        setViewState(ViewState.EMPTYDATA);
        MessageBox.showToast(getApplicationContext(),
                getString(R.string.msg_http_abort));
    }

    private void saveDataToFile(String category)
    {
        SettingHelper.putString(getApplicationContext(), "CATEGORY", category);
    }
}
