/*
 * Robolectric tests of ActSettings, the Contact_us info pages and the PDF download path. Each test
 * starts from reset singletons. page(key) opens Contact_us with the given "key" extra, and html()
 * reads the HTML last loaded into its web view. Settings controls are checked for how they read
 * stored preferences on open and how each saves as soon as it changes. Static state these tests
 * change, such as the night mode and SDK_INT, is restored before the test ends.
 */
package com.dallelio.main.ui;

import static com.dallelio.main.ui.MainActivityTest.idle;
import static com.dallelio.main.ui.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import org.jbht.dallelio.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void fresh() throws ReflectiveOperationException {
        new MainActivityTest().freshSingletons();
    }

    static Contact_us page(int key) {
        return Robolectric.buildActivity(Contact_us.class, new Intent().putExtra("key", key)).setup().get();
    }

    static String html(Contact_us contact) {
        return shadowOf(contact.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void settingsShowTheStoredChoicesAndSaveEachControl() {
        // These values are stored before the screen opens: "-lar" selects the large size,
        // ARUTHMANI selects Usman, and scr 1 leaves the screen-on switch off. topic_index is not
        // stored, yet the topic switch starts checked.
        prefs().edit().putString("fSize", "-lar").putString("font", "ARUTHMANI").putInt("scr", 1).apply();
        ActSettings settings = Robolectric.buildActivity(ActSettings.class).setup().get();
        assertTrue(settings.binding.rdLar.isChecked());
        assertTrue(settings.binding.rdUsman.isChecked());
        assertFalse(settings.binding.scrSwitch.isChecked());
        assertTrue(settings.binding.topicSwitch.isChecked());
        assertEquals("1.0", settings.binding.verDetails.getText().toString());

        // Each control saves on its check change with no confirm step, and font-size changes set
        // the static MainActivity.refreshNeeded.
        settings.binding.rdSma.setChecked(true);
        assertEquals("-sma", prefs().getString("fSize", ""));
        assertTrue(MainActivity.refreshNeeded);
        // The Noor choice writes two keys, the font name and an htmlF value.
        settings.binding.rdNoor.setChecked(true);
        assertEquals("ARNEW", prefs().getString("font", ""));
        assertEquals("ar", prefs().getString("htmlF", ""));
        settings.binding.scrSwitch.setChecked(true);
        assertEquals(0, prefs().getInt("scr", -1));
        // Turning the switch on stores 0 and sets FLAG_KEEP_SCREEN_ON on this window.
        assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        settings.binding.themeSwitch.setChecked(true);
        assertEquals("night_mode", prefs().getString("thm", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        settings.binding.swpSwitch.setChecked(true);
        assertTrue(prefs().getBoolean("swp", false));
        settings.binding.fontUpdate.performClick();
        assertEquals("ur_2", prefs().getString("urFonts", ""));
        // Clearing the flag first means the assertion after the topic click proves that click set
        // it.
        MainActivity.refreshNeeded = false;
        settings.binding.setTopic.performClick();
        assertFalse(prefs().getBoolean("topic_index", true));
        assertTrue(MainActivity.refreshNeeded);

        settings.binding.setAudio.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.rdUr)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, prefs().getInt("aud", -1));
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void firstStartWithoutAStoredSizeShowsNormal() {
        // With no size stored, the screen stays open and falls back to the normal option.
        ActSettings settings = Robolectric.buildActivity(ActSettings.class).setup().get();
        assertFalse(settings.isFinishing());
        assertTrue(settings.binding.rdNor.isChecked());
    }

    @Test
    public void infoPagesLoadTheirHtml() {
        // marks[key - 1] is a piece of text each page's HTML must contain, for keys 1 through 6.
        // Only page 4 shows the download button, and page 5 also sets the action bar title.
        String[] marks = {"mailto:", "عطیات", "ہماری ایپلیکیشنز", "ڈاؤنلوڈ پی ڈی ایف", "ہمارے بارے میں", "پرائیویسی پالیسی"};
        for (int key = 1; key <= 6; key++) {
            Contact_us contact = page(key);
            assertTrue(html(contact).contains(marks[key - 1]));
            assertEquals(key == 4 ? View.VISIBLE : View.GONE, contact.downloadButton.getVisibility());
            if (key == 5) {
                assertEquals("ہمارے بارے میں", contact.getSupportActionBar().getTitle());
            }
        }
    }

    @Test
    public void pdfDownloadEnqueuesAndBelowAndroid13AsksForStorageFirst() {
        // Android 13 and later grant no write storage, and the download needs none
        Contact_us contact = page(4);
        contact.downloadButton.performClick();
        // On the running SDK, no permission is requested and the download is enqueued at once.
        assertNull(shadowOf(contact).getLastRequestedPermission());
        DownloadManager manager = (DownloadManager) contact.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());

        int sdk = Build.VERSION.SDK_INT;
        // S_V2 is API 32, below Android 13. SDK_INT is a static field shared by every test, so the
        // finally block puts the real value back even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            contact.downloadButton.performClick();
            // Below 13, the click asks for storage with request code 100 and does not enqueue, so
            // the count stays at 1.
            assertEquals(100, shadowOf(contact).getLastRequestedPermission().requestCode);
            assertEquals(1, shadowOf(manager).getRequestCount());

            contact.onRequestPermissionsResult(100, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new int[]{PackageManager.PERMISSION_DENIED});
            // A denial only toasts.
            assertEquals("فائل ڈاؤنلوڈ کرنے کے لیے پرمیشن لازمی ہے۔", ShadowToast.getTextOfLatestToast());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            contact.onRequestPermissionsResult(100, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            // A grant with code 100 enqueues the download that was held back.
            assertEquals(2, shadowOf(manager).getRequestCount());
            // With the permission held, the page's script bridge enqueues directly.
            contact.new JsBridge().downFile();
            assertEquals(3, shadowOf(manager).getRequestCount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The first enqueued request carries a URI.
        assertNotNull(shadowOf(shadowOf(manager).getRequest(0)).getUri());
    }
}
