/*
 * Tests subcontexts. It creates one through a multi-component name, checks lookups across levels,
 * renames a parent and destroys a child. It also checks that creation fails over a bound name and
 * under a name bound to something other than a context.
 */
package org.norlalin.ooc.test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.naming.NotContextException;

public class SubcontextTestCase extends TestCaseBase  {

  public void testCreateAndDestroy() throws NamingException {

    Context ctx = new InitialContext();
    Context sub = ctx.createSubcontext("subA");
    // Passes through the existing subA from the root rather than calling sub directly.
    Context deeper = ctx.createSubcontext("subA/deeper");

    sub.bind("x", "one");
    deeper.bind("y", "two");
    assertEquals("one", ctx.lookup("subA/x"));
    assertEquals("two", sub.lookup("deeper/y"));
    // Lookup must return the same context object that createSubcontext returned.
    assertSame(deeper, ctx.lookup("subA/deeper"));

    // a renamed context keeps its bindings and answers to its new name
    ctx.rename("subA", "subB");
    // Before the rename this was "/subA/deeper".
    assertEquals("/subB/deeper", deeper.getNameInNamespace());

    ctx.destroySubcontext("subB/deeper");
    try {
      ctx.lookup("subB/deeper");
      fail("destroyed subcontext still bound");
    } catch (NameNotFoundException expected) {
    }
    // Destroying deeper removes only that child; its sibling x under subB stays bound.
    assertEquals("one", ctx.lookup("subB/x"));
  }

  public void testNamesThatAreTakenOrNotContexts() throws NamingException {

    Context ctx = new InitialContext();
    ctx.createSubcontext("subTaken");
    ctx.bind("subValue", "value");

    try {
      // Fails even though the name is bound to a context.
      ctx.createSubcontext("subTaken");
      fail("subcontext created over a bound name");
    } catch (NameAlreadyBoundException expected) {
    }
    try {
      // subValue is bound to a string, so it cannot hold a subcontext.
      ctx.createSubcontext("subValue/x");
      fail("subcontext created under a non-context");
    } catch (NotContextException expected) {
    }
  }
}
