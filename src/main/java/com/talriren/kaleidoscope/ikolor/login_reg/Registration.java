/*
 * Collects sign-up details on a form, checks them field by field in a fixed order, then registers
 * the user through two chained Retrofit calls. The first call fetches a token, which is saved and
 * passed into the second, the register call. On success the returned user fields are stored
 * through SharedPreference and the screen moves to MainActivity; every error path closes the
 * progress dialog and shows a toast. The view fields are static and filled by idDeclare, which
 * must run before any click or validation because both read those fields directly. Touches outside
 * a focused text field also close the soft keyboard.
 */
package com.talriren.kaleidoscope.ikolor.login_reg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIconView;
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

public class Registration extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "Registration";
    /**
     * Holds the spinner text from the latest selection; only the selection listener reads it,
     * since validation and the register call use the spinner itself.
     */
    String selectedGender;
    /**
     * These view fields are public static, so they stay null until idDeclare runs and are
     * overwritten each time a Registration is created.
     */
    public static TextView rounded_icon, et_user_icon, et_password_icon,et_c_pwd_icon,
            et_email_icon, et_mobile_icon,tv_user_area, et_gender_icon,et_area_icon,et_country_icon,tv_reg_header;
    public static EditText input_user, input_password,input_c_password, input_email, input_mobile,input_area,input_country;
    public static TextView tv_user_alert, tv_pwd_alert,tv_c_pwd_alert, tv_email_alert, tv_mobile_alert,tv_gender_alert,tv_country_alert;
    public static TextInputLayout input_layout_user, input_layout_password,input_layout_area,input_layout_country,input_layout_c_pwd, input_layout_email, input_layout_mobile;
    public static Button bt_login, bt_register;
    Spinner sp_gender;
    /**
     * One dialog is shared by the token and register calls; onDismiss is the single place that
     * closes it.
     */
    SweetAlertDialog progressDialog;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        // Must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        idDeclare();

    }

    private void idDeclare() {
        rounded_icon = findViewById(R.id.rounded_icon);
        et_user_icon = findViewById(R.id.et_user_icon);
        et_email_icon = findViewById(R.id.et_email_icon);
        et_mobile_icon = findViewById(R.id.et_mobile_icon);
        et_password_icon = findViewById(R.id.et_password_icon);
        et_c_pwd_icon = findViewById(R.id.et_c_pwd_icon);
        et_gender_icon = findViewById(R.id.et_gender_icon);
        et_area_icon=findViewById(R.id.et_area_icon);
        et_country_icon=findViewById(R.id.et_country_icon);

        tv_reg_header = findViewById(R.id.tv_reg_header);
        input_layout_user = findViewById(R.id.input_layout_user);
        input_layout_email = findViewById(R.id.input_layout_email);
        input_layout_mobile = findViewById(R.id.input_layout_mobile);
        input_layout_password = findViewById(R.id.input_layout_password);
        input_layout_c_pwd = findViewById(R.id.input_layout_c_pwd);
        input_layout_area=findViewById(R.id.input_layout_area);
        input_layout_country=findViewById(R.id.input_layout_country);

        sp_gender = findViewById(R.id.sp_gender);

        input_user = findViewById(R.id.input_user);
        input_email = findViewById(R.id.input_email);
        input_mobile = findViewById(R.id.input_mobile);
        input_password = findViewById(R.id.input_password);
        input_c_password = findViewById(R.id.input_c_password);
        input_area = findViewById(R.id.input_area);
        input_country = findViewById(R.id.input_country);


        // Clearing the transformation method makes the mobile field show its text unchanged, with
        // no masking.
        input_mobile.setTransformationMethod(null);

        tv_user_alert = findViewById(R.id.tv_user_alert);
        tv_email_alert = findViewById(R.id.tv_email_alert);
        tv_mobile_alert = findViewById(R.id.tv_mobile_alert);
        tv_pwd_alert = findViewById(R.id.tv_pwd_alert);
        tv_c_pwd_alert = findViewById(R.id.tv_c_pwd_alert);
        tv_gender_alert = findViewById(R.id.tv_gender_alert);
        tv_user_area = findViewById(R.id.tv_user_area);
        tv_country_alert = findViewById(R.id.tv_country_alert);

        bt_login = findViewById(R.id.bt_login);
        bt_register = findViewById(R.id.bt_register);

        //    retrofit
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);

        progressDialog = new SweetAlertDialog(this);
        // Made non-cancelable, so the user cannot dismiss it while a request is still in flight.
        progressDialog.setCancelable(false);

        sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item's text, not its position, decides the icon colour below.
                selectedGender = parent.getItemAtPosition(position).toString();
                // "Gender" hides the alert and resets the icon to the neutral colour, "Male" or
                // "Female" hides it and sets the accent colour, and any other text changes
                // nothing.
                if(selectedGender.equals("Gender")){
                        tv_gender_alert.setVisibility(View.GONE);
                        et_gender_icon.setTextColor(Color.parseColor("#7c7c7c"));
                    }else  if( selectedGender.equals("Male") || selectedGender.equals("Female")){
                        tv_gender_alert.setVisibility(View.GONE);
                        et_gender_icon.setTextColor(Color.parseColor("#ee4455"));
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Called only after every static view field above has been assigned.
        LoginEditTextAlertCondition.reg();
        //    font
        ImageIconView.registrationFont(Registration.this);
    }


    @Override
    public void onClick(View view) {
        // Login returns to LoginActivity and finishes this screen so Back does not come here;
        // register only runs validation, which may or may not start the network calls.
        switch (view.getId()){
            case R.id.bt_login:{
                startActivity(new Intent(this,LoginActivity.class));
                overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
                finish();
            }
            break;
            case R.id.bt_register:{
                ifVerificationReg();
            }
            break;
        }
    }

    /**
     * Checks run top to bottom and stop at the first failure, focusing that field and showing its
     * alert text, so with both email and password empty only the email alert appears. Emptiness is
     * tested with equals(""), so input made only of spaces passes. Alerts shown earlier are not
     * hidden here. doTokenCall runs only when every check passes.
     */
    private void ifVerificationReg() {
        if (input_user.getText().toString().equals("")) {
            input_user.requestFocus();
            tv_user_alert.setVisibility(View.VISIBLE);
            tv_user_alert.setText("Enter User Name");
        } else if (input_email.getText().toString().equals("")) {
            input_email.requestFocus();
            tv_email_alert.setVisibility(View.VISIBLE);
            tv_email_alert.setText("Enter Mail ID");
        } else if (!input_email.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) {
            input_email.requestFocus();
            tv_email_alert.setVisibility(View.VISIBLE);
            tv_email_alert.setText("Enter Valid Mail ID");
        } else if (input_mobile.getText().toString().equals("")) {
            input_mobile.requestFocus();
            tv_mobile_alert.setVisibility(View.VISIBLE);
            tv_mobile_alert.setText("Enter Mobile Number");
        }
        else if (input_password.getText().toString().equals("")) {
            input_password.requestFocus();
            tv_pwd_alert.setVisibility(View.VISIBLE);
            tv_pwd_alert.setText("Enter Password");
        }
        else if (input_c_password.getText().toString().equals("")) {
            input_c_password.requestFocus();
            tv_c_pwd_alert.setVisibility(View.VISIBLE);
            tv_c_pwd_alert.setText("Enter Confirm Password");
        }
        else if (!input_password.getText().toString().equals(input_c_password.getText().toString())) {
            input_c_password.requestFocus();
            tv_c_pwd_alert.setVisibility(View.VISIBLE);
            tv_c_pwd_alert.setText("Password Mismatch");
        }
        else if (sp_gender.getSelectedItemPosition()==0) {
            sp_gender.requestFocus();
            tv_gender_alert.setVisibility(View.VISIBLE);
            tv_gender_alert.setText("Please Select Gender");
        }
        else if (input_area.getText().toString().equals("")) {
            input_area.requestFocus();
            tv_user_area.setVisibility(View.VISIBLE);
            tv_user_area.setText("Enter Address");
        }
        else if (input_country.getText().toString().equals("")) {
            input_country.requestFocus();
            tv_country_alert.setVisibility(View.VISIBLE);
            tv_country_alert.setText("Enter Country");
        }
        else {
            // call token API
            doTokenCall();
        }
    }

    /**
     * Shows the dialog and requests a token. HTTP 200 with status "true" saves the key under
     * "token" and chains doRegisterCall. Any other status toasts that status, a non-200 code
     * toasts "Server Error", and a transport failure toasts "Network or Server Error".
     */
    private void doTokenCall() {
        progressDialog.show();

        // The argument is a fixed string literal, the same on every call.
        final Call<TokenResponse> tokenResponseCall = apiInterface.postGetToken("UGFpbnQtQXBwLUFuZHJvaWQ=");

        tokenResponseCall.enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getStatus().equals("true")) {
                        // Concatenating with "" stores a null key as the text "null" rather than
                        // failing.
                        SharedPreference.setDefaults(Registration.this, "token", "" + response.body().getKey());
                        doRegisterCall(response.body().getKey());
                        Log.e(TAG, "tokenResponse received");
                    } else {
                        onDismiss();
                        Toast.makeText(Registration.this, "" + response.body().getStatus(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onDismiss();
                    Toast.makeText(Registration.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(Registration.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Form values are read when this runs, after the token returns, not at validation time, so
     * edits made in between are what get sent.
     */
    private void doRegisterCall(String key) {
        // The dialog is already up from doTokenCall, so it stays on screen through both calls.
        // Every path dismisses it, success before the activity finishes.
        progressDialog.show();

        // Arguments are positional: key, name, email, mobile, password, the spinner's item text,
        // area, country. Their order must match the parameters of ApiInterface.postRegister.
        final Call<RegisterResponse> registerResponseCall = apiInterface.postRegister(key, input_user.getText().toString(),
                input_email.getText().toString(), input_mobile.getText().toString(), input_password.getText().toString()
                , sp_gender.getSelectedItem().toString(), input_area.getText().toString(), input_country.getText().toString());

        registerResponseCall.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.code() == 200) {

                    if (response.body().getStatus().equals("true")) {

                        // Each returned user field is saved as a string under its own preference
                        // key; the "" + prefix turns null values into "null".
                        RegisterUser registerUser = response.body().getUser();

                        SharedPreference.setDefaults(Registration.this, "username", "" + registerUser.getName());
                        SharedPreference.setDefaults(Registration.this, "e-mail", "" + registerUser.getEmail());
                        SharedPreference.setDefaults(Registration.this, "mobile", "" + registerUser.getMobile());
                        SharedPreference.setDefaults(Registration.this, "userid", "" + registerUser.getUserid());
                        SharedPreference.setDefaults(Registration.this, "gender", "" + registerUser.getGender());
                        SharedPreference.setDefaults(Registration.this, "address", "" + registerUser.getAddress());
                        SharedPreference.setDefaults(Registration.this, "country", "" + registerUser.getCountry());

                        // The dialog is dismissed before finish() so it does not outlive the
                        // activity's window.
                        onDismiss();
                        startActivity(new Intent(Registration.this, MainActivity.class));
                        overridePendingTransition(R.anim.enter, R.anim.exit);
                        finish();

                    } else {
                        onDismiss();
                        Toast.makeText(Registration.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    onDismiss();
                    Toast.makeText(Registration.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                onDismiss();
                Toast.makeText(Registration.this, "Network or Server Error", Toast.LENGTH_SHORT).show();
            }
        });

    }

    //   Auto Close KeyPad When you click another view
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Handles only ACTION_UP or ACTION_MOVE while an EditText that is not a WebView class has
        // focus. super is always called, so the touch still reaches its target.
        View view = getCurrentFocus();

        if (view != null
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText
                && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Shifts the raw screen point into the field's parent coordinates so it can be
            // compared with getLeft and getRight. For example, with left 40, right 240, screen x
            // 50 and raw x 300, x = 300 + 40 − 50 = 290, which is past the right edge, so the
            // keyboard hides.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            // touch outside the focused field
            if (x < view.getLeft() || x > view.getRight() || y < view.getTop() || y > view.getBottom()) {
                hideKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    //    hide keyboard
    public static void hideKeyboard(Activity activity) {
        // Needs a window and decor view, since the keyboard is hidden by the decor view's window
        // token; flag 0 hides it unconditionally.
        if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Does nothing when the dialog is null or already hidden, so every callback path can call it
     * regardless of state.
     */
    private void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
