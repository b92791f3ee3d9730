/*
 * Mutable wrapper passing one LBS by reference; value starts null.
 */
package LorlaRa;

public final class LBSHolder
{

    public LBS value;

    public LBSHolder()
    {
    }

    public LBSHolder(LBS value)
    {
        this.value = value;
    }
}
