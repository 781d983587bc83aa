package org.norlalin.ooc.test;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;

import org.apache.log4j.Logger;

public class ReferenceTestCase extends TestCaseBase  {

  private static final Logger LOG = Logger.getLogger(ReferenceTestCase.class);


  public void testReferenceString() throws NamingException {

    Context ctx = new InitialContext();
    Reference ref = new Reference("java.lang.String", TestObjectFactory.class.getName(), null);

    // The Reference names TestObjectFactory, so a lookup yields a Date from that factory rather
    // than the Reference itself or a String.
    ctx.bind("testReferenceString", ref);

    Object o = null;
    o = ctx.lookup("testReferenceString");
    LOG.debug(o.getClass().getName() + "=" + o);
    // Looked up a second time to show whether the factory is called again for each lookup.
    o = ctx.lookup("testReferenceString");
    LOG.debug(o.getClass().getName() + "=" + o);
  }
}
