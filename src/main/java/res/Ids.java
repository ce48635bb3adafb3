package res;

import an.SquareRoot.R;

/**
 * View ids of the calculator layout, by the names StartCalculator uses.
 */
public final class Ids {
	public static final int bannerContainer = R.id.bannerContainer;
	public static final int inputText = R.id.inputText;
	public static final int answerText = R.id.answerText;
	public static final int explanationText = R.id.explanationText;
	public static final int domainText = R.id.domainText;
	public static final int domainText2 = R.id.domainText2;
	public static final int solveButton = R.id.solveButton;
	public static final int closeButton = R.id.closeButton;
	public static final int oneButton = R.id.oneButton;
	public static final int twoButton = R.id.twoButton;
	public static final int threeButton = R.id.threeButton;
	public static final int fourButton = R.id.fourButton;
	public static final int fiveButton = R.id.fiveButton;
	public static final int sixButton = R.id.sixButton;
	public static final int sevenButton = R.id.sevenButton;
	public static final int eightButton = R.id.eightButton;
	public static final int nineButton = R.id.nineButton;
	public static final int zeroButton = R.id.zeroButton;
	public static final int dotButton = R.id.dotButton;
	public static final int minusButton = R.id.minusButton;
	public static final int slashButton = R.id.slashButton;
	public static final int deleteButton = R.id.deleteButton;
}
