/*
 * Logs the user out on the server and, on success, clears the stored user data and goes back to
 * the login screen. The constructor sends the request itself, so creating an instance is the whole
 * action. The given activity supplies the stored token, shows the toasts, and is finished after
 * the login screen starts. The reply is read as a ChangePwdResponse, and its status string must
 * equal "true" before any local data is cleared.
 */
package com.talriren.kaleidoscope.ikolor.logout;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.response.ChangePwdResponse;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiClient;
import com.talriren.kaleidoscope.ikolor.retroGit.ApiInterface;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnLogout {

    public static final String TAG = "OnLogout";
    ApiInterface apiInterface;

    /**
     * The request is enqueued and the constructor returns at once. The callbacks run later and
     * still use the captured activity for preferences, toasts and navigation.
     */
    public OnLogout(final Activity activity) {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        apiInterface.postLogout(SharedPreference.getDefaults(activity, "token"))
                .enqueue(new Callback<ChangePwdResponse>() {
                    @Override
                    public void onResponse(Call<ChangePwdResponse> call, Response<ChangePwdResponse> response) {


                        // Only HTTP 200 is read further. Any other code, including other 2xx
                        // codes, shows a generic toast and leaves the stored data untouched.
                        if (response.code() == 200) {
                            // A 200 reply with any status other than "true" keeps the session and
                            // only shows the server's message.
                            if (response.body().getStatus().equals("true")) {

                                // The stored values are cleared before the login screen starts, so
                                // the next screen finds no token or profile fields.
                                SharedPreference.removeDefaults("token", activity);
                                SharedPreference.removeDefaults("token", activity);
                                SharedPreference.removeDefaults("username", activity);
                                SharedPreference.removeDefaults("e-mail", activity);
                                SharedPreference.removeDefaults("mobile", activity);
                                SharedPreference.removeDefaults("userid", activity);
                                SharedPreference.removeDefaults("gender", activity);
                                SharedPreference.removeDefaults("address", activity);
                                SharedPreference.removeDefaults("country", activity);
                                Log.e(TAG, "Logout SuccessFully");
                                Toast.makeText(activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // The login screen is started first and this activity is finished
                                // after it, so back navigation does not return here.
                                activity.startActivity(new Intent(activity, LoginActivity.class));
                                activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                                activity.finish();

                            } else {
                                Toast.makeText(activity, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ChangePwdResponse> call, Throwable t) {
                        Toast.makeText(activity, "Network or Server Error",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
