/*
 * Sets up, once per JVM, the JNDI factory property and console logging that every test case
 * extending it depends on.
 */
package org.norlalin.ooc.test;

import junit.framework.TestCase;

import org.apache.log4j.BasicConfigurator;

public class TestCaseBase extends TestCase
{

    private static boolean initDone = false;

    /**
     * Runs when the first subclass loads, before any of its tests build an InitialContext.
     */
    static
    {
        if (!initDone)
        {
            System.setProperty("java.naming.factory.initial",
               org.norlalin.ooc.InitialContextFactoryImpl.class.getName());

            BasicConfigurator.configure();

            initDone = true;
        }
    }

}
