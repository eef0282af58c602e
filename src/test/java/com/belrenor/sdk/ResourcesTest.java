/*
 * Checks the SDK's generated resources under Robolectric. Each check walks the public fields of a
 * nested R class and asserts that every id maps back to the resource named after its field. It
 * also asserts that each entry resolves to something usable: text that is not empty, a layout that
 * inflates, a positive dimension, a drawable that is not null, or a colour equal to the hex value
 * in its name. All tests share one application Context and Resources, which are created for each
 * test instance.
 */
package com.belrenor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Matches a trailing "_" followed by six or eight lowercase hex digits, as in "_1a2b3c" or
     * "_80ffffff".
     */
    private static final Pattern COLOR_IN_NAME = Pattern.compile("_([0-9a-f]{6}|[0-9a-f]{8})$");

    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    /** Checks that each of kind's ids is the resource that R names it after. */
    private void assertNamedAsInR(Class<?> kind) throws IllegalAccessException {
        for (Field field : kind.getFields()) {
            // For example, field sdm_btn_cancel in R.string must resolve to
            // "com.belrenor.sdk:string/sdm_btn_cancel".
            assertEquals("com.belrenor.sdk:" + kind.getSimpleName() + "/" + field.getName(),
                    resources.getResourceName(field.getInt(null)));
        }
    }

    @Test
    public void filePathsOpenAsPathsXml() throws Exception {
        XmlResourceParser parser = resources.getXml(R.xml.sdm_file_paths);
        // Advances past the document start to the root element so that its tag name can be read.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        assertEquals("paths", parser.getName());
        assertEquals("com.belrenor.sdk:xml/sdm_file_paths", resources.getResourceName(R.xml.sdm_file_paths));
    }

    @Test
    public void everyStringHasText() throws Exception {
        assertNamedAsInR(R.string.class);
        // Uses the field name as the failure message so that an empty entry is named in the
        // report.
        for (Field field : R.string.class.getFields()) {
            assertFalse(field.getName(), resources.getString(field.getInt(null)).isEmpty());
        }
        assertEquals("Cancel", resources.getString(R.string.sdm_btn_cancel));
        assertEquals("Install", resources.getString(R.string.sdm_btn_install));
    }

    @Test
    public void everyLayoutInflatesIntoAParent() throws Exception {
        assertNamedAsInR(R.layout.class);
        // A single parent is reused for every layout, and because nothing is attached it stays
        // empty.
        FrameLayout parent = new FrameLayout(context);
        for (Field field : R.layout.class.getFields()) {
            assertNotNull(field.getName(), LayoutInflater.from(context).inflate(field.getInt(null), parent, false));
        }
    }

    @Test
    public void everyIdIsAnIdResource() throws Exception {
        assertNamedAsInR(R.id.class);
    }

    @Test
    public void coloursCarryTheValueInTheirNames() throws Exception {
        assertNamedAsInR(R.color.class);
        int carried = 0;
        for (Field field : R.color.class.getFields()) {
            Matcher matcher = COLOR_IN_NAME.matcher(field.getName());
            if (matcher.find()) {
                String hex = matcher.group(1);
                // A six-digit value gets an opaque "ff" alpha prepended: "_ff0000" becomes
                // "ffff0000", which parses to 4294901760 and casts to -65536 (0xFFFF0000). The
                // value is parsed as a long because eight digits with the top bit set would
                // overflow Integer.parseInt.
                int expected = (int) Long.parseLong(hex.length() == 6 ? "ff" + hex : hex, 16);
                assertEquals(field.getName(), expected, resources.getColor(field.getInt(null), null));
                carried++;
            }
        }
        // Exactly 11 colour names must carry a value, so adding or renaming a suffixed colour
        // means updating this count.
        assertEquals(11, carried);
    }

    @Test
    public void everyDimenDrawableAndStyleResolves() throws Exception {
        assertNamedAsInR(R.dimen.class);
        assertNamedAsInR(R.drawable.class);
        // Styles are only checked for their names, and no value of theirs is resolved.
        assertNamedAsInR(R.style.class);
        for (Field field : R.dimen.class.getFields()) {
            // A dimension of zero or a negative one fails this check.
            assertTrue(field.getName(), resources.getDimension(field.getInt(null)) > 0);
        }
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), resources.getDrawable(field.getInt(null), null));
        }
    }
}
