/*
 * Activity that only performs the base creation and sets no content view.
 */
package app.main.goods;

import android.app.Activity;
import android.os.Bundle;

public class GoodDescWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
