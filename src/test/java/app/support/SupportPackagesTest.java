/*
 * Robolectric tests for the small support helpers, one test each: locale from configuration,
 * Result failures, main-thread detection, content committed from an input method, a bottom sheet
 * state command and the colour state list cache. Each helper is checked through the platform
 * object it acts on.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.LocaleList;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.jbht.dallelio.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bottomsheet.BottomSheetStateListener;
import app.inputconnection.ContentCommitter;
import app.locale.LocaleConfigs;
import app.result.Result;
import app.themed.ThemedResources;
import app.threading.ThreadChecker;

@RunWith(RobolectricTestRunner.class)
public class SupportPackagesTest {

    @Test
    public void primaryLocaleIsTheFirstOfTheConfiguration() {
        Configuration config = new Configuration();
        // Two locales in order of preference; index 0 must be the first one set, not English.
        config.setLocales(new LocaleList(new Locale("ur"), Locale.ENGLISH));
        assertEquals(new Locale("ur"), LocaleConfigs.fromConfiguration(config).get(0));
    }

    @Test
    public void exceptionOrNullOnlyForFailures() {
        IllegalStateException problem = new IllegalStateException("x");
        // exceptionOrNull accepts any value: a Failure gives back its own exception instance, and
        // anything else gives null.
        assertSame(problem, Result.exceptionOrNull(new Result.Failure(problem)));
        assertNull(Result.exceptionOrNull("value"));
        // Failures holding the same exception are equal, and toString wraps the throwable's own
        // string form.
        assertEquals(new Result.Failure(problem), new Result.Failure(problem));
        assertEquals("Failure(java.lang.IllegalStateException: x)", new Result.Failure(problem).toString());
    }

    @Test
    public void mainThreadCheck() throws InterruptedException {
        // The test body runs on the Robolectric main thread, so this is true here and false on a
        // newly started thread.
        assertTrue(ThreadChecker.shared().isMainThread());
        // Starts at true, so the assert passes only if the other thread actually wrote false.
        AtomicBoolean other = new AtomicBoolean(true);
        Thread thread = new Thread(() -> other.set(ThreadChecker.shared().isMainThread()));
        thread.start();
        // join makes the other thread's write visible before it is read here.
        thread.join();
        assertFalse(other.get());
    }

    @Test
    public void committedContentReachesTheView() {
        Context context = RuntimeEnvironment.getApplication();
        View view = new View(context);
        List<ContentInfoCompat> received = new ArrayList<>();
        // Returning null tells the framework the listener consumed the whole payload; received
        // keeps each payload for the checks below.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        Uri uri = Uri.parse("content://example/image.png");
        // The link URI is null, so only the content URI and its description are delivered.
        InputContentInfoCompat info = new InputContentInfoCompat(uri, new ClipDescription("image", new String[]{"image/png"}), null);
        // Flags of 0 and null options request no read permission; the committer returns true after
        // passing the content to the view.
        assertTrue(new ContentCommitter(view).onCommitContent(info, 0, null));
        assertEquals(1, received.size());
        ClipData.Item item = received.get(0).getClip().getItemAt(0);
        assertEquals(uri, item.getUri());
        // The source marks the payload as coming from an input method rather than a paste or a
        // drag.
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, received.get(0).getSource());
    }

    @Test
    public void sheetCommandSetsTheState() {
        BottomSheetBehavior<FrameLayout> behavior = new BottomSheetBehavior<>();
        // perform gets null for both arguments and still sets the state, so it relies only on the
        // behavior and state it was built with.
        assertTrue(new BottomSheetStateListener(behavior, BottomSheetBehavior.STATE_EXPANDED).perform(null, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());
    }

    @Test
    public void colourStateListsAreCachedPerConfiguration() {
        Context context = RuntimeEnvironment.getApplication();
        android.content.res.ColorStateList first = ThemedResources.getColorStateList(context, R.color.abc_primary_text_material_dark);
        // Same resources, theme and configuration return the cached instance itself.
        assertSame(first, ThemedResources.getColorStateList(context, R.color.abc_primary_text_material_dark));
        Configuration changed = new Configuration(context.getResources().getConfiguration());
        // Changing the font scale changes the configuration, so the configuration saved with the
        // cached entry no longer matches and a new list is inflated.
        changed.fontScale = 2f;
        context.getResources().updateConfiguration(changed, null);
        assertNotSame(first, ThemedResources.getColorStateList(context, R.color.abc_primary_text_material_dark));
    }
}
