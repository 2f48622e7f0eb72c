// Stand-in for the support FragmentActivity; only present because Glide 3.7 refers to it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
