package org.norlalin.ooc.initialize.types;

import javax.naming.RefAddr;
import javax.naming.StringRefAddr;

/**
 * One address entry of a reference: its type and string value.
 */
public class XRefAddr
{

    private String type  = null;
    private String value = null;

    /**
     * Each call builds a new address from the current type and value.
     */
    public RefAddr toRefAddr()
    {
        return new StringRefAddr(type, value);
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
