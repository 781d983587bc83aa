/*
 * Holds one context node of the parsed configuration: a name, child contexts, and value or
 * reference bindings, each created and registered through the create methods. build first creates
 * a subcontext in the target for each child, in creation order, and recurses into it. Only then
 * does it build this node's bindings into the target itself, so nested contexts exist before any
 * binding of this node is applied.
 */
package org.norlalin.ooc.initialize.types;

import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class XContext implements ContextBuilder 
{

	private static final Logger LOG = Logger.getLogger(XContext.class);

	//~ Instance/static variables //////////////////////////////////////////////

    private String        name        = null;
    private List          xContexts = null;
    private List          bindings    = null;

    //~ Constuctors ////////////////////////////////////////////////////////////

    public XContext()
    {
        xContexts = new ArrayList();
        bindings    = new ArrayList();
    }

    //~ Methods ////////////////////////////////////////////////////////////////

    public void build(Context ctx) throws NamingException
    {
        XContext       xc     = null;
        Context         subctx = null;
        ContextBuilder cb      = null;

        for (int i = 0; i < xContexts.size(); i++)
        {
            xc     = (XContext) xContexts.get(i);
	        // With ContextImpl as the target, two children with the same name make this call fail
	        // with NameAlreadyBoundException and abort the build.
	        subctx = ctx.createSubcontext(xc.getName());
            xc.build(subctx);
        }



        for (int i = 0; i < bindings.size(); i++)
        {

            cb = (ContextBuilder) bindings.get(i);

            cb.build(ctx);
        }
    }

    public XContext createContext()
    {
        XContext xc = new XContext();

        xContexts.add(xc);

        return xc;
    }

    public XValue createValue()
    {
        XValue cv = new XValue();

        bindings.add(cv);

        return cv;
    }

    public XReference createReference()
    {
        XReference cr = new XReference();

        bindings.add(cr);

        return cr;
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
