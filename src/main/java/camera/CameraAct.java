/*
 * Takes one photo through whatever app handles ACTION_IMAGE_CAPTURE and returns where it was
 * stored. onCreate creates an empty JPEG under the app's external Pictures directory, remembers
 * its absolute path, and passes the camera a content uri with read and write grants.
 * onActivityResult turns the camera's answer into this activity's result and finishes.
 * pictureFilePath is the only state between the two calls, so onSaveInstanceState keeps it across
 * recreation.
 */
package camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * MainActivity starts it for result 500 below API 23. It has the
 * system camera write a picture into a new file and returns RESULT_OK with the plain file path
 * (not a file:// uri) in the "result" extra; MainActivity decodes it with BitmapFactory.decodeFile.
 */
public class CameraAct extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    String pictureFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera was up: the camera is already running for this file.
        if (savedInstanceState != null) {
            pictureFilePath = savedInstanceState.getString("pictureFilePath");
            return;
        }

        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // resolveActivity is null when no installed app takes the intent; starting it anyway would
        // throw ActivityNotFoundException.
        if (pictureIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "No Camera App", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File pictureFile;
        try {
            // Fourteen digits, year down to second. createTempFile adds random digits of its own,
            // so two shots in one second still get separate files.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            pictureFile = File.createTempFile("ZOFTINO_" + timeStamp, ".jpg",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        } catch (IOException ex) {
            Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        pictureFilePath = pictureFile.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest whose paths cover this
        // directory, or getUriForFile throws IllegalArgumentException.
        Uri photoURI = FileProvider.getUriForFile(this,
                "com.talriren.kaleidoscope.ikolor.fileprovider", pictureFile);
        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        pictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(pictureIntent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pictureFilePath", pictureFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The path is returned only for this request code with RESULT_OK. With EXTRA_OUTPUT set,
        // data usually carries no image, so it is not read.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("result", pictureFilePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
