package LorlaRa;

/**
 * Mutable holder for one ImageInfo reference, the in/out parameter of the proxy calls. value stays
 * null until it is assigned.
 */
public final class ImageInfoHolder
{

    public ImageInfo value;
}
