package MTT;

/**
 * Mutable holder for one ActionRsp reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class ActionRspHolder
{

    public ActionRsp value;
}
