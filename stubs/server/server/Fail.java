package server;

/**
 * An answer other than success: its code and message go into the envelope.
 */
public class Fail extends RuntimeException {
    /** Missing or unknown token. */
    public static final int TOKEN = 1002;
    /** The enterprise's trial has ended. */
    public static final int TRIAL = 1029;
    /** A required field is missing or wrong. */
    public static final int PARAM = 10001;

    final int code;

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
