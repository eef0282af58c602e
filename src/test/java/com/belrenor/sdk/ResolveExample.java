/*
 * Prints what named resources resolve to, as a Robolectric test that reads names from the system
 * property "names". Each name such as "string/sdm_btn_cancel" is looked up by reflection in the
 * matching nested R class to get its id. The id is then resolved through the application's
 * Resources in a way that depends on the resource type.
 */
package com.belrenor.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

/**
 * The example, not part of the test run: does an app's part under Robolectric. For each type/name in the
 * system property "names" it takes the id from R and prints what that resource resolves to.
 */
@RunWith(RobolectricTestRunner.class)
public class ResolveExample {
    @Test
    public void resolveNames() throws Exception {
        for (String name : System.getProperty("names", "").trim().split("\\s+")) {
            // The empty default, or a blank property, splits into a single empty string, so this
            // check skips it.
            if (!name.isEmpty()) {
                System.out.println(name + ": " + resolve(name));
            }
        }
    }

    private static String resolve(String name) throws Exception {
        // A limit of 2 keeps any later slash in the entry part. A name with no slash leaves
        // parts[1] missing, and the catch below turns that into "not in R".
        String[] parts = name.split("/", 2);
        int id;
        try {
            // Reads the static int field named by the entry from the nested R class named by the
            // type, for example R$string.
            id = Class.forName(R.class.getName() + "$" + parts[0]).getField(parts[1]).getInt(null);
        } catch (ClassNotFoundException | NoSuchFieldException | ArrayIndexOutOfBoundsException e) {
            return "not in R";
        }
        Context context = RuntimeEnvironment.getApplication();
        Resources resources = context.getResources();
        switch (parts[0]) {
            case "string":
                return resources.getString(id);
            case "color":
                // This gives eight hex digits with alpha first, so opaque red prints as
                // "#FFFF0000".
                return String.format("#%08X", resources.getColor(id, null));
            case "dimen":
                TypedValue value = new TypedValue();
                // Passing true follows references until a final value is reached, so a dimen that
                // aliases another shows the target's value.
                resources.getValue(id, value, true);
                // Shows the declared value with its unit, followed by the value converted to
                // pixels using the display metrics.
                return value.coerceToString() + " (" + resources.getDimension(id) + "px)";
            case "drawable":
                return resources.getDrawable(id, null).getClass().getName();
            case "layout":
                // The throwaway parent supplies layout params, while false keeps the inflated view
                // unattached.
                return LayoutInflater.from(context).inflate(id, new FrameLayout(context), false).toString();
            case "xml":
                XmlResourceParser parser = resources.getXml(id);
                // Skips the document start and any non-element events until the root element is
                // reached.
                while (parser.next() != XmlPullParser.START_TAG) {
                }
                return "<" + parser.getName() + ">";
            default:
                // For any other type, the full "package:type/entry" name is returned.
                return resources.getResourceName(id);
        }
    }
}
