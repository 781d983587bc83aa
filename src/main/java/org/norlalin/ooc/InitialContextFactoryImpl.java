package org.norlalin.ooc;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.norlalin.ooc.initialize.XMLContextConfig;
import org.norlalin.ooc.provider.ContextImpl;

/**
 * Named by java.naming.factory.initial; every InitialContext gets a new root filled from the XML
 * config.
 */
public class InitialContextFactoryImpl implements InitialContextFactory
{
    /**
     * The environment goes to the new root. Each call reads the config again and returns a
     * separate tree.
     */
    public Context getInitialContext(Hashtable environment) throws NamingException
    {
        Context ctx = new ContextImpl(environment);

        // The root is filled before it is returned, so configured names are bound from the first
        // lookup.
        new XMLContextConfig().config(ctx);

        return ctx;
    }
}
