/*
 * Runs the calculator by hand under Robolectric and prints one snapshot line per step. Keys are
 * resolved in a fixed order. A showing dialog's buttons are tried first, then a depth-first search
 * of the window's views by exact label. "Back" bypasses both and calls onBackPressed. Each
 * snapshot drains the started intents and clears the log, so every line reports only what happened
 * since the previous one.
 */
package an.SquareRoot;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its Android host here: builds StartCalculator, waits out the
 * interstitial's 3 s, presses the keys named in -Dkeys, comma-separated, by their words (keypad,
 * Solve, Close, Back, or a showing dialog's buttons) and prints what the screen shows after each.
 * mvn -q test -Dtest=RunCalculator -Dkeys="2,Solve,Rate now"
 */
@RunWith(RobolectricTestRunner.class)
public class RunCalculator {

	@Test
	public void run() {
		StartCalculator activity = Robolectric.buildActivity(StartCalculator.class).setup().get();
		// Moving the clock 3 s lets the delayed interstitial fire, so the "start" line already
		// shows its dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		print(activity, "start");
		// The regex also swallows spaces around commas. An unset property splits to a single "",
		// which the next line skips.
		for (String key : System.getProperty("keys", "").trim().split("\\s*,\\s*")) {
			if (key.isEmpty()) continue;
			// The latest dialog may already be dismissed, so the loop below also checks isShowing.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			Button button = null;
			// BUTTON_NEUTRAL to BUTTON_POSITIVE covers all three buttons. A later match overwrites
			// an earlier one, so a dialog button beats a screen button with the same label.
			for (int which = AlertDialog.BUTTON_NEUTRAL; dialog != null && dialog.isShowing() && which <= AlertDialog.BUTTON_POSITIVE; which++)
				if (dialog.getButton(which) != null && key.equals(dialog.getButton(which).getText().toString()))
					button = dialog.getButton(which);
			if (button == null && !key.equals("Back"))
				button = find(activity.getWindow().getDecorView(), key);
			if (key.equals("Back")) activity.onBackPressed();
			else if (button != null) button.performClick();
			else System.out.println("no button " + key);
			// idle runs posted work such as click handlers but does not move the clock, so timed
			// tasks stay pending.
			shadowOf(Looper.getMainLooper()).idle();
			print(activity, key);
		}
	}

	/**
	 * Depth-first in child order: it returns the first Button whose text equals word exactly, or
	 * null.
	 */
	private static Button find(View view, String word) {
		if (view instanceof Button && word.equals(((Button) view).getText().toString())) return (Button) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = find(((ViewGroup) view).getChildAt(i), word);
			if (found != null) return found;
		}
		return null;
	}

	private static void print(StartCalculator activity, String key) {
		StringBuilder out = new StringBuilder("[" + key + "] input: " + ((TextView) activity.findViewById(R.id.inputText)).getText()
				+ " | answer: " + ((TextView) activity.findViewById(R.id.answerText)).getText()
				+ " | banner:");
		ViewGroup banner = activity.findViewById(R.id.bannerContainer);
		for (int i = 0; i < banner.getChildCount(); i++) out.append(" ").append(banner.getChildAt(i).getClass().getSimpleName());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append(" | dialog: ").append(shadowOf(dialog).getTitle()).append(" ").append(shadowOf(dialog).getMessage());
			// Only VISIBLE buttons are listed, positive first.
			for (int which = AlertDialog.BUTTON_POSITIVE; which >= AlertDialog.BUTTON_NEUTRAL; which--)
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
					out.append(" [").append(dialog.getButton(which).getText()).append("]");
		}
		// getNextStartedActivity removes each intent it returns, so this loop empties the queue.
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; )
			out.append(" | started: ").append(started.getData());
		for (ShadowLog.LogItem event : ShadowLog.getLogsForTag("EventTracker")) out.append(" | event: ").append(event.msg);
		ShadowLog.clear();
		out.append(" | saved: ").append(activity.getPreferences(StartCalculator.MODE_PRIVATE).getAll());
		if (activity.isFinishing()) out.append(" | finished");
		System.out.println(out);
	}
}
