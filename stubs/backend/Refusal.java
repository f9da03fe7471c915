package backend;

/**
 * A refusal of the backend stand-in: answered as {"resultInfo":{"code":code,"msg":message}}.
 */
public class Refusal extends Exception {
    /** The usual refusal: the request was understood but cannot be granted. */
    public static final int REFUSED = 10002;
    /** A field the path needs is missing or malformed. */
    public static final int BAD_PARAMS = 10003;

    public final int code;

    public Refusal(int code, String message) {
        super(message);
        this.code = code;
    }

    public Refusal(String message) {
        this(REFUSED, message);
    }
}
