package Qrom;

/**
 * Mutable holder for one LoginRsp reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class LoginRspHolder
{

    public LoginRsp value;
}
