/*
 * Stand-in for the support library's ActionBarActivity, which no registry here serves: a plain
 * framework Activity. The action bar comes from the framework theme (res/values/styles.xml).
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
