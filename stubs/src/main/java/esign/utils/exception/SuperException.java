package esign.utils.exception;

/**
 * Stand-in for the closed library's exception that carries a result code.
 */
public class SuperException extends Exception {

    private final int code;

    public SuperException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
