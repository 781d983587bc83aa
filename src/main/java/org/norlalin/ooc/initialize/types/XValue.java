/*
 * Holds a name and a string value set through its setters, and build binds that value,
 * unconverted, under the name in the given context.
 */
package org.norlalin.ooc.initialize.types;

import javax.naming.Context;
import javax.naming.NamingException;

/**
 * A value binding: the value's string bound under its name.
 */
public class XValue implements ContextBuilder 
{

    private String name  = null;
    private String value = null;

    public void build(Context ctx) throws NamingException
    {
        // Uses bind, not rebind, so a name already bound in ctx makes this throw rather than
        // replace.
        ctx.bind(name, value);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
