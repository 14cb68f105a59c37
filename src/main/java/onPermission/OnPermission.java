/*
 * Requests and checks Android runtime permission groups chosen by a string key: "LOCATION",
 * "NOTIFICATION", or any other value for media or storage access plus camera. The constructor
 * taking a launcher starts the system request at once, and checkBool reports whether every
 * permission of the same group is granted. The two share only the key names and the SDK-level
 * split and keep no state, so checkBool can run on an instance built with the empty constructor.
 */
package onPermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

public class OnPermission {
    public OnPermission() {
    }
    /**
     * The request starts during construction, and the grant result comes back only through the
     * callback the launcher was registered with. Keys are matched case-sensitively, and a null key
     * throws NullPointerException because a switch on a null String does.
     */
    public OnPermission(ActivityResultLauncher<String[]> launcher, String permission) {
        switch (permission) {
            case ("LOCATION"):
                launcher.launch(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                });
                break;
            case ("NOTIFICATION"):
                // Below API 33 nothing is launched, so the launcher's callback never fires for
                // this key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    });

                }
                break;
            // Any unrecognised key, such as a misspelled one, lands here and asks for media or
            // storage access plus camera.
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_VIDEO,
                            Manifest.permission.CAMERA,
                    });
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    launcher.launch(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    });
                } else {
                    launcher.launch(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    });
                }
                break;
        }
    }


    // Returns true when every permission of the given group is granted.
    public boolean checkBool(Activity activity, String permission) {
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (permission) {
            case ("LOCATION") -> {
                // Grants are denied-checked only from API 23 up; below that the conjunction is
                // false and true is returned. Example: on API 30 with fine granted and coarse
                // denied, the inner test is true, so false is returned.
                return !(sdkVersion >= Build.VERSION_CODES.M &&
                        (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED ||
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED));

            }
            case ("NOTIFICATION") -> {
                // Below API 33 notifications need no grant, so this returns true.
                return !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED);

            }
            default -> {
                // Returns true only if none of the listed permissions is denied. From API 33 up it
                // checks the four media and camera grants; below that it checks the two storage
                // grants and camera, with no lower SDK bound.
                return !((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ?
                        ((ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED)
                                || (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_DENIED)
                                || (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
                                || (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_DENIED))
                        : (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED));

            }
        }
    }
}
