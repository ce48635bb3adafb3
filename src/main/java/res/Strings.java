package res;

import an.SquareRoot.R;

/**
 * Strings of the rate and exit prompts, by the names StartCalculator uses.
 */
public final class Strings {
	public static final int rateDialogTitle = R.string.rateDialogTitle;
	public static final int rateDialogMessage = R.string.rateDialogMessage;
	public static final int rateDialogPositive = R.string.rateDialogPositive;
	public static final int rateDialogNegative = R.string.rateDialogNegative;
	public static final int rateDialogNeutral = R.string.rateDialogNeutral;
}
