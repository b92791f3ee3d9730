/*
 * Fills the about screen's version line from the package manager. It shows the user agreement,
 * read as UTF-8 HTML from a file, in a text view when the agreement row is tapped; a failed read
 * logs the error and shows a toast instead.
 */
package com.tencent.camera.gallery3d.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqgallery.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The about screen: the app's name and version, and the user agreement, which a tap shows below
 * from its copy on external storage.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        String version;
        try {
            // If the package info cannot be read, the version is empty, and the line then shows
            // the app's name followed by a space.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText(
                getString(R.string.app_name) + " " + version);
        findViewById(R.id.about_agreement).setOnClickListener(
                new UserAgreementClickListener(this));
    }

    /**
     * Shows the agreement page of the file in the screen.
     */
    static void openAgreement(AboutActivity activity, File file) {
        // The buffer is sized from the file's length at the moment of the call.
        byte[] page = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // read may return fewer bytes than asked for, so the loop keeps reading until the
            // buffer is full or the stream ends.
            while (read < page.length) {
                int n = in.read(page, read, page.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            Log.w("AboutActivity", "Cannot read the user agreement: " + file, e);
            Toast.makeText(activity, R.string.user_agreement_open_fail,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        ((TextView) activity.findViewById(R.id.about_agreement_text)).setText(
                Html.fromHtml(new String(page, StandardCharsets.UTF_8)));
    }
}
