/*
 * Runs the JNDI test suite, then uses the same context to time two data sources. main sets the
 * initial-context factory and a config path as system properties, runs suite() in the text runner,
 * then builds an InitialContext, prints it and opens connections on "b/db1" and "b/db2".
 */
package org.norlalin.ooc.test;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.log4j.Logger;
import org.norlalin.ooc.ContextUtil;

public class AllTest {

	private static final Logger LOG = Logger.getLogger(AllTest.class);
	
	public AllTest() {
	}

	public static Test suite() {

		TestSuite suite = new TestSuite("All Tests");

		suite.addTestSuite(BindLookupTestCase.class);
		suite.addTestSuite(ConfigTestCase.class);
		suite.addTestSuite(EnvironmentTestCase.class);
		suite.addTestSuite(ListTestCase.class);
		suite.addTestSuite(NameTestCase.class);
		suite.addTestSuite(ReferenceTestCase.class);
		suite.addTestSuite(SubcontextTestCase.class);

		return suite;
	}


  /**
   * Opens and closes 30 connections in turn and logs the total elapsed milliseconds at debug
   * level; an SQLException from any open or close ends the loop and goes to the caller.
   */
  public static void testDataSource(DataSource ds) throws SQLException {
    Connection connection = null;

    long start = System.currentTimeMillis();
    LOG.debug("start test");

    for (int i = 0; i < 30; i++)
    {
      connection = ds.getConnection();
      connection.close();
    }

    LOG.debug("took " + (System.currentTimeMillis() - start));

  }
	public static void main(String[] args) {
// Set before any context is created, since InitialContext reads java.naming.factory.initial from
// system properties when it is built.
System.setProperty("java.naming.factory.initial", org.norlalin.ooc.InitialContextFactoryImpl.class.getName());
		System.setProperty("org.norlalin.ooc.config","config/example.xml");

		TestRunner.run(suite());
		
		try {
			InitialContext ctx = new InitialContext();
			ContextUtil.print(ctx);
      
      // A failed lookup, a bound object that is not a DataSource, or an SQL error is caught and
      // logged below; if db1 fails, db2 is not tried.
      testDataSource((DataSource) ctx.lookup("b/db1"));
      testDataSource((DataSource) ctx.lookup("b/db2"));

		} catch (Exception e) {
      LOG.error("error getting initial context", e);
		}
    

	}
}
