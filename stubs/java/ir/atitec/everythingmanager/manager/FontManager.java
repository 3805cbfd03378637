// Stand-in for ir.atitec.everythingmanager's FontManager (not served on Maven Central); only the
// members the app calls.
package ir.atitec.everythingmanager.manager;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontManager {

    private static FontManager instance;

    private Typeface typeface = Typeface.DEFAULT;

    public static synchronized FontManager instance() {
        if (instance == null)
            instance = new FontManager();
        return instance;
    }

    public void setTypeface(View view) {
        setTypefaceImmediate(view);
    }

    /** Applies the typeface to every text view under the view. */
    public void setTypefaceImmediate(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                setTypefaceImmediate(group.getChildAt(i));
        }
    }
}
