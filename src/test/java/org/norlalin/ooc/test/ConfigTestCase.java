/*
 * Tests loading the context from an XML file named by a system property. Each test sets the
 * property and then creates an InitialContext, so the file is read when the context is built.
 * setUp saves the property's earlier value and tearDown puts it back, so later tests see the same
 * setting as before.
 */
package org.norlalin.ooc.test;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.norlalin.ooc.initialize.XMLContextConfig;

public class ConfigTestCase extends TestCaseBase  {

  /**
   * Null when the property was unset before the test.
   */
  private String earlierConfig = null;

  protected void setUp() {
    earlierConfig = System.getProperty(XMLContextConfig.CONFIG_FILE_PROPERTY);
  }

  protected void tearDown() {
    // AllTest.main sets the property before it runs the suite
    if (earlierConfig == null) {
      System.clearProperty(XMLContextConfig.CONFIG_FILE_PROPERTY);
    } else {
      System.setProperty(XMLContextConfig.CONFIG_FILE_PROPERTY, earlierConfig);
    }
  }

  public void testExampleConfig() throws Exception {

    System.setProperty(XMLContextConfig.CONFIG_FILE_PROPERTY, "config/example.xml");
    Context ctx = new InitialContext();

    // The example config is expected to bind "greeting" to "hello" and two data sources under "b".
    // Opening and closing a connection checks that each one works.
    assertEquals("hello", ctx.lookup("greeting"));
    ((DataSource) ctx.lookup("b/db1")).getConnection().close();
    ((DataSource) ctx.lookup("b/db2")).getConnection().close();
  }

  public void testUnknownElement() throws IOException {

    File file = File.createTempFile("ooc-jndi", ".xml");
    // Removed when the JVM exits, not at the end of the test.
    file.deleteOnExit();
    FileWriter out = new FileWriter(file);
    // The root element holds one element that the config does not know.
    out.write("<initial-context><unknown name=\"x\"/></initial-context>");
    out.close();
    System.setProperty(XMLContextConfig.CONFIG_FILE_PROPERTY, file.getPath());

    // the failure is expected here, so its ERROR line is kept out of the log
    Logger log = Logger.getLogger(XMLContextConfig.class);
    // May be null when no level was set on this logger; setting null back lets it inherit again.
    Level level = log.getLevel();
    log.setLevel(Level.FATAL);
    try {
      new InitialContext();
      fail("config with an unknown element");
    } catch (NamingException expected) {
      // The element's name must appear in the failure message.
      assertTrue(expected.getMessage(), expected.getMessage().indexOf("unknown") >= 0);
    } finally {
      log.setLevel(level);
    }
  }
}
