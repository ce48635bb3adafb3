// Replacement for the app's review client: hands on to Google Play In-App Review.
package review;

import android.content.Context;

import com.google.android.play.core.review.ReviewManagerFactory;

public class ReviewClientFactory {

	public static ReviewClient create(Context context) {
		return new ReviewClient(ReviewManagerFactory.create(context));
	}
}
