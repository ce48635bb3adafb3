// Stand-in for the app's ad service: the banner shown when the ad SDK's banner cannot be made, a plain
// bar with "Ad" in black on amber.
package services;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class FallbackBannerView extends TextView {

	public FallbackBannerView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.rgb(255, 191, 0));
		setTextColor(Color.BLACK);
		setText("Ad");
	}
}
