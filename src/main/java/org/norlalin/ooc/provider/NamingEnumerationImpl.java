/*
 * Walks a collection of BindingHolder objects and turns each one into either a Binding holding the
 * resolved object or a NameClassPair, depending on the flag given at construction. Each element is
 * converted only when next is called, so a reference is resolved at that moment and not when the
 * enumeration is created. close drops the iterator, after which hasMore and next throw
 * NamingException.
 */
package org.norlalin.ooc.provider;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class NamingEnumerationImpl implements NamingEnumeration
{
    //~ Instance/static variables //////////////////////////////////////////////

    private static final Logger LOG                = Logger.getLogger(NamingEnumerationImpl.class);

    private Iterator            iterator           = null;
    private boolean             resolveBinding     = false;

    //~ Constuctors ////////////////////////////////////////////////////////////

    public NamingEnumerationImpl(Collection values, boolean resolveBinding)
    {
        this.iterator        = values.iterator();
        this.resolveBinding  = resolveBinding;
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public void close() throws NamingException
    {
        iterator = null;
    }

    protected void assertOpen() throws NamingException
    {
        if (iterator == null)
        {
            throw new NamingException("NamingEnumeration is closed");
        }
    }

    public boolean hasMore() throws NamingException
    {
        assertOpen();
        return iterator.hasNext();
    }

    public Object next() throws NamingException
    {

        assertOpen();

        Object         obj          = null;
        BindingHolder  bindingHolder  = null;

        // Elements must be BindingHolder instances; anything else fails this cast with
        // ClassCastException.
        bindingHolder  = (BindingHolder) iterator.next();

        if (resolveBinding)
        {
            // For a reference holder, this may run the object factory on first access.
            obj = bindingHolder.resolveBinding();
        } 
        else
        {
            obj = bindingHolder.resolveNameClassPair();
        }

        return obj;
    }

    public boolean hasMoreElements()
    {
        return iterator.hasNext();
    }

    public Object nextElement()
    {

        try
        {
            return next();
        } 
        catch (Exception e)
        {
            // Any failure, whether a NamingException from resolving or running past the end,
            // becomes NoSuchElementException, and the original exception is not attached.
            throw new NoSuchElementException("nextElement");
        }
    }

}
