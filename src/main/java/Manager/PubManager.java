/*
 * Shows one shared ad banner in whichever activity asks for it, when the configuration's use_ads
 * value is "1"; the banner is created and loaded once, then moved from container to container.
 */
package Manager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import fr.melmeza.recup.Config;
import fr.melmeza.rioloco.R;

public class PubManager {
	private static PubManager instance;

	private AdView ad;
	/**
	 * When true, addBanniere does nothing.
	 */
	private boolean TEST = false;

	public static PubManager getInstance() {
		if (instance == null) {
			instance = new PubManager();
		}
		return instance;
	}

	public void addBanniere(Activity ac) {
		// Config must already be built, since use_ads is only set by Config.BuildObject.
		if (!TEST)
			if (Config.getInstance().getUse_ads().contentEquals("1")) {
				if (ad == null) {
					// the application's context, so that the kept banner holds no activity
					ad = new AdView(ac.getApplicationContext());
					ad.setAdUnitId(Config.getInstance().getAdvert_id());
					ad.setAdSize(AdSize.SMART_BANNER);
					ad.loadAd(new AdRequest.Builder().build());
				}

				// The banner is reused: detach it from its previous container first
				if (ad.getParent() != null) {
					ViewGroup v = ((ViewGroup) ad.getParent());
					v.removeAllViewsInLayout();
				}
				// The activity's layout must contain a LinearLayout with id adview.
				LinearLayout layout = (LinearLayout)ac.findViewById(R.id.adview);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layout.addView(ad,params);

			}

	}
}
