/*
 * Checked exception for failed network operations that also carries an int msgType. msgType stays
 * 0 unless a constructor or setMsgType supplies one, and toString adds it after the standard
 * message text.
 */
package com.galvovex.poetry.net;

/**
 * 类说明：连接网络异常
 */
public class ConnectionException extends Exception {
    private static final long serialVersionUID = 4281530285198736304L;
    private int msgType;

    /**
     * This constructor and the message-only one leave msgType at its default of 0.
     */
    public ConnectionException() {
        super();
    }

    public ConnectionException(String msg) {
        super(msg);
    }

    public ConnectionException(String msg, int msgType) {
        super(msg);
        this.msgType = msgType;
    }

    public ConnectionException(int msgType) {
        super();
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        // Gives, for example, "com.galvovex.poetry.net.ConnectionException: timeout   , msgType =
        // 5".
        return super.toString() + "   , msgType = " + msgType;
    }
}
