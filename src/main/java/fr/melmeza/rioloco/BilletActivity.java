/*
 * Opens the booking page given in the "url" extra inside a JavaScript-enabled WebView, keeps link
 * navigation in that view, and reports start and stop to analytics.
 */
package fr.melmeza.rioloco;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.analytics.tracking.android.EasyTracker;

public class BilletActivity extends MasterActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.billet);
		remove_couleurs();
		// The launching intent must carry extras with a "url" string; with no extras at all,
		// getExtras() returns null and this line throws.
		String url=getIntent().getExtras().getString("url");

		final WebView web=(WebView) findViewById(R.id.web);
		web.setWebChromeClient(new WebChromeClient());
		web.setWebViewClient(new clientperso());
		web.getSettings().setJavaScriptEnabled(true);
		web.loadUrl(url);
	}
	
	@Override
	  public void onStart() {
	    super.onStart();
	    EasyTracker.getInstance().activityStart(this);
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	  }
	  
	  /**
	   * Loading the link in the same view and returning true keeps navigation inside the WebView
	   * instead of handing it to another app.
	   */
	  private class clientperso extends WebViewClient{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
			view.loadUrl(url);
			return true;
		}
	}

}
