// Stand-in for the JPush SDK's InstrumentedActivity (cn.jpush.android.api): here a plain Activity.
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
