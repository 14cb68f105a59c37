/*
 * Applies fonts to the widgets of four screens, reading each widget from a static field of its
 * activity class. Labels, inputs and buttons get FontStyle.textStyle, input layouts get a Roboto
 * typeface made from assets, and icon views get one of the shared ImageIcon icon fonts. Each
 * method must run after its activity has assigned those static fields. ImageIcon.apply calls
 * setTypeface on the view it is given, so a null field there throws NullPointerException. Icon
 * typefaces are cached inside ImageIcon, so calling a method again reuses them.
 */
package com.talriren.kaleidoscope.ikolor.font;

import android.app.Activity;
import android.graphics.Typeface;

import com.talriren.kaleidoscope.ikolor.MainActivity;
import com.talriren.kaleidoscope.ikolor.change_pwd.Change_Password;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.login_reg.Registration;

public class ImageIconView {
    // for login activity
    public static void loginFont(Activity activity){
        // LoginActivity's fields must already be assigned. The order of the calls among them does
        // not matter, since each only sets a typeface on one view.
        FontStyle.textStyle.apply(activity, LoginActivity.input_user);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_user_alert);
        FontStyle.textStyle.apply(activity, LoginActivity.input_password);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_pwd_alert);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_skip_login);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_forgot_pwd);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_alertdialog);

        FontStyle.textStyle.apply(activity, LoginActivity.bt_reg);
        FontStyle.textStyle.apply(activity, LoginActivity.bt_login);
        FontStyle.textStyle.apply(activity, LoginActivity.tv_login_header);

        // This typeface is created from assets on every call rather than cached as ImageIcon does,
        // then shared by both input layout fields below.
        Typeface fontType = Typeface.createFromAsset(activity.getResources().getAssets(),"Roboto_Regular.ttf");
        LoginActivity.input_layout_user.setTypeface(fontType);
        LoginActivity.input_layout_password.setTypeface(fontType);

        // All login icons come from imageLogo1. The character a view shows is drawn from whichever
        // ImageIcon font is applied, so switching the instance changes the drawn icon unless that
        // character means the same in both fonts.
        ImageIcon.imageLogo1.apply(activity,LoginActivity.rounded_icon);

        ImageIcon.imageLogo1.apply(activity, LoginActivity.et_user_icon);
        ImageIcon.imageLogo1.apply(activity, LoginActivity.et_password_icon);

    }

    // for registration activity
    public static void registrationFont(Activity activity){
        // Registration's fields must already be assigned. Every label, input and alert of the form
        // gets the shared text style before the two buttons.
        FontStyle.textStyle.apply(activity, Registration.tv_reg_header);

        FontStyle.textStyle.apply(activity, Registration.input_user);
        FontStyle.textStyle.apply(activity, Registration.tv_user_alert);
        FontStyle.textStyle.apply(activity, Registration.input_email);
        FontStyle.textStyle.apply(activity, Registration.tv_email_alert);
        FontStyle.textStyle.apply(activity, Registration.input_mobile);
        FontStyle.textStyle.apply(activity, Registration.tv_mobile_alert);
        FontStyle.textStyle.apply(activity, Registration.input_password);
        FontStyle.textStyle.apply(activity, Registration.tv_pwd_alert);
        FontStyle.textStyle.apply(activity, Registration.input_c_password);
        FontStyle.textStyle.apply(activity, Registration.tv_c_pwd_alert);

        FontStyle.textStyle.apply(activity, Registration.tv_gender_alert);
        FontStyle.textStyle.apply(activity, Registration.input_area);
        FontStyle.textStyle.apply(activity, Registration.tv_user_area);
        FontStyle.textStyle.apply(activity, Registration.input_country);
        FontStyle.textStyle.apply(activity, Registration.tv_country_alert);

        FontStyle.textStyle.apply(activity, Registration.bt_login);
        FontStyle.textStyle.apply(activity, Registration.bt_register);

        // One typeface made here is shared by all seven input layouts. Like the login version, it
        // is created again on each call.
        Typeface fontType = Typeface.createFromAsset(activity.getResources().getAssets(),"Roboto_Regular.ttf");
        Registration.input_layout_user.setTypeface(fontType);
        Registration.input_layout_email.setTypeface(fontType);
        Registration.input_layout_mobile.setTypeface(fontType);
        Registration.input_layout_password.setTypeface(fontType);
        Registration.input_layout_c_pwd.setTypeface(fontType);
        Registration.input_layout_area.setTypeface(fontType);
        Registration.input_layout_country.setTypeface(fontType);

        // Icons here mix two fonts. The logo, user and both password icons use imageLogo1 as on
        // login, while email, mobile, gender, area and country use imageLogo2. Each ImageIcon
        // loads its asset only once, on the first view it styles.
        ImageIcon.imageLogo1.apply(activity,Registration.rounded_icon);

        ImageIcon.imageLogo1.apply(activity, Registration.et_user_icon);
        ImageIcon.imageLogo2.apply(activity, Registration.et_email_icon);
        ImageIcon.imageLogo2.apply(activity, Registration.et_mobile_icon);
        ImageIcon.imageLogo1.apply(activity, Registration.et_password_icon);
        ImageIcon.imageLogo1.apply(activity, Registration.et_c_pwd_icon);
        ImageIcon.imageLogo2.apply(activity, Registration.et_gender_icon);
        ImageIcon.imageLogo2.apply(activity, Registration.et_area_icon);
        ImageIcon.imageLogo2.apply(activity, Registration.et_country_icon);

    }

    // for Main activity
    public static void MainActivity_Icon(Activity activity){
        // Main screen icons use imageLogo4, except room painter and color charts, which use
        // imageLogo5. The ten arrow views below also share imageLogo4.
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_camera_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_gallery_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_palette_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_place_order_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_room_cal_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_find_a_store_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_saved_colors_icon);

        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_my_order_icon);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_products_icon);
        ImageIcon.imageLogo5.apply(activity, MainActivity.tv_room_painter_icon);
        ImageIcon.imageLogo5.apply(activity, MainActivity.tv_color_charts_icon);
        // forword arrow icon
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next1);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next2);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next3);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next4);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next5);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next6);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next7);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next8);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next9);
        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_next10);

        ImageIcon.imageLogo4.apply(activity, MainActivity.tv_room_paint_icon);
        // text view
        FontStyle.textStyle.apply(activity, MainActivity.tv_header_name);
        FontStyle.textStyle.apply(activity, MainActivity.tv_camera1);
        FontStyle.textStyle.apply(activity, MainActivity.tv_gallery1);
        FontStyle.textStyle.apply(activity, MainActivity.tv_palette1);
        FontStyle.textStyle.apply(activity, MainActivity.tv_place_order1);
        FontStyle.textStyle.apply(activity, MainActivity.tv_room_cal1);
        FontStyle.textStyle.apply(activity, MainActivity.tv_find_a_store1);

        FontStyle.textStyle.apply(activity, MainActivity.tv_login_logout);

        FontStyle.textStyle.apply(activity, MainActivity.tv_camera);
        FontStyle.textStyle.apply(activity, MainActivity.tv_gallery);
        FontStyle.textStyle.apply(activity, MainActivity.tv_palette);
        FontStyle.textStyle.apply(activity, MainActivity.tv_place_order);
        FontStyle.textStyle.apply(activity, MainActivity.tv_room_cal);
        FontStyle.textStyle.apply(activity, MainActivity.tv_find_a_store);
        FontStyle.textStyle.apply(activity, MainActivity.tv_saved_colors);

        FontStyle.textStyle.apply(activity, MainActivity.tv_username);

        FontStyle.textStyle.apply(activity, MainActivity.tv_my_order_colors);
        FontStyle.textStyle.apply(activity, MainActivity.tv_products);
        FontStyle.textStyle.apply(activity, MainActivity.tv_products_);
        FontStyle.textStyle.apply(activity, MainActivity.tv_room_painter);
        FontStyle.textStyle.apply(activity, MainActivity.tv_room_paint);
        FontStyle.textStyle.apply(activity, MainActivity.tv_color_charts);
        FontStyle.textStyle.apply(activity, MainActivity.tv_color_charts_);

    }

    // for change password activity
    public static void change_pwd_style(Activity activity){
        // Change_Password's fields must already be assigned. Alerts, inputs and the button take
        // the shared text style before the layouts and icons are styled.
        FontStyle.textStyle.apply(activity, Change_Password.tv_change_pwd);
        FontStyle.textStyle.apply(activity, Change_Password.tv_old_pwd_alert);
        FontStyle.textStyle.apply(activity, Change_Password.tv_pwd_alert);
        FontStyle.textStyle.apply(activity, Change_Password.tv_c_pwd_alert);


        FontStyle.textStyle.apply(activity, Change_Password.input_old_password);
        FontStyle.textStyle.apply(activity, Change_Password.input_password);
        FontStyle.textStyle.apply(activity, Change_Password.input_c_password);

        FontStyle.textStyle.apply(activity, Change_Password.tv_change_pwd);
        FontStyle.textStyle.apply(activity, Change_Password.bt_forgot_pwd);

        // This typeface for the three password input layouts is created on each call, as on the
        // other screens.
        Typeface fontType = Typeface.createFromAsset(activity.getResources().getAssets(),"Roboto_Regular.ttf");
        Change_Password.input_layout_old_pwd.setTypeface(fontType);
        Change_Password.input_layout_password.setTypeface(fontType);
        Change_Password.input_layout_c_pwd.setTypeface(fontType);

        // The back icon is the only one here from imageLogo2. The logo and the three password
        // field icons use imageLogo1, matching login and registration.
        ImageIcon.imageLogo2.apply(activity, Change_Password.tv_back_icon);
        ImageIcon.imageLogo1.apply(activity,Change_Password.rounded_icon);
        ImageIcon.imageLogo1.apply(activity, Change_Password.et_old_pwd_icon);
        ImageIcon.imageLogo1.apply(activity, Change_Password.et_password_icon);
        ImageIcon.imageLogo1.apply(activity, Change_Password.et_c_pwd_icon);
    }

}
