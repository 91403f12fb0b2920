/*
 * Checks the settings screen against the local server: profile fields and storage count, picking
 * and cropping a profile picture, posting the profile, and logout. Each test signs in first,
 * because the screen reads the present user singleton when it opens. Screens are driven by clicks.
 * Picker and cropper results are fed back with receiveResult in the order the platform would
 * deliver them.
 */
package com.zalvotor.music.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvotor.AppTest;
import com.zalvotor.R;
import com.zalvotor.data.provider.ZalvotorContent$dbCourse;
import com.zalvotor.data.requestmanager.ZalvotorRequestFactory;
import com.zalvotor.music.model.PresentUser;
import com.zalvotor.music.student.CropperActivity;
import com.zalvotor.music.util.Util;
import com.zalvotor.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The settings screen that the drawer opens. */
public class SettingsTest extends AppTest {

    /**
     * Only starts the server; each test chooses which account to sign in.
     */
    @Before
    public void server() throws Exception {
        startServer();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileTheDaysLeftAndTheStorages() throws Exception {
        signIn("asha", "guitar123");
        Settings settings = open(Settings.class);
        assertEquals("Asha Rao", text(settings, R.id.settings_ac_username));
        assertEquals("asha@school.example", text(settings, R.id.settings_ac_user_email));
        // The paid account has no expiry date to show but 30 days remaining. The trailing space is
        // part of the expected label.
        assertEquals("Not available", text(settings, R.id.settings_ac_user_expire_date));
        assertEquals("Your subscription expires in 30 days ", text(settings, R.id.settings_ac_days_remaining));
        // One storage volume is counted by default.
        assertEquals("SD Card (1)", text(settings, R.id.settings_ac_sdcard_location));

        File card = Files.createTempDirectory("sdcard1").toFile();
        shadowOf((StorageManager) app.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(
                new StorageVolumeBuilder("sdcard1", card, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsRemovable(true).build());
        // After a mounted removable volume is added, a newly opened screen counts 2, so the count
        // is taken when the screen opens.
        assertEquals("SD Card (2)", text(open(Settings.class), R.id.settings_ac_sdcard_location));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPickedPictureIsCroppedSquareSavedAndShown() throws Exception {
        signIn("asha", "guitar123");
        Settings settings = open(Settings.class);
        settings.findViewById(R.id.settings_ac_edit_profile_pic).performClick();
        Intent pick = nextActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // A URI to a missing file gives an error toast and does not start the cropper.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///no/such.png")));
        assertEquals("File is not accessible, please select another picture.", ShadowToast.getTextOfLatestToast());
        assertNull(nextActivity());

        File picture = new File(app.getCacheDir(), "holiday.png");
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        FileOutputStream out = new FileOutputStream(picture);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // A 300 by 200 PNG written to the cache goes to the cropper by its file path.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextActivity();
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picture.getPath(), crop.getStringExtra(Util.INTENT_KEY_FROM_IMAGE_PATH));

        CropperActivity cropper = open(crop);
        // Saving writes a JPEG into the Profile Picture folder under the app's external files and
        // finishes with its path. The decoded bounds then confirm the type and equal sides without
        // loading pixels.
        cropper.findViewById(R.id.SaveButton).performClick();
        waitFor(cropper::isFinishing);
        Intent result = shadowOf(cropper).getResultIntent();
        File saved = new File(result.getStringExtra(Util.INTENT_KEY_FROM_IMAGE_PATH));
        assertEquals(new File(app.getExternalFilesDir(null), "Profile Picture"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(bounds.outWidth, bounds.outHeight);

        // Passing the crop result back shows the picture and keeps its path in imagePath, which
        // update posts later.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, result);
        assertNotNull(((ImageView) settings.findViewById(R.id.settings_ac_ic_profile)).getDrawable());
        assertEquals(saved.getPath(), settings.imagePath);

        CropperActivity cancelled = open(crop);
        cancelled.findViewById(R.id.CancelButton).performClick();
        // The cancelled cropper's result, delivered with RESULT_OK, carries no usable image, and
        // settings answers with an access error toast.
        shadowOf(settings).receiveResult(crop, Activity.RESULT_OK, shadowOf(cancelled).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to access selected image location"));
    }

    @Test
    public void updatePostsThePictureAndKeepsTheServersPhotoName() throws Exception {
        signIn("asha", "guitar123");
        Settings settings = open(Settings.class);
        File picture = new File(app.getCacheDir(), "me.jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        settings.imagePath = picture.getPath();
        // Posting the file at imagePath succeeds. The present user's profile_photo then takes the
        // name the server answered with, not the local file name.
        settings.findViewById(R.id.settings_ac_update_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("Posting success..."));
        assertEquals("11_1.jpg", PresentUser.getInstance(app).getUser().profile_photo);

        // With no imagePath set, the update reports an upload failure.
        settings.imagePath = null;
        settings.findViewById(R.id.settings_ac_update_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("Server uploading failed, please try again.."));
    }

    @Test
    public void logoutKeepsAPaidStudentsCoursesAndClearsATrialStudentsData() throws Exception {
        signIn("ravi", "trial123");
        // Loading the trial courses and then signing in as the paid account leaves 2 course rows.
        runRequest(ZalvotorRequestFactory.getTrialUserCourseList(PresentUser.getInstance(app).getUser().token));
        signIn("asha", "guitar123");
        Settings paid = open(Settings.class);
        paid.findViewById(R.id.settings_ac_edit_account).performClick();
        // Edit account only shows a toast.
        assertEquals("You can edit soon please wait...", ShadowToast.getTextOfLatestToast());
        // Logging the paid student out returns to sign-in and marks the user logged out, but keeps
        // both course rows.
        paid.findViewById(R.id.settings_ac_logout_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);
        assertEquals(2, count(ZalvotorContent$dbCourse.CONTENT_URI));

        signIn("ravi", "trial123");
        // Logging the trial student out also clears the user's name and deletes every course row.
        open(Settings.class).findViewById(R.id.settings_ac_logout_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertFalse(PresentUser.getInstance(app).getUser().isUserLoggedIn);
        assertNull(PresentUser.getInstance(app).getUser().name);
        assertEquals(0, count(ZalvotorContent$dbCourse.CONTENT_URI));
    }
}
