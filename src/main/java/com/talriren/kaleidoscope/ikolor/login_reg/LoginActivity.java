/*
 * Drives the login screen. onCreate either forwards at once to MainActivity when shared
 * preferences hold a "skip" flag or a user id, or inflates the form and wires its clicks in
 * idDeclare. Login and forgot-password both start with doTokenCall, which fetches an access key.
 * It then chains to doLoginCall when no e-mail was passed, or to doForgotPwdCall when one was. One
 * non-cancelable progress dialog is shown at the start of that chain and closed through onDismiss
 * when it ends. A successful login writes the returned profile into shared preferences, which lets
 * the next launch skip the form.
 */
package com.talriren.kaleidoscope.ikolor.login_reg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIconView;
import com.talriren.kaleidoscope.ikolor.response.ChangePwdResponse;
import com.talriren.kaleidoscope.ikolor.response.RegisterResponse;
import com.talriren.kaleidoscope.ikolor.response.RegisterUser;
import com.talriren.kaleidoscope.ikolor.response.TokenResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.uiHelpher.LoginEditTextAlertCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher. It logs in with mobile number and password,
 * lets the user skip to MainActivity as a guest, opens Registration and asks for a forgotten
 * password. The views are public static because ImageIconView.loginFont and
 * LoginEditTextAlertCondition.login read them.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";
    public static TextView rounded_icon, et_user_icon, et_password_icon, tv_login_header;
    public static EditText input_user, input_password;
    public static TextView tv_user_alert, tv_pwd_alert, tv_skip_login, tv_forgot_pwd, tv_alertdialog;
    public static TextInputLayout input_layout_user, input_layout_password;
    public static Button bt_login, bt_reg;
    /**
     * One spinner shared by the token, login and forgot-password calls; setCancelable(false) stops
     * Back from closing it while a call is running.
     */
    SweetAlertDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Kept as a field so doForgotPwdCall can close the prompt after the server accepts the
     * address. Each tap on Forgot password replaces it with a new dialog.
     */
    AlertDialog forgotDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A guest who skipped, or a user still logged in, goes straight on. MainActivity removes
        // "skip" before it opens this screen, so the login form shows when asked for.
        if (!SharedPreference.getDefaults(this, "skip").equals("")
                || !SharedPreference.getDefaults(this, "userid").equals("")) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            // Returning here skips setContentView and idDeclare, so no layout or view field is set
            // up on this path.
            return;
        }

        setContentView(R.layout.activity_login);

        // Must follow setContentView: each findViewById inside looks up the layout just inflated.
        idDeclare();
    }

    private void idDeclare() {
        rounded_icon = findViewById(R.id.rounded_icon);
        et_user_icon = findViewById(R.id.et_user_icon);
        et_password_icon = findViewById(R.id.et_password_icon);
        tv_login_header = findViewById(R.id.tv_login_header);

        input_layout_user = findViewById(R.id.input_layout_user);
        input_layout_password = findViewById(R.id.input_layout_password);

        input_user = findViewById(R.id.input_user);
        input_password = findViewById(R.id.input_password);

        tv_user_alert = findViewById(R.id.tv_user_alert);
        tv_pwd_alert = findViewById(R.id.tv_pwd_alert);
        tv_skip_login = findViewById(R.id.tv_skip_login);
        tv_forgot_pwd = findViewById(R.id.tv_forgot_pwd);
        tv_alertdialog = findViewById(R.id.tv_alertdialog);

        bt_login = findViewById(R.id.bt_login);
        bt_reg = findViewById(R.id.bt_reg);

        //    retrofit
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        bt_login.setOnClickListener(this);
        bt_reg.setOnClickListener(this);
        tv_skip_login.setOnClickListener(this);
        tv_forgot_pwd.setOnClickListener(this);

        // Created once per screen; the call chains only show and dismiss it and never rebuild it.
        progressDialog = new SweetAlertDialog(this);
        progressDialog.setCancelable(false);

        // Runs only after every view field above has been assigned.
        LoginEditTextAlertCondition.login();
        //    font
        ImageIconView.loginFont(LoginActivity.this);
    }

    @Override
    public void onClick(View view) {
        // Handles the four views registered in idDeclare; any other id does nothing.
        switch (view.getId()) {
            case R.id.bt_login: {
                ifVerificationLogin();
            }
            break;
            case R.id.bt_reg: {
                startActivity(new Intent(this, Registration.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                // finish() drops the login screen, so Back from Registration does not return here.
                finish();
            }
            break;
            case R.id.tv_skip_login: {
                // onCreate treats any non-empty "skip" as set, so later launches also go straight
                // to MainActivity until something removes it.
                SharedPreference.setDefaults(LoginActivity.this, "skip", "1");
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                overridePendingTransition(R.anim.enter, R.anim.exit);
                finish();
            }
            break;
            case R.id.tv_forgot_pwd: {
                onForgotPwdDialog();
            }
            break;
        }
    }

    private void ifVerificationLogin() {
        // The user field takes the mobile number, which the server reads as "loginmobile".
        if (input_user.getText().toString().equals("")) {
            // Fields are checked in order, so only the first empty one is focused and flagged. The
            // password is not looked at while the number is blank.
            input_user.requestFocus();
            tv_user_alert.setVisibility(View.VISIBLE);
            tv_user_alert.setText("Enter Mobile Number");
        } else if (input_password.getText().toString().equals("")) {
            input_password.requestFocus();
            tv_pwd_alert.setVisibility(View.VISIBLE);
            tv_pwd_alert.setText("Enter Password");
        } else {
            // call token API
            doTokenCall(null);
        }
    }

    /* Forgot password: asks for the registered mail id */
    private void onForgotPwdDialog() {
        // Null parent because AlertDialog supplies the container through setView.
        View sheetView = getLayoutInflater().inflate(R.layout.dialog_forgot_pwd, null);
        final EditText input_forgot_email = sheetView.findViewById(R.id.input_forgot_email);
        final TextView tv_forgot_email_alert = sheetView.findViewById(R.id.tv_forgot_email_alert);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_ok = sheetView.findViewById(R.id.tv_ok);
        forgotDialog = new AlertDialog.Builder(this).setView(sheetView).create();
        tv_cancel.setOnClickListener(v -> forgotDialog.dismiss());
        tv_ok.setOnClickListener(v -> {
            String email = input_forgot_email.getText().toString();
            if (email.equals("")) {
                tv_forgot_email_alert.setVisibility(View.VISIBLE);
                tv_forgot_email_alert.setText("Enter Mail ID");
            } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
                tv_forgot_email_alert.setVisibility(View.VISIBLE);
                tv_forgot_email_alert.setText("Enter Valid Mail ID");
            } else {
                // Clears an earlier warning before the request goes out.
                tv_forgot_email_alert.setVisibility(View.GONE);
                doTokenCall(email);
            }
        });
        // OK does not close the dialog. Cancel does, and so does doForgotPwdCall on an accepted
        // address.
        forgotDialog.show();
    }

    /**
     * Asks for an access key, then logs in (regEmail null) or sends the forgot-password request
     * for regEmail.
     */
    private void doTokenCall(final String regEmail) {
        // Shown before the key request and left up through the chained call, which closes it.
        progressDialog.show();

        final Call<TokenResponse> tokenResponseCall = apiInterface.postGetToken("UGFpbnQtQXBwLUFuZHJvaWQ=");

        tokenResponseCall.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                // Success needs HTTP 200 and a body status equal to the text "true". Any other
                // code or status ends the chain here with a Server Error toast.
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("true")) {
                        Log.e(TAG, "tokenResponse received");
                        // null marks a login attempt; any other value is the address typed in the
                        // forgot-password prompt.
                        if (regEmail == null) {
                            // Only the login path saves the key, under "token"; the
                            // forgot-password path just passes it on.
                            SharedPreference.setDefaults(LoginActivity.this, "token", "" + response.body().getKey());
                            doLoginCall(response.body().getKey());
                        } else {
                            doForgotPwdCall(response.body().getKey(), regEmail);
                        }
                    } else {
                        onDismiss();
                        Toast.makeText(LoginActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onDismiss();
                    Toast.makeText(LoginActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // Retrofit calls onFailure for no connection, timeouts or a reply it cannot
                // convert; HTTP error codes arrive in onResponse instead.
                onDismiss();
                Toast.makeText(LoginActivity.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doLoginCall(String key) {
        // Reads both fields when the key arrives, so it sends what they hold at that moment, not
        // what they held at the tap.
        final Call<RegisterResponse> loginResponseCall = apiInterface.postLogin(key,
                input_user.getText().toString(), input_password.getText().toString());

        loginResponseCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.code() == 200) {
                    // A status other than "true" is a refusal; the server supplies its own
                    // message, which the else branch shows.
                    if (response.body().getStatus().equals("true")) {

                        RegisterUser registerUser = response.body().getUser();

                        // The same keys Registration stores, from the server's reply.
                        SharedPreference.setDefaults(LoginActivity.this, "username", "" + registerUser.getName());
                        // The "" + prefix stores a missing field as the text "null" instead of
                        // passing a null value.
                        SharedPreference.setDefaults(LoginActivity.this, "e-mail", "" + registerUser.getEmail());
                        SharedPreference.setDefaults(LoginActivity.this, "mobile", "" + registerUser.getMobile());
                        // userid is one of the two values onCreate checks, so storing it makes
                        // later launches skip the form.
                        SharedPreference.setDefaults(LoginActivity.this, "userid", "" + registerUser.getUserid());
                        SharedPreference.setDefaults(LoginActivity.this, "gender", "" + registerUser.getGender());
                        SharedPreference.setDefaults(LoginActivity.this, "address", "" + registerUser.getAddress());
                        SharedPreference.setDefaults(LoginActivity.this, "country", "" + registerUser.getCountry());

                        // Closed before finish() so the dialog is not still attached when the
                        // activity goes away.
                        onDismiss();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();

                    } else {
                        onDismiss();
                        Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onDismiss();
                    Toast.makeText(LoginActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(LoginActivity.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doForgotPwdCall(String key, String regEmail) {
        final Call<ChangePwdResponse> forgotResponseCall = apiInterface.postForgotPwd(key, regEmail);

        forgotResponseCall.enqueue(new Callback<ChangePwdResponse>() {
            @Override
            public void onResponse(Call<ChangePwdResponse> call, Response<ChangePwdResponse> response) {
                // Dismissed first, since every outcome of this last call ends the chain.
                onDismiss();
                if (response.code() == 200) {
                    // The prompt closes only when the server accepts the mail id.
                    if (response.body().getStatus().equals("true") && forgotDialog != null) {
                        forgotDialog.dismiss();
                    }
                    // The server's message is shown whether the address was accepted or not.
                    Toast.makeText(LoginActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePwdResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(LoginActivity.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The isShowing check makes a repeat call, or one before the dialog was ever shown, do
     * nothing.
     */
    private void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
