package MTT;

/**
 * Mutable holder for one UpdateRsp reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class UpdateRspHolder
{

    public UpdateRsp value;
}
