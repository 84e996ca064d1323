/*
 * Loads a festival social page into a WebView with JavaScript on. The page is the Facebook URL
 * when the "nom" argument is exactly "Facebook" and the Twitter URL otherwise, both read from the
 * InfoFestival singleton. The inner client keeps followed links inside the same view and scrolls
 * down after every page load.
 */
package TelsaVia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.melmeza.recup.InfoFestival;
import fr.melmeza.rioloco.R;

public class ActuFragment extends android.support.v4.app.Fragment {   
	public static final String NOM = "nom";
	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
	        ViewGroup rootView;
	        rootView = (ViewGroup) inflater.inflate(
	                R.layout.billet, container, false);
			// The creator must have called setArguments; without arguments getArguments() is null
			// and this line throws.
			String nom = getArguments().getString(NOM);
			WebView web = (WebView) rootView.findViewById(R.id.web);
            web.setWebChromeClient(new WebChromeClient());
            web.setWebViewClient(new clientperso()); 
			
            web.getSettings().setJavaScriptEnabled(true);
            String url = "";
            // Any other name, including null, falls to the Twitter URL.
            if("Facebook".equals(nom))url = InfoFestival.getInstance().getUrl_facebook();
            else url = InfoFestival.getInstance().getUrl_twitter();
            
            web.loadUrl(url);
            return rootView;
		}
		private class clientperso extends WebViewClient {
	        /**
	         * Loading the URL here and returning true keeps followed links in this WebView instead
	         * of handing them to another app.
	         */
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	            view.loadUrl(url);
	            return true;
	        }
	        
	        public void onPageFinished(WebView view, String url) {
	            // A fixed 1500-pixel vertical offset, applied after every finished page, including
	            // pages reached through links.
	            view.scrollTo(0,1500);
	        }
	    }
}
