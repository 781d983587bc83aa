/*
 * Collects the class name, factory class, factory location, name and address entries of one JNDI
 * Reference from configuration, then binds that Reference into a context. build creates the
 * Reference and appends one RefAddr per entry made through createRefAddr, in creation order. It
 * then binds the Reference under the configured name and looks it up straight away.
 */
package org.norlalin.ooc.initialize.types;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;

import org.apache.log4j.Logger;

public class XReference implements ContextBuilder 
{

	private static final Logger LOG = Logger.getLogger(XReference.class);

    private String name             = null;
    private String className        = null;
    private String factoryClassName = null;
    private String factoryLocation  = null;
    private List   xRefAddrs        = null;

    public XReference()
    {
        xRefAddrs = new ArrayList();
    }


    public void build(Context ctx) throws NamingException
    {

        Reference     r    = null;
        XRefAddr      cra  = null;

        r = new Reference(className, factoryClassName, factoryLocation);

        for (int i = 0; i < xRefAddrs.size(); i++)
        {
            cra = (XRefAddr)xRefAddrs.get(i);
            r.add(cra.toRefAddr());
        }

        // Uses bind rather than rebind, so a name that is already bound in the context makes the
        // build fail.
        ctx.bind(getName(), r);

        // The result is discarded. With ContextImpl, this lookup runs the object factory at once
        // and caches the result, so a broken factory setting fails during configuration rather
        // than at first use.
        ctx.lookup(getName());
    }


    public XRefAddr createRefAddr()
    {
        XRefAddr result = new XRefAddr();

        xRefAddrs.add(result);

        return result;
    }

    public String getFactoryLocation()
    {
        return factoryLocation;
    }

    public void setFactoryLocation(String factoryLocation)
    {
        this.factoryLocation = factoryLocation;
    }

    public String getClassName()
    {
        return className;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getFactoryClassName()
    {
        return factoryClassName;
    }

    public void setFactoryClassName(String factoryClassName)
    {
        this.factoryClassName = factoryClassName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

}
