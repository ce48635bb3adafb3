package res;

import an.SquareRoot.R;

/**
 * Layouts, by the names StartCalculator uses.
 */
public final class Layouts {
	public static final int calculator = R.layout.calculator;
}
