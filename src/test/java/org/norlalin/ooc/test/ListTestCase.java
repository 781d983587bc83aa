/*
 * Tests list, listBindings and ContextUtil.print. The root gets a string value and a subcontext
 * holding a Reference. byName turns each enumeration into a map keyed by name, so the tests do not
 * depend on the order of entries.
 */
package org.norlalin.ooc.test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;

import org.norlalin.ooc.ContextUtil;

public class ListTestCase extends TestCaseBase  {

  public void testListAndListBindings() throws NamingException {

    Context ctx = new InitialContext();
    ctx.bind("listValue", "value");
    // The reference names java.lang.String as its class, yet its factory is expected to give a
    // Date. That lets the test tell a resolved object from the reference's own class name.
    ctx.createSubcontext("listSub").bind("listRefOld",
        new Reference("java.lang.String", TestObjectFactory.class.getName(), null));
    // rename moves the reference as it is, without running its factory
    ctx.rename("listSub/listRefOld", "listSub/listRef");

    Map root = byName(ctx.list(""));
    assertEquals("java.lang.String", ((NameClassPair) root.get("listValue")).getClassName());
    assertTrue(root.containsKey("listSub"));

    // list gives the reference's class name and does not run its factory
    NameClassPair pair = (NameClassPair) byName(ctx.list("listSub")).get("listRef");
    // list must give plain name and class pairs, not Binding objects.
    assertFalse(pair instanceof Binding);
    assertEquals("java.lang.String", pair.getClassName());

    assertEquals("value", ((Binding) byName(ctx.listBindings("")).get("listValue")).getObject());
    Binding binding = (Binding) byName(ctx.listBindings("listSub")).get("listRef");
    // listBindings, unlike list, is expected to resolve the reference through its factory.
    assertTrue(binding.getObject() instanceof Date);
  }

  public void testPrint() throws NamingException {

    Context ctx = new InitialContext();
    ctx.createSubcontext("printSub").bind("printValue", "value");

    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Captures standard output with autoflush on, so each println reaches the buffer at once.
    System.setOut(new PrintStream(printed, true));
    try {
      ContextUtil.print(ctx);
    } finally {
      // Restored in finally, so a failure inside print cannot leave output redirected.
      System.setOut(out);
    }
    String text = printed.toString();
    assertTrue(text, text.indexOf("printSub = ") >= 0);
    // Four spaces mark one level of nesting below printSub.
    assertTrue(text, text.indexOf("    printValue = value") >= 0);
  }

  /**
   * On a duplicate name, the later pair replaces the earlier one.
   */
  private Map byName(NamingEnumeration e) throws NamingException {
    Map result = new HashMap();
    while (e.hasMore()) {
      NameClassPair pair = (NameClassPair) e.next();
      result.put(pair.getName(), pair);
    }
    return result;
  }
}
