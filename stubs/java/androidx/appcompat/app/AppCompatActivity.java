// Stand-in for androidx.appcompat's AppCompatActivity (not served on Maven Central as a plain jar):
// only the platform Activity behaviour the app's screens use.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
