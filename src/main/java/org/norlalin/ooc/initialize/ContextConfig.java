/*
 * Contract for a step that fills a given naming context with configured entries.
 */
package org.norlalin.ooc.initialize;

import javax.naming.Context;
import javax.naming.NamingException;

public interface ContextConfig
{
    public void config(Context ctx) throws NamingException;
}
