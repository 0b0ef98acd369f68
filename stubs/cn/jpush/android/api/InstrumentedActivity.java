/*
 * A stand-in for the JPush SDK's cn.jpush.android.api.InstrumentedActivity, not the real SDK.
 * The real class reports activity statistics to the push service; with no push service this
 * is a plain Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
