package li.rudin.mavenjs.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import li.rudin.mavenjs.core.util.JsRuntimeSupport;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Wraps a Rhino JavaScript-engine context
 * <p/>
 * Uses a JsRuntimeSupport instance as the shared scope and provides a few globals:
 * print, load, arguments and the Error class
 */
public class JavascriptContext {
    
    /**
     * Context.enter() binds this context to the creating thread, so eval should only be called
     * from that thread.
     */
    private final Context cx = Context.enter();
    
    //The global property-object that scripts execute-on
    private final ScriptableObject sharedScope = cx.initStandardObjects( new JsRuntimeSupport(), true );
    
    public JavascriptContext() throws Exception {
        
        //Global functions, looked up on the shared scope's class
        sharedScope.defineFunctionProperties( new String[]{"print", "load"}, sharedScope.getClass(), ScriptableObject.DONTENUM);
    
    
        // give the scripts an empty global "arguments" array
        final Scriptable argsObj = cx.newArray( sharedScope, new Object[0] );
        // DONTENUM keeps the property out of for-in loops over the global object.
        sharedScope.defineProperty("arguments", argsObj, ScriptableObject.DONTENUM);        
    
        //Class-prototypes available in global scope:
        ScriptableObject.defineClass(sharedScope, li.rudin.mavenjs.core.js.Error.class);
        
    
    }
    
    public Object eval(String js) {
        // This object's toString() serves as the source name in script errors, and line numbers
        // start at 1.
        return cx.evaluateString(sharedScope, js, toString(), 1, null);
    }

    public Object eval(InputStream input) throws IOException {
        // Decodes with the platform default charset.
        final InputStreamReader reader = new InputStreamReader( input );
        return cx.evaluateReader( sharedScope, reader, toString (), 1, null);
    }

    // Exits the context entered on construction, from the creating thread
    public void close() {
        Context.exit();
    }
}
