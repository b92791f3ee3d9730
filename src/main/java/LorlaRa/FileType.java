/*
 * Two named instances, one for files and one for directories, each carrying an int code. Lookup by
 * code or by name scans a static table that the private constructor fills.
 */
package LorlaRa;

public final class FileType {
    public static final int _FILETYPE_DIR = 31;
    public static final int _FILETYPE_FILE = 30;
    private String __T = new String();
    private int __value;
    private static FileType[] __values = new FileType[2];
    public static final FileType FILETYPE_FILE = new FileType( 0,_FILETYPE_FILE, "FILETYPE_FILE");
    public static final FileType FILETYPE_DIR = new FileType( 1,_FILETYPE_DIR, "FILETYPE_DIR");

    public String toString() {
        return this.__T;
    }

    private FileType(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    /**
     * Linear scan: convert(31) returns FILETYPE_DIR from slot 1. A code with no match yields null,
     * or an AssertionError when assertions are enabled.
     */
    public static FileType convert(int value) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].value() == value) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }

    public static FileType convert(String T) {
        for(int i = 0; i < __values.length; ++i) {
            if(__values[i].toString().equals(T)) {
                return __values[i];
            }
        }

        assert false;

        return null;
    }
}
