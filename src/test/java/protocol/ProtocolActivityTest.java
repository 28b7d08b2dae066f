/*
 * Checks the first-run agreement flow of ProtocolActivity. Each test builds the activity with
 * launch(), drives the dialog it shows, and inspects the stored acceptance through agreed(),
 * UMConfigure's static fields and the intents the activity started. pageShown follows a started
 * intent into WebViewActivity and reads back the URL its WebView loaded, so the link tests prove
 * the page really opened. UMConfigure keeps its values in static fields that can outlive a single
 * test, which is why the consent test clears them before relying on them.
 */
package protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qiqi.game.kbdmm3.mi.R;
import com.umeng.commonsdk.UMConfigure;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    private ProtocolActivity launch() {
        // setup() runs the activity from onCreate through resume, so whatever it shows or starts
        // at launch is visible to the test right away.
        return Robolectric.buildActivity(ProtocolActivity.class).setup().get();
    }

    private static boolean agreed() {
        // Reads the same persisted flag that laterLaunchGoesStraightToTheGame writes with
        // setIsAgreeProtocl.
        return SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).getIsAgreeProtocol();
    }

    @Test
    public void firstLaunchShowsTheAgreement() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("隐私协议", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        Spanned content = (Spanned) ((TextView) dialog.findViewById(R.id.center_content)).getText();
        assertTrue(content.toString().startsWith("欢迎使用小游戏！小游戏非常重视"));
        // The body must hold exactly two clickable ranges: the two bracketed titles that
        // linksOpenTheAgreementPages clicks.
        assertEquals(2, content.getSpans(0, content.length(), ClickableSpan.class).length);
        Spanned tip = (Spanned) ((TextView) dialog.findViewById(R.id.agree_tip)).getText();
        // Span order matters here: the first URLSpan must be the terms page and the second the
        // privacy page.
        URLSpan[] links = tip.getSpans(0, tip.length(), URLSpan.class);
        assertEquals("http://terms.example/agreement.html", links[0].getURL());
        assertEquals("https://privacy.example/policy.html", links[1].getURL());
    }

    @Test
    public void linksOpenTheAgreementPages() {
        ProtocolActivity activity = launch();
        TextView contentView = ShadowDialog.getLatestDialog().findViewById(R.id.center_content);
        Spanned content = (Spanned) contentView.getText();
        for (String[] link : new String[][]{{"《隐私政策》", "https://privacy.example/policy.html"},
                {"《用户协议》", "http://terms.example/agreement.html"}}) {
            int at = content.toString().indexOf(link[0]);
            // Taking the range of the title's first character picks the span covering that title;
            // calling onClick directly skips touch handling.
            content.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(contentView);
            // getNextStartedActivity removes the intent it returns, so each loop round sees only
            // the page opened by its own click.
            assertEquals(link[1], pageShown(shadowOf(activity).getNextStartedActivity()));
        }
        // PrivacyTool.Privacy is also called directly with a third URL, to show it opens the URL
        // it is given rather than one of the two fixed pages.
        PrivacyTool.Privacy(activity, "https://privacy.example/other.html");
        assertEquals("https://privacy.example/other.html", pageShown(shadowOf(activity).getNextStartedActivity()));
    }

    private static String pageShown(Intent intent) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The content view's first child must be the WebView, or the cast fails. getLastLoadedUrl
        // gives the URL last passed to loadUrl.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    @Test
    public void confirmStoresTheAcceptanceReportsConsentAndOpensTheGame() {
        // Clears the static values other tests may have left. Rerunning the application's onCreate
        // then shows what it does before any consent.
        UMConfigure.appKey = null;
        UMConfigure.policyGranted = false;
        UMConfigure.initialized = false;
        RuntimeEnvironment.getApplication().onCreate();
        // Before consent the app has only pre-initialised: the key is set, but full init has not
        // run.
        assertEquals("YOUR_UMENG_APPKEY", UMConfigure.appKey);
        assertFalse(UMConfigure.initialized);

        ProtocolActivity activity = launch();
        // Confirming must persist acceptance, report the grant, run full init, and hand over to
        // MainActivity while finishing this screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(agreed());
        assertTrue(UMConfigure.policyGranted);
        assertTrue(UMConfigure.initialized);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelAndBackCloseWithoutStoring() {
        ProtocolActivity activity = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(agreed());

        // Cancel stored nothing, so a second launch shows the dialog again.
        activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        // Dialog.cancel delivers its cancel handling through a posted message, so the main looper
        // is idled before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(agreed());
    }

    @Test
    public void laterLaunchGoesStraightToTheGame() {
        // With acceptance stored beforehand, launch must skip the dialog and go straight on.
        SharedInfoService.getInstance(RuntimeEnvironment.getApplication()).setIsAgreeProtocl(true);
        ProtocolActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
