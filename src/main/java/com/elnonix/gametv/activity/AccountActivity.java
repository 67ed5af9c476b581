/*
 * Profile screen that shows the stored account and submits a registration from its fields.
 * onCreate binds the views, then fills email, name and point from Constraint.account, and the
 * register button is wired only when such an account exists. A click runs the checks in
 * doRegister, then sendRequest posts a "register" command and shows a progress dialog, and
 * onHttpResponseReceived parses the reply into Constraint.account. A parsed account sets
 * Constraint.isLogin, and showHome moves on to MainActivity, finishing this screen and handing the
 * login screen's activity to Utils.finishActivity.
 */
package com.elnonix.gametv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnonix.gametv.R;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.contraints.ViewState;
import com.elnonix.gametv.dialog.ProcessDialogCommon;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.SettingHelper;
import com.elnonix.gametv.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class AccountActivity extends Activity implements HttpResponseListener, View.OnClickListener {
    private EditText txtEmail;
    private EditText txt_point;
    private EditText txtPassword;
    private EditText txt_name;
    private LinearLayout btnChooseDate;
    private String strDate;
    private Button btnRegister;
    private LinearLayout btnBack;
    private boolean isNKMT = true;
    private int year_ = 0;
    private int month_ = 0;
    private int day_ = 0;
    private final int DILOG_ID = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account);
        // Views must be bound before setDisplay reads and fills them.
        getView();
        setDisplay();
    }

    private void getView() {
        btnChooseDate = (LinearLayout) findViewById(R.id.btnChooseDate);
        txtEmail = (EditText) findViewById(R.id.txt_email);
        txt_point=(EditText) findViewById(R.id.txt_point);
        txt_name=(EditText) findViewById(R.id.txt_name);
        txtPassword = (EditText) findViewById(R.id.txt_password);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    private void setDisplay() {
        // With no account nothing is filled and the register button gets no listener, so taps on
        // it do nothing.
        if (Constraint.account != null) {
            txtEmail.setText(Constraint.account.email);
            txt_name.setText(Constraint.account.user_name);
            txt_point.setText(Constraint.account.point);
            btnRegister.setOnClickListener(this);
        }
    }

    /**
     * Checks run in this order: email, password and name non-empty, email format, then the length
     * of the password. The first failure shows a toast and sends nothing.
     */
    private void doRegister() {
        if (Utils.isNullOrEmpty(txtEmail.getText().toString()) ||
                Utils.isNullOrEmpty(txtPassword.getText().toString()) ||Utils.isNullOrEmpty(txt_name.getText().toString())) {
            MessageBox.showToast(AccountActivity.this,
                    getString(R.string.tv_require_field));
            return;
        }
        if (!Utils.isEmailValid(txtEmail.getText().toString())) {
            MessageBox.showToast(AccountActivity.this,
                    getString(R.string.tv_invalid_email));
            return;
        }
        if (!Utils.checkLength(txtPassword.getText().toString(), 6, 20)) {
            MessageBox.showToast(AccountActivity.this,
                    getString(R.string.tv_require_length));
            return;
        }
        sendRequest("register");
    }

    @Override
    public void onClick(View v) {
        // Only views given this listener reach here; in this class setOnClickListener(this) is
        // called on the register button alone.
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btn_register:
                doRegister();
                break;

            default:
                break;
        }
    }

    private void showHome() {
        Intent home = new Intent(getApplicationContext(), MainActivity.class);
        home.putExtra("LOG_IN", Constraint.isLogin);
        startActivity(home);
        finish();
        // Hands LoginAcountActivity's static activity reference to Utils.finishActivity after this
        // screen is finished.
        Utils.finishActivity(LoginAcountActivity.activity);
    }

    private void sendRequest(String cmd) {
        HttpPost post = null;
        if (cmd.equals("register")) {
            // A missing DEVICE_ID setting is sent as an empty string.
            String deviceId = SettingHelper.getString(getApplicationContext(),
                    "DEVICE_ID", "");
            String email = txtEmail.getText().toString();
            String password = txtPassword.getText().toString();
            String userName = txt_name.getText().toString();
            // Registration sends an empty type string.
            String type = "";
            post = ServiceRequest.createPost(Constraint.API_REGISTER, ServiceRequest
							.register(cmd.toLowerCase(), type, email,
									password, deviceId, userName,
									1).toJson()
							.toString());
        }
        if (post != null) {
            // The dialog appears before the request is sent, and each HttpResponseListener
            // callback here closes it.
            setViewState(ViewState.LOADING);
            HttpClient.sendRequest(cmd, post,AccountActivity.this);
        }
    }

    public void setViewState(ViewState state) {
        switch (state) {
            case LOADED:
                ProcessDialogCommon.closeDialog();
                break;
            case LOADING:
                ProcessDialogCommon.showdialog(AccountActivity.this, true);
                break;
            case EMPTYDATA:
                ProcessDialogCommon.closeDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHttpResponseReceived(String cmd, String response) {
        if (cmd.equals("register")) {
            setViewState(ViewState.LOADED);
            // An empty response leaves Constraint.account as it was and opens nothing.
            if (!Utils.isNullOrEmpty(response)) {
                Type type = new TypeToken<ServiceResult<Account>>() {
                }.getType();
                try {
                    Constraint.account = JsonUtil
                            .toObjectResultT(response, type);
                } catch (ServiceException e) {
                    MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
                    // On a parse error the server message is shown and the global account is
                    // cleared, so any account loaded earlier is dropped and no navigation follows.
                    Constraint.account = null;
                    e.printStackTrace();
                }
            }
            // The response check repeats the guard above, so an empty reply cannot navigate with
            // an account left from before.
            if (!Utils.isNullOrEmpty(response) && Constraint.account != null) {
                Constraint.isLogin = true;
                showHome();
            }
        }
    }

    @Override
    public void onHttpError(String cmd, int errorCode, String errMsg) {
        // Network errors and aborts only close the dialog and toast; the entered fields stay for
        // another try.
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

}
