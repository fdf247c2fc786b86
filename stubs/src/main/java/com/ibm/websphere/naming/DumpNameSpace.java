package com.ibm.websphere.naming;

import java.io.PrintStream;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Stand-in for WebSphere's DumpNameSpace, which the DumpNameSpaceServlet calls by reflection; it
 * is put on the Jetty run's server classpath and is not shipped with the application. It walks the
 * given context's bindings and prints one numbered line per name, "(top)/" followed by the name;
 * the long report adds the bound object's class.
 */
public class DumpNameSpace {

    private static final int LONG_REPORT = 2;

    private final PrintStream out;
    private final int report;
    private int count;

    public DumpNameSpace(PrintStream out, int report) {
        this.out = out;
        this.report = report;
    }

    public void generateDump(Context context) throws NamingException {
        dump(context, "");
    }

    private void dump(Context context, String prefix) throws NamingException {
        NamingEnumeration<Binding> bindings = context.listBindings("");
        while (bindings.hasMore()) {
            Binding binding = bindings.next();
            String name = prefix + binding.getName();
            out.println(++count + " (top)/" + name + (report == LONG_REPORT ? " " + binding.getClassName() : ""));
            if (binding.getObject() instanceof Context) {
                dump((Context) binding.getObject(), name + "/");
            }
        }
    }
}
