/*
 * main passes the activity name through a system property and runs show as a JUnit test, because
 * the Robolectric runner must create this class itself. show turns the name into an Intent, brings
 * the activity to resumed and drains the main looper. It then fakes page loads with settle, drains
 * again and walks the view tree with print. settle comes before the second drain so that work
 * posted by page callbacks has run before anything is printed.
 */
package org.jbht.dallelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app in Robolectric, its host here: launches the launcher activity, or the activity
 * named as the first argument (a simple name in com.dallelio.main.ui), lets it settle and prints
 * what the screen shows: the toolbar title, the visible texts, the drawer's items and the page
 * each WebView was handed. Run it with `mvn -q test-compile exec:exec@start [-Dactivity=Name]`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * Exits with 0 only when the test passed, after writing each failure's stack trace to standard
     * error; with no argument the launcher activity is shown.
     */
    public static void main(String[] args) {
        System.setProperty("start.activity", args.length > 0 ? args[0] : "launcher");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        // When the property is unset, as when a runner calls show without main, the launcher is
        // used.
        String name = System.getProperty("start.activity", "launcher");
        Intent intent;
        if ("launcher".equals(name)) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // An argument Foo becomes com.dallelio.main.ui.Foo; a name with no such class makes
            // Class.forName throw, and the test fails.
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.dallelio.main.ui." + name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what startup posted to the main looper, so the views are in place before settle
        // walks them.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        settle(root);
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + activity.getClass().getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        print(root);
    }

    /** A real WebView reports its page as loaded; Robolectric's does not, so this does. */
    static void settle(View view) {
        // Only WebViews with a client get the call, always with the asset-folder URL rather than
        // the page actually loaded; other ViewGroups are searched depth-first.
        if (view instanceof WebView && shadowOf((WebView) view).getWebViewClient() != null) {
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, "file:///android_asset/");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settle(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void print(View view) {
        // a closed drawer is hidden: its items are listed as the toggle opens them
        if (view instanceof NavigationView) {
            Menu menu = ((NavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println("drawer: " + menu.getItem(i).getTitle());
            }
            return;
        }
        // A hidden or gone view drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            // Data given to loadDataWithBaseURL wins; otherwise the last loadUrl address is shown,
            // or "page: null" when neither was called.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            System.out.println("page: " + (page != null ? page.data : shadowOf((WebView) view).getLastLoadedUrl()));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
