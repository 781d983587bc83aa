package org.norlalin.ooc;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Prints a naming tree to standard output, one line per binding.
 */
public class ContextUtil
{
    /**
     * Prints one line per binding, name and object; a bound Context is followed by its own
     * bindings one level deeper.
     */
    public static void print(Context ctx) throws NamingException
    {
        print(ctx, "");
    }

    private static void print(Context ctx, String indent) throws NamingException
    {
        // The empty name lists this context's own bindings.
        NamingEnumeration bindings = ctx.listBindings("");
        Binding           binding  = null;

        while (bindings.hasMore())
        {
            binding = (Binding) bindings.next();
            System.out.println(indent + binding.getName() + " = " + binding.getObject());

            // Only bound Context objects are descended into, and each level adds four spaces of
            // indent. Any other value prints through its toString.
            if (binding.getObject() instanceof Context)
            {
                print((Context) binding.getObject(), indent + "    ");
            }
        }
    }
}
