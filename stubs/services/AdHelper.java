// Stand-in for the app's fallback ad service: its interstitial is a plain dialog, "House Ad",
// that the user closes.
package services;

import android.app.Activity;
import android.app.AlertDialog;

public class AdHelper {

	public static class Builder {
		/** The stand-in has one kind of ad. */
		public Builder setOption(AdOption option) {
			return this;
		}

		public AdHelper build(Activity activity) {
			return new AdHelper();
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	public void showAd(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("House Ad").setPositiveButton("Close ad", null).show();
	}
}
