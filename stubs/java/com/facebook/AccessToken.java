// Stand-in for Facebook's sign-in SDK (a sign-in service, not rebuilt): the token carries the
// profile that the sign-in handed back.
package com.facebook;

import android.os.Bundle;

public class AccessToken {
    final Bundle profile;

    public AccessToken(Bundle profile) {
        this.profile = profile;
    }
}
