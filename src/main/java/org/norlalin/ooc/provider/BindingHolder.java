package org.norlalin.ooc.provider;

import javax.naming.Binding;
import javax.naming.NameClassPair;
import javax.naming.NamingException;

/**
 * Stored form of one binding, able to yield either the full Binding or just its name and class.
 */
public interface BindingHolder
{
    //~ Methods ////////////////////////////////////////////////////////////////

    public Binding resolveBinding() throws NamingException;

    public NameClassPair resolveNameClassPair() throws NamingException;

    /** The object as it was stored, before any reference is resolved. */
    public Object getBoundObject();
}
