// Stand-in for Facebook's sign-in SDK (a sign-in service, not rebuilt): starts the sign-in as an
// Intent for result; whatever answers it hands the profile (id, name, email, birthday) back as
// extras, which CallbackManager passes on.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LoginManager {
    public static final String ACTION_SIGN_IN = "com.facebook.login.SIGN_IN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;
    private FacebookCallback<LoginResult> callback;
    private List<String> permissions = new ArrayList<String>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = new ArrayList<String>(permissions);
        Intent intent = new Intent(ACTION_SIGN_IN);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public FacebookCallback<LoginResult> callbackFor(CallbackManager callbackManager) {
        return callbackManager == this.callbackManager ? callback : null;
    }

    public List<String> requestedPermissions() {
        return permissions;
    }
}
