package hr;

import android.content.Context;
import android.util.Xml;

import com.renvozo.realtime.param.RealFilterParam;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Stand-in for the real-time filter engine's plist reader: reads an XML plist holding an array of dicts,
 * each with an integer under the key "FilterID" and a string under "ConfigPath", into filter parameters.
 * The context and root folder (where the engine would resolve config files) are not used here.
 */
public class PlistParser {

    public static ArrayList<RealFilterParam> parse(InputStream is, Context context, String rootDir) throws Exception {
        ArrayList<RealFilterParam> filters = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        String key = null;
        int id = 0;
        String config = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("dict".equals(tag)) {
                    id = 0;
                    config = null;
                } else if ("key".equals(tag)) {
                    key = parser.nextText();
                } else if ("integer".equals(tag) && "FilterID".equals(key)) {
                    id = Integer.parseInt(parser.nextText().trim());
                } else if ("string".equals(tag) && "ConfigPath".equals(key)) {
                    config = parser.nextText();
                }
            } else if (event == XmlPullParser.END_TAG && "dict".equals(parser.getName())) {
                filters.add(new RealFilterParam(id, config));
            }
        }
        return filters;
    }
}
