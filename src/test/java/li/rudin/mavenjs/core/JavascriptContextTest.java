/*
 * Runs scripts through JavascriptContext's eval methods to check that strings and streams share
 * one scope, that the print and load globals work, that arguments is empty, that Error is the
 * project class, and how failures reach the Java caller.
 */
package li.rudin.mavenjs.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.WrappedException;

public class JavascriptContextTest {

    @Test
    public void evalStreamRunsInSameScope() throws Exception {
        final JavascriptContext ctx = new JavascriptContext();
        ctx.eval("var x = 'a';");
        assertEquals("ab", ctx.eval(new ByteArrayInputStream("x + 'b'".getBytes())));
    }

    @Test
    public void printWritesArguments() throws Exception {
        final PrintStream out = System.out;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The autoflushing stream captures print output, and the finally block puts System.out
        // back even if eval throws.
        System.setOut(new PrintStream(buffer, true));
        try {
            new JavascriptContext().eval("print('a', 1); print();");
        } finally {
            System.setOut(out);
        }
        // The two print calls give "a 1" and then an empty line; %n matches the line separator
        // println uses.
        assertEquals(String.format("a 1%n%n"), buffer.toString());
    }

    @Test
    public void loadedFilesDefineGlobals() throws Exception {
        final Path a = Files.createTempFile("a", ".js");
        final Path b = Files.createTempFile("b", ".js");
        Files.write(a, "function f() { return 'f'; }".getBytes());
        Files.write(b, "var g = 'g';".getBytes());
        final JavascriptContext ctx = new JavascriptContext();
        // Both files are evaluated into the top-level scope, so f and g stay visible to later
        // evals on this context.
        ctx.eval("load('" + a + "', '" + b + "');");
        assertEquals("fg", ctx.eval("f() + g"));
    }

    @Test
    public void argumentsIsEmptyAndErrorIsProjectClass() throws Exception {
        final JavascriptContext ctx = new JavascriptContext();
        // Prepending '' turns the count into the string "0".
        assertEquals("0", ctx.eval("'' + arguments.length"));
        // The && yields e itself when the instanceof check holds, so the Java type of the returned
        // object can be checked.
        assertTrue(ctx.eval("var e = new Error(); e instanceof Error && e") instanceof li.rudin.mavenjs.core.js.Error);
    }

    @Test(expected = WrappedException.class)
    public void loadingMissingFileFailsEval() throws Exception {
        // FileReader fails on the missing path, and the test expects that failure as a
        // WrappedException.
        new JavascriptContext().eval("load('no/such/file.js');");
    }

    @Test(expected = JavaScriptException.class)
    public void thrownErrorReachesCaller() throws Exception {
        new JavascriptContext().eval("throw new Error();");
    }
}
