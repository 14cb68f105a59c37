/*
 * A fragment screen that changes the logged-in user's password. onCreateView inflates the layout
 * and stores its views in public static fields, which any class can reach. It also wires the
 * button so the three fields are checked in order and the first failing check shows its alert.
 * When every check passes, doChangePwd reads the stored user id and token and posts the passwords
 * through Retrofit. On a "true" status it clears the stored login values and opens LoginActivity.
 * onDismiss closes the progress dialog on each outcome, onDestroy cancels a pending call, and
 * onPause and onResume set the static backPress flag.
 */
package com.talriren.kaleidoscope.ikolor.change_pwd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.alertDialog.SweetAlertDialog;
import com.talriren.kaleidoscope.ikolor.font.ImageIconView;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.response.ChangePwdResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;
import com.talriren.kaleidoscope.ikolor.uiHelpher.LoginEditTextAlertCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Change_Password  extends Fragment {
    public static final String TAG = "Change_Password";
    //declare id
    public static EditText input_old_password, input_password, input_c_password;
    /**
     * Being static, these fields hold the views of whichever instance last ran onCreateView, and
     * they stay set after that view is gone.
     */
    public static TextView tv_change_pwd, rounded_icon, tv_back_icon;
    public static TextView et_old_pwd_icon, et_password_icon, et_c_pwd_icon;
    public static AppCompatButton bt_forgot_pwd;
    public static TextView tv_old_pwd_alert, tv_pwd_alert, tv_c_pwd_alert;
    public static TextInputLayout input_layout_old_pwd, input_layout_password, input_layout_c_pwd;

    //network declare
    ApiInterface apiInterface;
    /**
     * Kept as a field so onDestroy can cancel a request still in flight; it is null until a submit
     * passes the login check.
     */
    Call<ChangePwdResponse> responseCall;
    /**
     * Created in onCreateView as non-cancelable, so only onDismiss closes it.
     */
    SweetAlertDialog progressDialog;

    View view;

    //onBackPress Boolean
    public static boolean backPress = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.activity_change_pwd, container, false);

        //back button call
        tv_back_icon = view.findViewById(R.id.tv_back_icon);
        rounded_icon = view.findViewById(R.id.rounded_icon);

        //icon call
        et_old_pwd_icon = view.findViewById(R.id.et_old_pwd_icon);
        et_password_icon = view.findViewById(R.id.et_password_icon);
        et_c_pwd_icon = view.findViewById(R.id.et_c_pwd_icon);

        //alert call
        tv_old_pwd_alert = view.findViewById(R.id.tv_old_pwd_alert);
        tv_pwd_alert = view.findViewById(R.id.tv_pwd_alert);
        tv_c_pwd_alert = view.findViewById(R.id.tv_c_pwd_alert);

        //id call
        input_old_password = view.findViewById(R.id.input_old_password);
        input_password = view.findViewById(R.id.input_password);
        input_c_password = view.findViewById(R.id.input_c_password);
        tv_change_pwd = view.findViewById(R.id.tv_change_pwd);
        bt_forgot_pwd = view.findViewById(R.id.bt_forgot_pwd);

        //text input call
        input_layout_old_pwd = view.findViewById(R.id.input_layout_old_pwd);
        input_layout_password = view.findViewById(R.id.input_layout_password);
        input_layout_c_pwd = view.findViewById(R.id.input_layout_c_pwd);

        //initialize dialog
        progressDialog = new SweetAlertDialog(getActivity());
        // With cancel turned off, back cannot close the dialog while the request runs.
        progressDialog.setCancelable(false);



        //Retro referance
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        //call password method
        LoginEditTextAlertCondition.changePassword();
        //set icon font
        ImageIconView.change_pwd_style(getActivity());

        //forgot button click listener
        bt_forgot_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first failing check sets its alert on a click. For example, with the
                // old password filled and the new one empty, "Enter New Password" is shown and the
                // confirm field is not looked at. This listener never hides an alert set by an
                // earlier click.
                if (input_old_password.getText().toString().equals("")) {
                    tv_old_pwd_alert.setVisibility(View.VISIBLE);
                    tv_old_pwd_alert.setText("Enter Old Password");
                } else if (input_password.getText().toString().equals("")) {
                    tv_pwd_alert.setVisibility(View.VISIBLE);
                    tv_pwd_alert.setText("Enter New Password");
                } else if (input_c_password.getText().toString().equals("")) {
                    tv_c_pwd_alert.setVisibility(View.VISIBLE);
                    tv_c_pwd_alert.setText("Enter Conform Password");
                    Log.e(TAG, "Conform");
                } else if (!(input_password.getText().toString().equals(input_c_password.getText().toString()))) {
                    tv_c_pwd_alert.setVisibility(View.VISIBLE);
                    tv_c_pwd_alert.setText("Password Mismatch");
                    Log.e(TAG, "mismatch");
                } else {
                    progressDialog.show();
                    doChangePwd();
                }
            }
        });


        return view;
    }

    /**
     * Runs only after every field check in the click listener has passed, so the new and confirm
     * passwords are equal here.
     */
    private void doChangePwd() {
        progressDialog.show();
        // An empty stored user id is taken to mean no one is logged in; the request is then
        // skipped and the dialog is closed.
        String c_userid = SharedPreference.getDefaults(getActivity(), "userid");

        //check that a user is logged in

        if (c_userid.equals("")) {
            onDismiss();
            Toast.makeText(getActivity(), "Please First Login", Toast.LENGTH_SHORT).show();
        } else {/*user logged in*/
            String token = SharedPreference.getDefaults(getActivity(), "token");
            String password = input_old_password.getText().toString();
            String c_password = input_c_password.getText().toString();
            // Sends the token, the old password and the confirm value, which the click checks made
            // equal to the new password.
            responseCall = apiInterface.postChangePwd(token, password, c_password);
            // Retrofit runs the request off the main thread and delivers these callbacks on the
            // Android main thread, so they may touch views and show toasts.
            responseCall.enqueue(new Callback<ChangePwdResponse>() {
                @Override
                public void onResponse(Call<ChangePwdResponse> call, Response<ChangePwdResponse> response) {
                    // Only HTTP 200 has its body read; any other code, including other 2xx codes,
                    // ends in "Server Error".
                    if (response.code() == 200) {
                        // The status is compared as the text "true", not as a boolean.
                        if (response.body().getStatus().equals("true")) {
                            // On success, the stored login values are removed before LoginActivity
                            // opens.
                            SharedPreference.removeDefaults("token", getActivity());
                            SharedPreference.removeDefaults("token", getActivity());
                            SharedPreference.removeDefaults("username", getActivity());
                            SharedPreference.removeDefaults("e-mail", getActivity());
                            SharedPreference.removeDefaults("mobile", getActivity());
                            SharedPreference.removeDefaults("userid", getActivity());
                            SharedPreference.removeDefaults("gender", getActivity());
                            SharedPreference.removeDefaults("address", getActivity());
                            SharedPreference.removeDefaults("country", getActivity());
                            Log.e(TAG, "Logout SuccessFully");
                            Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            // Opens the login screen without finishing the current activity.
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            onDismiss();
                        } else {
                            onDismiss();
                            Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        onDismiss();
                        Toast.makeText(getActivity(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ChangePwdResponse> call, Throwable t) {
                    // Called when the request could not be sent or the reply could not be read,
                    // and for the call onDestroy cancels, when no screen is left to tell.
                    if (call.isCanceled()) return;
                    onDismiss();
                    Toast.makeText(getActivity(), "Network or Server Error", Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    /**
     * Checks for null and for a dialog already closed, so every path in doChangePwd and its
     * callbacks can call it.
     */
    private void onDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply that comes after the screen is gone has no activity to reach.
        if (responseCall != null) responseCall.cancel();
    }

    /**
     * backPress is true while this fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        backPress = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // backPress is false while this fragment is shown; code outside this file can read the
        // flag.
        backPress = false;

    }
}
