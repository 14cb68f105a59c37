/*
 * Pairs each screen's input fields with their alert views and hands every pair to hideOnType,
 * which attaches a TextWatcher to the input. The pairs are read from the screens' public static
 * fields at call time, so a field still null then throws NullPointerException from
 * addTextChangedListener.
 */
package com.talriren.kaleidoscope.ikolor.uiHelpher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.talriren.kaleidoscope.ikolor.change_pwd.Change_Password;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.login_reg.Registration;
import com.talriren.kaleidoscope.ikolor.palette_color.PlaceOrderDialog;
import com.talriren.kaleidoscope.ikolor.place_order.OrderColor;

/**
 * The validators only ever show a field's alert text; these hide it again once the user
 * types into that field. Each works on the public static views of its screen, so it is called
 * after that screen has bound them.
 */
public class LoginEditTextAlertCondition {

    public static void reg() {
        hideOnType(Registration.input_user, Registration.tv_user_alert);
        hideOnType(Registration.input_email, Registration.tv_email_alert);
        hideOnType(Registration.input_mobile, Registration.tv_mobile_alert);
        hideOnType(Registration.input_password, Registration.tv_pwd_alert);
        hideOnType(Registration.input_c_password, Registration.tv_c_pwd_alert);
        hideOnType(Registration.input_area, Registration.tv_user_area);
        hideOnType(Registration.input_country, Registration.tv_country_alert);
    }

    public static void changePassword() {
        hideOnType(Change_Password.input_old_password, Change_Password.tv_old_pwd_alert);
        hideOnType(Change_Password.input_password, Change_Password.tv_pwd_alert);
        hideOnType(Change_Password.input_c_password, Change_Password.tv_c_pwd_alert);
    }

    public static void orderPlaced() {
        hideOnType(OrderColor.input_user, OrderColor.tv_user_alert);
        hideOnType(OrderColor.input_email, OrderColor.tv_email_alert);
        hideOnType(OrderColor.input_mobile, OrderColor.tv_mobile_alert);
    }

    /**
     * OrderColor and PlaceOrderDialog each get the same three name, email and mobile pairs, taken
     * from their own static fields.
     */
    public static void orderPlacedDialog() {
        hideOnType(PlaceOrderDialog.input_user, PlaceOrderDialog.tv_user_alert);
        hideOnType(PlaceOrderDialog.input_email, PlaceOrderDialog.tv_email_alert);
        hideOnType(PlaceOrderDialog.input_mobile, PlaceOrderDialog.tv_mobile_alert);
    }

    public static void login() {
        hideOnType(LoginActivity.input_user, LoginActivity.tv_user_alert);
        hideOnType(LoginActivity.input_password, LoginActivity.tv_pwd_alert);
    }

    /**
     * Each call adds a new watcher and never removes one, so running a screen's method twice
     * leaves two watchers per field, both hiding the same view.
     */
    private static void hideOnType(TextView input, final TextView alert) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, whether typed, deleted or set by code through setText;
                // GONE also frees the alert's space in the layout. Nothing here shows the alert
                // again.
                alert.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
