// Stand-in for Facebook's sign-in SDK (a sign-in service, not rebuilt): hands the sign-in's
// activity result to the registered callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.HashSet;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    FacebookCallback<LoginResult> callback = LoginManager.getInstance().callbackFor(this);
                    if (requestCode != LoginManager.REQUEST_CODE || callback == null) {
                        return false;
                    }
                    if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                        // The real SDK reports the permissions the user actually granted; this
                        // stub reports every requested permission as recently granted.
                        callback.onSuccess(new LoginResult(new AccessToken(data.getExtras()),
                                new HashSet<String>(LoginManager.getInstance().requestedPermissions())));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("sign-in failed"));
                    }
                    return true;
                }
            };
        }
    }
}
