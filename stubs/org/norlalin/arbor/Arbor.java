/*
 * Stand-in for the org.norlalin.arbor library, which can't be had here. It builds an XML document
 * into an object tree with the JDK's parser and reflection: the document element stands for the
 * root object, each attribute calls "set" + its name with the attribute's string, and each child
 * element calls "create" + its name, whose result takes that element's attributes and children in
 * turn. Hyphens in names are dropped and case is ignored, so class-name gives setClassName.
 */
package org.norlalin.arbor;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Arbor
{
    private static final Class[] SETTER  = new Class[] { String.class };
    private static final Class[] CREATOR = new Class[0];

    public void process(Object root, InputStream in) throws Exception
    {
        apply(root, DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement());
    }

    private void apply(Object target, Element element) throws Exception
    {
        NamedNodeMap attributes = element.getAttributes();
        NodeList     children   = element.getChildNodes();
        Node         node       = null;

        for (int i = 0; i < attributes.getLength(); i++)
        {
            node = attributes.item(i);
            find(target, "set", node.getNodeName(), SETTER).invoke(target, new Object[] { node.getNodeValue() });
        }

        for (int i = 0; i < children.getLength(); i++)
        {
            node = children.item(i);

            if (node instanceof Element)
            {
                apply(find(target, "create", node.getNodeName(), CREATOR).invoke(target, new Object[0]), (Element) node);
            }
        }
    }

    private Method find(Object target, String prefix, String xmlName, Class[] parameters) throws NoSuchMethodException
    {
        String   wanted  = prefix + xmlName.replaceAll("-", "");
        Method[] methods = target.getClass().getMethods();

        for (int i = 0; i < methods.length; i++)
        {
            if (methods[i].getName().equalsIgnoreCase(wanted) && Arrays.equals(methods[i].getParameterTypes(), parameters))
            {
                return methods[i];
            }
        }

        throw new NoSuchMethodException("'" + xmlName + "' has no method " + wanted + " on " + target.getClass().getName());
    }
}
