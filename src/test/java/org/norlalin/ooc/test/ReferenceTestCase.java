/*
 * Checks that a bound Reference is resolved through its object factory on lookup and that a second
 * lookup returns the same instance.
 */
package org.norlalin.ooc.test;

import java.util.Date;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

import org.apache.log4j.Logger;

public class ReferenceTestCase extends TestCaseBase  {

  private static final Logger LOG = Logger.getLogger(ReferenceTestCase.class);


  public void testReferenceString() throws NamingException {

    Context ctx = new InitialContext();
    // The reference names String, but the test expects the lookup to return the Date built by the
    // factory; a null factory location leaves the factory class to the classpath.
    Reference ref = new Reference("java.lang.String", TestObjectFactory.class.getName(), null);

    ctx.bind("testReferenceString", ref);

    Object o = null;
    o = ctx.lookup("testReferenceString");
    LOG.debug(o.getClass().getName() + "=" + o);
    assertTrue(o instanceof Date);
    // Looked up a second time: the factory is not called again, the cached object comes back.
    Object first = o;
    o = ctx.lookup("testReferenceString");
    LOG.debug(o.getClass().getName() + "=" + o);
    assertSame(first, o);
  }
}
