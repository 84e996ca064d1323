/*
 * Starts the launcher once, opens the screen it chose and walks that screen's view tree, printing
 * each visible text. It asserts nothing: the output is read by hand.
 */
package fr.melmeza.rioloco;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Runs the app from its launcher against the running API stand-in and prints the screen that it
 * reaches: the activity and the texts it shows (mvn -q test -Dtest=RunApp).
 */
public class RunApp extends AppLauncher {

	@Override
	public void setUp() {
		// the stand-in runs on its own (see README)
	}

	@Test
	public void run() throws Exception {
		// A null intent means the launcher chose no screen, as on a first start without a
		// connection.
		Intent intent = start();
		if (intent == null) {
			System.out.println("The launcher opened nothing.");
			return;
		}
		Activity screen = open(intent);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth first, in child order. Buttons are TextViews, so their labels print
	 * too, and isShown() skips views hidden by themselves or by an ancestor.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
