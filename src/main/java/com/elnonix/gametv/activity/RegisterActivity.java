package com.elnonix.gametv.activity;

import android.os.Bundle;
import android.view.View;

import com.elnonix.gametv.R;

/**
 * The register screen: AccountActivity's form without the points that only an account has, with
 * its register button wired even when no account exists yet.
 */
public class RegisterActivity extends AccountActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.txt_point).setVisibility(View.GONE);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }
}
