/*
 * Robolectric tests of the launcher activity that gates the game on privacy consent. On first
 * launch it must show a dialog that Back cannot close, holding the agreement in a WebView. Accept
 * must store the "PrivacyAccepted" flag in the "PlayerPrefs" file and start GameActivity. Refuse
 * must finish the activity and store nothing. A stored flag must skip the dialog entirely.
 * Manifest meta-data can switch the WebView to a remote URL, which falls back to local HTML on
 * error. The tests share only that preferences file and the latest dialog that ShadowAlertDialog
 * recorded.
 */
package com.LorlaVan.ScaryA;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.epicgames.unreal.GameActivity;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();
    private final SharedPreferences prefs = app.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);

    private PrivacyActivity launch() {
        // setup() drives the activity through create, start and resume, so its dialog is already
        // showing when launch() returns.
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        // Dialog button clicks are delivered through a message on the main looper, so the looper
        // must run idle before dismissal, finishing or the game start can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertGameStarted(PrivacyActivity activity) {
        // getNextStartedActivity removes the recorded intent from the shadow's queue and gives
        // null when nothing was started.
        assertEquals(GameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstLaunchShowsLocalAgreementInADialogThatBackCannotClose() {
        // The package's launch intent must resolve to PrivacyActivity, so the consent screen, not
        // the game, is the entry point.
        assertEquals(PrivacyActivity.class.getName(),
                pm.getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName());
        launch();
        AlertDialog dialog = dialog();
        assertEquals("用户协议与隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("同意", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒绝", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Back is pressed while the dialog is showing, and it must still be showing afterwards, so
        // the dialog is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        WebView webView = (WebView) shadowOf(dialog).getView();
        // With no meta-data overrides the agreement comes from loadDataWithBaseURL, and its HTML
        // must contain the agreement heading.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("《用户协议和隐私政策》"));
    }

    @Test
    public void acceptStoresConsentAndStartsTheGame() {
        PrivacyActivity activity = launch();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("PrivacyAccepted", false));
        assertGameStarted(activity);
    }

    @Test
    public void refuseFinishesStoresNothingAndTheNextLaunchAsksAgain() {
        PrivacyActivity activity = launch();
        AlertDialog first = dialog();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // contains() rather than getBoolean() proves that refusing writes no key at all, not even
        // false.
        assertFalse(prefs.contains("PrivacyAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        launch();
        // A new dialog instance on the second launch shows that the refusal was not remembered.
        assertNotSame(first, dialog());
    }

    @Test
    public void returningUserGoesStraightToTheGame() {
        // commit() writes synchronously, so the flag is already stored when the activity reads it
        // during launch.
        prefs.edit().putBoolean("PrivacyAccepted", true).commit();
        PrivacyActivity activity = launch();
        // Null means that no dialog was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertGameStarted(activity);
    }

    @Test
    public void remoteAgreementLoadsPrivacyUrlAndKeepsLinksInside() throws Exception {
        ActivityInfo info = pm.getActivityInfo(new ComponentName(app, PrivacyActivity.class), PackageManager.GET_META_DATA);
        info.metaData.putBoolean("useLocalHtml", false);
        info.metaData.putString("privacyUrl", "https://privacy.test/cn.html");
        // Re-registering the altered ActivityInfo makes the activity's own meta-data lookup see
        // useLocalHtml false and the test URL.
        shadowOf(pm).addOrUpdateActivity(info);
        launch();
        WebView webView = (WebView) shadowOf(dialog()).getView();
        assertEquals("https://privacy.test/cn.html", shadowOf(webView).getLastLoadedUrl());
        // Returning true while loading the link in the same WebView keeps navigation inside the
        // dialog rather than handing it to a browser.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://privacy.test/b.html"));
        assertEquals("https://privacy.test/b.html", shadowOf(webView).getLastLoadedUrl());
        // The dynamic proxy answers true to every call, so isForMainFrame() reports a main-frame
        // failure, and the error argument is null.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> true), null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("《用户协议和隐私政策》"));
    }

    @Test
    public void withoutMetaDataTheDialogStillShows() throws Exception {
        // Clearing metaData stands for a manifest with no meta-data entries, and the activity must
        // still show its dialog without them.
        ActivityInfo info = pm.getActivityInfo(new ComponentName(app, PrivacyActivity.class), 0);
        info.metaData = null;
        shadowOf(pm).addOrUpdateActivity(info);
        launch();
        assertNotNull(dialog());
    }
}
