/*
 * Runs the email and password sign-in screen and links to password reset and registration. A login
 * tap checks the fields, then sendRequest posts a JSON login command that includes the stored
 * device id. The reply comes back to this activity through the HttpResponseListener callbacks. A
 * parsed Account is stored in the static Constraint fields, and the credentials are saved
 * (password encrypted) or cleared in SettingHelper according to the remember toggle. MainActivity
 * is then started, this activity finishes, and ScreenActivity.context is passed to
 * Utils.finishActivity.
 */
package com.elnonix.gametv.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elnonix.gametv.R;
import com.elnonix.gametv.ScreenActivity;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.contraints.ViewState;
import com.elnonix.gametv.dialog.ProcessDialogCommon;
import com.elnonix.gametv.http.HttpClient;
import com.elnonix.gametv.http.HttpResponseListener;
import com.elnonix.gametv.model.Account;
import com.elnonix.gametv.service.ServiceRequest;
import com.elnonix.gametv.service.ServiceResult;
import com.elnonix.gametv.util.Encryption;
import com.elnonix.gametv.util.JsonUtil;
import com.elnonix.gametv.util.MessageBox;
import com.elnonix.gametv.util.ServiceException;
import com.elnonix.gametv.util.SettingHelper;
import com.elnonix.gametv.util.Utils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.apache.http.client.methods.HttpPost;

public class LoginAcountActivity extends Activity implements
		HttpResponseListener, View.OnClickListener {
	private EditText txtEmail;
	private EditText txtPassword;
	private Button btnLogin;
	private Button btn_register_account;
	private LinearLayout btnBack;
	private boolean isNKMT = true;
	private Intent intent;

	private String strDate;
	private ToggleButton tgl_remember;
	private int year_ = 0;
	private int month_ = 0;
	private int day_ = 0;
	private final int DILOG_ID = 0;
	/**
	 * Set in onCreate to the newest instance. Because it is static, it keeps that reference after
	 * this screen closes, until it is reassigned.
	 */
	public static Activity activity;
	/**
	 * Starts true, so credentials are saved unless the toggle reports a change to unchecked. Its
	 * value is never read from the toggle's initial state.
	 */
	private boolean ckRemember = true;
	TextView tvForgotPass;
	/**
	 * Sent as the login type in every login request.
	 */
	private String type = "app_login";
	
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Copies the toggle's checked state into ckRemember, which is read when a login reply
			// arrives.
			if (buttonView.isChecked()) {
				ckRemember = true;
			} else {
				ckRemember = false;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_login_account);
		activity = this;
		getView();
		setDisplay();
	}

	private void getView() {
		btnBack = (LinearLayout) findViewById(R.id.btnBack);
		txtEmail = (EditText) findViewById(R.id.txt_email);
		txtPassword = (EditText) findViewById(R.id.txt_password);
		tvForgotPass = (TextView) findViewById(R.id.tvForgotPassword);
		btnLogin = (Button) findViewById(R.id.btn_login_account);
		tgl_remember = (ToggleButton) findViewById(R.id.tgl_remember);
		btn_register_account = (Button) findViewById(R.id.btn_register_account);

	}

	private void setDisplay() {
		btnBack.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvForgotPass.setOnClickListener(this);
		tgl_remember.setOnCheckedChangeListener(listener);
		btn_register_account.setOnClickListener(this);
	}

	private void doForgotPass() {
		intent = new Intent(getApplicationContext(),
				ForgotPasswordActivity.class);
		startActivity(intent);
	}

	private void doLogin() {
		// Checks run in order: both fields filled, a valid email, then a password that passes
		// Utils.checkLength with bounds 6 and 20. The first failure shows its toast and nothing is
		// sent.
		if (Utils.isNullOrEmpty(txtEmail.getText().toString()) || Utils.isNullOrEmpty(txtPassword.getText().toString())) {
			MessageBox.showToast(this, getString(R.string.tv_require_field));
		} else {
			if (!Utils.isEmailValid(txtEmail.getText().toString())) {
				MessageBox.showToast(this, getString(R.string.tv_invalid_email));
			} else if (!Utils.checkLength(txtPassword.getText().toString(), 6,
					20)) {
				MessageBox.showToast(this, getString(R.string.tv_require_length));
			} else {
				sendRequest("login");
			}
		}
	}

	private void sendRequest(String cmd) {
		HttpPost post = null;
		if (cmd.equals("login")) {
			// The device id defaults to an empty string, so a device with no stored id sends it
			// empty.
			String deviceId = SettingHelper.getString(getApplicationContext(), "DEVICE_ID", "");
			String email = txtEmail.getText().toString();
			String password = txtPassword.getText().toString();
			post = ServiceRequest.createPost(Constraint.API_URL,
					ServiceRequest.login(cmd.toLowerCase(), type, email, password, deviceId, "", "").toJson()
					.toString());
		}

		if (post != null) {
			// The dialog is shown before sending so that every callback path can close it.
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
		case R.id.tvForgotPassword:
			doForgotPass();
			break;
		case R.id.btn_login_account:
			doLogin();
			break;
		case R.id.btn_register_account:
			// Registration opens on top of this screen, and this screen stays in the back stack.
			Intent register = new Intent(getApplicationContext(),
					RegisterActivity.class);
			startActivity(register);
			
			break;
		default:
			break;
		}
	}

	/**
	 * LOADED and EMPTYDATA both just close the shared progress dialog, while LOADING shows it for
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
		if (cmd.equals("login")) {
			setViewState(ViewState.LOADED);
			// account stays null for an empty reply or a ServiceException, and the screen then
			// simply stays open. Only a non-null Account logs the user in.
			Account account = null;
			if (!Utils.isNullOrEmpty(response)) {
				Type type = new TypeToken<ServiceResult<Account>>() {
				}.getType();
				try {
					account = JsonUtil.toObjectResultT(response, type);
				} catch (ServiceException e) {
					// The service message is shown as a toast and account is reset to null, so the
					// success branch below is skipped.
					MessageBox.showToast(getApplicationContext(), e.getErrorMessage());
					e.printStackTrace();
					account = null;
				}
			}
			if (account != null) {
				Constraint.account = account;
				Constraint.isLogin = true;
				Encryption encryption = new Encryption();
				// What gets stored is the encrypted form of the typed password, together with the
				// email from the server's Account rather than from the field.
				if (ckRemember) {
					saveDataToFile(account.email, encryption.encrypt(txtPassword.getText().toString()) );
				} else {
					// Unchecking remember overwrites both stored values with empty strings; the
					// keys themselves stay.
					clearDataFromFile();
				}
				showHome();
			}
		}
	}

	@Override
	public void onHttpError(String cmd, int errorCode, String errMsg) {
		// Errors and aborts close the dialog and show a generic toast, without the server's code
		// or message.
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

	/**
	 * Passes Constraint.isLogin, which is true on this path, as the LOG_IN extra. It then finishes
	 * this screen so that Back from the main screen does not return to login.
	 */
	private void showHome() {
		Intent home = new Intent(getApplicationContext(), MainActivity.class);
		home.putExtra("LOG_IN", Constraint.isLogin);
		startActivity(home);
		finish();
		Utils.finishActivity(ScreenActivity.context);
	}
	
	private void clearDataFromFile(){
		SettingHelper.putString(getApplicationContext(), "USER_EMAIL", "");
		SettingHelper.putString(getApplicationContext(), "USER_PASS", "");
	}
	private void saveDataToFile(String email, String pass){
		SettingHelper.putString(getApplicationContext(), "USER_EMAIL", email);
		SettingHelper.putString(getApplicationContext(), "USER_PASS", pass);
	}
}
