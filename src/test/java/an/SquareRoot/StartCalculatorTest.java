/*
 * Robolectric tests that drive StartCalculator through clicks and check its font, keypad editing,
 * square roots, rate and exit prompts, banner and interstitial. Each test seeds "rated" and
 * "starts" in the activity's preferences before building it. It then clicks and idles the main
 * looper so posted work runs. Results are read from views, saved preferences, started intents and
 * the "EventTracker" log. The static lastAdTime outlives activities, so it is reset before every
 * test.
 */
package an.SquareRoot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.applovin.adview.AppLovinAdView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class StartCalculatorTest {

	/**
	 * Holds the most recently started activity; each start call replaces it, so the helpers act on
	 * the newest one.
	 */
	private StartCalculator activity;

	@Before
	public void noAdYet() {
		// At 0 the five-minute gap is met, so a test's first start can show the interstitial.
		StartCalculator.lastAdTime = 0;
	}

	private StartCalculator start(int rated, int starts) {
		// commit writes synchronously, so the values are in place before onCreate reads them.
		// "StartCalculator" is the same file that getPreferences returns for this activity (see
		// saved()).
		RuntimeEnvironment.getApplication().getSharedPreferences("StartCalculator", Context.MODE_PRIVATE).edit()
				.putInt("rated", rated).putInt("starts", starts).commit();
		activity = Robolectric.buildActivity(StartCalculator.class).setup().get();
		return activity;
	}

	private void press(int id) {
		activity.findViewById(id).performClick();
		// Runs handlers posted by the click without advancing the clock, so the 3 s interstitial
		// does not fire here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String solve(String input) {
		((EditText) activity.findViewById(R.id.inputText)).setText(input);
		press(R.id.solveButton);
		return ((TextView) activity.findViewById(R.id.answerText)).getText().toString();
	}

	private AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed dialog counts as none, so assertNull can prove that no prompt is showing.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void pressDialog(int which) {
		// Requires a showing dialog; without one, dialog() returns null and this throws.
		dialog().getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences saved() {
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsTheCalculatorInItsFontAndLoadsTheSavedState() throws Exception {
		start(1, 5);
		assertTrue(activity.typeface != null);
		// Walks every id in R.id. Ids with no view in this layout give null and are skipped by
		// instanceof. assertSame requires the very same Typeface object.
		for (Field id : R.id.class.getFields()) {
			View view = activity.findViewById(id.getInt(null));
			if (view instanceof TextView)
				assertSame(id.getName(), activity.typeface, ((TextView) view).getTypeface());
		}
		assertTrue(((ViewGroup) activity.findViewById(R.id.bannerContainer)).getChildCount() > 0);
		assertEquals(1, activity.ratedState);
		assertEquals(5, activity.startCount);
	}

	@Test
	public void keypadInsertsAtTheCursorAndDeletesBeforeIt() {
		start(0, 0);
		int[] keys = {R.id.oneButton, R.id.twoButton, R.id.threeButton, R.id.fourButton, R.id.fiveButton, R.id.sixButton,
				R.id.sevenButton, R.id.eightButton, R.id.nineButton, R.id.zeroButton, R.id.dotButton, R.id.minusButton, R.id.slashButton};
		for (int key : keys) press(key);
		EditText input = activity.findViewById(R.id.inputText);
		assertEquals("1234567890.-/", input.getText().toString());
		// With the cursor at 1 (after "1"), the first delete removes "1". The second, at position
		// 0, changes nothing. Typing 5 then inserts at 0 and moves the cursor to 1.
		input.setSelection(1);
		press(R.id.deleteButton);
		press(R.id.deleteButton);
		assertEquals("234567890.-/", input.getText().toString());
		press(R.id.fiveButton);
		assertEquals("5234567890.-/", input.getText().toString());
		assertEquals(1, input.getSelectionStart());
	}

	@Test
	public void solveShowsTheRootRoundedToSevenDecimals() {
		start(1, 0);
		// √2 = 1.41421356…, which rounds at seven decimals to 1.4142136.
		assertEquals("1.4142136", solve("2"));
	}

	@Test
	public void solveReadsFractionsCommasNegativesAndEmptyInputAndKeepsTheAnswerOnUnreadableInput() {
		start(1, 0);
		// rated is 1 here, so no rate prompt covers the screen. Worked cases: 1/4 = 0.25 gives
		// 0.5; "2,25" reads as 2.25 and gives 1.5; -4 gives i*2.0; "" gives 0.0. "1/" is
		// unreadable, so the previous 0.0 stays.
		assertEquals("0.5", solve("1/4"));
		assertEquals("1.5", solve("2,25"));
		assertEquals("i*2.0", solve("-4"));
		assertEquals("0.0", solve(""));
		assertEquals("0.0", solve("1/"));
	}

	@Test
	public void ratingWithoutAStoreAppSavesRatedOpensTheStorePageAndLogsTheEvent() {
		// Unrated with starts 0, so the first solve brings up the rate prompt. Without
		// checkActivities, Robolectric records the market intent as started.
		start(0, 0);
		solve("2");
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, saved().getInt("rated", 0));
		assertEquals(Uri.parse("market://details?id=an.SquareRoot"), shadowOf(activity).getNextStartedActivity().getData());
		assertTrue(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.equals("rate_yes=1")));
		// Once rated, Close no longer asks (the exit prompt's rule) but counts and finishes.
		press(R.id.closeButton);
		assertNull(dialog());
		// starts goes from 0 to 1 on this exit.
		assertEquals(1, saved().getInt("starts", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storePageFallsBackToTheWebPageWhenNoAppTakesTheMarketLink() {
		start(0, 0);
		// With checking on, an intent that resolves to nothing fails to start. Only the web intent
		// is registered, so the market link fails and the web page opens instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=an.SquareRoot"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("store", "store"));
		solve("2");
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
		assertEquals(1, saved().getInt("rated", 0));
		assertFalse(ShadowLog.getLogsForTag("EventTracker").stream().anyMatch(log -> log.msg.startsWith("rate_yes")));
	}

	@Test
	public void ratePromptShowsOncePerScreenAndNeverOnceRated() {
		start(0, 0);
		solve("2");
		// The negative button raises starts from 0 to 1. Solving again in the same activity shows
		// no second prompt.
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, saved().getInt("starts", 0));
		solve("3");
		assertNull(dialog());
		start(0, 0);
		solve("2");
		// The neutral button leaves starts at 0.
		pressDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, saved().getInt("starts", 0));
		start(1, 0);
		solve("2");
		assertNull(dialog());
	}

	@Test
	public void closeAsksToRateWhenStartsIsAMultipleOfSevenAndLaterCountsAndFinishes() {
		// 7 is a multiple of seven, so Close prompts. Pressing negative counts 7→8 and finishes.
		start(0, 7);
		press(R.id.closeButton);
		pressDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(8, saved().getInt("starts", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitPromptRules() {
		// 3 is not a multiple of seven, so there is no prompt: starts counts 3→4 and the activity
		// finishes.
		start(0, 3);
		activity.onBackPressed();
		assertNull(dialog());
		assertEquals(4, saved().getInt("starts", 0));
		assertTrue(activity.isFinishing());

		// 0 is a multiple of seven, so a prompt shows. Neutral finishes without counting.
		start(0, 0);
		activity.onBackPressed();
		pressDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(0, saved().getInt("starts", 0));
		assertTrue(activity.isFinishing());

		// 14 prompts as well. Positive saves rated and opens the store, but the activity keeps
		// running.
		start(0, 14);
		press(R.id.closeButton);
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, saved().getInt("rated", 0));
		assertEquals(Uri.parse("market://details?id=an.SquareRoot"), shadowOf(activity).getNextStartedActivity().getData());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void bannerIsAFullWidthAdViewFiftyDpHigh() {
		start(0, 0);
		ViewGroup container = activity.findViewById(R.id.bannerContainer);
		assertEquals(1, container.getChildCount());
		View banner = container.getChildAt(0);
		assertTrue(banner instanceof AppLovinAdView);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, banner.getLayoutParams().width);
		// 50 dp at the screen density; at density 1.0 that is 50 px.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
	}

	@Test
	public void interstitialShowsThreeSecondsAfterStartAtMostOnceInFiveMinutes() {
		start(0, 0);
		assertNull(dialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Ad", shadowOf(dialog()).getMessage());
		// Dismissing it makes dialog() return null until a new dialog appears, because the next
		// start does not replace the latest dialog.
		dialog().dismiss();
		start(0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(dialog());
		// 300001 ms is one millisecond over five minutes, so the gap is met again.
		StartCalculator.lastAdTime = System.currentTimeMillis() - 300001;
		start(0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Ad", shadowOf(dialog()).getMessage());
	}

	@Test
	public void interstitialFallsBackToTheAdHelperWhenNoAdHasArrived() {
		start(0, 0);
		// Cleared before the 3 s pass, so the activity falls back to AdHelper's "House Ad" dialog.
		activity.interstitialAd = null;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("House Ad", shadowOf(dialog()).getMessage());
	}
}
