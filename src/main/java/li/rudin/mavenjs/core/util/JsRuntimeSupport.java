package li.rudin.mavenjs.core.util;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.StringJoiner;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * The shared global scope of a JavascriptContext; holds the script globals print and load
 */
public class JsRuntimeSupport extends ScriptableObject {

    public String getClassName() {
        return "global";
    }

    /**
     * Writes the arguments to System.out, separated by a space, then a newline
     */
    public static void print(Context cx, Scriptable thisObj, Object[] args, Function funObj) {
        final StringJoiner line = new StringJoiner(" ");
        for (Object arg : args)
            line.add(Context.toString(arg));
        System.out.println(line);
    }

    /**
     * Evaluates each script file named in the arguments in the top-level scope
     */
    public static void load(Context cx, Scriptable thisObj, Object[] args, Function funObj) throws IOException {
        final Scriptable scope = ScriptableObject.getTopLevelScope(thisObj);
        for (Object arg : args) {
            final String path = Context.toString(arg);
            try (Reader reader = new FileReader(path)) {
                cx.evaluateReader(scope, reader, path, 1, null);
            }
        }
    }
}
