/*
 * Wraps a plain object in a fixed Binding created at bind time. Lookups return that same Binding,
 * and listings derive a NameClassPair from its name and class name, so nothing is resolved.
 */
package org.norlalin.ooc.provider;

import javax.naming.Binding;
import javax.naming.NameClassPair;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class SimpleBindingHolder implements BindingHolder
{
    //~ Instance/static variables //////////////////////////////////////////////

    private static final Logger LOG      = Logger.getLogger(SimpleBindingHolder.class);
    private Binding             binding  = null;

    //~ Constuctors ////////////////////////////////////////////////////////////

    public SimpleBindingHolder(Binding binding)
    {

        this.binding = binding;
    }

    public SimpleBindingHolder(String name, Object value)
    {
        binding = new Binding(name, value);
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public Binding resolveBinding() throws NamingException
    {

        return binding;
    }

    public NameClassPair resolveNameClassPair() throws NamingException
    {
        // Binding.getClassName reports the bound object's class when no class name was set, or
        // null when the object is null.
        return new NameClassPair(binding.getName(), binding.getClassName());
    }

    public Object getBoundObject()
    {

        return binding.getObject();
    }
}
