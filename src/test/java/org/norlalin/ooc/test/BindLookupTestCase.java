/*
 * Tests binding operations on the context that InitialContext returns. A shared helper runs bind,
 * rebind, rename and unbind in turn, once on a one-component name and once on a two-component
 * name. A third test checks the refusals: bind and rename onto a bound name, and bind under an
 * unbound first component.
 */
package org.norlalin.ooc.test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class BindLookupTestCase extends TestCaseBase  {

  public void testOneComponentName() throws NamingException {

    Context ctx = new InitialContext();
    bindRebindRenameUnbind(ctx, "bindOne");
  }

  public void testTwoComponentName() throws NamingException {

    Context ctx = new InitialContext();
    // Needed before the helper runs, because bind under an unbound component fails, as the last
    // test shows.
    ctx.createSubcontext("bindTwo");
    // each step is passed on to the subcontext; a rebind must stay a rebind there
    bindRebindRenameUnbind(ctx, "bindTwo/x");
  }

  public void testBoundAndUnboundNames() throws NamingException {

    Context ctx = new InitialContext();
    ctx.bind("bindTaken", "taken");
    ctx.bind("bindOther", "other");

    try {
      ctx.bind("bindTaken", "again");
      fail("bind of a bound name");
    } catch (NameAlreadyBoundException expected) {
    }
    // rename binds the new name first, so the old binding stays when the new name is taken
    try {
      ctx.rename("bindOther", "bindTaken");
      fail("rename onto a bound name");
    } catch (NameAlreadyBoundException expected) {
    }
    // Both original bindings must survive the refused rename unchanged.
    assertEquals("taken", ctx.lookup("bindTaken"));
    assertEquals("other", ctx.lookup("bindOther"));
    // earlier components are not created on demand
    try {
      ctx.bind("bindMissing/x", "value");
      fail("bind under an unbound name");
    } catch (NameNotFoundException expected) {
    }
  }

  /**
   * Expects name to be unbound on entry, since its first bind would fail otherwise. After rename,
   * the old name must be gone and the same value found under name + "Renamed". After unbind, that
   * name must be gone too.
   */
  private void bindRebindRenameUnbind(Context ctx, String name) throws NamingException {
    ctx.bind(name, "first");
    assertEquals("first", ctx.lookup(name));
    ctx.rebind(name, "second");
    assertEquals("second", ctx.lookup(name));
    ctx.rename(name, name + "Renamed");
    assertEquals("second", ctx.lookup(name + "Renamed"));
    assertNotFound(ctx, name);
    ctx.unbind(name + "Renamed");
    assertNotFound(ctx, name + "Renamed");
  }

  private void assertNotFound(Context ctx, String name) throws NamingException {
    try {
      ctx.lookup(name);
      fail("still bound: " + name);
    } catch (NameNotFoundException expected) {
    }
  }
}
