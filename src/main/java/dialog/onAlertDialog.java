package dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.talriren.kaleidoscope.ikolor.R;
import com.talriren.kaleidoscope.ikolor.login_reg.LoginActivity;
import com.talriren.kaleidoscope.ikolor.sharedPref.SharedPreference;

/**
 * Shown as soon as it is built, instead of My Order or Place
 * Order while nobody is logged in. OK opens LoginActivity, cancel closes the dialog.
 */
public class onAlertDialog {

    public onAlertDialog(final Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        View sheetView = activity.getLayoutInflater().inflate(R.layout.custom_dialog, null);
        TextView tv_alert_dialog_content = sheetView.findViewById(R.id.tv_alert_dialog_content);
        TextView tv_cancel = sheetView.findViewById(R.id.tv_cancel);
        TextView tv_ok = sheetView.findViewById(R.id.tv_ok);
        tv_alert_dialog_content.setText("Please First Login");
        tv_ok.setText("Login");
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_ok.setOnClickListener(v -> {
            // LoginActivity forwards a guest who skipped, so "skip" goes first, as in MainActivity.
            SharedPreference.removeDefaults("skip", activity);
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            dialog.dismiss();
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Full display size, like the app's other custom_dialog dialogs.
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        lp.width = size.x;
        lp.height = size.y;
        window.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setView(sheetView);
        dialog.getWindow().getAttributes().windowAnimations = R.style.BottomDialogsAnimation;
        dialog.show();
    }
}
