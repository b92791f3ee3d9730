package LorlaRa;

/**
 * Mutable holder for one UserSize reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class UserSizeHolder
{

    public UserSize value;
}
