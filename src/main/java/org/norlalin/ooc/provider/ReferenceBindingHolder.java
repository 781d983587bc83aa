/*
 * Stores a JNDI Reference bound under one name, together with the context and environment needed
 * to turn it into an object later. The constructor runs the state factories once through
 * NamingManager.getStateToBind. resolveBinding passes that state to
 * NamingManager.getObjectInstance on first use and caches the result. resolveNameClassPair and
 * getBoundObject work from the original Reference without creating anything.
 */
package org.norlalin.ooc.provider;

import java.util.Hashtable;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameClassPair;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.spi.NamingManager;

import org.apache.log4j.Logger;

public class ReferenceBindingHolder implements BindingHolder
{
    //~ Instance/static variables //////////////////////////////////////////////

    private static final Logger LOG        = Logger.getLogger(ReferenceBindingHolder.class);
    private Reference           reference  = null;
    private Name                name       = null;
    private Context             ctx        = null;
    /**
     * Holds the same table the binding context passed in, so later addToEnvironment calls on that
     * context are seen at resolution time.
     */
    private Hashtable           env        = null;
    private Object              factory    = null;
    /**
     * State returned by the state factories; this, not the raw Reference, is handed to the object
     * factory.
     */
    private Object              toBind     = null;
    /**
     * Null until a resolution succeeds; if a factory returns null, the next call tries again.
     */
    private Object              value      = null;

    //~ Constuctors ////////////////////////////////////////////////////////////

    public ReferenceBindingHolder(Reference reference, Name name, Context ctx, Hashtable env) throws NamingException
    {
        LOG.debug("new ReferenceBindingHolder");
        this.reference  = reference;
        this.name       = name;
        this.ctx        = ctx;
        this.env        = env;
        this.toBind     = NamingManager.getStateToBind(reference, name, ctx, env);
    }

    public ReferenceBindingHolder(Referenceable referenceable, Name name, Context ctx, Hashtable env) throws NamingException
    {

        // The Referenceable itself is not kept; only the Reference it returns here is stored and
        // later resolved.
        this(referenceable.getReference(), name, ctx, env);
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public Binding resolveBinding() throws NamingException
    {
        // the referenced object is created once and then cached
        if (value == null)
        {
            try
            {
                LOG.debug("resolveBinding :: " + toBind.getClass().getName());

                value = NamingManager.getObjectInstance(toBind, name, ctx, env);
            } 
            catch (Exception e)
            {
                LOG.error("resolveBinding", e);
                // Any failure, including a checked exception from a factory, becomes a
                // NamingException with the message only; value stays null, so the next call
                // retries.
                throw new NamingException(e.getMessage());
            }
        }

        // A new Binding is built on each call around the cached object.
        return new Binding(name.toString(), value);
    }

    public NameClassPair resolveNameClassPair() throws NamingException
    {

        return new NameClassPair(name.toString(), reference.getClassName());
    }

    public Object getBoundObject()
    {

        return reference;
    }

}
