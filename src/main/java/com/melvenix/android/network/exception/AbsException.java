package com.melvenix.android.network.exception;

/**
 * The error every callback of the network and task layers receives. msg is the text to show or
 * log, statusCode the HTTP status or one of the engine's own codes (-998 no network or cancelled,
 * -997 out of memory, 10009 SSL); -1 when no code is known.
 */
public class AbsException extends Exception
{
    private static final long serialVersionUID = 4416403826378367211L;

    public String msg;
    public int statusCode = -1;

    public AbsException(Throwable cause)
    {
        super(cause);
        // An exception without a message keeps its class name, so msg is never empty.
        this.msg = cause == null ? null : (cause.getMessage() != null ? cause.getMessage() : cause.toString());
    }

    public AbsException(String msg)
    {
        super(msg);
        this.msg = msg;
    }

    public AbsException(String msg, int statusCode)
    {
        super(msg);
        this.msg = msg;
        this.statusCode = statusCode;
    }

    public AbsException(String msg, Exception cause)
    {
        super(msg, cause);
        this.msg = msg;
    }

    public AbsException(String msg, Exception cause, int statusCode)
    {
        super(msg, cause);
        this.msg = msg;
        this.statusCode = statusCode;
    }

    public String getMsg()
    {
        return msg;
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}
