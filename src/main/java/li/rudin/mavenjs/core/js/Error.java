/*
 * Defines a Rhino host object that JavascriptContext registers as a global class, so scripts can
 * use the constructor it names.
 */
package li.rudin.mavenjs.core.js;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Minimal JavaScript "Error" class exposed to scripts.
 */
public class Error extends ScriptableObject {
    /**
     * Rhino's defineClass uses this returned name as the global constructor name scripts see.
     */
    public String getClassName() {
        return "Error";
    }
    
    public static int stackTraceLimit;
    public static void prepareStackTrace(Context cx, Scriptable thisObj, Object[] args) {
        
    }
}
