/*
 * Covers the start-up screens under Robolectric: the animated splash with its delayed start
 * button, the first splash's links, the in-app web page, the connectivity check that gates ads and
 * the list of saved images. Each test builds its activity through the full lifecycle and reads
 * what it started from Robolectric's shadows. Looper time is advanced explicitly wherever the code
 * waits.
 */
package com.dalnenex.screenshotcapture.SplashExit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dalnenex.screenshotcapture.R;
import com.dalnenex.screenshotcapture.activity.ActivityMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import util.SharedImageState;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    @Rule
    public TemporaryFolder captures = new TemporaryFolder();

    @Test
    public void splashPlaysFramesThenStartButtonOpensFirstSplash() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash starts with its interstitialAd field still null.
        assertNull(splash.interstitialAd);
        assertEquals(3, ((AnimationDrawable) splash.tutorialImage.getDrawable()).getNumberOfFrames());
        // At 3.5 s the start button is still disabled and hidden; 100 ms later it is enabled,
        // visible and animating, so its reveal falls between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertFalse(splash.startButton.isEnabled());
        assertEquals(View.INVISIBLE, splash.startButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.startButton.isEnabled());
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());
        assertNotNull(splash.startButton.getAnimation());
        splash.startButton.performClick();
        // Start opens FirstSplashActivity and finishes the splash, so back does not return to it.
        assertEquals(FirstSplashActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adWorthShowingOnlyWhenConnected() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network counts as connected; a disconnected network, or no
        // active network at all, turns the check false.
        assertTrue(SharedImageState.isEnabled(context));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(SharedImageState.isEnabled(context));
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(SharedImageState.isEnabled(context));
    }

    @Test
    public void firstSplashOpensMainAndPrivacyPage() {
        FirstSplashActivity activity = Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
        activity.findViewById(R.id.first_splash_start).performClick();
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.first_splash_privacy).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The privacy page reaches WebActivity as the intent's data.
        assertEquals(activity.getString(R.string.privacy_policy_url), web.getDataString());
    }

    @Test
    public void webPageKeepsWebLinksAndHandsOthersToSystem() {
        Intent intent = new Intent().setData(Uri.parse("https://example.com/p"));
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/p", shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // http and https links return false, so the WebView loads them itself; any other scheme
        // returns true and goes to the system as ACTION_VIEW.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://example.com/a"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@example.com"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:a@example.com", view.getDataString());
        // With checkActivities on, starting an intent that no activity resolves throws; the
        // handler still returns true, so it must absorb that failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@example.com"));
        // A load error shows its description as a toast.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.com/");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCreationsListsImagesNewestFirstOrSaysNone() throws Exception {
        // Captures are listed from the folder stored in pref_file_path; edits come from Screenshot
        // Capture in external storage.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_file_path", captures.getRoot().getPath()).commit();
        MyCreationActivity none = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.my_creation_list)).getChildCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.my_creation_empty).getVisibility());
        File edited = new File(Environment.getExternalStorageDirectory(), "Screenshot Capture");
        edited.mkdirs();
        // Modified times of 1000 ms and 3000 ms set the order, newest first; notes.txt is not
        // listed, so only image files count.
        save(new File(edited, "old.jpg"), 1000L);
        save(captures.newFile("new.png"), 3000L);
        captures.newFile("notes.txt");
        ViewGroup list = Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.my_creation_list);
        assertEquals(2, list.getChildCount());
        // Each entry carries its file name as its content description and shows a decoded
        // thumbnail.
        assertEquals("new.png", list.getChildAt(0).getContentDescription());
        assertEquals("old.jpg", list.getChildAt(1).getContentDescription());
        assertNotNull(((ImageView) list.getChildAt(1)).getDrawable());
    }

    /**
     * Writes an 8×8 PNG whatever the extension, then stamps the modification time; the result of
     * setLastModified is not checked.
     */
    private static void save(File file, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        file.setLastModified(modified);
    }
}
