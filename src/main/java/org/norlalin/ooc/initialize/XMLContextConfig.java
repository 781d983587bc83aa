/*
 * Reads an XML description of an initial context and applies it to a naming context. The
 * constructor fixes the file name once, taking it from a system property or falling back to the
 * default name. config asks getContextXMLInput for a stream, which tries a file relative to the
 * working directory, then the thread's context class loader, then a built-in empty document. Arbor
 * then fills an XContext tree from that stream, and the tree's build writes subcontexts and
 * bindings into the given context. Any failure on that path is logged and rethrown as a
 * NamingException that carries only the message.
 */
package org.norlalin.ooc.initialize;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.log4j.Logger;
import org.norlalin.arbor.Arbor;
import org.norlalin.ooc.initialize.types.XContext;

public class XMLContextConfig implements ContextConfig
{
    private static final Logger LOG                = Logger.getLogger(XMLContextConfig.class);
    public static final String  CONFIG_FILE_NAME     = "ooc-jndi.xml";
    public static final String  CONFIG_FILE_PROPERTY = "org.norlalin.ooc.config";
    /**
     * The fallback document is a root element with no children, so building from it adds no
     * entries.
     */
    private static final byte[] DEFAULT_CONFIG       = "<initial-context></initial-context>".getBytes();
    private String              configFileName       = null;

    public XMLContextConfig()
    {

        String configProp = System.getProperty(CONFIG_FILE_PROPERTY);

        configFileName = (configProp == null) ? CONFIG_FILE_NAME : configProp;

    }


    public void config(Context ctx) throws NamingException
    {

        try
        {
            Arbor    arbor  = new Arbor();
            XContext root   = new XContext();
            InputStream in      = getContextXMLInput();

            arbor.process(root, in);
            root.build(ctx);
        } 
        catch (Exception e)
        {
            LOG.error("error configuring JNDI", e);
            // Only the message is passed on; the full stack trace is available only in the log
            // entry above.
            throw new NamingException(e.getMessage());
        }
    }


    public InputStream getContextXMLInput()
    {
    	InputStream in = null;
        in = getInputFromCWD();

        if (in == null)
        {
            in = getInputFromClasspath();
        }
        if (in == null)
        {
            in = getInputDefault();
        }


        return in;
    }




    public InputStream getInputFromClasspath()
    {
        ClassLoader  cl    = null;
        InputStream  in    = null;

        cl    = Thread.currentThread().getContextClassLoader();
        in    = cl.getResourceAsStream(configFileName);

        if (in != null)
        {
            LOG.info("Loading '" + configFileName + "' from classpath");
        }


        return in;
    }

    
    public InputStream getInputFromCWD()
    {

        InputStream in = null;

        try
        {
            in = new FileInputStream(configFileName);
            // Logged only after the open succeeds, because a missing file throws before reaching
            // this line.
            LOG.info("Loading '" + configFileName + "' from current working directory");
        } catch (FileNotFoundException ignore)
        {}

        return in;
    }
    
    
    public InputStream getInputDefault()
    {
        InputStream in = null;

        LOG.warn("using default (empty) context config");
        in = new ByteArrayInputStream(DEFAULT_CONFIG);

        return in;
    }

}
