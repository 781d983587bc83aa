/*
 * Contract for configuration nodes that write their own entries into a given naming context.
 */
package org.norlalin.ooc.initialize.types;

import javax.naming.Context;
import javax.naming.NamingException;

public interface ContextBuilder
{
    //~ Methods ////////////////////////////////////////////////////////////////

    public void build(Context ctx) throws NamingException;
}
