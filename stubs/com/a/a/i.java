package com.a.a;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Stand-in for the obfuscated logger library: the logger. Messages go to every
 * adapter added with {@link #a(a)} that says they are loggable.
 */
public final class i {

    private static final String DEFAULT_TAG = "PRETTY_LOGGER";
    private static final List<a> adapters = new ArrayList<a>();

    public static void a(a adapter) {
        adapters.add(adapter);
    }

    /** A printer that logs its next messages under the given tag. */
    public static Printer a(String tag) {
        return new Printer(tag);
    }

    public static void a(String message, Object... args) {
        new Printer(DEFAULT_TAG).b(message, args);
    }

    public static void b(String json) {
        new Printer(DEFAULT_TAG).b(json);
    }

    public static void c(String xml) {
        new Printer(DEFAULT_TAG).c(xml);
    }

    public static final class Printer {
        private final String tag;

        Printer(String tag) {
            this.tag = tag;
        }

        public void a(Object object) {
            log(String.valueOf(object));
        }

        public void b(String message, Object... args) {
            log(args.length == 0 ? message : String.format(message, args));
        }

        public void b(String json) {
            if (json == null || json.trim().isEmpty()) {
                log("Empty/Null json content");
                return;
            }
            try {
                String trimmed = json.trim();
                log(trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2));
            } catch (JSONException e) {
                log("Invalid Json: " + json);
            }
        }

        public void c(String xml) {
            if (xml == null || xml.isEmpty()) {
                log("Empty/Null xml content");
                return;
            }
            try {
                Transformer transformer = TransformerFactory.newInstance().newTransformer();
                transformer.setOutputProperty(OutputKeys.INDENT, "yes");
                StringWriter out = new StringWriter();
                transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
                log(out.toString());
            } catch (Exception e) {
                log("Invalid xml: " + xml);
            }
        }

        private void log(String message) {
            for (a adapter : adapters) {
                if (adapter.isLoggable(Log.DEBUG, tag)) {
                    adapter.a(Log.DEBUG, tag, message);
                }
            }
        }
    }
}
