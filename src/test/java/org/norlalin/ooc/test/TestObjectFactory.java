/*
 * Object factory that ignores its reference, name, context and environment and builds a new Date.
 */
package org.norlalin.ooc.test;

import java.util.Date;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import org.apache.log4j.Logger;

public class TestObjectFactory implements ObjectFactory {

	private static final Logger LOG = Logger.getLogger(TestObjectFactory.class);

  public Object getObjectInstance(
  	Object obj, 
  	Name name, 
  	Context nameCtx, 
  	Hashtable environment)
    throws Exception
  {
  	LOG.debug("getObjectInstance");
		// Each call returns a fresh Date, so two lookups share an instance only if the result is
		// cached.
		return new Date();
  }
}
