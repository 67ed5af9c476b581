/*
 * Shows a password-reset screen that posts the entered email to the backend API and handles the
 * reply, which arrives later. A tap on the reset button runs doSendEmail, which checks the field
 * and calls sendRequest. sendRequest builds a JSON POST, raises the progress dialog and hands the
 * request to HttpClient, with this activity as the listener. The reply comes back through one of
 * the three HttpResponseListener callbacks, and each one closes the dialog before acting. A parsed
 * Account is stored in the shared Constraint.account field, and a service error is shown in a
 * MessageDialog.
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
import com.elnonix.gametv.dialog.MessageDialog;
import com.elnonix.gametv.dialog.ProcessDialogCommon;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class ForgotPasswordActivity extends Activity implements
		HttpResponseListener, View.OnClickListener {
	private EditText txtEmail;
	private EditText txtPassword;
	private Button btnForgotPass;
	private LinearLayout btnBack;
	private Button btnLogin;
	private boolean isNKMT = true;
	private String strDate;
	private int year_ = 0;
	private int month_ = 0;
	private int day_ = 0;
	private final int DILOG_ID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_forgot_password);
		getView();
		setDisplay();
	}

	private void getView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		txtEmail = (EditText) findViewById(R.id.txt_email);
		btnLogin = (Button) findViewById(R.id.btn_login_account);
		btnForgotPass = (Button) findViewById(R.id.btn_forgot);
	}

	private void setDisplay() {
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		btnForgotPass.setOnClickListener(this);
	}

	/**
	 * Checks stop at the first failure: an empty field shows the required-field toast, and a
	 * non-empty but malformed address shows the invalid-email toast. Only a value that passes both
	 * checks reaches sendRequest.
	 */
	private void doSendEmail() {
		if (Utils.isNullOrEmpty(txtEmail.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		} else {
			if (!Utils.isEmailValid(txtEmail.getText().toString())) {
				MessageBox.showToast(this, getString(R.string.tv_invalid_email));
			} else {
				sendRequest("forgot_pass");
			}
		}
	}

	/**
	 * The command string is also the request key that HttpClient echoes back to
	 * onHttpResponseReceived, so it must match the string compared there. Any other command leaves
	 * post null, so nothing is sent and no dialog appears.
	 */
	private void sendRequest(String cmd) {
		HttpPost post = null;
		if (cmd.equals("forgot_pass")) {
			String email = txtEmail.getText().toString();
			post = ServiceRequest.createPost(Constraint.API_URL,
					ServiceRequest.forgot_pass(
							cmd.toLowerCase(), email).toJson()
							.toString());
		}

		if (post != null) {

			// The dialog is raised before sending so that whichever callback fires can close it.
			setViewState(ViewState.LOADING);
			HttpClient.sendRequest(cmd, post, this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btn_forgot:
			doSendEmail();
			break;
		case R.id.btn_login_account:
			// Opens the login screen and finishes this one, so pressing Back does not return to
			// the reset form.
			Intent i = new Intent(ForgotPasswordActivity.this,
					LoginAcountActivity.class);
			startActivity(i);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * LOADED and EMPTYDATA both only close the shared progress dialog, while LOADING shows it for
	 * this activity.
	 */
	public void setViewState(ViewState state) {
		switch (state) {
		case LOADED:
			ProcessDialogCommon.closeDialog();
			break;
		case LOADING:
			ProcessDialogCommon.showdialog(this, true);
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
		if (cmd.equals("forgot_pass")) {
			setViewState(ViewState.LOADED);
			// A null or empty body ends handling here and nothing is parsed.
			if (!Utils.isNullOrEmpty(response)) {
				Account account = null;
				// The anonymous TypeToken subclass captures the generic ServiceResult<Account>
				// type, so JsonUtil can unwrap the result envelope into an Account.
				Type type = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				MessageDialog dialog = new MessageDialog(this);
				try {
					account = JsonUtil.toObjectResultT(response, type);
					Constraint.account = account;
				} catch (ServiceException e) {
					// On a ServiceException, Constraint.account keeps its previous value and the
					// dialog shows the error code and message.
					dialog.showDialog(e.getErrorCode(), e.getErrorMessage());
				}
			}
		}
	}

	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		// Transport errors close the dialog through EMPTYDATA and show a generic toast. The
		// errorCode and errMsg arguments are not displayed.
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
