// Replacement for the app's review client: hands on to Google Play In-App Review's ReviewManager.
package review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewManager;

public class ReviewClient {

	private final ReviewManager manager;

	ReviewClient(ReviewManager manager) {
		this.manager = manager;
	}

	/** A failed request stays a failed task. */
	public Task<ReviewToken> requestReviewInfo() {
		return manager.requestReviewFlow().onSuccessTask(info -> Tasks.forResult(new ReviewToken(info)));
	}

	public Task<Void> launchReview(Activity activity, ReviewToken token) {
		return manager.launchReviewFlow(activity, token.info);
	}
}
