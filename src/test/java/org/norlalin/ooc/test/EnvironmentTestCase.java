/*
 * Tests the context environment. getEnvironment gives a table whose changes do not reach the
 * context, and removeFromEnvironment returns the value it removed. A subcontext keeps an entry
 * after its parent drops it, and a closed context rejects bind.
 */
package org.norlalin.ooc.test;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class EnvironmentTestCase extends TestCaseBase  {

  public void testEnvironment() throws NamingException {

    Context ctx = new InitialContext();
    ctx.addToEnvironment("envKey", "one");

    Hashtable env = ctx.getEnvironment();
    assertEquals("one", env.get("envKey"));
    // Changing the returned table must not change the context's own entry.
    env.put("envKey", "changed");
    assertEquals("one", ctx.getEnvironment().get("envKey"));

    // a subcontext keeps its own copy of the environment it was created with
    Context sub = ctx.createSubcontext("envSub");
    assertEquals("one", ctx.removeFromEnvironment("envKey"));
    assertNull(ctx.getEnvironment().get("envKey"));
    assertEquals("one", sub.getEnvironment().get("envKey"));
  }

  public void testClosedContextRefusesWrites() throws NamingException {

    Context ctx = new InitialContext();
    Context sub = ctx.createSubcontext("envClosed");

    sub.close();
    try {
      // Any NamingException subclass passes.
      sub.bind("x", "value");
      fail("bind on a closed context");
    } catch (NamingException expected) {
    }
  }
}
