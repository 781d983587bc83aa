/*
 * Tests full names and name parsing. The root's full name is empty, nested full names start with
 * "/" and are joined by "/", and a parser taken at any depth splits names on "/".
 */
package org.norlalin.ooc.test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class NameTestCase extends TestCaseBase  {

  public void testNestedNames() throws NamingException {

    Context ctx = new InitialContext();
    Context a = ctx.createSubcontext("nameA");
    Context b = a.createSubcontext("nameB");

    assertEquals("", ctx.getNameInNamespace());
    assertEquals("/nameA/nameB", b.getNameInNamespace());
    // Composing "x" with a's full name "/nameA" gives "/nameA/x".
    assertEquals("/nameA/x", a.composeName("x", a.getNameInNamespace()));

    // "p/q" must split into two components at the root, at one level down and at two levels down.
    assertEquals(2, ctx.getNameParser("").parse("p/q").size());
    assertEquals(2, ctx.getNameParser("nameA").parse("p/q").size());
    assertEquals(2, ctx.getNameParser("nameA/nameB").parse("p/q").size());
  }
}
