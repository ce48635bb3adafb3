// Replacement for the app's review client: the review info that Google Play In-App Review gives.
package review;

import com.google.android.play.core.review.ReviewInfo;

public class ReviewToken {

	final ReviewInfo info;

	ReviewToken(ReviewInfo info) {
		this.info = info;
	}
}
