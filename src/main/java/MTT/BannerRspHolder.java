package MTT;

/**
 * Mutable holder for one BannerRsp reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class BannerRspHolder
{

    public BannerRsp value;
}
